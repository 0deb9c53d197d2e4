/*
 * Shows one of the user's own lost-and-found posts in two pager tabs: a detail fragment and an
 * audit fragment. It also offers take-down and edit buttons, chosen from the "status" and
 * "auditStatus" intent extras. initView reads those extras, sets which buttons show, reuses or
 * creates the two fragments and binds them to the ViewPager; initData reads the id. The tab
 * headers and the pager stay in step through bottomSet, whether a header is tapped or the page is
 * swiped. A successful take-down, or an EventBus EventUtil with code 1005 delivered to onEvent,
 * makes both fragments request their data again.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.adapter.MyFragementPagerAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.bean.service.property.AutoRecordListBean;
import com.mf.yunniu.resident.contract.service.surrounding.HistoryDetailContract;
import com.mf.yunniu.resident.fragment.resident.LostAuditFragment;
import com.mf.yunniu.resident.fragment.resident.LostHistoryDetailFragment;
import com.mf.yunniu.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//失物招领 详情
public class LostFoundHistoryDetailActivity extends MvpActivity<HistoryDetailContract.HistoryDetailPresenter> implements HistoryDetailContract.IHistoryDetailView, View.OnClickListener, ViewPager.OnPageChangeListener {

    private RelativeLayout titlelbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout lostLayout;
    private TextView lostTxt;
    private TextView lostLine;
    private LinearLayout pickLayout;
    private TextView pickTxt;
    private TextView pickLine;
    private TextView soldOut;//下架
    private TextView updateText;//修改物品信息
    private ViewPager viewPager;

    LostHistoryDetailFragment lostHistoryDetailFragment;
    LostAuditFragment lostAuditFragment;
    int lostFoundId;
    String status;
    String auditStatus;
    private List<Fragment> list;
    BaseQuickAdapter baseQuickAdapter;
    public GridViewShowAdapter mGridViewAddImgAdapter;
    public ArrayList<String> mPicList = new ArrayList<>();
    List<AutoRecordListBean.DataDTO> dataDTOList = new ArrayList<>();


    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void initView() {
        status = getIntent().getStringExtra("status");
        auditStatus = getIntent().getStringExtra("auditStatus");//-1 未通过 0 待审核 1 已通过
        titlelbar = findViewById(R.id.titlelbar);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        lostLayout = findViewById(R.id.lost_layout);
        lostTxt = findViewById(R.id.lost_txt);
        lostLine = findViewById(R.id.lost_line);
        pickLayout = findViewById(R.id.pick_layout);
        pickTxt = findViewById(R.id.pick_txt);
        pickLine = findViewById(R.id.pick_line);
        soldOut = findViewById(R.id.sold_out);
        updateText = findViewById(R.id.update_text);
        // status "1" is checked first and wins over any auditStatus. It produces the same button
        // state that result() sets after a successful take-down.
        if (status.equals("1")) {
            soldOut.setVisibility(View.GONE);
            updateText.setVisibility(View.VISIBLE);
            updateText.setText("修改并重新上架");
        } else if (auditStatus.equals("0")) {//0 待审核
            soldOut.setVisibility(View.GONE);
            updateText.setVisibility(View.GONE);
        } else if (auditStatus.equals("-1")) {//-1 未通过
            soldOut.setVisibility(View.GONE);
            updateText.setVisibility(View.VISIBLE);
            updateText.setText("修改物品信息");
        } else if (auditStatus.equals("1")) {// 1 已通过
            soldOut.setVisibility(View.VISIBLE);
            updateText.setVisibility(View.VISIBLE);
            updateText.setText("修改物品信息");
        }
        viewPager = findViewById(R.id.viewPager);
        tvTitle.setText("失物招领");
        ivBack.setOnClickListener(this);
        lostLayout.setOnClickListener(this);
        pickLayout.setOnClickListener(this);
        soldOut.setOnClickListener(this);
        updateText.setOnClickListener(this);

        // lostFoundId is passed as an int value, so each fragment keeps whatever the field holds
        // at this point. A later assignment does not reach them. After a recreation the pager shows
        // the fragments the system restored, so those are the ones a reload must reach.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LostHistoryDetailFragment) {
                lostHistoryDetailFragment = (LostHistoryDetailFragment) fragment;
            } else if (fragment instanceof LostAuditFragment) {
                lostAuditFragment = (LostAuditFragment) fragment;
            }
        }
        // A new fragment is created only when no restored fragment of that type was found above.
        if (lostHistoryDetailFragment == null) {
            lostHistoryDetailFragment = new LostHistoryDetailFragment(lostFoundId);
        }
        if (lostAuditFragment == null) {
            lostAuditFragment = new LostAuditFragment(lostFoundId);
        }

        // The order sets the tab positions: index 0 is the detail page and index 1 the audit page,
        // matching positions 0 and 1 in bottomSet.
        list = new ArrayList<>();
        list.add(lostHistoryDetailFragment);
        list.add(lostAuditFragment);

        viewPager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(),list));
        viewPager.addOnPageChangeListener(this);
        // Starts with the first header highlighted and page 0 selected.
        bottomSet(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This id is later sent with the edit intent and to soldOut; a missing extra gives -1.
        lostFoundId = getIntent().getIntExtra("id", -1);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_found_history_detail;
    }

    /**
     * Resets both headers to the plain style, then highlights only the chosen one and moves the
     * pager. Any position other than 0 or 1 leaves both headers plain and the pager where it was.
     * Calling setCurrentItem for the page already shown does not fire onPageSelected again, so the
     * header-tap path and the swipe path do not loop into each other.
     */
    public void bottomSet(int position) {
        lostLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        lostTxt.setTextColor(getResources().getColor(R.color.colordark));
        lostTxt.setTypeface(null, Typeface.NORMAL);
        pickLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        pickTxt.setTextColor(getResources().getColor(R.color.colordark));
        pickTxt.setTypeface(null, Typeface.NORMAL);

        switch (position) {
            case 0:
                lostLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                lostTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                lostTxt.setTypeface(null, Typeface.BOLD);
                viewPager.setCurrentItem(position);
                break;
            case 1:
                pickLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                pickTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                pickTxt.setTypeface(null, Typeface.BOLD);
                viewPager.setCurrentItem(position);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            back();
        } else if (viewId == R.id.lost_layout) {
            bottomSet(0);
        } else if (viewId == R.id.pick_layout) {
            bottomSet(1);
        } else if (viewId == R.id.sold_out) {
            // Take-down happens only after the user confirms in the dialog.
            showDialog();
        } else if (viewId == R.id.update_text) {
            // Opens AddLostFoundActivity with this post's id as the "id" extra.
            Intent intent1 = new Intent(context, AddLostFoundActivity.class);
            intent1.putExtra("id", lostFoundId);
            startActivity(intent1);
        }
    }

    /**
     * Same viewer launch as in the detail screen: the list and start index, with deletion turned
     * off.
     */
    public void viewPluImg(int position, ArrayList<String> imagList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imagList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the headers in step when the user swipes between pages.
        bottomSet(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected HistoryDetailContract.HistoryDetailPresenter createPresenter() {
        return new HistoryDetailContract.HistoryDetailPresenter();
    }

    @Override
    public void result(BaseResponse baseResponse) {
        // On success, both fragments reload and the buttons switch to the re-list state without
        // reading the extras again, matching the status "1" branch of initView.
        if (baseResponse.getCode() == 200) {
            lostHistoryDetailFragment.request();
            lostAuditFragment.request();
            soldOut.setVisibility(View.GONE);
            updateText.setText("修改并重新上架");
        }
    }

    /**
     * Built on the first take-down tap and kept for the life of the activity; later taps only call
     * show on it.
     */
    private AlertDialog dialog = null;

    public void showDialog() {
        if (dialog == null)
            dialog = DialogUtils.createAlertDialogTitleContent(this, "下架", "确定下架物品？"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog; nothing is sent.
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Closes the dialog before sending; the outcome comes back through
                            // result().
                            mPresenter.soldOut(lostFoundId);
                        }
                    });
        else
            dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Only code 1005 reloads the two fragments; every other code is ignored.
        if (event.getCode() == 1005) {
            lostHistoryDetailFragment.request();
            lostAuditFragment.request();
        }
    }
}
