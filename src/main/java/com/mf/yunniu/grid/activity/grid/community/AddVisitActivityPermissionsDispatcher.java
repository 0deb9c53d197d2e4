/*
 * Gates photo picking behind camera and storage permissions. readAndWriteWithCheck calls the
 * activity's readAndWrite at once when all three are held; otherwise it requests them with code 5.
 * The activity forwards the result to onRequestPermissionsResult, which calls readAndWrite only if
 * every permission was granted.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class AddVisitActivityPermissionsDispatcher {
    private static final int REQUEST_READANDWRITE = 5;

    private static final String[] PERMISSION_READANDWRITE = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AddVisitActivityPermissionsDispatcher() {
    }

    static void readAndWriteWithCheck(AddVisitActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(AddVisitActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // When the app targets an SDK below M, the grant results are not trusted, so the
                // actual permissions are checked again and nothing happens if any is missing.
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
