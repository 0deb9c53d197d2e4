/*
 * Shows one lost-and-found record. initData resolves the id, and request asks the presenter for
 * the record. resultLostFoundById then fills the name, time, address and description and rebuilds
 * the picture list behind the grid. On a 200 reply each empty field is shown blank, and the
 * pictures come from the comma-separated imgs field. Any other code leaves the screen unchanged.
 * Tapping a picture passes its position and the whole list to the host activity.
 */
package com.mf.yunniu.resident.fragment.resident;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.activity.service.property.LostFoundHistoryDetailActivity;
import com.mf.yunniu.resident.bean.service.property.LostFoundDetailBean;
import com.mf.yunniu.resident.contract.service.property.LostHistoryDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

/**
 * 失物招领信息界面
 */
public class LostHistoryDetailFragment extends MvpFragment<LostHistoryDetailContract.LostHistoryDetailPresenter> implements LostHistoryDetailContract.ILostHistoryDetailView {
    public GridViewShowAdapter mGridViewAddImgAdapter;//设置上报图片
    /**
     * Picture URLs shown in the grid, refilled in place on each successful reply.
     */
    public ArrayList<String> mPicList = new ArrayList<>();
    private LinearLayout lostFoundInfo;
    private TextView lostFoundName;
    private TextView timeLostFoundTitle;
    private TextView lostFoundTime;
    private TextView addressLostFoundTitle;
    private TextView lostFoundAddress;
    private TextView lostFoundContent;
    private MyGridView gvPic;
    int id_2;

    public LostHistoryDetailFragment(int id_2) {
        this.id_2 = id_2;
        // kept in the arguments too, so a fragment the system restores reads it back in initData
        Bundle bundle = new Bundle();
        bundle.putInt("id", id_2);
        setArguments(bundle);
    }

    public LostHistoryDetailFragment() {
    }

    @Override
    public void initView() {
        lostFoundInfo = rootView.findViewById(R.id.lost_found_info);
        lostFoundName = rootView.findViewById(R.id.lost_found_name);
        timeLostFoundTitle = rootView.findViewById(R.id.time_lost_found_title);
        lostFoundTime = rootView.findViewById(R.id.lost_found_time);
        addressLostFoundTitle = rootView.findViewById(R.id.address_lost_found_title);
        lostFoundAddress = rootView.findViewById(R.id.lost_found_address);
        lostFoundContent = rootView.findViewById(R.id.lost_found_content);
        gvPic = rootView.findViewById(R.id.gv_pic);
        //设置上报图片
        mGridViewAddImgAdapter = new GridViewShowAdapter(context, mPicList, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter);
        // The tap handler casts context to LostFoundHistoryDetailActivity, so the fragment must be
        // attached to that activity or a tap throws ClassCastException.
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((LostFoundHistoryDetailActivity) context).viewPluImg(position, mPicList);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Arguments take priority over the constructor field; with no arguments set, id_2 stays as
        // the constructor left it, which is 0 for the no-argument form.
        if (getArguments() != null) {
            id_2 = getArguments().getInt("id");
        }
        request();
    }

    /**
     * Public, so the host can call it again to reload the same record.
     */
    public void request() {
        mPresenter.getLostFoundById(id_2);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_lost_histroy_detail;
    }

    @Override
    public void resultLostFoundById(LostFoundDetailBean lostFoundDetailBean) {
        // The data is read before the code check, but it is used only inside the 200 branch.
        LostFoundDetailBean.DataDTO dataDTO = lostFoundDetailBean.getData();
        if (lostFoundDetailBean.getCode() == 200) {
            // An empty or missing value clears the field, so a reload never keeps text from the
            // previous record.
            if (StringUtils.isNotEmpty(dataDTO.getName()))
                lostFoundName.setText(dataDTO.getName());
            else
                lostFoundName.setText("");
            if (StringUtils.isNotEmpty(dataDTO.getTime()))
                lostFoundTime.setText(dataDTO.getTime());
            else
                lostFoundTime.setText("");
            if (StringUtils.isNotEmpty(dataDTO.getAddress()))
                lostFoundAddress.setText(dataDTO.getAddress());
            else
                lostFoundAddress.setText("");
            if (StringUtils.isNotEmpty(dataDTO.getDescribe()))
                lostFoundContent.setText(dataDTO.getDescribe());
            else
                lostFoundContent.setText("");
            // The list is cleared before refilling so a reload does not append to the old
            // pictures. For example, imgs "p1,p2" gives exactly two entries, and Java's split
            // drops trailing empty parts.
            mPicList.clear();
            if (StringUtils.isNotEmpty(dataDTO.getImgs())) {
                for (String itemImg : dataDTO.getImgs().split(",")) {
                    mPicList.add(itemImg);
                }
            }
            // The grid is refreshed only after the list has been rebuilt.
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected LostHistoryDetailContract.LostHistoryDetailPresenter createPresent() {
        return new LostHistoryDetailContract.LostHistoryDetailPresenter();
    }

    /**
     * Failures are ignored; the screen keeps its last content.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
