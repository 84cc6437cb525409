package com.zenvovel.asdk.box.install;

/**
 * Result of asking for the install-unknown-apps permission.
 */
public interface AndroidOInstallPermissionListener {

    /**
     * Called when the permission is granted, so installing can go on.
     */
    void permissionSuccess();

    /**
     * Called when the permission was not granted.
     */
    void permissionFail();
}
