// Replacement for the runtime-permission request library: the result callback of HPermissions.
package com.ph.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAllGranted);

    void noPermission(List<String> denied, boolean quick);
}
