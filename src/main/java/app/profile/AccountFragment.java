package app.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * The account screen HomeFragment opens (request 2714); its content is not in the program. It goes
 * in the intent as a Parcelable and FragmentActivity reads it back as a Serializable; it holds no
 * state, so a new one stands for it when it is read from a parcel.
 */
public class AccountFragment extends Fragment implements Parcelable, Serializable {
    public static final Creator<AccountFragment> CREATOR = new Creator<AccountFragment>() {
        @Override
        public AccountFragment createFromParcel(Parcel in) {
            return new AccountFragment();
        }

        @Override
        public AccountFragment[] newArray(int size) {
            return new AccountFragment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
