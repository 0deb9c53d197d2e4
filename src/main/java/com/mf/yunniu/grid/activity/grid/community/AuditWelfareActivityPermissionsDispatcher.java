/*
 * Makes sure the activity holds the camera and external-storage permissions before it opens the
 * picture picker. `readAndWrite()` runs at once when they are already held; otherwise it runs from
 * the permission result carrying request code 7.
 */
package com.mf.yunniu.grid.activity.grid.community;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AuditWelfareActivityPermissionsDispatcher {
    private AuditWelfareActivityPermissionsDispatcher() {}

    private static final int REQUEST_READANDWRITE = 7;

    private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void readAndWriteWithCheck(@NonNull AuditWelfareActivity target) {
        // When all three permissions are already granted, the picker opens immediately. Otherwise
        // the system prompt is shown, and its answer arrives through `onRequestPermissionsResult`.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(@NonNull AuditWelfareActivity target, int requestCode,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // When the target SDK is below 23 and the permissions are still missing, nothing
                // happens. Otherwise the picker opens only when `verifyPermissions` accepts
                // `grantResults`.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
                    // legacy target without the permissions: nothing to do
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readAndWrite();
                }
                break;
            default:
                break;
        }
    }
}
