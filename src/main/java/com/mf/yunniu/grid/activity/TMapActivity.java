package com.mf.yunniu.grid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TMapActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView mWebView;
    private LinearLayout mapLayout;
    private View vStatusBar;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.web_view);
        mapLayout = findViewById(R.id.map_layout);

        tvTitle.setText("腾讯地图");
        ivBack.setOnClickListener(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the WebView's own minimum font size by 8.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        // 禁止访问文件
        webSettings.setAllowFileAccess(false);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any URL without the callback prefix is loaded in place, so pages opened by the
                // picker stay inside this WebView.
                if (!url.startsWith("http://callback")) {
                    webView.loadUrl(url);

                } else {
                    try {
                        // The whole URL is percent-decoded before parsing, so encoded separators
                        // such as %2C inside latng become literal commas that split can find.
                        Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
                        //获取定位坐标的经纬度
                        String strLatng = uri.getQueryParameter("latng");
                        // latng is read as "lat,lon". For example, "39.9,116.3" gives lat "39.9"
                        // at index 0 and lon "116.3" at index 1, and both are passed on as
                        // strings.
                        String[] split = strLatng.split(",");
                        String lat = split[0];
                        String lon = split[1];
                        //获取到位置信息
                        String strPoi = uri.getQueryParameter("addr");
                        Log.d("devuser", "shouldOverrideUrlLoading: " + lat);
                        Log.d("devuser", "shouldOverrideUrlLoading: " + lon);
                        Log.d("devuser", "shouldOverrideUrlLoading: " + strPoi);

                        Intent intent = new Intent();
                        intent.putExtra("position", strPoi);
                        intent.putExtra("lat", lat);
                        intent.putExtra("lon", lon);
                        // Callers read result code 1001 and the extras position, lat and lon.
                        // finish closes the picker right after the result is set.
                        setResult(1001, intent);
                        finish();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches tells the WebView that this client has handled
                // the navigation itself.
                return true;
            }
        });
        mWebView.loadUrl("https://apis.map.qq.com/tools/locpicker?search=1&type=0&backurl=http://callback&key=YOUR_TMAP_KEY&referer=myapp");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tmap;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            back();
        }
    }
}
