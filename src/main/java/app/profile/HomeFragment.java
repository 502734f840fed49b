/*
 * Home page fragment: onCreateView inflates its layout and gives four views FragmentClickListener
 * instances numbered 0 to 3, which open other screens. onActivityResult handles the two screens
 * that are started for a result, and resetPage moves the host's pager back to its first page.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.common.LoadingFragment;

import com.ao.minevel.ui.feature.login.InitialActivity;
import com.ao.minevel.ui.preClass.main.NewMainActivity;

import pager.PageHandler;

public class HomeFragment extends LoadingFragment
implements PageHandler {
    /**
     * Assumes the host activity is a NewMainActivity, and the cast fails otherwise.
     */
    @Override
    public final void resetPage() {
        ((NewMainActivity)this.getActivity()).getBinding().viewPager.setCurrentItem(0);
    }

    /**
     * Request 9061 comes from settings and 2714 from the account screen. With RESULT_OK (-1) and
     * isLogout true, either one opens InitialActivity and finishes the host. A missing extra reads
     * as false.
     */
    public final void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n == 9061 && n2 == -1 && intent != null && intent.getBooleanExtra("isLogout", false)) {
            this.startActivity(new Intent(this.getContext(), InitialActivity.class));
            this.getActivity().finish();
        }
        if (n == 2714 && n2 == -1 && intent != null && intent.getBooleanExtra("isLogout", false)) {
            this.startActivity(new Intent(this.getContext(), InitialActivity.class));
            this.getActivity().finish();
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131558523, viewGroup, false);
        view.findViewById(2131362503).setOnClickListener(new FragmentClickListener(this, 0));
        view.findViewById(2131362496).setOnClickListener(new FragmentClickListener(this, 1));
        view.findViewById(2131362547).setOnClickListener(new FragmentClickListener(this, 2));
        view.findViewById(2131362499).setOnClickListener(new FragmentClickListener(this, 3));
        return view;
    }
}
