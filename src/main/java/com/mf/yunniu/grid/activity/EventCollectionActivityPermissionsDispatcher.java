/*
 * Gates EventCollectionActivity.readAndWrite behind the camera and external storage permissions.
 * readAndWriteWithCheck calls it at once when all three are held, and otherwise requests them with
 * code 2. The activity forwards the answer to onRequestPermissionsResult, which calls readAndWrite
 * only when every grant result is granted, and returns without it on a target SDK below 23 while
 * the permissions are still missing.
 */
package com.mf.yunniu.grid.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EventCollectionActivityPermissionsDispatcher {

    private EventCollectionActivityPermissionsDispatcher() {
    }

    private static final int REQUEST_READANDWRITE = 2;

    private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void readAndWriteWithCheck(EventCollectionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(EventCollectionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
            if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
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
