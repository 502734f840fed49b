/*
 * Collects an email address, checks it against PrefsHolder.emailPattern, and either shakes the
 * field or opens a confirmation dialog. The host registers an InputEamilInterface through
 * registSerialInterface. Confirming the dialog dismisses it and passes the email to
 * processDoneEvent, and the logout text calls logoutEvent. Until an interface is registered, these
 * actions do nothing beyond closing the dialog.
 */
package com.ao.minevel.ui.feature.firstSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ao.minevel.R;

import app.ui.common.MultiInputDialog;

import app.units.PrefsHolder;

import java.io.Serializable;

@Deprecated
public class InputEmailFragment extends Fragment implements Serializable {

    public InputEmailFragment(){}

    private final String TAG = InputEmailFragment.class.getSimpleName();
    private EditText et_email;
    private Button btn_next;
    private TextView tv_logout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_inputemail_view, container, false);
        initView(view);
        return view;
    }

    private void initView (View view) {
        et_email = view.findViewById(R.id.login_email);
        btn_next = view.findViewById(R.id.btn_next);
        tv_logout = view.findViewById(R.id.tv_logout);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = et_email.getText().toString();
                // find() succeeds when any part of the text matches, so whether surrounding text
                // is accepted depends on whether emailPattern is anchored.
                boolean isEmail = PrefsHolder.emailPattern.matcher(email).find();
                if(!isEmail){
                    // An invalid address only plays the shake; no message is shown and the text is
                    // kept.
                    et_email.startAnimation(shakeError());
                }else{
                    showConfirmDialog(email);
                }
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(inputEamilInterface != null){
                    inputEamilInterface.logoutEvent();
                }
            }
        });
    }

    private TranslateAnimation shakeError() {
        // Moves the field horizontally toward a 10-pixel offset; the interpolator below turns this
        // into a swing to both sides.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(600);
        // CycleInterpolator(4) returns sin(2π·4·t), so over 600 ms the offset runs four full
        // cycles between -10 and +10 pixels, 150 ms each.
        shake.setInterpolator(new CycleInterpolator(4));
        return shake;
    }

    private void showConfirmDialog (String email) {

        final MultiInputDialog commonBlackDialog = new MultiInputDialog(getContext());

        commonBlackDialog.setTitle(getResources().getString(R.string.buddy_confirm));
        commonBlackDialog.showMessage(getResources().getString(R.string.email_confirm));
        commonBlackDialog.showSubtitle(getResources().getString(R.string.email_confirm_sub));

        commonBlackDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonBlackDialog.dismiss();
                if(inputEamilInterface != null){
                    // The email checked in the click handler is captured here, so later edits to
                    // the field do not change what is passed.
                    inputEamilInterface.processDoneEvent(email);
                }
            }
        });

        commonBlackDialog.showTitle(getResources().getString(R.string.cancel));

        commonBlackDialog.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Cancel only dismisses; nothing is reported to the registered interface.
                        commonBlackDialog.dismiss();

            }
        });

        commonBlackDialog.show();
    }

    /**
     * Null until registSerialInterface is called; both callers check for null.
     */
    private InputEamilInterface inputEamilInterface;
    public void registSerialInterface (InputEamilInterface inputEamilInterface){
        this.inputEamilInterface = inputEamilInterface;
    }

    public interface InputEamilInterface extends Serializable {

        void processDoneEvent(@NonNull String email);
        void logoutEvent();
    }
}
