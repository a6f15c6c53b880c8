/*
 * Sends startup and login-funnel steps as HTTP GET reports to a URL set at runtime. Steps come
 * either from the Step enum or from game-side JSON, which report(JSONObject) maps to a step by its
 * dataType. One sequence id and one start time are fixed per instance, so every report from one
 * instance shares the same sequence id and carries seconds elapsed since construction. Until
 * setUrl is called, all reports are dropped.
 */
package com.seldenix.unity;

import com.fy.utils.HttpCallback;
import com.fy.utils.HttpUtil;
import com.fy.utils.Md5;
import com.fy.utils.system.SystemInfo;
import com.seldenix.XSdk;
import com.seldenix.base.LogUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QosReport {
    /**
     * Step ids do not follow the flow order. For example, SeeCreateRoleView is 500 while GameStart
     * is 800, so ids must not be compared to order steps.
     */
    public enum Step {
        Start(100, "AppStart"),
        GameStart(800, "GameStart"),
        SdkLogin(820, "SdkLogin"),  //点击了sdkLogin事件
        SdkLoginSucc(821, "SdkLoginSucc"),
        SdkLoginFail(822, "SdkLoginFail"),
        NeedCreateRole(900, "NeedCreateRole"),
        SeeCreateRoleView(500, "SeeCreateRoleView"),
        CreateRoleSucc(600, "CreateRoleSucc"),
        LoginGame(700, "LoginGame"),
        ;
        public int id;
        public String name;
        Step(int stepid, String stepname){
            this.id = stepid;
            this.name = stepname;
        }
    }

    private String url = null;

    /**
     * The server id persists between reports, and JSON reports update it.
     */
    private String seq = "";
    private String server = "0";
    private String user = "";

    private int startTime = 0;


    public QosReport() {
        // Whole seconds since the epoch, cast to int; the elapsed time sent with each report is
        // measured from this value.
        startTime = (int)(System.currentTimeMillis()/1000);

        //生成序号参数
        String rawseq = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        LogUtil.d("rawseq:" + rawseq);
        // Hashing a random UUID together with the current time gives a fixed-length id that is
        // unique to this instance.
        seq = Md5.md5(rawseq);

    }


    public void setUrl(String url){
        this.url = url;
    }

    public void setUser(String user){
        this.user = user;
    }


    public void report(JSONObject json){
        try{
            // getInt throws when dataType is missing or not numeric, so such JSON is logged and
            // nothing is sent.
            int dataType = json.getInt("dataType");
            String _server = "0";
            try{
                // serverId is optional and falls back to "0". It is stored even when dataType
                // matches no step, so later Step reports carry it.
                _server = json.getString("serverId");
            }catch (JSONException e){}
            this.server = _server;

            // A type-28 message sends its own step number and name. For example, dataType 29 sends
            // GameStart (800), and types not listed send nothing.
            if( dataType == 28) {
                report(json.getInt("qosstep"), json.getString("qosdata"));
            }else if ( dataType == 29 ){
                report(Step.GameStart);
            }else if ( dataType == 27 ){//need to create
                report(Step.NeedCreateRole);
            }else if ( dataType == 6  ){//seeCreateRoleView
                report(Step.SeeCreateRoleView);
            }else if ( dataType == 2 ){//createroleSucc
                report(Step.CreateRoleSucc);
            }else if ( dataType == 1  ){//LoginGame
                report(Step.LoginGame);
            }


        }catch (JSONException e){
            LogUtil.w("qos report execption:"+ e.toString());
        }
    }
    public void report(Step step){
        report(step.id, step.name);
    }

    private void report(int step, String name){
        // A null URL, its state until setUrl is called, makes every report a no-op.
        if( url == null ){
            return ;
        }
        int curTime = (int)(System.currentTimeMillis()/1000);
        String osVersion = SystemInfo.getInstance().getAndroidVersion();
        String channelId = XSdk.getInstance().GetValueBySdk("getChannelId", null);

        // Values go into the query string without URL encoding. The J field is elapsed seconds,
        // for example 1012 - 1000 = 12 when the report comes 12 s after construction.
        String reqstr = String.format("%s?data=FY={G:1;S:%s;W:%s;U:0;N:%s;T:%d;%s;AGENT:;OS:%s;J:%d;V:;PLAT:%s;}",
                url, seq, server, user, step, name, osVersion, (curTime-startTime), channelId);
        LogUtil.d("qos url:" + reqstr);
        // The report is fire-and-forget: the response and any error are only logged, and nothing
        // is retried.
        HttpUtil.httpGet(reqstr, "text", new HttpCallback() {
            @Override
            public void onSuccText(String text) {
                LogUtil.d("qos succ:" + (text == null ? "null":text));

            }

            @Override
            public void onSuccJson(JSONObject json) {

            }

            @Override
            public void onError(String err) {
                LogUtil.d("qos err:" + (err == null ? "null":err));
            }
        });

    }




}
