package com.seldenix.unity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quicksdk.User;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays Android (and the player's answers to system screens), the Unity
 * stand-in plays the engine, and the game's calls are read from standard input, one a line:
 * call NAME JSON | get NAME JSON | click ID_NAME | back | age N | quit
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final List<String> APP_TAGS = Arrays.asList("[XSDK]", "QuickSDK", "Unity", "Bugly", "HPermissions", "FileProvider");
    private Application app;
    private Activity front;
    private int logs, messages, toasts;
    private Dialog shownDialog;
    private String shownText = "";

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager does not know the platform's runtime permissions: teach it
        for (String name : new String[]{"android.permission.READ_PHONE_STATE"}) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LaunchActivity.class.getName());
        say("launch " + LaunchActivity.class.getName());
        front = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        settle();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] part = line.trim().split("\\s+", 3);
            if (part[0].isEmpty()) {
                continue;
            }
            say("> " + line.trim());
            try {
                String json = part.length > 2 ? part[2] : null;
                if (json != null) {
                    new JSONObject(json);
                }
                if (part[0].equals("quit")) {
                    return;
                } else if (part[0].equals("call") && part.length > 1) {
                    ((MainActivity) front).CallSDKFunc(part[1], json);
                } else if (part[0].equals("get") && part.length > 1) {
                    String value = ((MainActivity) front).GetValueBySdk(part[1], json);
                    report();
                    say("= " + value);
                } else if (part[0].equals("click") && part.length > 1) {
                    click(part[1]);
                } else if (part[0].equals("back")) {
                    if (shownDialog != null && shownDialog.isShowing()) {
                        shownDialog.onBackPressed();
                    } else {
                        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                } else if (part[0].equals("age") && part.length > 1) {
                    User.getInstance().setAccountAge(Integer.parseInt(part[1]));
                } else {
                    say("error: unknown line");
                }
            } catch (ClassCastException e) {
                say("error: the game is not running yet");
            } catch (Exception e) {
                say("error: " + e);
            }
            settle();
        }
    }

    private void click(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = null;
        if (id != 0 && shownDialog != null && shownDialog.isShowing()) {
            view = shownDialog.findViewById(id);
        }
        if (view == null && id != 0) {
            view = front.findViewById(id);
        }
        if (view == null) {
            say("error: no view " + idName);
        } else {
            view.performClick();
        }
    }

    /** Runs the main looper while background work posts back, printing what the app does. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            report();
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                report();
            }
            Thread.sleep(50);
        }
    }

    private void report() {
        for (; logs < ShadowLog.getLogs().size(); logs++) {
            ShadowLog.LogItem item = ShadowLog.getLogs().get(logs);
            // the app's own lines and the stand-ins'; messages to the game are printed below
            if (APP_TAGS.contains(item.tag) && !item.msg.startsWith("UnitySendMessage")) {
                say("log " + item.tag + ": " + item.msg);
            }
        }
        for (; messages < UnityPlayer.sentMessages.size(); messages++) {
            say("to game: " + UnityPlayer.sentMessages.get(messages));
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            String text = texts(dialog.getWindow().getDecorView());
            if (dialog != shownDialog) {
                say("dialog:" + text);
            } else if (!text.equals(shownText)) {
                // the same dialog: only the lines that changed
                List<String> before = Arrays.asList(shownText.split("\n"));
                StringBuilder changed = new StringBuilder("dialog:");
                for (String line : text.split("\n")) {
                    if (!line.isEmpty() && !before.contains(line)) {
                        changed.append(" ").append(line.trim());
                    }
                }
                say(changed.toString());
            }
            shownDialog = dialog;
            shownText = text;
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            say("start activity: " + intent + (intent.getData() != null ? " " + intent.getData() : ""));
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
                front = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true).get();
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // the player grants what the app asks for
                String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(app).grantPermissions(names);
                say("player grants " + String.join(", ", names));
                shadowOf(front).receiveResult(intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            } else if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction())) {
                // the player allows installing from this app and comes back
                shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
                say("player allows installs from this app");
                shadowOf(front).receiveResult(intent, Activity.RESULT_OK, null);
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            String id = view.getId() == View.NO_ID ? "" : "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
            return "\n  " + id + ((TextView) view).getText();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static void say(String text) {
        System.out.println(text);
    }
}
