/*
 * Three callbacks: a failure with code and message, a boolean exit result, and a no-argument
 * notice.
 */
package com.seldenix.base.listener;

public interface ExitListener {
    void onFailed(String code, String msg);
    void onExit(boolean exit);
    void onNeedGameCustomExit();
}
