// Replacement for the runtime-permission request library: asks the system for permissions through a headless fragment.
package com.ph.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HPermissions {

    private static final String TAG = "HPermissions";

    private final Activity activity;
    private String[] permissions;

    private HPermissions(Activity activity) {
        this.activity = activity;
    }

    public static HPermissions with(Activity activity) {
        return new HPermissions(activity);
    }

    public HPermissions permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        Log.d(TAG, "requesting " + missing);
        RequestFragment fragment = new RequestFragment();
        fragment.granted = granted;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
    }

    public static void startPermissionActivity(Activity activity, List<String> denied) {
        Log.d(TAG, "opening app settings for " + denied);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** Headless fragment that makes the system request and receives its answer. */
    public static class RequestFragment extends Fragment {

        List<String> granted;
        List<String> missing;
        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across configuration changes, so the request is made once and its answer still
            // reaches the callback.
            setRetainInstance(true);
            requestPermissions(missing.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Log.d(TAG, "result " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
            Activity activity = getActivity();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (int i = 0; i < missing.size(); i++) {
                String p = missing.get(i);
                // A permission with no answer (the request was interrupted) counts as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    if (!activity.shouldShowRequestPermissionRationale(p)) {
                        quick = true;
                    }
                }
            }
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, quick);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
