/*
 * Asks for camera and storage permissions on behalf of ChatActivity and calls its readAndWrite,
 * which opens the image picker. This happens either at once, when the permissions are already
 * held, or when a result with request code 14 arrives through onRequestPermissionsResult.
 */
package com.mf.yunniu.resident.activity.chat;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
  private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_READANDWRITE = 14;

  private ChatActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(ChatActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(ChatActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
      // For targets below SDK 23 the grant array is not relied on; the permissions actually held
      // are checked again.
      if  (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
        return;
      }
      // The picker opens only when every entry in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.readAndWrite();
      }
      break;
      default:
      break;
    }
  }
}
