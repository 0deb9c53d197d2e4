/*
 * Checks both location permissions for SignInActivity. It calls getLocation at once when they are
 * held and otherwise requests them under code 13. It then sends a granted result for that code
 * back to getLocation.
 */
package com.mf.yunniu.grid.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SignInActivityPermissionsDispatcher {
  private static final int REQUEST_GETLOCATION = 13;

  private static final String[] PERMISSION_GETLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private SignInActivityPermissionsDispatcher() {
  }

  static void getLocationWithCheck(SignInActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
      target.getLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
    }
  }

  static void onRequestPermissionsResult(SignInActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETLOCATION:
      // Below target SDK 23, a result with the permissions still missing is ignored. Otherwise
      // getLocation runs only if every entry in grantResults is granted.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getLocation();
        }
        break;
      default:
        break;
    }
  }
}
