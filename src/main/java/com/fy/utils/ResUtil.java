package com.fy.utils;

import android.content.Context;

public class ResUtil {

    private static ResUtil instance = null;
    private Context context = null;

    /**
     * The context is taken from the first call; later calls reuse it.
     */
    public static ResUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ResUtil(context.getApplicationContext());
        }
        return instance;
    }

    private ResUtil(Context context) {
        this.context = context;
    }

    /**
     * The app's string resource of that name, or "" when there is none.
     */
    public String getString(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return "";
        }
        return context.getString(id);
    }
}
