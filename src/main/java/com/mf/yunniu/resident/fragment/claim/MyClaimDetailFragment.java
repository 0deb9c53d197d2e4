/*
 * Shows one welfare wish's detail to the person who claimed it. initData sends the id to the
 * presenter, and the reply arrives in getActivityById. That method picks a status icon and which
 * sections show, fills the text views, and rebuilds three picture lists behind three grids. It
 * then asks the presenter for the type dictionary, whose reply in getType turns the record's
 * comma-separated focus-person values into labels. welfareBean is the state those two callbacks
 * share, so labels are always matched against the latest record that carried data. Tapping any
 * grid picture hands its position and list to the host activity.
 */
package com.mf.yunniu.resident.fragment.claim;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.activity.service.community.MyClainDetailActivity;
import com.mf.yunniu.resident.bean.service.WishDetailBean;
import com.mf.yunniu.resident.contract.service.community.MyClainDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class MyClaimDetailFragment extends MvpFragment<MyClainDetailContract.MyClainDetailPresenter> implements MyClainDetailContract.IMyClainDetailView, View.OnClickListener {

    public WishDetailBean.DataBean.WelfareBean rowsBean;
    private ImageView statusImg;
    private TextView wishName;
    private TextView wishId;
    private LinearLayout wishLayout1;
    private TextView wishUserName;
    private LinearLayout wishLayout2;
    private TextView wishRemark;
    private LinearLayout wishLayout4;
    private TextView wishClaimTime;
    private LinearLayout wishLayout3;
    private MyGridView gvPic;
    private TextView wishContent;
    private LinearLayout wishLayout5;
    private TextView wishFinishTime;
    private TextView wishAboutDesc;
    private TextView wishResidents;
    private MyGridView gvPic2;
    private MyGridView gvPic3;
    /**
     * Picture URLs for the three grids: list 1 holds completion pictures (filled only for status
     * 3), list 2 content pictures and list 3 resident-description pictures. getActivityById
     * refills them in place on each reply.
     */
    public ArrayList<String> mPicList1 = new ArrayList<>();
    public ArrayList<String> mPicList2 = new ArrayList<>();
    public ArrayList<String> mPicList3 = new ArrayList<>();

    GridViewShowAdapter gridViewShowAdapter1;
    GridViewShowAdapter gridViewShowAdapter2;
    GridViewShowAdapter gridViewShowAdapter3;
    TypeBean residentTypeBean;
    /**
     * Welfare record from the latest reply that carried data. getType reads it, and it stays null
     * until such a reply arrives.
     */
    WishDetailBean.DataBean.WelfareBean welfareBean;
    int id_2;

    /**
     * id_2 is the only input and is sent unchanged in the detail request from initData. It is kept
     * in the arguments too, so a fragment the system restores reads it back there.
     */
    public MyClaimDetailFragment(int id_2) {
        this.id_2 = id_2;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id_2);
        setArguments(bundle);
    }

    /**
     * No-argument form used when the system recreates the fragment; id_2 then comes from the saved
     * arguments, or stays 0 if none were set.
     */
    public MyClaimDetailFragment() {
    }


    @Override
    public void initView() {
        statusImg = rootView.findViewById(R.id.status_img);
        wishName = rootView.findViewById(R.id.wish_name);
        wishId = rootView.findViewById(R.id.wish_id);
        wishLayout1 = rootView.findViewById(R.id.wish_layout_1);
        wishUserName = rootView.findViewById(R.id.wish_user_name);
        wishLayout2 = rootView.findViewById(R.id.wish_layout_2);
        wishRemark = rootView.findViewById(R.id.wish_remark);
        wishLayout4 = rootView.findViewById(R.id.wish_layout_4);
        wishClaimTime = rootView.findViewById(R.id.wish_claim_time);
        wishLayout3 = rootView.findViewById(R.id.wish_layout_3);
        gvPic = rootView.findViewById(R.id.gv_pic);
        wishLayout5 = rootView.findViewById(R.id.wish_layout_5);
        wishContent = rootView.findViewById(R.id.wish_content);
        gvPic2 = rootView.findViewById(R.id.gv_pic2);

        wishFinishTime = rootView.findViewById(R.id.wish_finish_time);
        wishResidents = rootView.findViewById(R.id.wish_residents);
        wishAboutDesc = rootView.findViewById(R.id.wish_about_desc);
        gvPic3 = rootView.findViewById(R.id.gv_pic3);
        // Each grid is built once here over its list. Later replies refill that same list and call
        // notifyDataSetChanged instead of building new adapters.
        gridViewShowAdapter1 = new GridViewShowAdapter(context, mPicList1, 6);
        gvPic.setAdapter(gridViewShowAdapter1);
        // The cast requires the host activity to be a MyClainDetailActivity, or a tap throws
        // ClassCastException. The same holds for the two grids below.
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MyClainDetailActivity) getActivity()).viewPluImg(position, mPicList1);
            }
        });
        gridViewShowAdapter2 = new GridViewShowAdapter(context, mPicList2, 6);
        gvPic2.setAdapter(gridViewShowAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MyClainDetailActivity) getActivity()).viewPluImg(position, mPicList2);
            }
        });
        gridViewShowAdapter3 = new GridViewShowAdapter(context, mPicList3, 6);
        gvPic3.setAdapter(gridViewShowAdapter3);
        gvPic3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MyClainDetailActivity) getActivity()).viewPluImg(position, mPicList3);
            }
        });

    }

    @Override
    public void initData(Bundle bundle) {
        // Arguments take priority over the constructor field. Bundle.getInt returns 0 when the key
        // is missing.
        if (getArguments() != null) {
            id_2 = getArguments().getInt("id");
        }
        mPresenter.getWallPaper(id_2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_claim_dipsose_detail;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void updateWishDetail(BaseResponse baseResponse) {

    }

    /**
     * welfareBean is taken from any reply that carries data, and all three lists are cleared
     * whatever the code is. On a non-200 reply the grids end up empty and the text views keep their
     * old values.
     */
    @Override
    public void getActivityById(WishDetailBean wishDetailBean) {
        if (wishDetailBean.getData() != null)
            welfareBean = wishDetailBean.getData().getWelfare();
        mPicList3.clear();
        mPicList1.clear();
        mPicList2.clear();
        if (wishDetailBean.getCode() == 200) {
            if (wishDetailBean != null && wishDetailBean.getData() != null) {
                // Status picks the icon and the optional sections: 1 hides layouts 1 to 4; 2 hides
                // 2 and 3 and shows 4 with the claim time; 3 hides 4 and adds completion pictures.
                // A layout a branch does not set keeps its current visibility. A status outside 1
                // to 3 changes neither the icon nor the layouts.
                if (welfareBean.getStatus() == 1) {
                    statusImg.setImageResource(R.drawable.auth_icon);
                    wishLayout1.setVisibility(View.GONE);
                    wishLayout2.setVisibility(View.GONE);
                    wishLayout3.setVisibility(View.GONE);
                    wishLayout4.setVisibility(View.GONE);


                } else if (welfareBean.getStatus() == 2) {
                    statusImg.setImageResource(R.drawable.confirm_icon);
                    wishLayout2.setVisibility(View.GONE);
                    wishLayout3.setVisibility(View.GONE);
                    wishLayout4.setVisibility(View.VISIBLE);
                    // An empty or missing claim time shows a dash, as the text fields below also
                    // do.
                    if (StringUtils.isEmpty(welfareBean.getClaimTime()))
                        wishClaimTime.setText("-");
                    else
                        wishClaimTime.setText(welfareBean.getClaimTime());


                } else if (welfareBean.getStatus() == 3) {
                    statusImg.setImageResource(R.drawable.finish_icon);
                    wishLayout4.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(wishDetailBean.getData().getWelfare().getCompleteImage())) {
                        // split(",") on "a.jpg,b.jpg" yields two entries. Java drops trailing
                        // empty parts, so "a.jpg," yields one.
                        for (String item : wishDetailBean.getData().getWelfare().getCompleteImage().split(",")) {
                            mPicList1.add(item);
                        }
                    }
                }

                // Description and content pictures are filled for every status, unlike completion
                // pictures.
                if (StringUtils.isNotEmpty(wishDetailBean.getData().getWelfare().getResidentDescImage())) {
                    for (String item : wishDetailBean.getData().getWelfare().getResidentDescImage().split(",")) {
                        mPicList3.add(item);
                    }
                }

                if (StringUtils.isNotEmpty(wishDetailBean.getData().getWelfare().getContentImage())) {
                    for (String item : wishDetailBean.getData().getWelfare().getContentImage().split(",")) {
                        mPicList2.add(item);
                    }
                }

                wishId.setText(wishDetailBean.getData().getWelfare().getId() + "");
                if (StringUtils.isEmpty(welfareBean.getName()))
                    wishName.setText("-");
                else
                    wishName.setText(wishDetailBean.getData().getWelfare().getName());

                if (StringUtils.isEmpty(welfareBean.getExpectTime()))
                    wishFinishTime.setText("-");
                else
                    wishFinishTime.setText(wishDetailBean.getData().getWelfare().getExpectTime());

                if (StringUtils.isEmpty(welfareBean.getResidentDesc()))
                    wishAboutDesc.setText("-");
                else
                    wishAboutDesc.setText(wishDetailBean.getData().getWelfare().getResidentDesc());

                if (StringUtils.isEmpty(welfareBean.getClaimUserName()))
                    wishUserName.setText("-");
                else
                    wishUserName.setText(wishDetailBean.getData().getWelfare().getClaimUserName());

                if (StringUtils.isEmpty(welfareBean.getCompleteDesc()))
                    wishRemark.setText("-");
                else
                    wishRemark.setText(wishDetailBean.getData().getWelfare().getCompleteDesc());

                if (StringUtils.isEmpty(welfareBean.getContent()))
                    wishContent.setText("-");
                else
                    wishContent.setText(wishDetailBean.getData().getWelfare().getContent());

            }

        }
        // All three grids are refreshed after both 200 and non-200 replies, so lists cleared above
        // show as empty.
        gridViewShowAdapter1.notifyDataSetChanged();
        gridViewShowAdapter2.notifyDataSetChanged();
        gridViewShowAdapter3.notifyDataSetChanged();
        // This must run after welfareBean is assigned above, because getType reads
        // welfareBean.getFocusPerson(). It leaves the residents text alone while no reply has
        // carried a welfare record, or while the record has no focus person.
        mPresenter.getType();


    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // A failure is only logged; the views keep whatever the last successful reply set.
        Log.d("eelman", "getWallPaperFailed: " + e.getMessage());
    }

    @Override
    public void getType(TypeBean typeBean) {
        // Labels are built only for a 200 reply with a record whose focus-person field is
        // non-empty. Otherwise the residents text is left as it was.
        if (typeBean.getCode() == 200 && welfareBean != null && StringUtils.isNotEmpty(welfareBean.getFocusPerson())) {
            residentTypeBean = typeBean;
            String focusPerson = welfareBean.getFocusPerson();
            String list = "";
            // For each value in record order, every dictionary entry whose dictValue matches adds
            // its label, comma-separated. For example, focusPerson "2,5" with entries 2→A and 5→B
            // gives "A,B". A value with no entry is skipped, and if nothing matches the text is
            // set empty.
            for (String labelValue : focusPerson.split(",")) {
                for (TypeBean.DataBean dayaBean : residentTypeBean.getData()) {
                    if (dayaBean.getDictValue().equals(labelValue)) {
                        if (StringUtils.isEmpty(list))
                            list += dayaBean.getDictLabel();
                        else
                            list += "," + dayaBean.getDictLabel();
                    }
                }
            }
            wishResidents.setText(list);
        }

    }

    @Override
    protected MyClainDetailContract.MyClainDetailPresenter createPresent() {
        return new MyClainDetailContract.MyClainDetailPresenter();
    }

}
