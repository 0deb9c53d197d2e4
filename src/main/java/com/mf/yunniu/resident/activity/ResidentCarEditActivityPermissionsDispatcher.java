/*
 * Gates the photo picker behind camera and external-storage read and write permissions.
 * readAndWriteWithCheck calls the activity's readAndWrite at once when all of them are held, and
 * otherwise requests them. onRequestPermissionsResult, fed by the activity, calls readAndWrite
 * only when the reply to that request grants them all.
 */
package com.mf.yunniu.resident.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class ResidentCarEditActivityPermissionsDispatcher {
    private static final String[] PERMISSION_READANDWRITE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Request code tying the permission reply back to this request, and the only code handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_READANDWRITE = 15;

    private ResidentCarEditActivityPermissionsDispatcher() {
    }

    static void readAndWriteWithCheck(ResidentCarEditActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(ResidentCarEditActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // When the target SDK is below 23, the reply's grant results are not trusted. The
                // currently held permissions are checked instead, and the method returns if any
                // are missing.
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
