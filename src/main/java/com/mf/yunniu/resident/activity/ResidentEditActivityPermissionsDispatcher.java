/*
 * Holds the photo picker back until camera and both storage permissions are granted.
 * readAndWriteWithCheck calls readAndWrite at once when all three are held, and otherwise requests
 * them under code 17. The activity forwards the answer to onRequestPermissionsResult, which calls
 * readAndWrite only if every result was granted.
 */
package com.mf.yunniu.resident.activity;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ResidentEditActivityPermissionsDispatcher {
    private static final String[] PERMISSION_READANDWRITE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_READANDWRITE = 17;

    private ResidentEditActivityPermissionsDispatcher() {
    }

    static void readAndWriteWithCheck(@NonNull ResidentEditActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(@NonNull ResidentEditActivity target, int requestCode, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_READANDWRITE) {
            // For apps targeting below API 23, the grant results are not relied on. The
            // permissions are checked again, and the call is dropped if any is still missing.
            if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
                return;
            }

            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.readAndWrite();
            }
        }
    }
}
