/*
 * Runs MainActivity through the game-facing bridge. CallSDKFunc commands (login, logout, pay,
 * exit, showTip) are checked by the JSON replies that SdkCallback sends, and GetValueBySdk queries
 * return strings. The channel's User and Payment test doubles set the inputs: the account age and
 * the paid flag, which the base class resets before each test. Changes to AppConfig values are
 * undone in finally blocks, because resetApp does not restore that state. The last tests cover the
 * config merge, the helper classes exposed to game scripts, and immersive mode.
 */
package com.seldenix.unity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.fy.utils.system.Clipboard;
import com.fy.utils.system.SystemInfo;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.utility.AppConfig;
import com.seldenix.base.AppCfg;
import com.seldenix.base.LogUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {
    /**
     * The role fields are left without a closing brace, so each pay test appends its order fields
     * and the final "}".
     */
    private static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"One\",\"roleName\":\"Ann\",\"roleId\":\"r1\","
            + "\"roleLevel\":\"3\",\"vip\":\"0\",\"roleCoin\":\"10\",\"partyName\":\"\"";

    @Test
    public void gameStartPassesCommandLineAndReportsInit() throws Exception {
        startGame();
        // The intent extra keeps the raw template, placeholder included.
        assertEquals("--start_game?game_id=1&res_url=${fygameCdn}", game.getIntent().getStringExtra("unity"));
        // The game's arguments are appended after the existing ones with a space. The placeholder
        // is replaced in the result, so the check holds however it is filled.
        assertEquals("-batchmode --start_game?game_id=1&res_url=x", game.updateUnityCommandLineArguments("-batchmode").replace("${fygameCdn}", "x"));
        // Index 0 is the init reply sent while the game starts.
        JSONObject init = message(0);
        assertEquals(MsgType.INIT_SDK, init.getInt("msgtype"));
        assertEquals(ResultType.OK, init.getInt("result"));
        // GetValueBySdk returns flags as the strings "true" and "false".
        assertEquals("true", game.GetValueBySdk("isInited", null));
        assertEquals("false", game.GetValueBySdk("isLogined", null));
    }

    @Test
    public void appConfigMergesBothFiles() throws Exception {
        // The merged config must hold keys from both files, and buglyId must have no "${"
        // placeholder left in it.
        JSONObject cfg = appCfg();
        assertTrue(cfg.has("productKey"));
        assertTrue(cfg.getBoolean(AppCfg.showUserAgree));
        assertFalse(cfg.getString(AppCfg.buglyId).startsWith("${"));
    }

    @Test
    public void initFailsWithoutProductKey() throws Exception {
        // The key is emptied before startGame, so init fails and isInited stays "false".
        appCfg().put("productKey", "");
        startGame();
        assertEquals(ResultType.FAIL, message(0).getInt("result"));
        assertEquals("false", game.GetValueBySdk("isInited", null));
    }

    @Test
    public void loginSendsUserThenAgeBand() throws Exception {
        startGame();
        // The age is set before login, so the band message that follows the login reply uses it.
        User.getInstance().setAccountAge(12);
        call("login", "{}");
        // Index 1 is the login reply, after the init reply at 0. Index 2 is the anti-addiction
        // band: age 12 gives rc 3.
        JSONObject login = message(1);
        assertEquals(MsgType.LOGIN, login.getInt("msgtype"));
        assertEquals(ResultType.OK, login.getInt("result"));
        assertEquals("10001", new JSONObject(login.getString("data")).getString("userid"));
        JSONObject band = new JSONObject(message(2).getString("data"));
        assertEquals(MsgType.ANTIADDICTION, message(2).getInt("msgtype"));
        assertEquals(3, band.getInt("rc"));
        assertEquals(12, band.getInt("age"));
        assertEquals("true", game.GetValueBySdk("isLogined", null));
    }

    @Test
    public void ageBandsFollowTheAge() throws Exception {
        startGame();
        // Pairs of age and expected rc. They test the edges 7/8, 15/16 and 17/18, and -1, which
        // gives 0.
        int[][] ageToBand = {{-1, 0}, {0, 2}, {7, 2}, {8, 3}, {15, 3}, {16, 4}, {17, 4}, {18, 1}};
        for (int[] pair : ageToBand) {
            User.getInstance().setAccountAge(pair[0]);
            call("login", null);
            // The last message after each login is the band message, so its rc is checked against
            // the table.
            assertEquals("age " + pair[0], pair[1], new JSONObject(lastMessage().getString("data")).getInt("rc"));
        }
    }

    @Test
    public void loginHeldUntilTheGameAsks() throws Exception {
        startGame();
        call("login", null);
        call("logout", null);
        int sent = UnityPlayer.sentMessages.size();
        // the channel signs in on its own while the game is not logging in: held back
        User.getInstance().login(game);
        idle();
        // After the game logs out, a login started by the channel itself may send only
        // anti-addiction messages, never a LOGIN reply.
        for (int i = sent; i < UnityPlayer.sentMessages.size(); i++) {
            assertEquals(MsgType.ANTIADDICTION, message(i).getInt("msgtype"));
        }
        sent = UnityPlayer.sentMessages.size();
        call("login", null);
        assertEquals(MsgType.LOGIN, message(sent).getInt("msgtype"));
        // Once the game asks, the held login arrives as exactly one LOGIN message, with no second
        // band message.
        assertEquals(sent + 1, UnityPlayer.sentMessages.size());
    }

    @Test
    public void logoutEndsLoginAndFailsWhenSignedOut() throws Exception {
        startGame();
        call("login", null);
        call("logout", null);
        assertEquals(MsgType.LOGOUT, lastMessage().getInt("msgtype"));
        assertEquals(ResultType.OK, lastMessage().getInt("result"));
        assertEquals("false", game.GetValueBySdk("isLogined", null));
        // Logging out while already signed out replies FAIL.
        call("logout", null);
        assertEquals(ResultType.FAIL, lastMessage().getInt("result"));
    }

    @Test
    public void payIsUnpaidUnlessBillingPays() throws Exception {
        startGame();
        // By default Payment does not pay, so the reply is FAIL but still carries the game's order
        // id as cpOrderID.
        String order = ROLE + ",\"orderId\":\"o1\",\"coinName\":\"Gems\",\"coin\":\"60\",\"price\":\"6\",\"productId\":\"p1\","
                + "\"extension\":\"ext\",\"productDesc\":\"60 gems\"}";
        call("pay", order);
        assertEquals(MsgType.PAY, lastMessage().getInt("msgtype"));
        assertEquals(ResultType.FAIL, lastMessage().getInt("result"));
        assertEquals("o1", new JSONObject(lastMessage().getString("data")).getString("cpOrderID"));

        // With the paid flag on, the reply is OK, and the game's extension comes back as
        // extrasParams.
        Payment.setPaidForTest(true);
        call("pay", order);
        JSONObject paid = new JSONObject(lastMessage().getString("data"));
        assertEquals(ResultType.OK, lastMessage().getInt("result"));
        assertEquals("o1", paid.getString("cpOrderID"));
        assertEquals("ext", paid.getString("extrasParams"));

        // a decimal price or a missing field fails the pay
        call("pay", order.replace("\"6\"", "\"6.00\""));
        // The price "6.00" fails, where "6" passed, so the price has to be a whole number string.
        assertEquals(ResultType.FAIL, lastMessage().getInt("result"));
        // An order with only role fields and an id also fails, but still echoes the order id.
        call("pay", ROLE + ",\"orderId\":\"o2\"}");
        assertEquals(ResultType.FAIL, lastMessage().getInt("result"));
        assertEquals("o2", new JSONObject(lastMessage().getString("data")).getString("cpOrderID"));
    }

    @Test
    public void exitAndBackKeyAskTheChannel() throws Exception {
        startGame();
        call("exit", null);
        assertEquals(MsgType.EXIT, lastMessage().getInt("msgtype"));
        assertEquals(ResultType.EXIT, lastMessage().getInt("result"));
        assertEquals("true", lastMessage().getString("data"));
        // With the channel's exit dialog turned off, the back key produces GAMEEXIT instead of
        // asking the player.
        AppConfig.getInstance().addConfigValue("showExitDialog", "false");
        try {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            assertEquals(ResultType.GAMEEXIT, lastMessage().getInt("result"));
        } finally {
            AppConfig.getInstance().addConfigValue("showExitDialog", "true");
        }
        // Neither the exit call nor the back key finishes the activity; closing is left to the
        // game.
        assertFalse(game.isFinishing());
    }

    @Test
    public void showTipToasts() {
        startGame();
        call("showTip", "{\"text\":\"Saved\",\"duration\":1}");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        int sent = UnityPlayer.sentMessages.size();
        // An unknown command with a body that is not JSON sends nothing back and does not throw.
        call("noSuchCall", "not json");
        assertEquals(sent, UnityPlayer.sentMessages.size());
    }

    @Test
    public void valueQueries() throws Exception {
        startGame();
        assertEquals("1.2", game.getVersion());
        assertEquals("quick", game.GetValueBySdk("getXSdkName", null));
        assertEquals("2.7.1", game.GetValueBySdk("getSdkVersion", null));
        assertEquals("0", game.GetValueBySdk("getChannelId", null));
        assertEquals("true", game.GetValueBySdk("hasLogout", null));
        assertEquals("false", game.GetValueBySdk("hasGameCenter", null));
        assertEquals("false", game.GetValueBySdk("hasUserCenter", null));
        assertEquals("en-US", game.GetValueBySdk("getSysLang", null));
        assertEquals("robolectric", new JSONObject(game.GetValueBySdk("getDeviceInfo", null)).getString("model"));
        // An unknown value name returns an empty string.
        assertEquals("", game.GetValueBySdk("noSuchValue", "{}"));
        // Channel type 24 changes the reported channel id and turns hasLogout off.
        AppConfig.getInstance().addConfigValue("channelType", "24");
        try {
            assertEquals("24", game.GetValueBySdk("getChannelId", null));
            assertEquals("false", game.GetValueBySdk("hasLogout", null));
        } finally {
            AppConfig.getInstance().addConfigValue("channelType", "0");
        }
    }

    @Test
    public void publicCallsForGameScripts() {
        startGame();
        // copyText returns 0 here, and the system clipboard holds the copied text.
        assertEquals(0, Clipboard.getInstance().copyText("invite-42"));
        ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // For the en-US locale, the language code comes back in its three-letter form.
        assertEquals("eng", SystemInfo.getInstance().getISOLang());

        ShadowLog.clear();
        // At level W, the d call is filtered out and only the w call is logged under "[XSDK]",
        // hence one log entry. The level is reset to V afterwards.
        LogUtil.setLogLevel(LogUtil.W);
        try {
            LogUtil.d("hidden");
            LogUtil.w("shown");
        } finally {
            LogUtil.setLogLevel(LogUtil.V);
        }
        assertEquals(1, ShadowLog.getLogsForTag("[XSDK]").size());
    }

    @Test
    public void focusRegainedHidesSystemUi() {
        startGame();
        // Regaining window focus sets the fullscreen and hide-navigation flags on the decor view.
        controller.windowFocusChanged(true);
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }
}
