/*
 * Base adapter for a channel SDK: the game calls CallSDKFunc or GetValueBySdk with a function
 * name, and each known name goes to a protected hook that subclasses override, most of them empty
 * here. CallHandled then reports whether the last name matched. Listeners are set through chained
 * setters. The login and logout listeners are wrapped so a shared gaming flag can hold back a
 * login result that arrives before the game asks to log in, and replay it once it does.
 */
package com.seldenix.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.fy.utils.system.SystemInfo;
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

import java.util.Locale;

import org.json.JSONObject;

public class XSdkBase {
    /**
     * getChannelId passes this to AppCfg.getCfg, so it must be set before the first channel query
     * when the config is not yet loaded.
     */
    protected Activity activity = null;
    protected UserInfo userInfo = new UserInfo();

    protected InitListener initListener = null;
    /**
     * Null until setLoginListener is called, and innerLogin reads it without a check, so it must
     * be set before "login" is dispatched.
     */
    protected HookLoginListener loginListener = null;
    protected HookLogoutListener logoutListener = null;
    protected SwitchAccountListener switchAccountListener = null;
    protected PayListener payListener = null;
    protected ShareListener shareListener = null;
    protected RequestServersListener requestServersListener = null;
    protected ExitListener exitListener = null;
    protected AntiAddictionListener antiAddictionListener = null;
    protected InviteListener inviteListener = null;
    protected BindPhoneListener bindPhoneListener = null;
    protected DeleteAccountListener deleteAccountListener = null;
    protected CustomListener customListener = null;
    protected BindAccountListener bindAccountListener = null;
    protected QueryQuestionnaireListener queryQuestionnaireListener = null;
    protected RegAccountListener regAccountListener = null;
    protected QueryProductsListener queryProductsListener = null;
    protected PushListener pushListener = null;
    protected QueryNoticesListener queryNoticesListener = null;
    protected RewardedVideoListener rewardedVideoListener = null;

    protected boolean isDebug = false;
    /**
     * Overwritten by every CallSDKFunc and GetValueBySdk call, so it describes only the most
     * recent dispatch.
     */
    protected boolean callHandled = false;

	/**
	 * True from the game's login request until a logout succeeds; while false, login successes are
	 * cached instead of delivered.
	 */
	private boolean gaming = false;

	/**
	 * Default just reports success with an empty JSON object.
	 */
	protected void initSdk() {
		if (initListener != null) {
			initListener.onSuccess("{}");
		}
	}

    protected void login() {
	}

	/**
	 * If a login succeeded before the game asked, that cached result is replayed and cleared so it
	 * is delivered once, and the subclass login is not called. gaming is set first so the replayed
	 * onSuccess forwards instead of caching again.
	 */
	private void innerLogin() {
		gaming = true;

		if (loginListener.cacheUserInfo != null) {
			loginListener.onSuccess(loginListener.cacheUserInfo);
			loginListener.cacheUserInfo = null;
		}
		else {
			login();
		}
	}

    protected void logout() {
	}

    protected void pay(JSONObject js) {
	}

    protected void share(JSONObject js) {
	}

    protected void reportData(JSONObject js) {
	}

    protected void requestServers() {
	}

    protected void exit() {
	}

    protected void revokePrivateProtocol() {
	}

    protected void deleteAccount() {
	}

	protected void bindAccount() {
	}

	protected void refreshOrder() {
	}

    protected void queryProducts(JSONObject js) {
	}

    protected void queryQuestionnaire(JSONObject js) {
    }

	protected void queryNotices(JSONObject js) {
	}

	protected void eventReport(JSONObject js) {
	}

	protected void addPushTopic(JSONObject js) {
	}

	protected void deletePushTopic(JSONObject js) {
	}

	protected void getUserPushTopics(JSONObject js) {
	}

    protected void setLanguage(JSONObject js) {
    }

	protected void initRewardedVideo(JSONObject js) {
	}

	protected void playRewardedVideo(JSONObject js) {
	}

    protected void openWebview(JSONObject js) {
    }

    protected String getSdkVersion() {
	    return "1.0";
    }

    protected boolean hasLogout() {
	    return true;
    }

	protected boolean hasGameCenter() {
		return false;
	}

	protected void openGameCenter(JSONObject js) {
    }

	protected boolean hasUserCenter() {
		return false;
	}

	protected void openUserCenter(JSONObject js) {
    }

	protected void openQuestionnaire(JSONObject js) {
    }
    
    /**
     * A missing or empty channelId in the config gives "0".
     */
    protected String getChannelId() {
		JSONObject xsdkCfg = AppCfg.getCfg(activity);
		String ret = xsdkCfg.optString(AppCfg.channelId);
		if (ret.isEmpty()) {
			ret = "0";
		}
		return ret;
	}

