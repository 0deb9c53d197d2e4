/*
 * Handles grid-staff sign-in and decides at start-up whether the form can be skipped. initData
 * sends a resident client (client_type 2) to ResidentLoginActivity. Otherwise, when an access
 * token is stored in MMKV, it restores department ids from the cached BaseBean, starts the chat
 * login and opens MainActivity. The login button checks the fields and the agreement box, then
 * calls the presenter. getWallPaper stores the token, department, account and whole bean for the
 * next launch and runs the same chat login through login().
 */
package com.mf.yunniu.grid.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.brimetec.chat.kit.ChatManagerHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.service.AppService;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.UserBean;
import com.mf.yunniu.grid.bean.login.LoginResult;
import com.mf.yunniu.grid.contract.LoginContract;
import com.mf.yunniu.resident.activity.ResidentLoginActivity;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

public class LoginActivity extends MvpActivity<LoginContract.LoginPresenter> implements LoginContract.ILoginView {

    /**
     * Whether the password is shown as plain text; the show_password icon toggles it.
     */
    private boolean showPass = false;
    /**
     * Agreement dialog, built on the first showDialog call and reused afterwards.
     */
    private AlertDialog dialog = null;

    /**
     * Every clickable view routes to onViewClicked, which dispatches on the view id.
     */
    private void bindClickImpl() {
        findViewById(R.id.show_password).setOnClickListener(this::onViewClicked);
        findViewById(R.id.radio_btn).setOnClickListener(this::onViewClicked);
        findViewById(R.id.user_agreement).setOnClickListener(this::onViewClicked);
        findViewById(R.id.privacy_policy).setOnClickListener(this::onViewClicked);
        findViewById(R.id.login_btn).setOnClickListener(this::onViewClicked);
    }

    private void bindViewImpl() {
        editUsername = findViewById(R.id.edit_username);
        editPassword = findViewById(R.id.edit_password);
        loginBtn = findViewById(R.id.login_btn);
        showPassword = findViewById(R.id.show_password);
        radioBtn = findViewById(R.id.radio_btn);
        userAgreement = findViewById(R.id.user_agreement);
        privacyPolicy = findViewById(R.id.privacy_policy);
        loginImg = findViewById(R.id.login_img);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        bindViewImpl();
        bindClickImpl();
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();

        String baseBeanStr = MMKVUtils.getString("baseBean");
        BaseBean baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
        editUsername.setText("demo_user");
        editPassword.setText("YOUR_PASSWORD");
    }

    @Override
    protected LoginContract.LoginPresenter createPresenter() {
        return new LoginContract.LoginPresenter();
    }

    EditText editUsername;
    EditText editPassword;
    Button loginBtn;
    ImageView showPassword;
    RadioButton radioBtn;
    TextView userAgreement;
    TextView privacyPolicy;
    ImageView loginImg;

