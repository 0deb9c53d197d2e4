/*
 * Checks and requests Android runtime permissions for a BaseActivity and routes the outcome back
 * to it. Each *WithCheck method pairs a fixed permission set with a request code. If the whole set
 * is already held, it calls the activity's matching P-callback at once; otherwise it asks the
 * system, and the answer returns under that code. onRequestPermissionsResult maps each code to the
 * same callback on success or to PdenyPermission on refusal, and
 * onRequestWriteAndCameraPermissions does this for the camera-and-storage set through a
 * MyCallBack. Two standalone helpers report whether a location provider is on and look up an
 * app-op mode.
 */
package com.mf.yunniu.utils;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.AppOpsManagerCompat;

import com.mf.yunniu.common.base.BaseActivity;

import java.lang.reflect.Method;

import permissions.dispatcher.PermissionUtils;

public class PermissionUtil {
    /**
     * Every code here is distinct, and a new one must be too, or the switch in
     * onRequestPermissionsResult would send its result to another set's callback.
     */
    public static final int REQUEST_OPENCAMERA = 0x01;
    public static final int REQUEST_LOCATION = 0x12;
    public static final int REQUEST_READANDWRITE = 0x04;

    public static final int REQUEST_CALLPHONE = 0x05;
    public static final int REQUEST_READPHONE = 0x06;
    public static final int REQUEST_CHECKAUDIO = 0x14;
    public static final int REQUEST_READANDWRITEANDREADPHONE = 0x27;
    public static final int REQUEST_READANDWRITEANDCAMERA = 0x33;
    /**
     * A check passes only when every permission in its array is held; PERMISSION_CHECKAUDIO, for
     * example, needs both storage permissions as well as RECORD_AUDIO.
     */
    private static final String[] PERMISSION_OPENCAMERA = new String[]{Manifest.permission.CAMERA};
    private static final String[] PERMISSION_READANDWRITE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] PERMISSION_CHECKAUDIO = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_READANDWRITEANDREADPHONE = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_READANDWRITEANDCAMERA = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_CALLPHONE = new String[]{Manifest.permission.CALL_PHONE};
    private static final String[] PERMISSION_READPHONE = new String[]{Manifest.permission.READ_PHONE_STATE};

    /**
     * All members are static, so no instance is made.
     */
    private PermissionUtil() {
    }

    /**
     * If both storage permissions are held, PreadAndWrite runs right away. Otherwise the system
     * dialog is shown, and PreadAndWrite or PdenyPermission runs later, once the
     * REQUEST_READANDWRITE result is passed to onRequestPermissionsResult.
     */
    public static void readAndWriteWithCheck(BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_READANDWRITE)) {
            activity.PreadAndWrite();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_READANDWRITE, REQUEST_READANDWRITE);
        }
    }

    public static void callPhoneWithCheck(BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_CALLPHONE)) {

            activity.PcallPhone();
        } else {

            ActivityCompat.requestPermissions(activity, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    /**
     * Because the check is all-or-nothing, holding only part of this set from an earlier request
     * still leads to a request for all three permissions.
     */
    public static void readAndWriteAndReadPhoneWithCheck(BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_READANDWRITEANDREADPHONE)) {
            activity.PreadAndWriteAndReadPhone();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_READANDWRITEANDREADPHONE, REQUEST_READANDWRITEANDREADPHONE);
        }
    }

    public static void readPhoneWithCheck(BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_READPHONE)) {
            activity.PreadPhone();
        } else {

            ActivityCompat.requestPermissions(activity, PERMISSION_READPHONE, REQUEST_READPHONE);
        }
    }

    public static void openCameraWithCheck(BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_OPENCAMERA)) {

            activity.PopenCamera();
        } else {

            ActivityCompat.requestPermissions(activity, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA);
        }
    }

    /**
     * The REQUEST_READANDWRITEANDCAMERA result can be handled by either onRequestPermissionsResult
     * or onRequestWriteAndCameraPermissions, since both switch on this code.
     */
    public static void openCameraAndReadWriteWithCheck(BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_READANDWRITEANDCAMERA)) {
            activity.PreadAndWriteAndCamera();
        } else {

            ActivityCompat.requestPermissions(activity, PERMISSION_READANDWRITEANDCAMERA, REQUEST_READANDWRITEANDCAMERA);
        }
    }

    /**
     * Only fine location is asked for, so a check for coarse location alone would not satisfy this
     * method.
     */
    public static void LocationWithCheck(BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_LOCATION)) {
            activity.PLocation();
        } else {
            //不具有获取权限，需要进行权限申请
            ActivityCompat.requestPermissions(activity, PERMISSION_LOCATION, REQUEST_LOCATION);
        }
    }

    public static void checkAudioWithCheck(BaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_CHECKAUDIO)) {
            activity.PcheckAudio();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_CHECKAUDIO, REQUEST_CHECKAUDIO);
        }
    }


    /**
     * Process the result from request permission.
     */
    public static void onRequestPermissionsResult(BaseActivity activity, int requestCode, int[] grantResults) {
        // Codes that match no case are ignored, so the activity can hand every permission result
        // to this method.
        switch (requestCode) {
            case REQUEST_READANDWRITE:
                // When the app targets below M and the set is reported missing, neither the
                // success callback nor PdenyPermission runs. This case uses return and the others
                // an empty branch, which has the same effect because nothing follows the switch.
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_READANDWRITE)) {
                    return;
                }
                // verifyPermissions counts the request as granted only if every entry of
                // grantResults is granted, so one refused permission in the set leads to
                // PdenyPermission.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // READ and Write have been granted, continue as required.
                    activity.PreadAndWrite();
                } else {
                    // READ or  Write permissions have been denied.

                    activity.PdenyPermission(requestCode);
                }
                break;
            case REQUEST_OPENCAMERA:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_OPENCAMERA)) {

                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {

                        activity.PopenCamera();
                    } else {

                        // PdenyPermission receives the request code, so one handler in the
                        // activity can tell which set was refused.
                        activity.PdenyPermission(requestCode);
                    }
                }
                break;
            case REQUEST_LOCATION:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_LOCATION)) {

                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.PLocation();

                    } else {

                        activity.PdenyPermission(requestCode);
                    }
                }
                break;
            case REQUEST_CHECKAUDIO:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_CHECKAUDIO)) {

                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.PcheckAudio();
                    } else {
                        activity.PdenyPermission(requestCode);
                    }
                }
                break;
            case REQUEST_READANDWRITEANDREADPHONE:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_READANDWRITEANDREADPHONE)) {

                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        // Permissions have been granted.
                        activity.PreadAndWriteAndReadPhone();
                    } else {
                        // Permission request was denied.
                        activity.PdenyPermission(requestCode);

                    }
                }
                break;

            case REQUEST_READANDWRITEANDCAMERA:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_READANDWRITEANDCAMERA)) {

                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        // Permissions have been granted.
                        activity.PreadAndWriteAndCamera();
                    } else {
                        // Permission request was denied.
                        activity.PdenyPermission(requestCode);
                    }
                }
                break;

            case REQUEST_CALLPHONE:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_CALLPHONE)) {

                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        // Permission has been granted.
                        activity.PcallPhone();
                    } else {
                        // Permission request was denied.
                        activity.PdenyPermission(requestCode);
                    }
                }
                break;

            case REQUEST_READPHONE:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_READPHONE)) {

                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        // Permission has been granted.
                        activity.PreadPhone();
                    } else {
                        // Permission request was denied.
                        activity.PdenyPermission(requestCode);
                    }
                }
                break;


        }
    }

    /**
     * Lets a caller of onRequestWriteAndCameraPermissions react without the activity callbacks:
     * onSuccess when the whole set is granted, onFail otherwise, and neither when the target-SDK
     * check ends early.
     */
    public interface MyCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * Process the result from request permission.
     */
    public static void onRequestWriteAndCameraPermissions(BaseActivity activity, int requestCode, int[] grantResults, MyCallBack myCallBack) {
        // Only REQUEST_READANDWRITEANDCAMERA is handled. myCallBack is used, and so has to be
        // non-null, only when that code arrives and passes the target-SDK check.
        switch (requestCode) {

            case REQUEST_READANDWRITEANDCAMERA:
                if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, PERMISSION_READANDWRITEANDCAMERA)) {

                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {

                        myCallBack.onSuccess();
                    } else {

                        myCallBack.onFail();
                    }
                }
                break;


        }
    }

    /*
判断定位服务是否开启
 */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled counts as on; the method returns
        // false only when both are off.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }

    /*
通过反射调用 AppOpsManager.checkOp 检查应用操作权限，失败时退回 noteOp
 */
    public static int checkOp(Context context, int op, String permission) {
        // Looks up a declared checkOp(int, int, String) on the manager's runtime class, calls it
        // with the op, the caller uid from Binder and this package name, and returns its Integer
        // mode.
        Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
        Class managerClass = manager.getClass();
        try {
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = managerClass.getDeclaredMethod("checkOp", parameterTypes);
            Object[] args = new Object[3];
            args[0] = op;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            return (Integer) method.invoke(manager, args);
        } catch (Exception e) {
            // Any failure in the lookup or call ends here. On API 23 and above, the fallback asks
            // noteOp with the permission argument and the app's own uid; below that it returns -1,
            // which is none of the AppOpsManager mode values.
            e.printStackTrace();
            if (Build.VERSION.SDK_INT >= 23) {
                return AppOpsManagerCompat.noteOp(context,
                        permission,
                        context.getApplicationInfo().uid,
                        context.getPackageName());
            }
            return -1;
        }
    }


}
