/*
 * Runs a clock-in screen where the user starts and ends a tracked session and adds remarks to it,
 * using the position from a single Tencent location fix. initView wires the views, starts the wall
 * clock and asks for location, and initData loads up to 100 records through the presenter. Each
 * successful presenter callback reloads the list, so getData can work out the shared status and
 * positionId from any row whose status is "0". The button click uses status to choose between
 * starting (getNeedDealt) and finishing (finishClock). Starting also records a flag in MMKV and
 * starts LocationService, and finishing stops it. Two inner threads post one-second ticks to
 * handlers that update views: one for the wall clock and one for the open row's elapsed time.
 */
package com.mf.yunniu.grid.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.FinishSignBean;
import com.mf.yunniu.grid.bean.MultitemPoiItem;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.SignInBean;
import com.mf.yunniu.grid.bean.SignInListBean;
import com.mf.yunniu.grid.contract.SignInContract;
import com.mf.yunniu.service.LocationService;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PermissionUtil;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignInActivity extends MvpActivity<SignInContract.SignInPresenter> implements SignInContract.ISignInView, View.OnClickListener, TencentLocationListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private View vStatusBar;
    private LinearLayout rlMain;
    private LinearLayout image1;
    private TextView tvClockAlert;
    private RelativeLayout adressRl;
    private ImageView addressImg;
    private TextView dkAdressTv1;
    private TextView tvRefreshAddress;
    //位置相关定义
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    Marker locationMarker;
    LatLng latLng;
    /**
     * Latest fix from onLocationChanged. It stays null until the first fix arrives, and until then
     * clock-in and clock-out requests go out without coordinates or address.
     */
    TencentLocation tencentLocation;
    private List<MultitemPoiItem> multitemPoiItemList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseQuickAdapter mJobListAdapter;
    private List<SignInListBean.DataBean.RowsBean> mJobList;
    private SmartRefreshLayout mRefreshLayout;
    private TextView tvClock;

    // 分页索引
    int pageSize = 100;
    /**
     * Page 1 with pageSize 100 is the only page ever requested; load-more never fetches further
     * pages.
     */
    int pageNum = 1;
    /**
     * 1 while a session is open, 0 otherwise; onClick reads it to choose between starting and
     * ending a session.
     */
    int status = 0;
    /**
     * Remark target id, set by the adapter when it binds a row with no end time. It is null until
     * such a row is bound, and with several open rows the last one bound wins.
     */
    Integer signInId;
    /**
     * Id of the session to end, taken in getData from a row with status "0"; while it is 0,
     * clicking the button does not end anything.
     */
    int positionId = 0;
    private TextView signInRemark;
    /**
     * At most one elapsed-time thread is referenced at a time. The adapter stops and replaces it,
     * and clock-out and onDestroy stop it.
     */
    TimeThread2 timeThread2;
    TimeThread timeThread;

    @Override
    public void initView() {
        rlMain = findViewById(R.id.rl_main);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRefreshLayout  =findViewById(R.id.refreshLayout);
        image1 = findViewById(R.id.image1);
        tvClockAlert = findViewById(R.id.tv_clock_alert);
        tvClock = findViewById(R.id.tv_clock);
        adressRl = findViewById(R.id.adress_rl);
        addressImg = findViewById(R.id.address_img);
        dkAdressTv1 = findViewById(R.id.dk_adress_tv1);
        signInRemark = findViewById(R.id.sign_in_remark);
        tvRefreshAddress = findViewById(R.id.tv_refresh_address);
        recyclerView = findViewById(R.id.dk_lv);
        ivBack.setOnClickListener(this);
        image1.setOnClickListener(this);
        signInRemark.setOnClickListener(this);
        tvTitle.setText("巡查打卡");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mJobList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        recyclerView.setAdapter(mJobListAdapter);
        // Key 22 is the value the TimeThread handler reacts to, so this thread shows the current
        // HH:mm:ss once a second.
        timeThread = new TimeThread(tvClock, 22);
        timeThread.start();
        // The privacy calls come before the AMap client is built. The constructor can throw, and
        // the try below only logs that and leaves mlocationClient null.
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        multitemPoiItemList = new ArrayList<>();
        try {
            mlocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With both the GPS and network providers off, no permission request or fix request is
        // made here; only a message is shown.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //判断定位服务是否开启
        if (isGpsProvider || isNetWorkProvider) {
            // Calls getLocation at once if both location permissions are held, otherwise asks for
            // them.
            SignInActivityPermissionsDispatcher.getLocationWithCheck(this);
        } else {
            showMsg("手机定位服务未开启！");
        }

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);

        // Refresh and load-more only end their animations. The list is reloaded from the presenter
        // only in initData and after a successful clock-in, remark or clock-out.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
            }
        });

        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    @Override
    protected SignInContract.SignInPresenter createPresenter() {
        return new SignInContract.SignInPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // TimeThread ends on interrupt, while TimeThread2 ignores interrupts and stops only
        // through its running flag, so each needs its own stop call.
        if (timeThread != null) {
            timeThread.interrupt();
        }
        if (timeThread2 != null) {
            timeThread2.stopRunning();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // First load; getData works out the button state from the result.
        mPresenter.getSignInList(new PageBean(pageNum,pageSize));
        PermissionUtil.LocationWithCheck(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getNeedDealt(BaseResponse data) {
        // Only code 200 counts as success; any other response leaves status, MMKV and the UI
        // unchanged.
        if (data.getCode()==200){
            showMsg("打卡成功");
            status = 1;
            // The flag and the day stamp go to MMKV before the background LocationService
            // starts; MainActivity compares the stamp with today's "yyyy-MM-dd" to pick a
            // running session up again.
            MMKVUtils.putBoolean("markLocation",true);
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            MMKVUtils.putString("markLocationTime",formatter1.format(new Date(System.currentTimeMillis())));
            Intent intent = new Intent(this, LocationService.class);
            // The service is started only after the MMKV writes. The clock-out path in onClick
            // clears the flag and stops the service.
            startService(intent);
            // The reload lets getData set positionId from the new open row, and clock-out needs
            // that id.
            mPresenter.getSignInList(new PageBean(pageNum,pageSize));
            if (status == 1) {
                tvClockAlert.setText("结束打卡");
                signInRemark.setVisibility(View.VISIBLE);
                image1.setBackground(getResources().getDrawable(R.drawable.bg_finish_sign_selector));
            } else {
                tvClockAlert.setText("开始打卡");
                image1.setBackground(getResources().getDrawable(R.drawable.bg_sign_selector));
                signInRemark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateResult(BaseResponse data) {
        if (data.getCode()==200){
            showMsg("添加备注成功");
            // A remark leaves the session open; the reload shows the remark text in its row.
            status = 1;
            mPresenter.getSignInList(new PageBean(pageNum,pageSize));
        }
    }

    @Override
    public void finishClock(BaseResponse data) {
        if (data.getCode()==200){
            showMsg("结束打卡成功");
            // Reset before the reload because getData only ever raises status to 1 while the list
            // is non-empty.
            status = 0;
            mPresenter.getSignInList(new PageBean(pageNum,pageSize));
            if (status == 1) {
                tvClockAlert.setText("结束打卡");
                signInRemark.setVisibility(View.VISIBLE);
                image1.setBackground(getResources().getDrawable(R.drawable.bg_finish_sign_selector));
            } else {
                tvClockAlert.setText("开始打卡");
                image1.setBackground(getResources().getDrawable(R.drawable.bg_sign_selector));
                signInRemark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getData(SignInListBean bean) {
        // mJobList is the adapter's backing list, so it is cleared and refilled in place and then
        // notified, not replaced.
        mJobList.clear();
        if(bean.getData()!=null&&bean.getData().getRows()!=null){
            mJobList.addAll(bean.getData().getRows());
        }
        // The empty view is set only when total is 0 or less. A null data object leaves the list
        // empty without it.
        if(bean.getData()!=null&&bean.getData().getTotal()<=0){
            mJobListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_data_emtry, null));
        }
        mJobListAdapter.notifyDataSetChanged();
        if (mJobList.size() > 0) {
            // The loop only sets status to 1. A non-empty list with no status "0" row keeps the
            // previous status, and with several open rows the last one's id ends up in positionId.
            for (SignInListBean.DataBean.RowsBean rowsBean:mJobList){
                if (rowsBean.getStatus().equals("0")){
                    positionId = rowsBean.getId();
                    status = 1;
                }
            }

            if (status == 1) {
                tvClockAlert.setText("结束打卡");
                signInRemark.setVisibility(View.VISIBLE);
                image1.setBackground(getResources().getDrawable(R.drawable.bg_finish_sign_selector));
            } else {
                tvClockAlert.setText("开始打卡");
                image1.setBackground(getResources().getDrawable(R.drawable.bg_sign_selector));
                signInRemark.setVisibility(View.GONE);
            }
        } else {
            // An empty list is the only case here that resets status to 0.
            status = 0;
            tvClockAlert.setText("开始打卡");
            image1.setBackground(getResources().getDrawable(R.drawable.bg_sign_selector));
            signInRemark.setVisibility(View.GONE);
        }
    }

    //绑定监听并实现点击事件接口
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            finish();
        } else if (R.id.image1 == id) {
            // Clock-in sends whatever fix is held; the answer comes back in getNeedDealt.
            if (status == 0) {
                SignInBean signInBean = new SignInBean();
                if (tencentLocation != null) {
                    signInBean.setLatitude(String.valueOf(tencentLocation.getLatitude()));
                    signInBean.setLongitude(String.valueOf(tencentLocation.getLongitude()));
                    signInBean.setClockPosition(tencentLocation.getAddress());
                }
                mPresenter.getNeedDealt(signInBean);

            } else {
                // Clock-out needs an open row's id from getData; with positionId 0 the click does
                // nothing.
                if(positionId>0){
                    FinishSignBean finishSignBean = new FinishSignBean();
                    if (tencentLocation != null) {
                        finishSignBean.setEndLatitude(String.valueOf(tencentLocation.getLatitude()));
                        finishSignBean.setEndLongitude(String.valueOf(tencentLocation.getLongitude()));
                        finishSignBean.setClockEndPosition(tencentLocation.getAddress());
                    }
                    // The flag and the service are cleared before the request goes out, so they
                    // stay cleared even if finishClock fails.
                    MMKVUtils.putBoolean("markLocation",false);
                    Intent intent = new Intent(this, LocationService.class);
                    stopService(intent);

                    finishSignBean.setId(positionId);
                    mPresenter.finishClock(finishSignBean);
                    // Stops the elapsed-time ticking at once; the reload after finishClock then
                    // binds the row with its fixed duration.
                    if (timeThread2 != null) {
                        timeThread2.stopRunning();
                    }
                }
            }
        }else if (R.id.sign_in_remark==id){
            showDialog();
        }
    }

    private BaseQuickAdapter initAdapter() {
        // The list handed to the adapter is mJobList itself, which getData refills.
        return new BaseQuickAdapter<SignInListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_clock_record_2, mJobList) {
            @Override
            protected void convert(final BaseViewHolder holder, SignInListBean.DataBean.RowsBean bean) {
                holder.setText(R.id.item_clock_record_2_time, bean.getTime());
                if(StringUtils.isNotEmpty(bean.getRemark())){
                    // In this BaseViewHolder, setGone(id, true) shows the view and false hides it,
                    // matching the remark check.
                    holder.setGone(R.id.remark_title,true);
                    holder.setGone(R.id.remark_text,true);
                    holder.setText(R.id.remark_text,bean.getRemark());
                }else {
                    holder.setGone(R.id.remark_title,false);
                    holder.setGone(R.id.remark_text,false);
                }

                // An open row's id becomes the remark target.
                if(StringUtils.isEmpty(bean.getClockEndTime())){
                    signInId = bean.getId();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //使用 dateTimeFormatter 格式化时间
                    DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    // Clock times must be "yyyy-MM-dd HH:mm:ss"; any other format makes parse
                    // throw out of convert. Below API 26 the time field keeps the getTime text.
                    LocalDateTime startTime = LocalDateTime.parse(bean.getClockTime(), dateTimeFormatter);
                    // An open row gets a ticking TimeThread2 bound to this holder's view. Each
                    // such bind stops the thread the timeThread2 reference held before replacing
                    // it.
                    if(StringUtils.isEmpty(bean.getClockEndTime())){
                        if (timeThread2 != null) {
                            timeThread2.stopRunning();
                        }
                        timeThread2 = new TimeThread2(holder.getView(R.id.item_clock_record_2_time), 33,bean.getClockTime());
                        timeThread2.start();
                    }else {
                        LocalDateTime endTime = LocalDateTime.parse(bean.getClockEndTime(), dateTimeFormatter);
                        // Example: start 08:00:00 and end 09:05:30 give 3930 seconds. That is 1
                        // hour, 65 % 60 = 5 minutes and 3930 % 60 = 30 seconds, shown as
                        // "1时5分30秒".
                        Duration duration = Duration.between(startTime, endTime);
                        long hours = duration.toHours();
                        long minutes = duration.toMinutes()%60;
                        long seconds = duration.getSeconds()%60;
                        holder.setText(R.id.item_clock_record_2_time,hours+"时"+minutes+"分"+seconds+"秒");
                    }
                }


                // The start-time rows are shown when getClockName is non-null, while their text is
                // getClockTime.
                if (bean.getClockName() != null) {
                    holder.setVisible(R.id.begin_time_text, true);
                    holder.setVisible(R.id.begin_time_title, true);
                    holder.setText(R.id.begin_time_text, bean.getClockTime());
                } else {
                    holder.setGone(R.id.begin_time_text, false);
                    holder.setGone(R.id.begin_time_title, false);
                }
                if (bean.getClockPosition() != null) {
                    holder.setVisible(R.id.begin_loc_text, true);
                    holder.setVisible(R.id.begin_loc_title, true);
                    holder.setText(R.id.begin_loc_text, bean.getClockPosition());
                } else {
                    holder.setGone(R.id.begin_loc_text, false);
                    holder.setGone(R.id.begin_loc_title, false);
                }
                // The end rows use a null check, but the open-row check above uses isEmpty. So an
                // empty end time shows an empty end row and still counts as open.
                if (bean.getClockEndTime() != null) {
                    holder.setVisible(R.id.end_time_text, true);
                    holder.setVisible(R.id.end_time_title, true);
                    holder.setText(R.id.end_time_text, bean.getClockEndTime());
                } else {
                    holder.setGone(R.id.end_time_text, false);
                    holder.setGone(R.id.end_time_title, false);
                }
                if (bean.getClockEndPosition() != null) {
                    holder.setVisible(R.id.end_loc_text, true);
                    holder.setVisible(R.id.end_loc_title, true);
                    holder.setText(R.id.end_loc_text, bean.getClockEndPosition());
                } else {
                    holder.setGone(R.id.end_loc_text, false);
                    holder.setGone(R.id.end_loc_title, false);
                }


                RelativeLayout rl_click = holder.getView(R.id.itemLayout);
                rl_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
    }

    //重写位置监听
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Null fixes are ignored, keeping the previous one.
        if (tencentLocation != null) {
            this.tencentLocation = tencentLocation;
            dkAdressTv1.setVisibility(View.VISIBLE);
            dkAdressTv1.setText(tencentLocation.getAddress());
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        // 定位状态更新
        System.out.println(s);
    }

    @Override
    public void PLocation() {
        super.PLocation();
        getLocation();
    }

    void getLocation() {
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        // Asks for one fresh fix per call, delivered to onLocationChanged on the main looper.
        locationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
    }

    public AlertDialog eventHandlingDialogTurnDown(Context mContext, final String thisPhone, final View.OnClickListener cancelListener, final View.OnClickListener PhoneListener) {
        // show() comes before the window is configured and its content is set, so the custom
        // layout replaces the dialog's own content once the window exists.
        final AlertDialog mAlertDlg = new AlertDialog.Builder(mContext, R.style.NoBackGroundDialog).create();
        mAlertDlg.show();

        Window setWindow = mAlertDlg.getWindow();
        WindowManager.LayoutParams attributes = setWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the remark EditText
        // inside an AlertDialog.
        setWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setWindow.setGravity(Gravity.CENTER);

        // 为确认按钮添加事件
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_in_remark, null);
        TextView tvSure = view.findViewById(R.id.dialog_button_confirm);
        TextView tvCancel = view.findViewById(R.id.dialog_button_cancel);
        EditText etEventContent = view.findViewById(R.id.et_event_content);
        // Confirm sends the typed remark for signInId and closes the dialog without waiting for
        // updateResult. The dismiss goes through dialog1, which showDialog assigns from this
        // method's return value.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInBean signInBean = new SignInBean();
                signInBean.setRemark(etEventContent.getText().toString());
                signInBean.setId(signInId);
                mPresenter.AddClockRemark(signInBean);
                if(dialog1!=null){
                    dialog1.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(cancelListener);
        setWindow.setContentView(view);
        return mAlertDlg;
    }

    /**
     * Built once and reused, so text typed into the remark field is still there when the dialog is
     * reopened.
     */
    private AlertDialog dialog1 = null;

    public void showDialog() {
        // The first call shows the dialog inside the builder method; later calls only show it
        // again.
        if (null == dialog1) {
            dialog1 = eventHandlingDialogTurnDown(this, "拒绝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.cancel();
                }
            });
        } else {
            dialog1.show();
        }
    }

    /**
     * Posts a tick every second to a handler until the thread is interrupted.
     */
    public class TimeThread extends Thread {
        public TextView tvDate;
        private int msgKey;
        private String time;

        public TimeThread(TextView textView, int key) {
            tvDate = textView;
            msgKey = key;
            time = "";
        }

        public TimeThread(TextView textView, int key,String time) {
            tvDate = textView;
            msgKey = key;
            this.time = time;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public void run() {
            // The loop ends only when sleep is interrupted, which onDestroy does; until then it
            // posts the key and text every second.
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey;
                    msg.obj = time;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        /**
         * Created when the thread object is constructed, so the no-argument Handler binds to the
         * constructing thread's looper (the main thread in initView), and setText runs there.
         */
        private Handler mHandler = new Handler() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only key 22 updates the view, and it shows the current time rather than the time
                // field.
                if (msg.what == 22) {
                    SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss");
                    String dateString = sd.format(new Date());
                    tvDate.setText(dateString);
                }
            }
        };
    }

    public class TimeThread2 extends Thread {

        public TextView tvDate;
        private int msgKey;
        private String time;
        /**
         * volatile, so that the value stopRunning writes on the main thread is seen by the ticking
         * thread and by the handler.
         */
        private volatile boolean running = true;

        public void stopRunning() {
            running = false; // 将 running 变量设置为 false 停止线程
        }

        public TimeThread2(TextView textView, int key,String time) {
            tvDate = textView;
            msgKey = key;
            this.time = time;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public void run() {
            // Interrupts are logged and the loop continues. The flag is checked after each sleep,
            // so the thread exits within about a second of stopRunning.
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey;
                    msg.obj = time;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (running == false) { // 根据 running 变量的值判断是否停止线程
                    break;
                }
            }
        }

        /**
         * Created when TimeThread2 is constructed in the adapter's convert, so ticks are handled
         * on that thread's looper.
         */
        private Handler mHandler = new Handler() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The running check drops ticks still queued after stopRunning, so a stopped
                // thread cannot overwrite a view that now shows another row.
                if (msg.what == 33 && running) {
                    try{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                            LocalDateTime startTime = LocalDateTime.parse(time, dateTimeFormatter);
                            LocalDateTime nowTime = LocalDateTime.now();
                            // Example: a start of 08:00:00 and a now of 09:05:30 on the same day
                            // give "1时5分30秒". A start in the future gives negative parts, and only
                            // the seconds are clamped to 0.
                            Duration duration = Duration.between(startTime, nowTime);
                            long hours = duration.toHours();
                            long minutes = duration.toMinutes()%60;
                            long seconds = duration.getSeconds()%60;
                            if(seconds<0){
                                seconds=0;
                            }
                            String string = hours+"时"+minutes+"分"+seconds+"秒";
                            tvDate.setText(string);
                        }
                    }catch (Exception ex) {
                        System.out.println(ex);
                    }

                }
            }
        };
    }
}
