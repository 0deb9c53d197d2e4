/*
 * Checks the camera and storage permissions before calling AddCarActivity.readAndWrite(). If they
 * are not all held yet, it asks the system for them and waits for the answer in
 * onRequestPermissionsResult.
 */
package com.mf.yunniu.grid.activity.grid.car;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddCarActivityPermissionsDispatcher {
    /**
     * Request code that marks this permission request, so its answer can be told apart in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_READANDWRITE = 4;

    private static final String[] PERMISSION_READANDWRITE = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AddCarActivityPermissionsDispatcher() {
    }

    static void readAndWriteWithCheck(AddCarActivity target) {
        // When all three permissions are already held, readAndWrite() runs at once and no dialog
        // is shown.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(AddCarActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // Below target SDK 23, a result with the permissions still missing is ignored.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
                    return;
                }

                // readAndWrite() runs only if every grant result is granted. A denial leaves the
                // screen unchanged.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readAndWrite();
                }
                break;
            default:
                break;
        }
    }
}
