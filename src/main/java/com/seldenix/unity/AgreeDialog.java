/*
 * Shows a privacy-agreement dialog before the game starts and reports the player's choice through
 * AgreeListener. showDialog reads the app config: if the dialog is turned off or consent is
 * already stored, it calls onAgree(true) at once. Otherwise it reuses or creates one dialog per
 * activity and shows it. onCreate resolves the layout and button ids by name at runtime. onClick
 * then either opens a policy URL or records the choice and closes the dialog.
 */
package com.seldenix.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.seldenix.base.AppCfg;
import com.seldenix.base.LogUtil;

import org.json.JSONObject;

public class AgreeDialog extends AlertDialog implements View.OnClickListener {
    private Activity mContext;
    private int btnCancel,btnConfirm,btnUser,btnPrivacy;



    private View view;

    /**
     * A single static instance is kept and replaced only when the caller is a different activity,
     * so repeated calls from one activity share one dialog.
     */
    private static AgreeDialog dlg;
    public static void showDialog(Activity activity, AgreeListener listener){
        JSONObject cfg = AppCfg.getCfg(activity);
        boolean isShow = cfg.optBoolean(AppCfg.showUserAgree);
        LogUtil.v("showUserAgree:" + isShow);
        if( isShow && !UserAgreeLocalStorage.userAgreed(activity)) {
            if (dlg == null || dlg.mContext != activity) {
                dlg = new AgreeDialog(activity);
            }
            // While the dialog is already on screen, a second call changes nothing, not even the
            // listener, so the first caller's listener gets the answer.
            if (!dlg.isShowing()) {
                dlg.setAgreeListener(listener);
                dlg.show();
            }
        }else{
            listener.onAgree(true);
        }
    }

    public interface AgreeListener{
        void onAgree(boolean agreeUserPolicy);
    }

    private AgreeListener agreeListener;

    protected AgreeDialog(Activity activity) {
        super(activity);
        mContext = activity;
    }

    public void setAgreeListener(AgreeListener listener){
        agreeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle();
        initView();

    }

    private void initView(){
        // Ids are looked up by resource name instead of R constants, so the layout and the four
        // button ids must exist under exactly these names in the app package.
        int layoutId = mContext.getResources().getIdentifier("xsdk_privacy_agreement", "layout", mContext.getPackageName());

        btnCancel = mContext.getResources().getIdentifier("noagree_btn", "id", mContext.getPackageName());
        btnConfirm = mContext.getResources().getIdentifier("agree_btn", "id", mContext.getPackageName());
        btnUser = mContext.getResources().getIdentifier("user_policy_btn", "id", mContext.getPackageName());
        btnPrivacy = mContext.getResources().getIdentifier("privacy_policy_btn", "id", mContext.getPackageName());

        view = View.inflate(mContext, layoutId, null);
        setContentView(view);

        findViewById(btnCancel).setOnClickListener(this);
        findViewById(btnConfirm).setOnClickListener(this);
        findViewById(btnUser).setOnClickListener(this);
        findViewById(btnPrivacy).setOnClickListener(this);
    }

    private void setStyle(){
        // Touching outside does not dismiss the dialog, so the player has to answer with one of
        // the buttons.
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == btnUser){
            openUrl(AppCfg.getCfg(mContext).optString(AppCfg.userPolicyUrl));
        }else if(id == btnPrivacy){
            openUrl(AppCfg.getCfg(mContext).optString(AppCfg.privacyPolicyUrl));
        }else {
            // Any id other than the two policy links counts as a choice, and only the confirm
            // button counts as agreeing. Consent is stored only on agree, so declining shows the
            // dialog again on the next launch.
            boolean agree = id == btnConfirm;
            if(agree){
                UserAgreeLocalStorage.setUserAgreed(mContext, true);
            }
            agreeListener.onAgree(agree);
            dismiss();

        }
    }


    private void openUrl(String url){
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(it);
    }
}