	/**
	 * Locale zh_CN_#Hans lowercases to "zh_cn_#hans" and gives "zh-hans-CN"; en_US gives "en-US";
	 * an empty country leaves a trailing dash, as in "en-".
	 */
	protected String getSysLang() {
    	String lang = Locale.getDefault().toString().toLowerCase();
		String code = Locale.getDefault().getLanguage();
		String area = Locale.getDefault().getCountry();

		if (lang.contains("hans")) {
			code += "-hans-" + area;
		}
		else if(lang.contains("hant")) {
			code += "-hant-" + area;
		}
		else {
			code += "-" + area;
		}
		return code;
	}

	protected String getDeviceInfo() {
		return SystemInfo.getInstance().getInfo();
	}

	protected String getXSdkName() {
    	return "";
	}

	/**
	 * callHandled starts true and only the final else clears it, so any unmatched name, compared
	 * case-sensitively, reports unhandled. strFuncName must be non-null, and js is passed through
	 * unchanged to the hooks that take it.
	 */
	public void CallSDKFunc(String strFuncName, JSONObject js) {
    	callHandled = true;
		if (strFuncName.equals("initSdk")) {
			initSdk();
		}
		else if (strFuncName.equals("login")) {
			innerLogin();
		}
		else if (strFuncName.equals("logout")) {
			logout();
		}
		else if (strFuncName.equals("pay")) {
			pay(js);
		}
		else if (strFuncName.equals("share")) {
			share(js);
		}
		else if(strFuncName.equals("reportData")) {
			reportData(js);
		}
		else if (strFuncName.equals("requestServers")) {
			requestServers();
		}
		else if (strFuncName.equals("exit")) {
			exit();
		}
		else if (strFuncName.equals("queryProducts")) {
			queryProducts(js);
		}
        else if (strFuncName.equals("revokePrivateProtocol")) {
            revokePrivateProtocol();
        }
		else if (strFuncName.equals("deleteAccount")) {
			deleteAccount();
		}
		else if (strFuncName.equals("bindAccount")) {
			bindAccount();
		}
		else if (strFuncName.equals("openWebview")) {
			openWebview(js);
		}
		else if (strFuncName.equals("openGameCenter")) {
			openGameCenter(js);
		}
		else if (strFuncName.equals("openUserCenter")) {
			openUserCenter(js);
		}
		else if (strFuncName.equals("queryQuestionnaire")) {
			queryQuestionnaire(js);
		}
		else if (strFuncName.equals("openQuestionnaire")) {
			openQuestionnaire(js);
		}
		else if (strFuncName.equals("refreshOrder")) {
			refreshOrder();
		}
		else if (strFuncName.equals("eventReport")) {
			eventReport(js);
		}
		else if (strFuncName.equals("addPushTopic")) {
			addPushTopic(js);
		}
		else if (strFuncName.equals("deletePushTopic")) {
			deletePushTopic(js);
		}
		else if (strFuncName.equals("getUserPushTopics")) {
			getUserPushTopics(js);
		}
		else if (strFuncName.equals("queryNotices")) {
			queryNotices(js);
		}
		else if (strFuncName.equals("setLanguage")) {
			setLanguage(js);
		}
		else if (strFuncName.equals("initRewardedVideo")) {
			initRewardedVideo(js);
		}
		else if (strFuncName.equals("playRewardedVideo")) {
			playRewardedVideo(js);
		}
		else {
			callHandled = false;
		}
	}

	/**
	 * Unknown names return "" with callHandled false; the three capability queries return the
	 * strings "true" or "false" directly.
	 */
	public String GetValueBySdk(String strFuncName, JSONObject js) {
    	callHandled = true;
		String ret = "";
		if (strFuncName.equals("getVersion")) {
			ret = getVersion();
		}
		else if (strFuncName.equals("getXSdkName")) {
        	ret = getXSdkName();
        }
		else if (strFuncName.equals("getSdkVersion")) {
			ret = getSdkVersion();
		}
		else if (strFuncName.equals("hasLogout")) {
			return hasLogout() ? "true": "false";
		}
		else if (strFuncName.equals("getChannelId")) {
			ret = getChannelId();
		}
		else if (strFuncName.equals("hasGameCenter")) {
			return hasGameCenter() ? "true": "false";
		}
		else if (strFuncName.equals("hasUserCenter")) {
			return hasUserCenter() ? "true": "false";
		}
		else if (strFuncName.equals("getSysLang")) {
			ret = getSysLang();
		}
		else if (strFuncName.equals("getDeviceInfo")) {
			ret = getDeviceInfo();
		}
		else {
			callHandled = false;
		}
		return ret;
	}

	public boolean CallHandled() {
    	return callHandled;
	}

    /**
     * Maps null to "" and returns any other string as is.
     */
    protected String toSafeString(String s) {
        if (null == s) {
            s = "";
        }
        return s;
    }

