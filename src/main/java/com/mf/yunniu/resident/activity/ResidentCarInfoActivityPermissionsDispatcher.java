/*
 * Guards the photo picker behind camera and storage permissions. readAndWriteWithCheck calls
 * readAndWrite at once if all three permissions are held, and otherwise requests them with code
 * 16. The activity forwards the answer here, and readAndWrite runs only when every permission is
 * granted.
 */
package com.mf.yunniu.resident.activity;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ResidentCarInfoActivityPermissionsDispatcher {

    private static final int REQUEST_READANDWRITE = 16;

    private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};



    private ResidentCarInfoActivityPermissionsDispatcher() {
    }

    static void readAndWriteWithCheck(ResidentCarInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(ResidentCarInfoActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // For apps targeting below Android M, the permissions are checked directly first,
                // and the call stops if any is still missing.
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
