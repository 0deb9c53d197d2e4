/*
 * Asks for camera and storage permissions on behalf of AddMechanismActivity and calls its
 * readAndWrite only once all three are granted, either immediately or when the permission result
 * comes back.
 */
package com.mf.yunniu.grid.activity.grid.mechanism;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddMechanismActivityPermissionsDispatcher {
    /**
     * A permission result with this code is handled in onRequestPermissionsResult; results with
     * any other code are ignored.
     */
    private static final int REQUEST_READANDWRITE = 11;

    private static final String[] PERMISSION_READANDWRITE = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private AddMechanismActivityPermissionsDispatcher() { }

    static void readAndWriteWithCheck(AddMechanismActivity target) {
        // If all three permissions are already held, the work runs at once without a prompt.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(AddMechanismActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // Below target SDK 23 the grant results cannot be relied on, so the actual
                // permission state is checked instead; if it is missing, nothing runs.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
                    break;
                }
                // readAndWrite runs only if every entry in grantResults is granted. A denial does
                // nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readAndWrite();
                }
                break;
            default:
                break;
        }
    }
}
