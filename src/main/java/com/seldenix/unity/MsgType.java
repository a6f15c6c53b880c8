/*
 * Integer codes for message types passed between Unity and Android. The values are sparse, for
 * example 2, 7 and 9 to 14 are absent, so code must not assume a contiguous range or use a value
 * as an index. New types need a code that is not already taken.
 */
package com.seldenix.unity;

/*
 *unity与android传递消息类型定义

 * */
class MsgType {
    public static final int INIT_SDK = 1;
    public static final int LOGIN = 3;
    public static final int LOGOUT = 4;
    public static final int PAY = 5;
    public static final int ANTIADDICTION = 6;
    public static final int EXIT = 8;
    public static final int REQUESTSERVERS = 15;
    public static final int SHARE = 17;
    public static final int INVITE = 24;
    public static final int GETPAYTYPE = 26;   //查询支付渠道
    public static final int BINDPHONE = 27;  //绑定手机
    public static final int COMMON_CB = 28;  //公共回调接口,用于调用比较少的回调
    public static final int DELETEACCOUNT = 30;  //注销帐号
    public static final int CUSTOM = 31; //自定义事件
    public static final int QUERY_PRODUCTS = 32;  //查询商品
    public static final int BIND_ACCOUNT = 33;  //绑定账号
    public static final int QUERY_QUESTIONAIRE = 34;  //增加用户调查问卷
    public static final int REG_ACCOUNT = 35;  //增加账号注册
    public static final int PUSH = 36;//注册推送
    public static final int QUERY_NOTICES = 37;//公告查询
    public static final int REWARDED_VIDEO = 38; //激励视频
}
