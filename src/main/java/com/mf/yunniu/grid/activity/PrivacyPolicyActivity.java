/*
 * Shows the privacy policy in a WebView with JavaScript enabled. The back icon closes the screen,
 * and links followed inside the page load into the same view rather than being handed to another
 * app.
 */
package com.mf.yunniu.grid.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mf.yunniu.R;

/**
 * @Description 隐私政策
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView privacyPolicyWeb;

    /**
     * Suppresses the lint warnings raised by enabling JavaScript below.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        privacyPolicyWeb = findViewById(R.id.privacy_policy_web);
        ivBack.setOnClickListener(v-> {
            finish();
        });
        tvTitle.setText("隐私政策");
        //启用 JavaScript
        privacyPolicyWeb.getSettings().setJavaScriptEnabled(true);
        //设置WebView的内容在当前WebView显示，而不是打开手机浏览器
        privacyPolicyWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the URL is handled here, so the loadUrl call
                // above decides where it goes.
                return true;
            }
        });
        // The policy page is fetched from a fixed remote address each time the screen is created.
        privacyPolicyWeb.loadUrl("https://cdn.policy-host.example/static/app/privacy_policy.html");
    }
}
