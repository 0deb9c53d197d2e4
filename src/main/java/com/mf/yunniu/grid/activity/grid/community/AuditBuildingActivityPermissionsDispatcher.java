/*
 * Makes sure the activity holds the camera, storage read and storage write permissions before it
 * opens the picture picker. `readAndWrite()` runs right away if they are already granted;
 * otherwise it runs later from the permission result that carries request code 6.
 */
package com.mf.yunniu.grid.activity.grid.community;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AuditBuildingActivityPermissionsDispatcher {
    private AuditBuildingActivityPermissionsDispatcher() {}

    private static final int REQUEST_READANDWRITE = 6;

    private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void readAndWriteWithCheck(@NonNull AuditBuildingActivity target) {
        // When all three are already granted, the picker opens at once. Otherwise the system
        // dialog is shown, and its answer comes back through `onRequestPermissionsResult`.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(@NonNull AuditBuildingActivity target, int requestCode,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // With a target SDK below 23 and permissions still missing, the result is ignored.
                // Otherwise the picker opens only when `verifyPermissions` accepts `grantResults`.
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
