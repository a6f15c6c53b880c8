// Stand-in for the QuickSDK channel SDK (sign-in and billing service): lets the project's code run; not the real SDK.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {

    private static final Payment instance = new Payment();

    private static boolean paidForTest;

    public static Payment getInstance() {
        return instance;
    }

    private Payment() {
    }

    /** Only tests call this. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo roleInfo) {
        Log.d("QuickSDK", "pay " + order.getCpOrderID());
        if (!paidForTest) {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "not paid (billing stand-in)", "");
            return;
        }
        String sdkOrderId = UUID.randomUUID().toString();
        QuickSDK.getInstance().getPayNotifier().onSuccess(sdkOrderId, order.getCpOrderID(), order.getExtrasParams());
    }
}
