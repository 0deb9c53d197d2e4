/*
 * Checks that the camera and external storage read and write permissions are held before calling
 * AddHouseActivity.readAndWrite; if any is missing it requests all three with code 10. The
 * activity must pass its permission result to onRequestPermissionsResult, which calls readAndWrite
 * only when every entry in grantResults is granted.
 */
package com.mf.yunniu.grid.activity.grid.house;

import android.Manifest;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddHouseActivityPermissionsDispatcher {

    private static final int REQUEST_READANDWRITE = 10;

    private static final String[] PERMISSION_READANDWRITE
            = new String[] {Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AddHouseActivityPermissionsDispatcher() {
    }

    static void readAndWriteWithCheck(AddHouseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(AddHouseActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // When the target SDK is below M, the permissions actually held are checked again,
                // and the call is dropped if any is still missing, whatever grantResults says.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readAndWrite();
                }
                break;
            default:
                break;
        }
    }
}
