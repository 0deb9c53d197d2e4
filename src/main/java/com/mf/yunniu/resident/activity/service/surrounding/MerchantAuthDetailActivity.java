/*
 * Shows one merchant record's details. initView reads stuffStatus from the launching intent to
 * choose the time and place label texts, and it wires up the back icon and an image grid. initData
 * sends the intent's id to the presenter. The presenter's reply arrives in getPeripheryById, which
 * fills the text fields and the picture list that both the grid adapter and the full-screen image
 * viewer read.
 */
package com.mf.yunniu.resident.activity.service.surrounding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.bean.service.surrounding.MerchantAuthDetailBean;
import com.mf.yunniu.resident.contract.service.surrounding.MerchantAuthDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class MerchantAuthDetailActivity extends MvpActivity<MerchantAuthDetailContract.MerchantAuthDetailPresenter> implements MerchantAuthDetailContract.IMerchantAuthDetailView, View.OnClickListener{

    /**
     * Holds the image URLs from the last successful response. The grid adapter and viewPluImg both
     * read this one list, so getPeripheryById clears and refills it in place.
     */
    public ArrayList<String> mPicList = new ArrayList<>();

    public  GridViewShowAdapter mGridViewAddImgAdapter;

    private MyGridView gvPic;

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView timeLostFoundTitle;
    private TextView addressLostFoundTitle;
    private TextView lostFoundName;
    private TextView lostFoundTime;
    private TextView lostFoundAddress;
    private ScrollView scrollView;
    private TextView lostFoundContent;
    /**
     * Starts as an empty object and is replaced by the response data only when the reply's code is
     * 200.
     */
    MerchantAuthDetailBean.DataDTO dataDTO = new MerchantAuthDetailBean.DataDTO();
    private LinearLayout bottomBtnLayout;
    private Button eventDetailDispose;

    int stuffStatus ;
    int detailId;
    @Override
    public void initView() {
        // A missing extra yields -1, which takes the else branch below along with every other
        // value except 1.
        stuffStatus = getIntent().getIntExtra("stuffStatus", -1);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.scroll_view);
        lostFoundName = findViewById(R.id.lost_found_name);
        timeLostFoundTitle = findViewById(R.id.time_lost_found_title);
        lostFoundTime = findViewById(R.id.lost_found_time);
        addressLostFoundTitle = findViewById(R.id.address_lost_found_title);
        lostFoundAddress = findViewById(R.id.lost_found_address);
        lostFoundContent = findViewById(R.id.lost_found_content);
        gvPic = findViewById(R.id.gv_pic);
        bottomBtnLayout = findViewById(R.id.bottom_btn_layout);
        eventDetailDispose = findViewById(R.id.event_detail_dispose);
        tvTitle.setText("失物招领");
        ivBack.setOnClickListener(view -> back());

        if( stuffStatus == 1 ) {
            timeLostFoundTitle.setText( "丢失时间：" );
            addressLostFoundTitle.setText( "丢失地点：" );
        } else {
            timeLostFoundTitle.setText( "拾得时间：" );
            addressLostFoundTitle.setText( "拾得地点：" );
        }
        // The adapter is built over mPicList while the list is still empty; getPeripheryById fills
        // it later.
        mGridViewAddImgAdapter = new GridViewShowAdapter(context, mPicList, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter);
        //图片列表
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the tapped index i together with the whole list, so the viewer can open
                // at that picture.
                viewPluImg(i, mPicList);
            }
        });

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The value is -1 when the intent carries no id, and it is sent to the presenter
        // unchecked.
        detailId = getIntent().getIntExtra("id", -1);
        mPresenter.getLostFoundById(detailId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_found_detail;
    }

    @Override
    public void getWallPaperFailed(Throwable ex) {

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The back icon routes to back(), and the dispose
        // button only shows a message.
        int i = v.getId();
        if (i == R.id.iv_back) {
            this.back();

        } else if (i == R.id.event_detail_dispose) {
            showMsg("立即联系");

        }
    }

    @Override
    public void getPeripheryById(MerchantAuthDetailBean bean) {
        // Any other code leaves the screen as it is and shows no error.
        if (bean.getCode() == 200) {
            dataDTO = bean.getData();
            mPicList.clear();
            // The imgs field is one comma-separated string, so "a.jpg,b.jpg" becomes two grid
            // entries. String.split drops trailing empty pieces but keeps inner ones, so
            // "a.jpg,,b.jpg" adds an empty entry.
            if (StringUtils.isNotEmpty(dataDTO.getImgs())) {
                for (String str : dataDTO.getImgs().split(",")){
                    mPicList.add(str);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }
            // Each text field is set only when its value is non-empty; otherwise the view keeps
            // the text it already had.
            if(StringUtils.isNotEmpty(dataDTO.getName())){
                lostFoundName.setText(dataDTO.getName());
            }
            if(StringUtils.isNotEmpty(dataDTO.getBusinessHours())){
                lostFoundTime.setText(dataDTO.getBusinessHours());
            }
            if(StringUtils.isNotEmpty(dataDTO.getAddress())){
                lostFoundAddress.setText(dataDTO.getAddress());
            }
            if(StringUtils.isNotEmpty(dataDTO.getMerchantDetail())){
                lostFoundContent.setText(dataDTO.getMerchantDetail());
            }
        }
    }

    /**
     * Opens PlusImageActivity at the given position over the given URL list, with need_delete set
     * to false and REQUEST_CODE_MAIN as the request code.
     */
    public void viewPluImg(int position,ArrayList<String> deletePhotoList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", deletePhotoList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    @Override
    protected MerchantAuthDetailContract.MerchantAuthDetailPresenter createPresenter() {
        return  new MerchantAuthDetailContract.MerchantAuthDetailPresenter();
    }

}
