/*
 * Shows the user agreement as a web page inside the app, with a back button that closes the
 * screen. It extends AppCompatActivity directly rather than the project's base activities, so all
 * setup happens in onCreate after setContentView.
 */
package com.mf.yunniu.grid.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mf.yunniu.R;

public class UserAgreementActivity extends AppCompatActivity {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView userAgreementWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        userAgreementWeb = findViewById(R.id.user_agreement_web);

        ivBack.setOnClickListener(view -> finish());
        tvTitle.setText("用户协议");

        userAgreementWeb.getSettings().setJavaScriptEnabled(true);
        // 设置WebViewClient以处理页面导航
        userAgreementWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  // 页面内跳转
                return true;
            }
        });

        // The agreement is fetched over the network each time the screen opens, and nothing is
        // bundled with the app.
        userAgreementWeb.loadUrl("https://cdn.agreement.example/static/app/user_agreement.html");
    }
}
