/*
 * Runs readAndWrite on the activity only when the camera and storage permissions are held.
 * readAndWriteWithCheck calls it directly if they are already granted; otherwise it requests them
 * under code 0. onRequestPermissionsResult, forwarded from the activity, calls it only when every
 * requested result is granted.
 */
package com.mf.yunniu.grid.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddLittleThingActivityPermissionsDispatcher {
  private static final int REQUEST_READANDWRITE = 0;

  private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddLittleThingActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(AddLittleThingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(AddLittleThingActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
      // Below target SDK 23, if the permissions are still not held, it returns without calling
      // readAndWrite.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
                    return;
                }
        // verifyPermissions passes only when every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readAndWrite();
        }
        break;
      default:
        break;
    }
  }
}
