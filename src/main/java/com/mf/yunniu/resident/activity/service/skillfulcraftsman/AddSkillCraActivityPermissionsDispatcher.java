/*
 * Runs the photo action on AddSkillCraActivity only when the camera and storage permissions are
 * held, otherwise it requests them. It then runs the same action from the permission result once
 * every permission is granted.
 */
package com.mf.yunniu.resident.activity.service.skillfulcraftsman;

import android.os.Build;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddSkillCraActivityPermissionsDispatcher {
  /**
   * Request code used to recognise this request's result in onRequestPermissionsResult.
   */
  private static final int REQUEST_READANDWRITE = 21;

  private static final String[] PERMISSION_READANDWRITE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddSkillCraActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(AddSkillCraActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(AddSkillCraActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
        // For apps targeting below Android M, the live permission state decides and grantResults
        // are not read.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
            return;
          }

        // The action runs only if every requested permission was granted; a denial does nothing.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.readAndWrite();
          }
        break;
      default:
        break;
    }
  }
}
