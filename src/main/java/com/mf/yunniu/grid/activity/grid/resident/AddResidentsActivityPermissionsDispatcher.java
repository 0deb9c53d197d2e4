/*
 * Runs AddResidentsActivity.readAndWrite only when camera, storage-read and storage-write
 * permissions are all held. readAndWriteWithCheck calls it at once if they are granted and
 * otherwise asks for them under request code 12. The activity must pass its permission result to
 * onRequestPermissionsResult, which calls readAndWrite once every result is granted.
 */
package com.mf.yunniu.grid.activity.grid.resident;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddResidentsActivityPermissionsDispatcher {

  /**
   * Lets onRequestPermissionsResult pick out results for this request; any other request code is
   * ignored.
   */
  private static final int REQUEST_READANDWRITE = 12;

  private static final String[] PERMISSION_READANDWRITE = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private AddResidentsActivityPermissionsDispatcher() {
  }

  static void readAndWriteWithCheck(@NonNull AddResidentsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
      target.readAndWrite();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
    }
  }

  static void onRequestPermissionsResult(@NonNull AddResidentsActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_READANDWRITE:
        // Below target SDK M there are no runtime grants, so if the permissions are still missing
        // the method returns without calling the activity.
        if ((PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M) && (!PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE))) {
          return;
        }
        // Calls the activity only when PermissionUtils reports that every entry in grantResults
        // was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.readAndWrite();
        }
        break;
      default:
        break;
    }
  }
}
