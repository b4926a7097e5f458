/*
 * Holds the app's shared keys: broadcast action names, intent extra keys and one numeric
 * call-ending code.
 */
package com.cyvivo.miyue;

/**
 * Every string value begins with the package name, which keeps these actions and extras apart from
 * other apps' names. The application receiver listens for LOGIN_SUCCES, LOGIN_FAIL,
 * SENDER_VIDEO_INVITE and SENDER_REFUSE_VIDEO behind the app's broadcast permission.
 */
public class Constant {
    /**应该所有的包名都写常量*/
    public final static String PACKAGE = "com.cyvivo.miyue";
    public final static String EXTRA_BUNDLE = "com.cyvivo.miyue.EXTRA_BUNDLE";

    /**登录失败**/
    public final static String LOGIN_FAIL = "com.cyvivo.miyue.LOGIN_FAIL";
    /**登录成功**/
    public final static String LOGIN_SUCCES = "com.cyvivo.miyue.LOGIN_SUCCES";

    public final static String CONNECT_SUCC = "com.cyvivo.miyueCONNECT_SUCC";
    public final static String CONNECT_FAIL = "com.cyvivo.miyueCONNECT_FAIL";
    public final static String FORCEOFFLINE = "com.cyvivo.miyue.FORCEOFFLINE";
    public final static String USERSIGEXPIRED = "com.cyvivo.miyue.USERSIGEXPIRED";

    public final static String WEALTH_REFRESH = "com.cyvivo.miyue.WEALTH_REFRESH";//刷新财富明细
    /**
     * createAndEnterRoom in AiAiApplication uses this as the intent extra key that carries the
     * room number to AvActivity. It is separate from PropertiesUtil.SpKey.ROOM_ID, which stores
     * the pending room id in preferences.
     */
    public final static String ROOM_ID = "com.cyvivo.miyue.ROOM_ID";

    /**结束通话**/
    public final static  int VIDEO_CLOSE = 1000;

    /**
     * The application receiver answers this action by storing the RoomNum extra, defaulting to 0,
     * and opening the incoming-call screen with that room id.
     */
    public final static String SENDER_VIDEO_INVITE="com.cyvivo.miyue.SENDER_VIDEO_INVITE";


    /**女生收到邀请 取消**/
    public final static String SENDER_REFUSE_VIDEO="com.cyvivo.miyue.SENDER_REFUSE_VIDEO";
    /**女生收到邀请 接受**/
    public final static String RECEIVER_AGREE_VIDEO ="com.cyvivo.miyue.RECEIVER_AGREE_VIDEO";
    /**女生收到邀请 拒绝**/
    public final static String RECEIVER_REFUSE_VIDEO ="com.cyvivo.miyue.RECEIVER_REFUSE_VIDEO";

    public final static String AV_CHAT_GET="com.cyvivo.miyue.AV_CHAT_GET";
    public final static String AV_CHAT_GIFT_GET="com.cyvivo.miyue.AV_CHAT_GIFT_GET";

    public final static String QUIT_VIDEO="com.cyvivo.miyue.QUIT_VIDEO";


    /**刷新用户接收到的群组消息TAB*/
    public final static String RECEIVE_GROUP_MESSAGE="com.cyvivo.miyue.RECEIVE_GROUP_MESSAGE";

    public final static String RECEIVE_GROUP_MESSAGE_KICK="com.cyvivo.miyue.RECEIVE_GROUP_MESSAGE_KICK";

    public final static String NEW_MESSAGE = "com.cyvivo.miyue.NEW_MESSAGE";

    /**刷新用户接收Tab信息*/
    public final static String REFRESH_MSGTAB="com.cyvivo.miyue.REFRESH_MSGTAB";

    public final static String NOTIFICATION="com.cyvivo.miyue.NOTIFICATION";

    public final static String REFRESH_USERINFO="com.cyvivo.miyue.REFRESH_USERINFO";

    public final static String COIN_UNENOUGH="com.cyvivo.miyue.COIN_UNENOUGH";

    public final static String REFRESH_MAIN_GIRL="com.cyvivo.miyue.REFRESH_MAIN_GIRL";

    /**关掉主窗口*/
    public final static String CHANGE_MAIN="com.cyvivo.miyue.CHANGE_MAIN";
    public final static String CHANGE_MAIN_AUTH_BTN="com.cyvivo.miyue.CHANGE_MAIN_AUTH_BTN";

    /** 冻结 */
    public final static String FREEZE = "com.cyvivo.miyue.FREEZE";
    /** 需要评价*/
    public final static String NEED_EVALUATE="com.cyvivo.miyue.NEED_EVALUATE";

    public final static String NEED_UPDATE_USER_INFO= "com.cyvivo.miyue.NEED_UPDATE_USER_INFO";
    /** 开始猜拳 */
    public final static String CREATE_MORRA="com.cyvivo.miyue.CREATE_MORRA";
    /** 猜拳结果 */
    public final static String MORRA_RESULT="com.cyvivo.miyue.MORRA_RESULT";

    /** 充值成功 */
    public final static String RECHARGE_SUCCESS="com.cyvivo.miyue.RECHARGE_SUCCESS";
    /** 游戏结束*/
    public final static String FINISH_GAME="com.cyvivo.miyue.FINISH_GAME";


}
