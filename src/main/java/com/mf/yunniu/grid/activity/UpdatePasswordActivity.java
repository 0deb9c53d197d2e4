/*
 * Collects the old password and a new password entered twice, checks them locally, and passes them
 * to the presenter to change the password. A click on button1 runs updatePassword. It stops with a
 * message at the first empty field or at a mismatch; otherwise it fills an UpdatePasswordBean and
 * calls mPresenter.UpdatePassword. The presenter answers through getData or getDataFailed, and the
 * screen closes only when the response code is 200.
 */
package com.mf.yunniu.grid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.UpdatePasswordBean;
import com.mf.yunniu.grid.contract.UpdatePassContract;

public class UpdatePasswordActivity extends MvpActivity<UpdatePassContract.UpdatePassPresenter>
        implements UpdatePassContract.IUpdatePassView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText oldPassword;
    private TextView tv1;
    private EditText newPassword;
    private TextView tv4;
    private EditText newPassword2;
    private Button button1;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        oldPassword = findViewById(R.id.old_password);
        tv1 = findViewById(R.id.tv1);
        newPassword = findViewById(R.id.new_password);
        tv4 = findViewById(R.id.tv4);
        newPassword2 = findViewById(R.id.new_password2);
        button1 = findViewById(R.id.button1);

        ivBack.setOnClickListener(this);
        button1.setOnClickListener(this);
        tvTitle.setText("修改密码");
        tvTitle.setTextColor(getResources().getColor(R.color.colorblack));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected UpdatePassContract.UpdatePassPresenter createPresenter() {
        return new UpdatePassContract.UpdatePassPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.button1) {
            //修改密码
            updatePassword();
        }
    }

    private void updatePassword() {
        String newPwd = newPassword.getText().toString();
        String conFirmNewPwd = newPassword2.getText().toString();

        // Checks run in field order, so only the first empty field is reported and later fields
        // are not checked on that click.
        if (oldPassword.getText().toString().equals("")) {
            showMsg("请输入旧密码");
            return;
        }

        if (newPassword.getText().toString().equals("")) {
            showMsg("请输入新密码");
            return;
        }

        if (newPassword2.getText().toString().equals("")) {
            showMsg("请再次输入新密码");
            return;
        }

        // The match is exact string equality, so "abc1" and "abc1 " count as different and are
        // rejected.
        if (!newPwd.equals(conFirmNewPwd)) {
            showMsg("新密码输入有误，请重新输入");

        } else {
            // All three values are sent, the confirmation included. The fields are read again, but
            // they hold the same text as newPwd and conFirmNewPwd.
            UpdatePasswordBean bean = new UpdatePasswordBean();
            bean.setOldPwd(oldPassword.getText().toString());
            bean.setNewPwd(newPassword.getText().toString());
            bean.setConfirmPwd(newPassword2.getText().toString());
            mPresenter.UpdatePassword(bean);
        }

    }

    @Override
    public void getData(BaseResponse bean) {
        // Only code 200 shows the success message and closes the screen; any other code leaves the
        // form as it is, with no message.
        if (bean.getCode() == 200) {
            showMsg("密码修改成功！");
            finish();
        }
    }

    /**
     * Failures do nothing here, so the user stays on the filled form.
     */
    @Override
    public void getDataFailed(Throwable throwable) {
    }
}
