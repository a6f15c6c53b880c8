/*
 * Unity host activity that bridges the game and XSdk. Unity calls CallSDKFunc for actions, which
 * run on the UI thread and return immediately, and GetValueBySdk for values, which runs
 * synchronously on the caller's thread. Both try XSdk first, and a few names are handled locally
 * when XSdk reports the call as not handled. onCreate registers the SdkCallback listeners, starts
 * the SDK, publishes the static mActivity that LaunchActivity checks, and loads the online config.
 * Most lifecycle, input and result callbacks are forwarded to XSdk after the Unity base class
 * runs.
 */
package com.seldenix.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.fy.utils.FyUtil;
import com.fy.utils.ResUtil;
import com.fy.utils.apkdownloader.DownLoader;
import com.unity3d.player.UnityPlayerActivity;
import com.seldenix.XSdk;
import com.seldenix.base.AppCfg;
import com.seldenix.base.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Static handle to the live instance, set at the end of onCreate and cleared in onDestroy.
     */
    public static MainActivity mActivity = null;
    private SdkCallback sdkCallback;
    /**
     * Created together with the activity, so the QoS sequence id and start time cover this
     * activity's lifetime; LoadOnlineCfg later supplies its URL.
     */
    public QosReport qosReport = new QosReport();


    @Override
    protected String updateUnityCommandLineArguments(String s) {
        String res_url = ResUtil.getInstance(this).getString("fygameCdn");
        String game_id = ResUtil.getInstance(this).getString("fygameId");
        String cmd = "--start_game?game_id=" + game_id + "&res_url=" + res_url;
        if (s != null && !s.isEmpty()) {
            cmd = s + " " + cmd;
        }
        return cmd;
    }

    /**
     * 获取SDK版本号
     */
    public String getVersion() {
        return GetValueBySdk("getVersion", null);

    }

    /*
     * 调用SDK
     * */
    public int CallSDKFunc(final String funcName, final String param) {
        LogUtil.v("CallSDKFunc: method=" + funcName + ", param=" + (param == null ? "" : param));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObjparam = toJSONObject(param);
                // reportData is also passed to the QoS reporter first, then still goes to XSdk.
                if(funcName.equals("reportData")) qosReport.report(jsonObjparam);
                XSdk.getInstance().CallSDKFunc(funcName, jsonObjparam);
                // XSdk gets the first chance; showTip is handled here only when XSdk leaves the
                // call unhandled.
                if(XSdk.getInstance().CallHandled()) {
                    return;
                }

                if(funcName.equals("showTip")) {
                    showTip(jsonObjparam);
                }
            }
        });
        return 0;
    }

    /*
     * 从SDK获取数据
     * */
    public String GetValueBySdk(String funcName, String param) {
        LogUtil.v("GetValueBySdk: method=" +funcName + ", param=" + (param == null ? "" : param));
        JSONObject jsonObjparam = toJSONObject(param);
        String ret = XSdk.getInstance().GetValueBySdk(funcName, jsonObjparam);
        if (XSdk.getInstance().CallHandled()) {
            return ret;
        }

        if (funcName.equals("isInited")) {
            return (sdkCallback.isInited()? "true" : "false");
        } else if (funcName.equals("isLogined")) {
            return (sdkCallback.isLogined() ? "true" : "false");
        }
        return "";
    }

    private void showTip(final JSONObject param){
        // The duration is passed straight to Toast.makeText, and a missing key reads as 0.
        Toast toast = Toast.makeText(this, param.optString("text"), param.optInt("duration"));
        if(param.optBoolean("setpos")){
            // A custom gravity and offsets are applied only when setpos is true; missing keys read
            // as 0.
            toast.setGravity(param.optInt("gravity"), param.optInt("xOffset"), param.optInt("yOffset"));
        }
        toast.show();
    }

    /**
     * Never returns null: null or empty input becomes an empty object, and malformed JSON is
     * logged and replaced by an empty object.
     */
    private JSONObject toJSONObject(String param){
        JSONObject pJsonObj = null;
        try {
            if(param == null || param.isEmpty()){
                param = "{}";
            }
            pJsonObj = new JSONObject(param);
        } catch (JSONException e) {
            LogUtil.e("toJSONObject exception:" + e.toString());
            e.printStackTrace();
            pJsonObj = new JSONObject();
        }
        return pJsonObj;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("mainActivity onCreate");
        super.onCreate(savedInstanceState);
        FyUtil.getInstance().init(this);
        JSONObject cfg = AppCfg.getCfg(this);
        // XSdk is given this activity before any listener is set or any call is made.
        XSdk.getInstance().setActivity(this);

        sdkCallback = new SdkCallback(this);
        //注册回调函数
        XSdk.getInstance().
                setInitListener(sdkCallback.initListener).
                setLoginListener(sdkCallback.loginListener).
                setLogoutListener(sdkCallback.logoutListener).
                setSwitchAccountListener(sdkCallback.switchAccountListener).
                setPayListener(sdkCallback.payListener).
                setShareListener(sdkCallback.shareListener).
                setRequestServersListener(sdkCallback.requestServersListener).
                setAntiAddictionListener(sdkCallback.antiAddictionListener).
                setInviteListener(sdkCallback.inviteListener).
                setBindPhoneListener(sdkCallback.bindPhoneListener).
                setExitListener(sdkCallback.exitListener).
                setDeleteAccountListener(sdkCallback.deleteAccountListener).
                setCustomListener(sdkCallback.customListener).
                setQueryProductsListener(sdkCallback.queryProductsListener).
                setQueryQuestionnaireListener(sdkCallback.queryQuestionnaireListener).
                setRegAccountListener(sdkCallback.regAccountListener).
                setPushListener(sdkCallback.pushListener).
                setQueryNoticesListener(sdkCallback.queryNoticesListener).
                setRewardedVideoListener(sdkCallback.rewardedVideoListener).
                setBindAccountListener(sdkCallback.bindAccountListener);

        XSdk.getInstance().setDebug(cfg.optBoolean(AppCfg.isDebug));

        XSdk.getInstance().onCreate();

        // Both overloads are called, first without and then with the saved state.
        XSdk.getInstance().onCreate(savedInstanceState);

        //调用初始化
        CallSDKFunc("initSdk", null);
        // Published only after setup, so LaunchActivity sees an instance only once its listeners
        // and SDK calls are in place.
        mActivity = this;

        loadOnlineCfg();


    }

    private void loadOnlineCfg(){
        String res_url = ResUtil.getInstance(this).getString("fygameCdn");
        LoadOnlineCfg loadOnlineCfg = new LoadOnlineCfg(this, qosReport);
        loadOnlineCfg.load(res_url);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 必须的，用于实现权限回调的分发功能
        if( XSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults) == 0){
            LogUtil.d("super onRequestPermissionsResult");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        XSdk.getInstance().onStart();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        XSdk.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // XSdk sees every touch, but cannot consume it, because the event always continues to the
        // base class.
        XSdk.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DownLoader and XSdk both receive every result, in that order, and neither one filters
        // the request code for the other.
        DownLoader.getInstance().onActivityResult(requestCode, resultCode, data);
        XSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy");

        super.onDestroy();
        XSdk.getInstance().onDestroy();
        // Cleared after the base and XSdk teardown, so a later LaunchActivity can start a new game
        // activity.
        mActivity = null;
    }

    @Override
    protected void onPause() {
        LogUtil.d("onPause start");
        super.onPause();
        LogUtil.d("onPause end");
        XSdk.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.d("onResume");
        super.onResume();
        XSdk.getInstance().onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
        XSdk.getInstance().onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.d("onLowMemory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        XSdk.getInstance().onWindowFocusChanged(hasFocus);
        // The system UI is hidden again each time the window regains focus, for example after a
        // dialog or another app closes.
        if( hasFocus ){
            FyUtil.getInstance().hideSystemUI();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        XSdk.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XSdk.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the Unity base class; it is consumed and turned into an XSdk
        // exit request.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            XSdk.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
