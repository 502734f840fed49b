/*
 * Click handler that HomeFragment creates once per view, where index picks the action: 0 opens
 * FragmentActivity carrying a new AccountFragment, 1 opens SearchOthersActivity, 2 opens
 * SettingActivity, and any other index, such as 3, does nothing.
 */
package app.profile;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.ao.minevel.ui.base.FragmentActivity;
import com.ao.minevel.ui.feature.debugUser.SearchOthersActivity;
import com.ao.minevel.ui.feature.setting.SettingActivity;

public final class FragmentClickListener
implements View.OnClickListener {
    public final int index;
    public final HomeFragment owner;

    public FragmentClickListener(HomeFragment homeFragment, int n) {
        this.index = n;
        this.owner = homeFragment;
    }

    public final void onClick(View view) {
        HomeFragment homeFragment = this.owner;
        switch (this.index) {
            default: {
                homeFragment.getClass();
                return;
            }
            case 2: {
                homeFragment.getClass();
                Intent intent = new Intent(homeFragment.getContext(), SettingActivity.class);
                // Request code 9061 lets HomeFragment.onActivityResult recognize a return from
                // settings, while case 1 starts its screen without asking for a result.
                homeFragment.startActivityForResult(intent, 9061);
                return;
            }
            case 1: {
                homeFragment.getClass();
                Intent intent = new Intent(homeFragment.getContext(), SearchOthersActivity.class);
                homeFragment.startActivity(intent);
                return;
            }
            // Index 0 falls out of the switch into the code below, which starts the account screen
            // for result 2714.
            case 0: 
        }
        homeFragment.getClass();
        Intent intent = new Intent(homeFragment.getContext(), FragmentActivity.class);
        AccountFragment accountFragment = new AccountFragment();
        intent.putExtra("fragment", (Parcelable)accountFragment);
        homeFragment.startActivityForResult(intent, 2714);
    }
}
