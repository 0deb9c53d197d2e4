/*
 * Gates the add-lost-and-found screen's readAndWrite step behind the camera and external storage
 * read and write permissions. readAndWriteWithCheck runs it at once when all three are already
 * held, and otherwise asks the system. The activity must pass the system's answer to
 * onRequestPermissionsResult, which runs the step only if the answer grants them.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddLostFoundActivityPermissionsDispatcher {

    /**
     * Request code that links the permission request to its answer; results that carry any other
     * code are ignored.
     */
    private static final int REQUEST_READANDWRITE = 20;

    private static final String[] PERMISSION_READANDWRITE = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


    private AddLostFoundActivityPermissionsDispatcher() {
    }

    static void readAndWriteWithCheck(AddLostFoundActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            target.readAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    static void onRequestPermissionsResult(AddLostFoundActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // For apps targeting a level below M, grant results can say granted when the
                // permissions are not actually held, so a second hasSelfPermissions check decides
                // and stops here.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
                    return;
                }
                // Runs readAndWrite only when every entry is granted; any denial does nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readAndWrite();
                }
                break;
            default:
                break;
        }
    }
}
