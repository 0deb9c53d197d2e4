/*
 * Runs NewActivityActivity.readAndWrite only when camera and storage permissions are held.
 * readAndWriteWithCheck calls it directly if all three are granted, or else requests them under
 * code 8. The activity forwards the answer to onRequestPermissionsResult, which calls readAndWrite
 * only when every grant result is positive.
 */
package com.mf.yunniu.grid.activity.grid.community;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"unchecked", "deprecation"})
final class NewActivityActivityPermissionsDispatcher {
    private static final int REQUEST_READANDWRITE = 8;
    private static final String[] PERMISSION_READANDWRITE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private NewActivityActivityPermissionsDispatcher() {
    }

    static void readAndWriteWithCheck(NewActivityActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(NewActivityActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // With a target SDK below 23, the code returns without calling readAndWrite while
                // the permissions are still missing.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE))) {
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