    /**
     * Final, so subclasses cannot change it; it reports the base layer's version, separate from
     * getSdkVersion.
     */
    protected final String getVersion() {
        return "1.2";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent newIntent) {}

    public void onCreate(Bundle savedInstanceState) {}

    public void onCreate() {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onRestart() {}

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onSaveInstanceState(Bundle outState) {}

	public void onWindowFocusChanged(boolean hasFocus) {}

    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        return 0;
    }

    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return false;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Every setter returns this so calls can be chained.
     */
    public XSdkBase setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

	public XSdkBase setInitListener(InitListener listener) {
		initListener = listener;
		return this;
	}

    /**
     * Each call builds a new wrapper, so a login result cached by the previous wrapper is dropped.
     */
    public XSdkBase setLoginListener(LoginListener listener) {
        loginListener = new HookLoginListener(listener);
        return this;
    }

    /**
     * Inner, not static, so it can read and depend on the enclosing object's gaming flag.
     */
    public class HookLoginListener implements LoginListener {
		private LoginListener listener = null;
		public UserInfo cacheUserInfo = null;

		public HookLoginListener(LoginListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(UserInfo data) {
			// While gaming, the result is forwarded; otherwise it is cached, and a later success
			// replaces an earlier cached one.
			if (gaming) {
				if (listener != null) {
                    // The passed UserInfo is changed in place: rawData that is not a JSON object
                    // string, such as "", becomes "{}".
                    if (!data.getRawData().startsWith("{")) {
                        data.setRawData("{}");
                    }
					listener.onSuccess(data);
				}
			}
			else {
				cacheUserInfo = data;
			}
		}

		@Override
		public void onFailed(String data, String msg) {
			// Failures are forwarded whether or not gaming is set and are never cached.
			if (listener != null) {
				listener.onFailed(data, msg);
			}
		}
        @Override
        public void onAgree(boolean data) {
	        if (listener != null) {
	            listener.onAgree(data);
	        }
        }
        @Override
        public void onCancel() {
	        if (listener != null) {
	            listener.onCancel();
	        }
        }
	}

    public XSdkBase setLogoutListener(LogoutListener listener) {
        logoutListener = new HookLogoutListener(listener);
        return this;
    }

	/**
	 * Delegates without null checks, so setLogoutListener needs a non-null listener.
	 */
	public class HookLogoutListener implements LogoutListener {
		private LogoutListener listener = null;

		public HookLogoutListener(LogoutListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(String data) {
			// Cleared before forwarding, so a login success reported during or after the callback
			// is cached until the game asks again.
			gaming = false;
			listener.onSuccess(data);
		}

		@Override
		public void onFailed(String data, String msg) {
			listener.onFailed(data, msg);
		}

		@Override
		public void setLogout() {
			listener.setLogout();
		}
	}

    public XSdkBase setSwitchAccountListener(SwitchAccountListener listener) {
        switchAccountListener = listener;
        return this;
    }

    public XSdkBase setPayListener(PayListener listener) {
        payListener = listener;
        return this;
    }

    public XSdkBase setShareListener(ShareListener listener) {
        shareListener = listener;
        return this;
    }

    public XSdkBase setRequestServersListener(RequestServersListener listener) {
        requestServersListener = listener;
        return this;
    }

    public XSdkBase setExitListener(ExitListener listener) {
        exitListener = listener;
        return this;
    }

    public XSdkBase setAntiAddictionListener(AntiAddictionListener listener) {
        antiAddictionListener = listener;
        return this;
    }

	public XSdkBase setInviteListener(InviteListener listener) {
		inviteListener = listener;
		return this;
	}

    public XSdkBase setBindPhoneListener(BindPhoneListener listener) {
	    bindPhoneListener = listener;
	    return this;
    }

	public XSdkBase setDeleteAccountListener(DeleteAccountListener listener) {
		deleteAccountListener = listener;
		return this;
	}

    public XSdkBase setCustomListener(CustomListener listener) {
        customListener = listener;
        return this;
    }

	public XSdkBase setBindAccountListener(BindAccountListener listener) {
		bindAccountListener = listener;
		return this;
	}

	public XSdkBase setQueryQuestionnaireListener(QueryQuestionnaireListener listener) {
		queryQuestionnaireListener = listener;
		return this;
	}

	public XSdkBase setRegAccountListener(RegAccountListener listener) {
		regAccountListener = listener;
		return this;
	}

	public XSdkBase setQueryProductsListener(QueryProductsListener listener) {
		queryProductsListener = listener;
		return this;
	}

	public XSdkBase setPushListener(PushListener listener) {
		pushListener = listener;
		return this;
	}

    public XSdkBase setQueryNoticesListener(QueryNoticesListener listener) {
        queryNoticesListener = listener;
        return this;
    }

	public XSdkBase setRewardedVideoListener(RewardedVideoListener listener) {
		rewardedVideoListener = listener;
		return this;
	}

    public XSdkBase setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }
}
