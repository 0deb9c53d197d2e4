/*
 * Runs EventDetailActivity.readAndWrite only when the camera and both storage permissions are
 * held. readAndWriteWithCheck runs it at once if all three are granted; otherwise it asks the
 * system under request code 1. The activity must forward its permission result here, and
 * readAndWrite then runs only if every requested permission was granted.
 */
package com.mf.yunniu.grid.activity.event;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EventDetailActivityPermissionsDispatcher {

	private EventDetailActivityPermissionsDispatcher() { }
	
	private static final int REQUEST_READANDWRITE = 1;
	
	private static final String[] PERMISSION_READANDWRITE = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
	
	static void readAndWriteWithCheck(EventDetailActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
			target.readAndWrite();
		} else {
				ActivityCompat.requestPermissions(target, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
		}
	}

	
	static void onRequestPermissionsResult(EventDetailActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_READANDWRITE:
			// For apps targeting below API 23 the grant array is not relied on: if the permissions
			// are still absent, the result is dropped and nothing runs.
			if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READANDWRITE)) {
				return;
			}
			if (PermissionUtils.verifyPermissions(grantResults)) {
				target.readAndWrite();
			}
			break;
		}
	}
}
