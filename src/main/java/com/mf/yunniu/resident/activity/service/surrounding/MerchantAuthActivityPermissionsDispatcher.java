/*
 * Guards picture selection behind the camera and external storage read/write permissions. If all
 * are held, it calls readAndWrite on the activity at once; otherwise it requests them with code
 * 22, and the activity forwards the answer back here.
 */
package com.mf.yunniu.resident.activity.service.surrounding;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MerchantAuthActivityPermissionsDispatcher {
  private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_READANDWRITE = 22;

  private MerchantAuthActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(MerchantAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(MerchantAuthActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
        // If the app targets SDK below 23 and the permissions are not actually held, selection
        // stops. Otherwise the grant results decide whether readAndWrite runs.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
          return;
        }else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readAndWrite();
        }
        break;
      default:
        break;
    }
  }
}
