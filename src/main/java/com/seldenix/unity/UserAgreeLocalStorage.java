/*
 * Reads and writes a single boolean flag through LocalStorage under one fixed key, using the
 * passed Activity.
 */
package com.seldenix.unity;

import android.app.Activity;

import com.fy.utils.common.LocalStorage;

class UserAgreeLocalStorage {
    /**
     * Both accessors use this same key.
     */
    private static String userAgreedKey="userAgreedKey";

    static  public boolean userAgreed(Activity activity){
        return LocalStorage.getBoolean(activity,userAgreedKey);
    }
    static public void setUserAgreed(Activity activity,boolean agreed){
         LocalStorage.put(activity,userAgreedKey,agreed);
     }
 }
