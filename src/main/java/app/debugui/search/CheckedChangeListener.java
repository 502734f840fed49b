/*
 * Handles a switch toggle for one of two screens, picked by kind. It either records the
 * dev-database choice on a search fragment or turns image upload on or off in the app config and
 * updates that screen.
 */
package app.debugui.search;

import android.widget.CompoundButton;

import com.ao.minevel.data.Entity.ConfigDatas;
import com.ao.minevel.ui.feature.debugUser.OnlineSearchFragment;
import com.ao.minevel.ui.feature.setting.CloudServiceActivity;

import repository.ConfigRepository;
import settings.AppSettings;

public final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    // 0 updates an OnlineSearchFragment, anything else a CloudServiceActivity
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CloudServiceActivity cloudServiceActivity;
        switch (this.kind) {
            case 0:
                ((OnlineSearchFragment) this.target).useDevDatabase = compoundButton.isChecked();
                return;
            default:
                AppSettings.getConfig().setAvailableImgUpload(isChecked);
                // The config is changed in memory first and then saved through the repository
                // under the image-upload setting, so the stored value matches the switch.
                ConfigRepository.getInstance().updateConfigData(AppSettings.getConfig(), ConfigDatas.AVAILABLE_IMG_UPLOAD);
                cloudServiceActivity = (CloudServiceActivity) this.target;
                if (isChecked) {
                    cloudServiceActivity.uploadContainer.setAlpha(1.0f);
                    return;
                }
                // An unchecked switch dims the upload container to 60% opacity; a checked one
                // restores it fully.
                cloudServiceActivity.uploadContainer.setAlpha(0.6f);
                return;
        }
    }
}
