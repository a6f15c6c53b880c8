package com.fy.utils;

import android.app.Activity;
import android.view.View;

import com.fy.utils.apkdownloader.DownLoader;
import com.fy.utils.system.Clipboard;
import com.fy.utils.system.SystemInfo;

public class FyUtil {

    private static FyUtil instance = null;
    private Activity activity = null;

    public static FyUtil getInstance() {
        if (instance == null) {
            instance = new FyUtil();
        }
        return instance;
    }

    private FyUtil() {
    }

    /**
     * Keeps the activity and passes it to the singletons that need one and are not started
     * anywhere else.
     */
    public void init(Activity act) {
        activity = act;
        Clipboard.getInstance().init(act);
        SystemInfo.getInstance().init(act);
        DownLoader.getInstance().init(act);
    }

    /**
     * Immersive sticky full screen: hides the status and navigation bars until the player swipes.
     */
    public void hideSystemUI() {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
