/*
 * Lets the user pick one of three options on a start screen and sends the first choice on to
 * MainActivity. MvpActivity drives the setup through getLayoutId, initView, createPresenter and
 * initData. initView must run before initData, because initData uses the RecyclerView that
 * initView looks up. Choosing the first option stores role 1 in MMKV, and initData reads that
 * value on each later start to jump straight to MainActivity. The wallpaper list and its presenter
 * callbacks are wired up but left empty.
 */
package com.mf.yunniu.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.WallPaperAdapter;
import com.mf.yunniu.grid.bean.WallPaperResponse;
import com.mf.yunniu.grid.contract.StartContract;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends MvpActivity<StartContract.StartPresenter>
        implements StartContract.IStartView, View.OnClickListener {
    private static final String TAG = "MainActivity";
    private RecyclerView rv;
    /**
     * The adapter is built on this same list instance, so anything added here is what the grid
     * displays.
     */
    private final List<WallPaperResponse.ResBean.VerticalBean> mList = new ArrayList<>();
    private WallPaperAdapter mAdapter;
    private RadioButton radio1;
    private TextView radio1Text1;
    private TextView radio1Text2;
    private RadioButton radio2;
    private TextView radio2Text1;
    private TextView radio2Text2;
    private RadioButton radio3;
    private TextView radio3Text2;
    private TextView radio3Text3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        radio1 = findViewById(R.id.radio1);
        radio1Text1 = findViewById(R.id.radio1_text1);
        radio1Text2 = findViewById(R.id.radio1_text2);
        radio2 = findViewById(R.id.radio2);
        radio2Text1 = findViewById(R.id.radio2_text1);
        radio2Text2 = findViewById(R.id.radio2_text2);
        radio3 = findViewById(R.id.radio3);
        radio3Text3 = findViewById(R.id.radio3_text3);
        radio3Text2 = findViewById(R.id.radio3_text2);
        rv = findViewById(R.id.rv);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);
    }

    @Override
    protected StartContract.StartPresenter createPresenter() {
        return new StartContract.StartPresenter();
    }


    @Override
    public void initData(Bundle bundle) {
        mAdapter = new WallPaperAdapter(mList);
        // Lays the wallpaper items out six per row.
        rv.setLayoutManager(new GridLayoutManager(context, 6));
        rv.setAdapter(mAdapter);

        // Only the stored value 1 redirects; any other value keeps the user on this screen.
        // StartActivity is not finished, so Back from MainActivity returns here.
        int role = MMKVUtils.getInteger("role");
        if(role==1){
            startActivity(new Intent(this,MainActivity.class));
        }

    }

    @Override
    public void getWallPaper(WallPaperResponse response) {
    }


    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.radio1) {
            // Saving 1 before navigating is what makes initData skip this screen on the next
            // start.
            MMKVUtils.putInteger("role",1);
            startActivity(new Intent(StartActivity.this,MainActivity.class));

        } else if (i == R.id.radio2) {
            // The second and third options only show a toast and store no role.
            Toast.makeText(this, "2222", Toast.LENGTH_SHORT).show();
        } else if (i == R.id.radio3) {
            Toast.makeText(this, "3333", Toast.LENGTH_SHORT).show();
        }
    }
}
