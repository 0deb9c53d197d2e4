/*
 * Checks for camera and storage permissions before pictures are picked on the add-post screen. It
 * requests them when they are missing and resumes the pick through readAndWrite once the result
 * reports every grant.
 */
package com.mf.yunniu.resident.activity.social;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddSocialActivityPermissionsDispatcher {
  private static final int REQUEST_READANDWRITE = 24;

  private static final String[] PERMISSION_READANDWRITE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddSocialActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(AddSocialActivity target) {
    // When all three permissions are already held, picking starts at once and no request is made.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(AddSocialActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
      // For an app targeting below API 23 whose permissions are still not held, the result is
      // dropped without picking.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
          return;
      }
      // Picking resumes only if every entry in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readAndWrite();
      }
        break;
      default:
        break;
    }
  }
}
