/*
 * Fetches an online JSON config from the game's resource host and applies it once it arrives. The
 * config can carry a QoS report URL, a crash-reporting id and an APK upgrade entry. load builds
 * the request, HttpUtil hands the parsed JSON to onLoaded, and onLoaded sets up the QoS reporter
 * and the crash reporter before passing the same object to upgradeApk. Each stage returns quietly
 * when its input is missing, and fetch errors are only logged.
 */
package com.seldenix.unity;

import com.fy.utils.HttpCallback;
import com.fy.utils.HttpUtil;
import com.fy.utils.ResUtil;
import com.fy.utils.apkdownloader.DownLoader;
import com.fy.utils.common.VersionUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.seldenix.base.AppCfg;
import com.seldenix.base.LogUtil;

import org.json.JSONObject;

public class LoadOnlineCfg {

    private MainActivity mainActivity;
    private QosReport qosReport;

    public LoadOnlineCfg(MainActivity mainActivity, QosReport qosReport) {
        this.mainActivity = mainActivity;
        this.qosReport = qosReport;
    }

    public void load(String res_url){
        // Nothing is fetched when the host string is empty or still starts with "${".
        if(res_url.isEmpty() || res_url.startsWith("${")){
            return;
        }
        // Appending the current time in milliseconds makes every request URL different.
        String customUrl = res_url + "/assets/android/onlinecfg.json?v=" + System.currentTimeMillis();


        HttpUtil.httpGet(customUrl, "json", new HttpCallback() {
            @Override
            public void onSuccText(String text) {

            }

            @Override
            public void onSuccJson(JSONObject json) {
                onLoaded(json);
            }

            @Override
            public void onError(String err) {
                LogUtil.w("get app online cfg error:" + err);
            }
        });
    }

    private void onLoaded(JSONObject json){
        JSONObject cfg_local = AppCfg.getCfg(mainActivity);
        if( cfg_local == null ){
            return;
        }
        // The QoS URL is set on the shared reporter before the Start step is sent, because the
        // reporter drops reports while its URL is null.
        String qosUrl = json.optString("qosUrl");
        if( !qosUrl.isEmpty() ){
            qosReport.setUrl(qosUrl);
            qosReport.report(QosReport.Step.Start);
        }
        // An id in the online config takes precedence, and the local config value is used only
        // when the online key is absent.
        String buglyId = json.optString(AppCfg.buglyId, cfg_local.optString(AppCfg.buglyId));
        if( !buglyId.isEmpty() ){
            LogUtil.v("buglyId:" + buglyId);
            CrashReport.initCrashReport(mainActivity, buglyId, false);
        }
        upgradeApk(json);

    }

    /**
     * The upgrade entry is found by nested lookup, apks then gameId then channelId, and any
     * missing level ends the check.
     */
    private void upgradeApk(JSONObject json){

        String gameId = ResUtil.getInstance(mainActivity).getString("fygameId");
        String channelId = mainActivity.GetValueBySdk("getChannelId", null);
        JSONObject apksObj = json.optJSONObject("apks");
        if( apksObj == null ){
            return;
        }
        JSONObject apkobj = apksObj.optJSONObject(gameId);
        if( apkobj == null ){
            return;
        }
        JSONObject channelData = apkobj.optJSONObject(channelId);
        if( channelData == null){
            return;
        }
        String fixVersion = channelData.optString("fixver", "0.0.0.0");
        String appver = VersionUtil.getVersionName(mainActivity);
        LogUtil.d("gameId:" + gameId + ", channelId:" + channelId + ", appver:" + appver + ", fixver:" + fixVersion);
        //如果app版本比修复版本小，进行下载升级
        if ( VersionUtil.compare(appver, fixVersion) < 0 ){
            String apkurl = channelData.optString("url");
            JSONObject apkdesc = channelData.optJSONObject("desc");
            // The download needs both a non-empty url and a desc object; an entry missing either
            // one is skipped.
            if( !apkurl.isEmpty() && apkdesc != null){
                DownLoader.getInstance().download(apkurl, apkdesc);
            }

        }

    }
}
