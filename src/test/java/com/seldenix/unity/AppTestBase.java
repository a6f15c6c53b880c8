/*
 * Every test builds MainActivity with startGame and drives it through call, which runs the main
 * looper so that callbacks posted there are delivered. The test then reads what the game received,
 * in send order, from UnityPlayer.sentMessages through message and lastMessage. Work on background
 * threads, such as HTTP, is awaited with waitUntil. stopGame takes the activity through its
 * shutdown after each test.
 */
package com.seldenix.unity;

import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.seldenix.base.AppCfg;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game as Android does and reads what it sends to the game; resets the app's statics per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity game;

    @Before
    public void resetApp() throws Exception {
        // one app process per test: statics that Android would start fresh
        for (String[] field : new String[][]{{"com.seldenix.base.AppCfg", "cfg"}, {"com.seldenix.unity.AgreeDialog", "dlg"}}) {
            // Reflection clears these private static caches, so config edits made through appCfg
            // and a dialog left open do not carry over into the next test.
            java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        MainActivity.mActivity = null;
        UnityPlayer.sentMessages.clear();
        Payment.setPaidForTest(false);
        // With age -1, a login yields anti-addiction band 0, as the age table in MainActivityTest
        // expects.
        User.getInstance().setAccountAge(-1);
    }

    @After
    public void stopGame() {
        if (controller != null) {
            // Runs the Android shutdown order of pause, stop and destroy. Tests that never started
            // the game skip it.
            controller.pause().stop().destroy();
        }
    }

    protected MainActivity startGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        idle();
        return game;
    }

    protected void call(String name, String json) {
        game.CallSDKFunc(name, json);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until background work (HTTP) has posted what makes the condition true. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 seconds, each followed by running the looper. After
        // that the assert fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static JSONObject message(int index) throws Exception {
        // The index counts messages in send order. After startGame, index 0 is the init reply.
        return new JSONObject(UnityPlayer.sentMessages.get(index));
    }

    protected static JSONObject lastMessage() throws Exception {
        return message(UnityPlayer.sentMessages.size() - 1);
    }

    protected static JSONObject appCfg() {
        // A throwaway activity serves only as the context. Tests put values into the returned
        // object before starting the game and expect the app to see them, so this relies on getCfg
        // returning the shared cached object.
        return AppCfg.getCfg(Robolectric.buildActivity(android.app.Activity.class).get());
    }
}
