/*
 * Gates the image picker behind camera and storage permissions for NewWishActivity.
 * readAndWriteWithCheck calls readAndWrite at once when all three are held, otherwise it requests
 * them under code 9. onRequestPermissionsResult then calls readAndWrite only when every permission
 * was granted.
 */
package com.mf.yunniu.grid.activity.grid.community;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class NewWishActivityPermissionsDispatcher {
  private static final int REQUEST_READANDWRITE = 9;

  private static final String[] PERMISSION_READANDWRITE = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private NewWishActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(NewWishActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(NewWishActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
        // Below target SDK 23 the grant array is not used; the flow ends if the permissions are
        // still missing.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
          return;
        }
        // Any denied permission ends the flow without opening the picker.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readAndWrite();
        }
        break;
      default:
        break;
    }
  }
}
