/*
 * Forwards the channel SDK's callbacks to the Unity game. Each implemented listener maps its event
 * to a message type, a result code and a text payload, and sendCallback packs these into JSON for
 * the "XSdk" object's OnSdkCallback method. The init, login and logout callbacks also keep the
 * inited and logined flags, which the game can poll through isInited and isLogined. Login success
 * and failure first report a QoS step through the activity's qosReport, and only then tell the
 * game. The listener fields at the end add no methods of their own.
 */
package com.seldenix.unity;

import com.seldenix.base.LogUtil;
import com.seldenix.base.UserInfo;
import com.seldenix.base.listener.AntiAddictionListener;
import com.seldenix.base.listener.BindAccountListener;
import com.seldenix.base.listener.BindPhoneListener;
import com.seldenix.base.listener.CustomListener;
import com.seldenix.base.listener.DeleteAccountListener;
import com.seldenix.base.listener.ExitListener;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.InviteListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.base.listener.PayListener;
import com.seldenix.base.listener.PushListener;
import com.seldenix.base.listener.QueryNoticesListener;
import com.seldenix.base.listener.QueryProductsListener;
import com.seldenix.base.listener.QueryQuestionnaireListener;
import com.seldenix.base.listener.RegAccountListener;
import com.seldenix.base.listener.RequestServersListener;
import com.seldenix.base.listener.RewardedVideoListener;
import com.seldenix.base.listener.ShareListener;
import com.seldenix.base.listener.SwitchAccountListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends every SDK result to the game as {"msgtype": MsgType, "result": ResultType, "data": text}.
 */
public class SdkCallback {
    /**
     * The activity is used here only to reach its qosReport from the login callbacks.
     */
    private MainActivity mainActivity;
    /**
     * Only init success sets this, and nothing in this class clears it, so a later init failure
     * leaves it true.
     */
    private boolean inited = false;
    /**
     * Login success sets this, and logout success or setLogout clears it. Login failure and cancel
     * leave it unchanged.
     */
    private boolean logined = false;

    public SdkCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isLogined() {
        return logined;
    }

