/*
 * Shows one merchant submission in two swipeable tabs, a detail fragment and an audit fragment,
 * with two tab headers kept in step with the ViewPager through bottomSet and onPageSelected. The
 * status and auditStatus strings passed by the history list decide which bottom actions are
 * visible and what the update action says. The sold_out action goes through a confirmation dialog
 * to the presenter's soldOut call. A successful result reloads both fragments and switches the
 * actions to the relist state. The update action opens MerchantAuthActivity for the same id.
 */
package com.mf.yunniu.resident.activity.service.surrounding;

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
import com.mf.yunniu.resident.bean.service.property.AutoRecordListBean;
import com.mf.yunniu.resident.contract.service.property.HistoryDetailContract;
import com.mf.yunniu.resident.fragment.surrounding.MerHistoryAuditFragment;
import com.mf.yunniu.resident.fragment.surrounding.MerHistoryDetailFragment;
import com.mf.yunniu.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantHistoryDetailActivity extends MvpActivity<HistoryDetailContract.HistoryDetailPresenter> implements HistoryDetailContract.IHistoryDetailView,View.OnClickListener, ViewPager.OnPageChangeListener{

    public ArrayList<String> mPicList = new ArrayList<>();

    public  GridViewShowAdapter mGridViewAddImgAdapter;

    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * Read from the intent's id extra in initData, and -1 when absent. It is passed to both
     * fragments, to soldOut and to MerchantAuthActivity.
     */
    int detailId;
    private LinearLayout lostLayout;
    private TextView lostTxt;

    private LinearLayout pickLayout;

    private TextView lostLine;

    private TextView pickTxt;
    private TextView pickLine;

    private ViewPager viewPager;
    private RelativeLayout titlelbar;

    MerHistoryDetailFragment merHistoryDetailFragment;
    MerHistoryAuditFragment merHistoryAuditFragment;

    /**
     * The page order in this list fixes the tab indices used by bottomSet: 0 is the detail
     * fragment and 1 is the audit fragment.
     */
    private List<Fragment> list;

    List<AutoRecordListBean.DataDTO> dataDTOList = new ArrayList<>();

    BaseQuickAdapter baseQuickAdapter;

    private AlertDialog dialog = null;

    /**
     * Both arrive from the history list as String extras. equals is called on status
     * unconditionally, and on auditStatus whenever status is not "1", so a missing extra throws in
     * initView.
     */
    String status;
    String auditStatus;

    private TextView soldOut;
    private TextView updateText;

    @Override
    public void initView() {
        status = getIntent().getStringExtra("status");
        auditStatus = getIntent().getStringExtra("auditStatus");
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
        // Status "1" takes precedence and shows only the update action. Otherwise auditStatus "0"
        // hides both actions, "-1" shows only update, and "1" shows both. Any other auditStatus
        // leaves the layout's default visibility.
        if(status.equals("1")) {
            soldOut.setVisibility(View.GONE);
            updateText.setVisibility(View.VISIBLE);
            updateText.setText("修改并重新上架");
        } else if(auditStatus.equals("0")) {
            soldOut.setVisibility(View.GONE);
            updateText.setVisibility(View.GONE);
        } else if(auditStatus.equals("-1")) {
            soldOut.setVisibility(View.GONE);
            updateText.setVisibility(View.VISIBLE);
            updateText.setText("修改认证");
        }else if(auditStatus.equals("1")) {
            soldOut.setVisibility(View.VISIBLE);
            updateText.setVisibility(View.VISIBLE);
            updateText.setText("修改认证信息");
        }
        // The label is set in every case, whether or not the view is visible.
        soldOut.setText("注销");
        viewPager = findViewById(R.id.viewPager);
        tvTitle.setText("周边商家");
        ivBack.setOnClickListener(this);
        lostLayout.setOnClickListener(this);
        pickLayout.setOnClickListener(this);
        soldOut.setOnClickListener(this);
        updateText.setOnClickListener(this);
        // Both fragments are constructed with the value detailId holds at this point; initData is
        // where it is read from the intent.
        merHistoryDetailFragment = new MerHistoryDetailFragment(detailId);
        merHistoryAuditFragment = new MerHistoryAuditFragment(detailId);

        list = new ArrayList<>();
        list.add( merHistoryDetailFragment );
        list.add( merHistoryAuditFragment);
        MyFragementPagerAdapter adapter = new MyFragementPagerAdapter( getSupportFragmentManager(), list );
        viewPager.setAdapter( adapter );
        viewPager.addOnPageChangeListener( this );
        // Selects the first tab, so the headers match the pager's starting page.
        bottomSet(0);

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        detailId = getIntent().getIntExtra("id", -1);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_found_history_detail;
    }

    @Override
    public void getWallPaperFailed(Throwable ex) {

    }



    /**
     * Resets both headers to the unselected look first, then highlights the one for position and
     * moves the pager there. Positions other than 0 and 1 leave both headers unselected and do not
     * move the pager.
     */
    public void bottomSet(int position) {
        //先全部初始化
        lostLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        lostTxt.setTextColor(getResources().getColor(R.color.colordark));
        lostTxt.setTypeface(null, Typeface.NORMAL);
        pickLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        pickTxt.setTextColor(getResources().getColor(R.color.colordark));
        pickTxt.setTypeface(null, Typeface.NORMAL);

        //把选中的部分加上
        switch (position) {
            case 0:
                lostLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                lostTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                lostTxt.setTypeface(null, Typeface.BOLD);
                // When this is called from onPageSelected, the pager is already on this page, so
                // setCurrentItem does not change the page.
                viewPager.setCurrentItem( position );
                break;
            case 1:
                pickLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                pickTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                pickTxt.setTypeface(null, Typeface.BOLD);
                viewPager.setCurrentItem( position );
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks for the back icon, both tab headers and both bottom actions, all of which
        // register this listener in initView.
        int i = v.getId();
        if (i == R.id.iv_back) {
            this.back();
        } else if (i == R.id.lost_layout) {
            bottomSet(0);
        } else if (i == R.id.pick_layout) {
            bottomSet(1);
        } else if(i == R.id.sold_out) {
            showDialog();
        } else if(i == R.id.update_text) {
            Intent intent = new Intent( context, MerchantAuthActivity.class );
            intent.putExtra( "id", detailId );
            startActivity( intent );
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the headers in step when the user swipes between pages.
        bottomSet(position );
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected HistoryDetailContract.HistoryDetailPresenter createPresenter() {
        return new HistoryDetailContract.HistoryDetailPresenter();
    }

    public void viewPluImg(int position,ArrayList<String> deletePhotoList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", deletePhotoList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    @Override
    public void result(BaseResponse bean) {
        // On code 200 both fragments reload, the sold_out action is hidden, and the update label
        // switches to the same text as the status "1" branch of initView. Other codes change
        // nothing.
        if (bean.getCode()== 200) {
            merHistoryDetailFragment.request();
            merHistoryAuditFragment.request();
            soldOut.setVisibility( View.GONE);
            updateText.setText("修改并重新上架");
        }
    }

    /**
     * The first call builds the dialog through DialogUtils and keeps it in the field; later calls
     * reuse it with show(). The first listener only dismisses the dialog. The second dismisses it
     * and asks the presenter to run soldOut for detailId, whose reply arrives in result.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtils.createAlertDialogTitleContent(this, "注销提示！", "是否注销？", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    mPresenter.soldOut(detailId);
                }
            });
        } else {
            dialog.show();
        }
    }
}
