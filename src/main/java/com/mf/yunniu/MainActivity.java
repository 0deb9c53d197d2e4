/*
 * Runs the app's main screen: a ViewPager of five fragment pages with a bottom tab bar, where a
 * tab click or a swipe both go through bottomSet, so the selected tab, the current page and the
 * message bar at the top stay in step. Presenter callbacks from MainContract cache tree, community
 * and resident-type data as JSON in MMKV and update the unread-message badge. initData asks the
 * presenter for types using a cached baseBean, restarts LocationService when today's flag says it
 * should run, and schedules a daily midnight broadcast. Updates are downloaded with
 * DownloadManager and installed once the completion broadcast arrives; downloadId and updateFile
 * are the state shared between startDownload, the receiver and onActivityResult.
 */
package com.mf.yunniu;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.MessageListActivity;
import com.mf.yunniu.grid.adapter.MyFragementPagerAdapter;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.MessageListBean;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.WallPaperResponse;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.contract.MainContract;
import com.mf.yunniu.grid.fragment.GridFragment;
import com.mf.yunniu.grid.fragment.Home_Fragment;
import com.mf.yunniu.grid.fragment.ImFragment;
import com.mf.yunniu.grid.fragment.Lxr_Fragment;
import com.mf.yunniu.grid.fragment.Me_Fragment;
import com.mf.yunniu.service.LocationService;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IMainView to receive presenter results and OnPageChangeListener so that swiping
 * between pages also moves the tab highlight.
 */
public class MainActivity extends MvpActivity<MainContract.MainPresenter> implements MainContract.IMainView, ViewPager.OnPageChangeListener {

    /**
     * Last unread total from getMessageList; it decides whether the badge is shown and what it
     * says.
     */
    int messages = 0;
    //开启悬浮窗的请求码
    int OPEN_OVERLAY_PERMISSION = 12002;
    /**
     * Matched in onActivityResult to recognise the return from the unknown-app-sources settings
     * screen.
     */
    int REQUEST_INSTALL_APK_PERMISSION = 20002;
    private static final String TAG = "ymr";

    /**
     * 通知标识
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Id returned by enqueue; the receiver compares each completion broadcast against it, so only
     * this activity's update download triggers an install.
     */
    private long downloadId;

    /**
     * Name of the APK under the public Downloads folder; set in startDownload and read again by
     * the receiver and onActivityResult to find the file.
     */
    String updateFile;
    /**
     * Stays null until startDownload runs, which is why onDestroy checks it before removing the
     * download.
     */
    private DownloadManager downloadManager;

    private LinearLayout activityMain;
    private RelativeLayout messageLayout;
    private TextView homeMessage;
    private TextView messageNum;
    private ViewPager viewpager;
    private LinearLayout weixin;
    private ImageView weixinImg;
    private TextView weixinTxt;
    private LinearLayout lxr;
    private ImageView lxrImg;
    private TextView lxrTxt;
    private LinearLayout im;
    private ImageView imImg;
    private TextView imTxt;
    private LinearLayout find;
    private ImageView findImg;
    private TextView findTxt;
    private LinearLayout me;
    private ImageView meImg;
    private TextView meTxt;
    /**
     * Page fragments in tab order; an index in this list is the same number ck and bottomSet use
     * for a tab.
     */
    private List<Fragment> list;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        activityMain = findViewById(R.id.activity_main);
        messageLayout = findViewById(R.id.message_layout);
        homeMessage = findViewById(R.id.home_message);
        messageNum = findViewById(R.id.message_num);
        viewpager = findViewById(R.id.viewPager);
        weixin = findViewById(R.id.weixin);
        weixinImg = findViewById(R.id.weixin_img);
        weixinTxt = findViewById(R.id.weixin_txt);
        lxr = findViewById(R.id.lxr);
        lxrImg = findViewById(R.id.lxr_img);
        lxrTxt = findViewById(R.id.lxr_txt);
        im = findViewById(R.id.im);
        imImg = findViewById(R.id.im_img);
        imTxt = findViewById(R.id.im_txt);
        find = findViewById(R.id.find);
        findImg = findViewById(R.id.find_img);
        findTxt = findViewById(R.id.find_txt);
        me = findViewById(R.id.me);
        meImg = findViewById(R.id.me_img);
        meTxt = findViewById(R.id.me_txt);

