package com.sydevex.baseframework.util.permission;

import java.util.List;

/**
 * Outcome of a runtime permission request made through PermissionUtils.
 */
public abstract class PermissionListener {

    /**
     * @param grantedList the permissions granted
     * @param all         whether every requested permission was granted
     */
    public abstract void onGranted(List<String> grantedList, boolean all);

    /**
     * @param deniedList the permissions refused
     * @param neverAsk   whether the user chose not to be asked again for one of them
     */
    public abstract void onDenied(List<String> deniedList, boolean neverAsk);
}
