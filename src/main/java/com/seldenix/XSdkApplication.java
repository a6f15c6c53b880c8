/*
 * Application class that only runs QuickSdkApplication's own startup, adding nothing.
 */
package com.seldenix;

import com.quicksdk.QuickSdkApplication;

public class XSdkApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
