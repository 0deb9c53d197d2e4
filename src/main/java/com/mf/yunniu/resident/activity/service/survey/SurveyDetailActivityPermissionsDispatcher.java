/*
 * Checks camera and external storage read/write permissions for SurveyDetailActivity before
 * calling its readAndWrite, and requests them with code 23 when any is missing. The activity must
 * pass its permission results to onRequestPermissionsResult, which calls readAndWrite only after
 * every requested permission has been granted.
 */
package com.mf.yunniu.resident.activity.service.survey;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SurveyDetailActivityPermissionsDispatcher {
  private static final int REQUEST_READANDWRITE = 23;

  private static final String[] PERMISSION_READANDWRITE = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SurveyDetailActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(@NonNull SurveyDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(@NonNull SurveyDetailActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
        // If the app targets a version below Android M and the permissions are still not held, the
        // result is dropped and readAndWrite is not called.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
          break;
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readAndWrite();
        }
        break;
      default:
        break;
    }
  }
}
