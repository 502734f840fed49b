package app.profile;

import androidx.fragment.app.Fragment;

/** The account screen HomeFragment opens (request 2714); its content is not in the program. */
public class AccountFragment extends Fragment {
}
