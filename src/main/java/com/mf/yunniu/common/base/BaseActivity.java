/*
 * Template for app activities. onCreate calls initBeforeView, registers the activity, sets the
 * layout with an optional watermark, creates Gson, registers with EventBus, sets a translucent
 * status bar, then calls initData before initView. onDestroy dismisses any loading dialog and
 * unregisters from EventBus. Subclasses also get toasts, a reusable loading dialog, a shared 500
 * ms click throttle for back actions and empty permission hooks.
 */
package com.mf.yunniu.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.mf.yunniu.R;
import com.mf.yunniu.common.BaseApplication;
import com.mf.yunniu.grid.activity.LoginActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.Watermark;

import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public abstract class BaseActivity extends AppCompatActivity implements IUiCallback {

    public Gson gson;
    protected Activity context;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化相关内容
        initBeforeView(savedInstanceState);

        // context is assigned only after initBeforeView has run, so an override of initBeforeView
        // sees it as null.
        context =  this;
        BaseApplication.getActivityManager().addActivity(this);
        // A layout id of 0 or less skips setContentView and the watermark, leaving the subclass to
        // set its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());

            boolean isGrid = MMKVUtils.getBoolean("isGrid", false);
            String account = MMKVUtils.getString("account", "");
            // The watermark, the stored account, a newline and today's date as yyyy.MM.dd, is
            // drawn only when isGrid is stored true and this is not the login screen.
            if (isGrid && !(this instanceof LoginActivity)) {
                Watermark.getInstance()
                        .show(this, account+"\n"+DateUtil.dateTostr(new Date(), "yyyy.MM.dd"));
            }
        }

        gson = new Gson();
        // EventBus rejects a second registration of the same subscriber; this class always has the
        // @Subscribe method onEvent, so register has a method to find.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // activity 内所有组件顶部留出状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init(); // 初始化，默认透明状态栏和黑色导航栏

        // initData runs before initView here, the reverse of BaseFragment, so view setup can use
        // data prepared in initData.
        initData(savedInstanceState);
        initView();
    }

    protected void showMsg(CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    protected void showMsg(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) { }

    /**
     * Reuses the existing dialog but sets its layout, non-cancelable flag and transparent
     * background again on each call.
     */
    protected void showLoadingDialog(){
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.loading_dialog);
        }
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCancelable(false);// 点击加载框以外的区域
        Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
    }
    protected void hideLoadingDialog(){
        if(null != mDialog)
            mDialog.dismiss();
        // Clearing the field makes the next showLoadingDialog build a new dialog.
        mDialog = null;
    }


    protected void back(){
        if (!isFastClick())
            context.finish();
    }

    protected void Back(Toolbar  back) {
        back.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick())
                    context.finish();
            }
        });
    }
    //防止连续点击
    private static long lastClickTime = 0;
    private static final int FAST_CLICK_DELAY_TIME = 500;//设置点击间隔时间
    /**
     * lastClickTime is static, so clicks in every activity share one timer, and each call updates
     * it even when it returns true. With clicks at 1000, 1300 and 1900 ms, the second returns true
     * (300 < 500) and the third false (600).
     */
    protected static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast;
        isFast = time - lastClickTime < FAST_CLICK_DELAY_TIME;
        lastClickTime = time;
        return isFast;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        //子类继承后,需要在子类上面也添加@Subscribe注解,不然收不到消息,
        //然后在子类中即可根据EventType来进行相关操作的判断
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left showing over a
        // destroyed activity.
        hideLoadingDialog();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 权限申请相关
    ///////////////////////////////////////////////////////////////////////////
    public void PreadAndWrite(){}
    /**
     * Permission hooks do nothing here; subclasses override the ones they need.
     */
    public void PopenCamera(){}
    public void PcheckAudio(){}
    public void PcallPhone(){}

    public void PreadPhone(){}
    public void PreadAndWriteAndCamera(){}

    public void PreadAndWriteAndReadPhone(){

    }

    public void PLocation(){

    }
    public void PdenyPermission(int requestCode){}
}
