/*
 * Guards picture selection in FeedbackActivity behind camera and storage permissions.
 * readAndWriteWithCheck calls readAndWrite at once when all three permissions are held, or asks
 * for them under request code 19. onRequestPermissionsResult matches that code and calls
 * readAndWrite only if every requested permission was granted. Below target SDK 23, a result with
 * permissions still missing is dropped.
 */
package com.mf.yunniu.resident.activity.service.feedback;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FeedbackActivityPermissionsDispatcher {
  private static final int REQUEST_READANDWRITE = 19;

  private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private FeedbackActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(FeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(FeedbackActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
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
