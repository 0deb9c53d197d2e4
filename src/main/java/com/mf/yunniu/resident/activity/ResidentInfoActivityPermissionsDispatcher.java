/*
 * Checks and requests the camera and storage permissions for ResidentInfoActivity's photo picker,
 * and calls its readAndWrite once they are held.
 */
package com.mf.yunniu.resident.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ResidentInfoActivityPermissionsDispatcher {

    private static final int REQUEST_READANDWRITE = 18;

    private static final String[] PERMISSION_READANDWRITE = {"android.permission"+".CAMERA","android.permission"+".READ_EXTERNAL_STORAGE","android.permission"+".WRITE_EXTERNAL_STORAGE"
};


    private ResidentInfoActivityPermissionsDispatcher() {
    }

    /**
     * Calls straight through when all three permissions are held. Otherwise the answer comes back
     * in onRequestPermissionsResult under request code 18.
     */
    static void readAndWriteWithCheck(ResidentInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target,PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target,PERMISSION_READANDWRITE,REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(ResidentInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // Below target SDK 23, a missing permission ends here without opening the picker.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
                    return;
                }
                // The picker opens only if every result was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readAndWrite();
                }
                break;
            default:
                break;
        }
    }
}
