/*
 * Copies plain text to the system clipboard through one lazily created shared instance. init must
 * store an Activity first; until then copyText returns -1 and touches nothing, and after that it
 * returns 0.
 */
package com.fy.utils.system;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class Clipboard {

    private static Clipboard instance = null;
    private Activity activity = null;

    public static Clipboard getInstance() {
        if (instance == null) {
            instance = new Clipboard();
        }
        return instance;
    }

    private Clipboard() {
    }

    public int init(Activity activity) {
        this.activity = activity;
        return 0;
    }

    public int copyText(String text) {
        if (activity == null) {
            return -1;
        }
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "data", and the text passes through unchanged.
        ClipData data = ClipData.newPlainText("data", text);
        cm.setPrimaryClip(data);
        return 0;
    }
}
