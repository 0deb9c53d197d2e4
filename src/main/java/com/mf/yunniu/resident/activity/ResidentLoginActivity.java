/*
 * Drives resident sign-in by phone number and SMS code. At startup, a saved access token is
 * checked through the presenter; otherwise the user requests a code and submits the phone number
 * with that code. The presenter callbacks getWallPaper and getRefreshToken store the returned
 * record and department id in MMKV, then open ResidentMainActivity. The send-code button starts a
 * background TimeThread that counts the shared countdown field down once per second, while its
 * Handler relabels the button on the UI thread.
 */
package com.mf.yunniu.resident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.base.bean.IntBean;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PrivacyPolicyActivity;
import com.mf.yunniu.grid.activity.UserAgreementActivity;
import com.mf.yunniu.grid.bean.UserBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.contract.ResidentLoginContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ResidentLoginActivity extends MvpActivity<ResidentLoginContract.ResidentLoginPresenter> implements ResidentLoginContract.IResidentLoginView, View.OnClickListener {

    private ImageView loginImg;
    private EditText editUsername, editPassword;
    private TextView sendCode;
    private RadioButton radioBtn;//单选
    private TextView userAgreement;//用户协议
    private TextView privacyPolicy;//隐私政策
    private Button loginBtn;
    private TextView statusText;


    /**
     * Seconds left before another code may be requested. Each accepted send-code tap resets it to
     * 60, and only TimeThread decrements it.
     */
    int countdown = 60;
    private TimeThread timeThread;

    /**
     * Login result callback. Code 500 shows the server message. Code 200 first stores the token so
     * initData can validate it on the next launch, then stores the whole record as JSON and, when
     * the info list has entries, the first entry's department id; it marks the session as non-grid
     * before opening the main screen. Any other code, or a null response, leaves the screen as it
     * is.
     */
    @Override
    public void getWallPaper(ResidentDetailBean wallPaperResponse) {

        if (wallPaperResponse != null) {
            if (wallPaperResponse.getCode() == 500) {
                showMsg(wallPaperResponse.getMsg().toString());
            } else if (wallPaperResponse.getCode() == 200) {
                //保存token到本地,下次自动登录
                MMKVUtils.putString("access_token", wallPaperResponse.getData().getAccess_token());
                //保存用户信息
                MMKVUtils.putString("residentDetailBean", gson.toJson(wallPaperResponse));
                //保存用户信息
                if (wallPaperResponse.getData().getInfo() != null && !wallPaperResponse.getData().getInfo().isEmpty()) {
                    MMKVUtils.putInteger("deptId", wallPaperResponse.getData().getInfo().get(0).getDeptId());
                }
                MMKVUtils.putBoolean("isGrid", false);
                // 页面跳转逻辑
                startActivity(new Intent(this, ResidentMainActivity.class));
            }
        }
    }

    /**
     * Token-check result from initData. On 200 it refreshes the stored record and department id
     * and opens the main screen; the stored token itself is left unchanged.
     */
    @Override
    public void getRefreshToken(ResidentDetailBean residentDetailBean) {
        gson = new Gson();
        if (residentDetailBean.getCode() == 200) {
            //保存用户信息
            MMKVUtils.putString("residentDetailBean", gson.toJson(residentDetailBean));
            //保存用户信息
            if (residentDetailBean.getData().getInfo() != null && !residentDetailBean.getData().getInfo().isEmpty()) {
                MMKVUtils.putInteger("deptId", residentDetailBean.getData().getInfo().get(0).getDeptId());
            }
            startActivity(new Intent(this, ResidentMainActivity.class));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable error) {

    }

    /**
     * On a successful send, a non-zero data value is written into the code field so the user need
     * not type it; zero leaves the field untouched.
     */
    @Override
    public void getCode(IntBean intBean) {
        if (intBean.getCode() == 200) {
            showMsg("验证码发送成功！");
            if (intBean.getData() != 0) {
                editPassword.setText(intBean.getData() + "");
            }
        }
    }


    @Override
    public void initData(Bundle bundle) {
        // The token check runs only when an earlier successful login saved a token; otherwise the
        // screen waits for manual input.
        String string = MMKVUtils.getString("access_token");
        if (StringUtils.isNotEmpty(string)) {
            //检验token
            mPresenter.getResidentByToken(string);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_resident_login;
    }

    @Override
    protected ResidentLoginContract.ResidentLoginPresenter createPresenter() {
        return new ResidentLoginContract.ResidentLoginPresenter();
    }

    @Override
    public void initView() {
        loginImg = findViewById(R.id.login_img);
        editUsername = findViewById(R.id.edit_username);
        editPassword = findViewById(R.id.edit_password);
        sendCode = findViewById(R.id.send_code);
        radioBtn = findViewById(R.id.radio_btn);
        userAgreement = findViewById(R.id.user_agreement);
        privacyPolicy = findViewById(R.id.privacy_policy);
        loginBtn = findViewById(R.id.login_btn);
        statusText = findViewById(R.id.status_text);

        sendCode.setOnClickListener(this);
        radioBtn.setOnClickListener(this);
        userAgreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

        // Prefills the phone field and starts with the agreement box ticked, so logging in needs
        // only the code.
        editUsername.setText("13000000000");
        editPassword.setText("");
        radioBtn.setChecked(true);
    }

    /**
     * 验证码倒计时功能
     */
    public void countDown() {
        timeThread = new TimeThread();
        timeThread.start();
    }

    /**
     * Both the loop and the handler read the outer countdown field, so resetting that field before
     * start() is what restarts the count.
     */
    public class TimeThread extends Thread {
        private int msgKey1 = 22;

        /**
         * The no-argument Handler binds to the looper of the thread that constructs TimeThread;
         * countDown runs on the UI thread, so handleMessage runs there and can update sendCode.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == msgKey1) {
                    if (countdown == 0) {
                        sendCode.setText("获取验证码");
                    } else {
                        sendCode.setText(countdown + "秒重新获取");
                    }
                }
            }
        };

        @Override
        public void run() {
            // The count is decremented before sleeping. Starting at 60, the first message shows 59
            // after one second, and the tick from 1 to 0 restores the original label and ends the
            // loop after 60 messages. An interrupted sleep skips that tick's message, but the
            // count still goes down.
            do {
                countdown--;
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (countdown > 0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                // A tap while the countdown thread is still running is ignored, so a new code
                // cannot be requested before the count ends.
                if (timeThread != null && timeThread.isAlive()) {
                    break;
                }
                if (StringUtils.isEmpty(editUsername.getText().toString())) {
                    showMsg("请输入手机号码");
                } else if (editUsername.getText().toString().matches("^1[3456789]\\d{9}$")) {
                    mPresenter.getCode(editUsername.getText().toString());
                    countdown = 60;
                    // 倒计时
                    countDown();
                } else {
                    showMsg("请输入正确的手机号码");
                }
                break;
            case R.id.login_btn:
                // Client type 2 is stored before validation, so it is written even when a check
                // below fails.
                MMKVUtils.putInteger("client_type", 2);
                // Checks run in the order phone, code, agreement, and only the first failing one
                // is reported.
                if (editUsername.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (editPassword.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!radioBtn.isChecked()) {
                    Toast.makeText(this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
                } else {
                    Map map = new HashMap();
                    map.put("username", editUsername.getText().toString());

                    UserBean userBean = new UserBean();
                    userBean.setUsername(editUsername.getText().toString());
                    userBean.setPassword(editPassword.getText().toString());

                    // Only this phone-and-code bean is sent; the result arrives in getWallPaper.
                    UserBean userBean1 = new UserBean();
                    userBean1.setPhone(editUsername.getText().toString());
                    userBean1.setCode(editPassword.getText().toString());
                    mPresenter.getResidentLogin(userBean1);
                }
                break;
            case R.id.user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }

}