    @Override
    public void getWallPaper(BaseBean bean) {
        // Code 500 shows the server message and code 200 completes sign-in. Any other code, or a
        // null bean, is ignored.
        if (bean != null) {
            if (bean.getCode() == 500) {
                showMsg(bean.getMsg().toString());
            } else {
                if (bean.getCode() == 200) {
                    // The chat login is asynchronous, so the storage below and the MainActivity
                    // launch do not wait for it.
                    login(bean.getData().getInfo().getAccount());
                    MMKVUtils.putString("access_token", bean.getData().getAccess_token());
                    // The department id is stored under both "deptId" and "depId" with the same
                    // value.
                    MMKVUtils.putInteger("deptId", bean.getData().getInfo().getDeptId());
                    MMKVUtils.putInteger("depId", bean.getData().getInfo().getDeptId());
                    //登录名
                    MMKVUtils.putString("account", bean.getData().getInfo().getAccount());
                    //登录缓存
                    MMKVUtils.putString("baseBean", gson.toJson(bean));
                    MMKVUtils.putBoolean("isGrid", true);
                    startActivity(new Intent(this, MainActivity.class));
                }
            }

        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        showMsg("网络错误，登录失败！");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // client_type defaults to 0 when unset. Only 2 diverts to the resident login; the login
        // button writes 1.
        int client_type = MMKVUtils.getInteger("client_type", 0);
        if (client_type == 2) {
            startActivity(new Intent(this, ResidentLoginActivity.class));
        } else {
            // A stored token comes from an earlier code-200 response, and the BaseBean cached with
            // it supplies deptId and account.
            if (StringUtils.isNotEmpty(MMKVUtils.getString("access_token"))) {
                String baseBeanStr = MMKVUtils.getString("baseBean");
                BaseBean baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
                // Gson returns null for a null or empty string, hence the null checks before
                // reading nested data.
                if (baseBean != null) {
                    MMKVUtils.putInteger("deptId", baseBean.getData().getInfo().getDeptId());
                    MMKVUtils.putInteger("depId", baseBean.getData().getInfo().getDeptId());
                }
                if (baseBean != null && StringUtils.isNotEmpty(baseBean.getData().getInfo().getAccount())) {
                    login(baseBean.getData().getInfo().getAccount());
                }
                // MainActivity opens whenever a token exists, even if the cached bean could not be
                // read.
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.show_password) {
            // PasswordTransformationMethod masks the text; HideReturnsTransformationMethod shows
            // it as typed.
            if (showPass) {
                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPass = false;
            } else {
                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPass = true;
            }
        } else if (viewId == R.id.radio_btn) {
            //弹窗
            showDialog();
        } else if (viewId == R.id.user_agreement) {
            startActivity(new Intent(this, UserAgreementActivity.class));
        } else if (viewId == R.id.privacy_policy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
        } else if (viewId == R.id.login_btn) {
            // client_type is set to 1 as soon as the button is tapped, before any field is
            // checked.
            MMKVUtils.putInteger("client_type", 1);
            // Checks run in order: username, password, agreement. The first failure shows its
            // toast and stops; an unchecked agreement also opens the consent dialog.
            if (!editUsername.getText().toString().equals("")) {
                if (!editPassword.getText().toString().equals("")) {
                    if (!radioBtn.isChecked()) {
                        Toast.makeText(this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
                        //弹窗
                        showDialog();
                    } else {
                        UserBean userBean = new UserBean();
                        userBean.setUsername(editUsername.getText().toString());
                        userBean.setPassword(editPassword.getText().toString());
                        // The result comes back through getWallPaper on success or
                        // getWallPaperFailed on error.
                        mPresenter.getLogin(userBean);
                    }

                } else {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Signs in to the chat service for the account behind a modal progress dialog that cannot be
     * cancelled. On success it connects gChatManager with the returned user id and token and saves
     * both to the "config" SharedPreferences; apply writes them asynchronously. On failure it
     * toasts the code and message.
     */
    void login(String account) {
        MaterialDialog alertDialog = new MaterialDialog.Builder(this)
                .content("登录中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        alertDialog.show();
        AppService.Instance().smsLogin(account, "66666", new AppService.LoginCallback() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                // Returning early stops UI work on an activity that is already going away.
                if (isFinishing()) {
                    return;
                }
                alertDialog.dismiss();
                ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());
                getSharedPreferences("config", MODE_PRIVATE).edit()
                        .putString("id", loginResult.getUserId())
                        .putString("token", loginResult.getToken())
                        .apply();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                Toast.makeText(LoginActivity.this, "登录失败：" + code + " " + msg, Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The consent dialog is built once and cached, and later calls show the cached instance again.
     * The first listener only dismisses; the second also ticks the agreement box, so the next
     * login attempt passes that check.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtils.createAlertDialogTitleContent(
                    this,
                    "提示",
                    "是否同意隐私正常和用户协议？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            radioBtn.setChecked(true);
                        }
                    }
            );

        } else dialog.show();
    }
}
