/*
 * Gates the picker behind camera and storage permissions. readAndWriteWithCheck calls readAndWrite
 * at once when all three are held and otherwise requests them with code 3.
 * onRequestPermissionsResult calls readAndWrite only when every permission was granted.
 */
package com.mf.yunniu.grid.activity.grid;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddCivilSuperviseActivityPermissionsDispatcher {
  private static final int REQUEST_READANDWRITE = 3;

  private static final String[] PERMISSION_READANDWRITE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddCivilSuperviseActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(AddCivilSuperviseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(AddCivilSuperviseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
      // On a target SDK below 23 the current permission state decides, and nothing happens if any
      // permission is still missing; a denial leaves the screen unchanged and shows no message.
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