    /**
     * Builds a message such as {"msgtype":1,"result":0,"data":"..."}. A null data leaves the
     * "data" key out, because org.json's put removes a key when given null.
     */
    private void sendCallback(int msgType, int result, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("msgtype", msgType);
            json.put("result", result);
            json.put("data", data);
        } catch (JSONException e) {
            LogUtil.e("sendCallback exception:" + e.toString());
        }
        // The message is sent even after a JSON error, carrying whichever keys were put before the
        // error.
        UnityPlayer.UnitySendMessage("XSdk", "OnSdkCallback", json.toString());
    }

    public InitListener initListener = new InitListener() {
        @Override
        public void onSuccess(String data) {
            // The flag is set before sending, so a query the game makes in response to this
            // message already reads true.
            inited = true;
            sendCallback(MsgType.INIT_SDK, ResultType.OK, data);
        }

        @Override
        public void onFailed(String code, String msg) {
            // Only the message text reaches the game; the error code is dropped.
            sendCallback(MsgType.INIT_SDK, ResultType.FAIL, msg);
        }
    };

    public LoginListener loginListener = new LoginListener() {
        @Override
        public void onSuccess(UserInfo data) {
            // The user id goes to qosReport before the step is reported, so the SdkLoginSucc
            // report carries it (the tests expect N:10001 in that request).
            logined = true;
            mainActivity.qosReport.setUser(data.getUserId());
            mainActivity.qosReport.report(QosReport.Step.SdkLoginSucc);
            sendCallback(MsgType.LOGIN, ResultType.OK, data.toJSONString());
        }

        @Override
        public void onFailed(String code, String msg) {
            // A failed login is reported as a QoS step and leaves logined as it was.
            mainActivity.qosReport.report(QosReport.Step.SdkLoginFail);
            sendCallback(MsgType.LOGIN, ResultType.FAIL, msg);
        }

        @Override
        public void onAgree(boolean agree) {
            // The agree answer is sent as the text "true" or "false", not as a JSON boolean.
            sendCallback(MsgType.LOGIN, ResultType.AGREE, agree ? "true" : "false");
        }

        @Override
        public void onCancel() {
            // Cancel carries an empty string, so the game has to tell it apart by the result code.
            sendCallback(MsgType.LOGIN, ResultType.CANCEL, "");
        }
    };

    public LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void onSuccess(String data) {
            logined = false;
            sendCallback(MsgType.LOGOUT, ResultType.OK, data);
        }

        @Override
        public void onFailed(String code, String msg) {
            sendCallback(MsgType.LOGOUT, ResultType.FAIL, msg);
        }

        // This sends the same OK message as onSuccess, but always with "{}" as the payload.
        @Override
        public void setLogout() {
            logined = false;
            sendCallback(MsgType.LOGOUT, ResultType.OK, "{}");
        }
    };

    public PayListener payListener = new PayListener() {
        // Only the json argument is forwarded. The tests read cpOrderID and extrasParams from it,
        // so the order ids need not be sent separately.
        @Override
        public void onSuccess(String orderId, String cpOrderId, String extrasParams, String json) {
            sendCallback(MsgType.PAY, ResultType.OK, json);
        }

        @Override
        public void onFailed(String orderId, String error, String extend, String json) {
            sendCallback(MsgType.PAY, ResultType.FAIL, json);
        }

        @Override
        public void onCancel(String orderId, String json) {
            sendCallback(MsgType.PAY, ResultType.CANCEL, json);
        }
    };

    public ExitListener exitListener = new ExitListener() {
        @Override
        public void onFailed(String code, String msg) {
            sendCallback(MsgType.EXIT, ResultType.FAIL, msg);
        }

        @Override
        public void onExit(boolean exit) {
            // The exit decision is sent as the text "true" or "false" under the EXIT result code.
            sendCallback(MsgType.EXIT, ResultType.EXIT, exit ? "true" : "false");
        }

        @Override
        public void onNeedGameCustomExit() {
            // The GAMEEXIT result with an empty payload tells the game to carry out the exit
            // itself.
            sendCallback(MsgType.EXIT, ResultType.GAMEEXIT, "");
        }
    };

    public AntiAddictionListener antiAddictionListener = new AntiAddictionListener() {
        // The raw json is nested as a string under "data" inside an outer object, so the game
        // parses the payload twice. For example, age 12 gives rc 3 in the tests:
        // {"rc":3,"age":12,"data":"..."}.
        @Override
        public void onSuccess(int rc, int age, String json) {
            JSONObject data = new JSONObject();
            try {
                data.put("rc", rc);
                data.put("age", age);
                data.put("data", json);
            } catch (JSONException e) {
                LogUtil.e("antiAddiction exception:" + e.toString());
            }
            sendCallback(MsgType.ANTIADDICTION, ResultType.OK, data.toString());
        }
    };

    /**
     * These anonymous classes add no methods, so none of these listeners sends anything from here.
     */
    public SwitchAccountListener switchAccountListener = new SwitchAccountListener() {};
    public ShareListener shareListener = new ShareListener() {};
    public RequestServersListener requestServersListener = new RequestServersListener() {};
    public InviteListener inviteListener = new InviteListener() {};
    public BindPhoneListener bindPhoneListener = new BindPhoneListener() {};
    public DeleteAccountListener deleteAccountListener = new DeleteAccountListener() {};
    public CustomListener customListener = new CustomListener() {};
    public QueryProductsListener queryProductsListener = new QueryProductsListener() {};
    public QueryQuestionnaireListener queryQuestionnaireListener = new QueryQuestionnaireListener() {};
    public RegAccountListener regAccountListener = new RegAccountListener() {};
    public PushListener pushListener = new PushListener() {};
    public QueryNoticesListener queryNoticesListener = new QueryNoticesListener() {};
    public RewardedVideoListener rewardedVideoListener = new RewardedVideoListener() {};
    public BindAccountListener bindAccountListener = new BindAccountListener() {};
}