        // The message entry at the top opens the message list screen.
        homeMessage.setOnClickListener(v -> {
            startActivity(new Intent(this, MessageListActivity.class));
        });

        // The add order fixes the page indices 0 to 4, which must match the tab positions handled
        // in bottomSet.
        list = new ArrayList<>();
        list.add(new Home_Fragment());
        list.add(new Lxr_Fragment());
        list.add(new ImFragment());
        list.add(new GridFragment());
        list.add(new Me_Fragment());
        viewpager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), list));
        viewpager.addOnPageChangeListener(this);

        // Page 0 is shown first, so its tab is marked selected here by hand; bottomSet only runs
        // after a click or a page change.
        weixinImg.setSelected(true);
        weixinTxt.setSelected(true);

    }

    /**
     * Tab click handler: maps the clicked view's id to a page index; any other id is ignored.
     */
    public void ck(View view) {
        int id = view.getId();
        if (id == R.id.weixin) {
            bottomSet(0);
        } else if (id == R.id.lxr) {
            bottomSet(1);
        } else if (id == R.id.im) {
            bottomSet(2);
        } else if (id == R.id.find) {
            bottomSet(3);
        } else if (id == R.id.me) {
            bottomSet(4);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("123123", "onPageScrolled: ");
    }

    @Override
    public void onPageSelected(int position) {
        // Setting the item that is already current does not fire onPageSelected again, so this and
        // the call inside bottomSet cause no loop.
        viewpager.setCurrentItem(position);
        bottomSet(position);
        Log.d("123123", "onPageSelected: ");
    }

    /**
     * Clears the selected state of all five tabs, then selects only the one at pos and shows that
     * page; e.g. pos 2 selects the im icon and text, shows page 2 and hides the message bar, which
     * is visible only on page 0. A pos outside 0 to 4 leaves every tab cleared.
     */
    public void bottomSet(int pos) {
        weixinImg.setSelected(false);
        weixinTxt.setSelected(false);
        lxrImg.setSelected(false);
        lxrTxt.setSelected(false);
        imImg.setSelected(false);
        imTxt.setSelected(false);
        findImg.setSelected(false);
        findTxt.setSelected(false);
        meImg.setSelected(false);
        meTxt.setSelected(false);

        switch (pos) {
            case 0:
                messageLayout.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(0);
                weixinImg.setSelected(true);
                weixinTxt.setSelected(true);
                break;
            case 1:
                viewpager.setCurrentItem(1);
                lxrImg.setSelected(true);
                lxrTxt.setSelected(true);
                messageLayout.setVisibility(View.GONE);
                break;
            case 2:
                viewpager.setCurrentItem(2);
                imImg.setSelected(true);
                imTxt.setSelected(true);
                messageLayout.setVisibility(View.GONE);

                break;
            case 3:
                viewpager.setCurrentItem(3);
                findImg.setSelected(true);
                findTxt.setSelected(true);
                messageLayout.setVisibility(View.GONE);

                break;
            case 4:
                viewpager.setCurrentItem(4);
                meImg.setSelected(true);
                meTxt.setSelected(true);
                messageLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("123123", "onPageScrollStateChanged: ");
    }

    /**
     * Wallpaper results and failures are accepted but not used.
     */
    @Override
    public void getWallPaper(WallPaperResponse baseBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {


    }

    @Override
    public void getDeptTree(DeptChildrenBean baseBean) {
        // Stores only the data part as JSON under deptTree, unlike the street tree and community
        // list below, which store the whole response; a null bean or null data leaves the
        // previously cached value in place.
        gson = new Gson();
        if (baseBean != null && baseBean.getData() != null)
            MMKVUtils.putString("deptTree", gson.toJson(baseBean.getData()));
    }

    @Override
    public void getStreetTree(StreetTreeBean baseBean) {
        gson = new Gson();
        if (baseBean != null && baseBean.getData() != null)
            MMKVUtils.putString("streetTree", gson.toJson(baseBean));
    }

    @Override
    public void getCommunityList(CommunityListBean baseBean) {
        gson = new Gson();
        if (baseBean != null && baseBean.getData() != null)
            MMKVUtils.putString("communityList", gson.toJson(baseBean));
    }

    @Override
    public void getMessageList(MessageListBean baseBean) {
        // Only a 200 response changes the badge; e.g. a total of 0 hides it, 7 shows "7", and 150
        // is capped to "99+".
        if (baseBean.getCode() == 200) {
            messages = baseBean.getData().getTotal();
            if (messages == 0) {
                messageNum.setVisibility(View.GONE);
            } else {
                messageNum.setVisibility(View.VISIBLE);
                if (messages > 99) {
                    messageNum.setText("99+");
                } else {
                    messageNum.setText("" + messages);
                }
            }
        }
    }

    @Override
    public void getResidentType(ResidentTypeBean baseBean) {
        // Caches the whole response under focus_person with the inherited gson field, only when
        // the code is 200.
        if (baseBean.getCode() == 200)
            MMKVUtils.putString("focus_person", gson.toJson(baseBean));
    }

    //IM登录状态变化观察者
    private Observer<Boolean> imStatusLiveDataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // Flips isInitialized the first time a true value arrives; every later value is
            // ignored.
            if (aBoolean && !isInitialized) {
                isInitialized = true;
            }
        }
    };
    /**
     * Written only by the observer above.
     */
    private boolean isInitialized = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        MMKVUtils.getInteger("types", 0);

        // Restores the cached baseBean JSON; the presenter is asked for types only when it parses
        // to a non-null bean.
        String baseBeanJson = MMKVUtils.getString("baseBean");
        BaseBean baseBean = gson.fromJson(baseBeanJson, BaseBean.class);
        if (baseBean != null) {
            mPresenter.getType(baseBean);
        }
        //判断服务是否运行
        boolean isRunning = isServiceRunning(context, LocationService.class);
        // The location state is acted on only when markLocationTime equals today's date in
        // yyyy-MM-dd form: if markLocation is set and the service is not running, it is restarted;
        // if not set, the flag is written false again. On any other day nothing here changes.
        boolean isStart = MMKVUtils.getBoolean("markLocation");
        String time = MMKVUtils.getString("markLocationTime");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        if (time.equals(format)) {
            if (isStart) {
                if (!isRunning) {
                    MMKVUtils.putBoolean("markLocation", true);
                    startService(new Intent(this, LocationService.class));
                }
            } else {
                MMKVUtils.putBoolean("markLocation", false);
            }
        }
        //定时
        // 创建闹钟
        Calendar calendar = Calendar.getInstance();
        // Moves the time to 00:00:00 today; since that is earlier than now, one day is added,
        // giving the next midnight, e.g. at 15:30 the first trigger is 00:00:00 the next day.
        // Milliseconds are not cleared.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent("com.winnew.stopservice");
        // The same action and request code give an equal PendingIntent on every launch, so
        // AlarmManager replaces the earlier alarm instead of adding another; it then repeats once
        // a day.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        // Runs the storage permission check after the rest of setup.
        PermissionUtil.readAndWriteWithCheck(this);
    }

    /**
     * With location services off it goes to LocationWithCheck; otherwise it runs checkOp for fine
     * location with the codes 2 and then 1.
     */
    private void checkLocationPermission() {
        if (!PermissionUtil.isLocServiceEnable(this)) {
            PermissionUtil.LocationWithCheck(this);
        } else {
            PermissionUtil.checkOp(this, 2, AppOpsManager.OPSTR_FINE_LOCATION);
            PermissionUtil.checkOp(this, 1, AppOpsManager.OPSTR_FINE_LOCATION);
        }
    }

    @Override
    public void PreadAndWrite() {
        super.PreadAndWrite();
    }

    @Override
    protected MainContract.MainPresenter createPresenter() {
        return new MainContract.MainPresenter();
    }

    /**
     * Looks for serviceClass among the running services by comparing class names;
     * Integer.MAX_VALUE asks for the whole list, and true is returned on the first match.
     */
    public boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request code for the midnight broadcast, part of what makes its PendingIntent equal across
     * launches.
     */
    private static final int ALARM_REQUEST_CODE = 1;

    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The local downloadId shadows the field, hence MainActivity.this.downloadId below; -1
            // is the fallback when the extra is missing.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d(TAG, "onReceive: 广播执行安装");
            if (downloadId == MainActivity.this.downloadId) {
                // APK下载完成，执行安装操作
                Log.d(TAG, "onReceive1: 广播执行安装");
                checkAndInstallApk(updateFile);
            }
        }
    };

    /**
     * Unregisters the receiver when its broadcast-ordering check passes, then installs if allowed;
     * without permission it sends the user to settings and the install resumes in
     * onActivityResult.
     */
    private void checkAndInstallApk(String fileName) {
        if (downloadCompleteReceiver.isOrderedBroadcast()) {
            unregisterReceiver(downloadCompleteReceiver);
        }
        if (canInstallApk()) {
            try {
                Log.d(TAG, "checkAndInstallApk: " + fileName);
                //下载完之后清除
                MMKVUtils.removeKey("updateUrl");
                // Same folder and file name that startDownload gave DownloadManager as the
                // destination.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                Log.d(TAG, "checkAndInstallApk2: " + file.getName().toString());
                if (file.exists()) {
                    Uri apkUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        apkUri = FileProvider.getUriForFile(this, "com.smartcommunity.shangraoxinzhou.provider", file);
                    } else {
                        apkUri = Uri.fromFile(file);
                    }
                    Log.d(TAG, "checkAndInstallApk3: " + apkUri.toString());
                    installApk(apkUri);
                } else {
                    Toast.makeText(this, "没找到！", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.d(TAG, "checkAndInstallApk: " + e.toString());
                showMsg(e.toString());
            }
        } else {
            Log.d(TAG, "checkAndInstallApk: 获取未知应用安装权限");
            // 获取安装权限
            requestInstallApkPermission();
        }

    }

    private void installApk(Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the package installer open the content Uri; NEW_TASK starts the
        // installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    /**
     * Before Android O there is no per-app install permission, so the answer is true there.
     */
    private boolean canInstallApk() {
        boolean canInstall = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canInstall = getPackageManager().canRequestPackageInstalls();
        }
        return canInstall;
    }

    /**
     * Does nothing below Android O, where canInstallApk already returns true.
     */
    private void requestInstallApkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_INSTALL_APK_PERMISSION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从未知应用安装权限设置页返回，已授权则安装下载好的更新
        if (requestCode == REQUEST_INSTALL_APK_PERMISSION && canInstallApk()) {
            checkAndInstallApk(updateFile);
        }
    }

    /**
     * Positive button starts the download; the neutral button just closes the dialog, so the
     * prompt returns whenever updateAPK is called again.
     */
    public void updateAPK(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更新提示");
        builder.setMessage("应用已有新版本发布，请前往应用商城进行更新，或者直接点击更新按钮，进行更新！");
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload(url);
            }
        });
        builder.setNeutralButton("下次提醒", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void startDownload(String apkUrl) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered before enqueue so a fast completion broadcast is not missed.
        registerReceiver(downloadCompleteReceiver, intentFilter);

        String timestamp = DateUtil.dateTostr(new Date(), "yyyyMMddHHmmss");

        MMKVUtils.removeKey("updateUrl");
        // The yyyyMMddHHmmss timestamp gives each download its own name, "update" plus 14 digits
        // plus ".apk", so an older file in Downloads is never reused.
        updateFile = "update" + timestamp + ".apk";
        Log.d(TAG, "startDownload: " + updateFile);
        MMKVUtils.putString("updateUrl", updateFile);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, updateFile)  //设置下载路径
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        Log.d(TAG, "startDownload: " + downloadId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            // DownloadManager.remove cancels an unfinished download and deletes its file, so
            // leaving this screen discards the update download.
            downloadManager.remove(downloadId);
        }
    }
}
