/*
 * Shows a read-only detail page for one co-building activity record held in constructionBean.
 * initView finds every view, relabels the layout's titles and hides the rows that do not apply. It
 * then fills the text and two picture grids from the bean. The bean's status picks the status
 * badge and also decides whether the action button is shown and which screen it opens, so the
 * switch at the end of initView and the click listener depend on the same status values. Tapping a
 * picture hands that grid's whole list to the full-screen image viewer.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.base.BaseFragment;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.grid.community.AuditBuildingActivity;
import com.mf.yunniu.grid.activity.grid.community.NewActivityActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class BuildingDetailFragment extends BaseFragment {



    private TextView wishUserNameTitle;
    private TextView wishUserName;
    private TextView wishIdNumber;
    private TextView wishResidents;
    private TextView wishAboutDesc;
    private TextView auditWelfare;
    private TextView wishId;
    private TextView wishName;
    private TextView wishUserPhone;
    private TextView wishBudget;

    private LinearLayout wishLayout1;
    private LinearLayout wishLayout2;
    private LinearLayout wishLayout3;
    private LinearLayout wishLayout4;
    private LinearLayout wishLayout5;
    private LinearLayout wishLayout6;
    private ImageView statusImg;

    private TextView wishIdTitle;
    private TextView wishNameTitle;
    private TextView wishContentTitle;

    private TextView wishFinishTime;
    private TextView wishContent;
    GridViewShowAdapter gridViewShowAdapter1;
    private MyGridView gvPic1;
    private MyGridView gvPic2;
    GridViewShowAdapter gridViewShowAdapter2;

    /**
     * Picture URLs for the content grid (gvPic1) and the completion grid (gvPic2); initView clears
     * each one and refills it from a comma-separated field of the bean.
     */
    public ArrayList<String> mPicList1 = new ArrayList<>();
    public ArrayList<String> mPicList2 = new ArrayList<>();

    ConstructionListBean.DataBean.RowsBean rowsBean;

    /**
     * Record shown by initView. It starts as an empty bean, so a caller must assign it before the
     * view is built; initView reads it only once and nothing here redraws the page afterwards.
     */
    public ConstructionListBean.DataBean.RowsBean constructionBean = new ConstructionListBean.DataBean.RowsBean();

    public BuildingDetailFragment() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare_dipsose_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }


    @Override
    public void initView() {
        statusImg = rootView.findViewById(R.id.status_img);
        wishNameTitle = rootView.findViewById(R.id.wish_name_title);
        wishName = rootView.findViewById(R.id.wish_name);
        wishIdTitle = rootView.findViewById(R.id.wish_id_title);
        wishId = rootView.findViewById(R.id.wish_id);
        wishLayout5 = rootView.findViewById(R.id.wish_layout_5);
        wishContentTitle = rootView.findViewById(R.id.wish_content_title);

        wishContent = rootView.findViewById(R.id.wish_content);
        gvPic1 = rootView.findViewById(R.id.gv_pic1);
        wishFinishTime = rootView.findViewById(R.id.wish_finish_time);
        wishLayout3 = rootView.findViewById(R.id.wish_layout_3);
        wishBudget = rootView.findViewById(R.id.wish_budget);
        wishLayout1 = rootView.findViewById(R.id.wish_layout_1);
        wishUserNameTitle = rootView.findViewById(R.id.wish_user_name_title);
        wishUserName = rootView.findViewById(R.id.wish_user_name);
        wishUserPhone = rootView.findViewById(R.id.wish_user_phone);
        wishLayout2 = rootView.findViewById(R.id.wish_layout_2);
        wishIdNumber = rootView.findViewById(R.id.wish_id_number);
        wishLayout4 = rootView.findViewById(R.id.wish_layout_4);
        wishResidents = rootView.findViewById(R.id.wish_residents);
        wishLayout6 = rootView.findViewById(R.id.wish_layout_6);
        wishAboutDesc = rootView.findViewById(R.id.wish_about_desc);
        gvPic2 = rootView.findViewById(R.id.gv_pic2);

        auditWelfare = rootView.findViewById(R.id.audit_welfare);
        // The listener reads constructionBean at tap time, not when it is set up. Status 1 opens
        // the edit screen with the whole bean, status 2 opens the audit screen with only the id,
        // and any other status does nothing.
        auditWelfare.setOnClickListener(view -> {
            if (constructionBean.getStatus() == 1) {
                Intent in = new Intent(context, NewActivityActivity.class);
                in.putExtra("bean", constructionBean);
                context.startActivity(in);
            }else if (constructionBean.getStatus() == 2) {
                Intent in = new Intent(context, AuditBuildingActivity.class);
                in.putExtra("id", constructionBean.getId());
                context.startActivity(in);
            }


        });

        // Rows 2, 4 and 6 of this layout have no matching field for an activity record, so they
        // are hidden; the titles below relabel the remaining rows as activity name, activity ID,
        // co-building content and name of the person in charge.
        wishLayout4.setVisibility(View.GONE);
        wishLayout6.setVisibility(View.GONE);
        wishLayout2.setVisibility(View.GONE);

        wishNameTitle.setText("活动名称：");
        wishIdTitle.setText("活动ID：");
        wishContentTitle.setText("共建内容：");
        wishUserNameTitle.setText("负责人姓名：");

        // Both grids get their adapters before the lists are filled, which is why
        // notifyDataSetChanged is called once the fill is done.
        gridViewShowAdapter1 = new GridViewShowAdapter(context, mPicList1, 6);
        gvPic1.setAdapter(gridViewShowAdapter1);

        gvPic1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                viewPluImg(i, mPicList1);
            }
        });

        gridViewShowAdapter2 = new GridViewShowAdapter(context, mPicList2, 6);
        gvPic2.setAdapter(gridViewShowAdapter2);

        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                viewPluImg(i, mPicList2);
            }
        });

        // Clearing first stops a repeated initView from appending duplicate pictures. A field such
        // as "a.jpg,b.jpg" splits into two entries, while an empty field skips the split and
        // leaves its grid empty.
        mPicList1.clear();
        mPicList2.clear();
        if (StringUtils.isNotEmpty(constructionBean.getContentImage())) {
            String[] paths = constructionBean.getContentImage().split(",");
            for (String path : paths) {
                mPicList1.add(path);
            }
        }

        if (StringUtils.isNotEmpty(constructionBean.getCompleteImage())) {
            String[] paths = constructionBean.getCompleteImage().split(",");
            for (String path : paths) {
                mPicList2.add(path);
            }
        }

        gridViewShowAdapter1.notifyDataSetChanged();
        gridViewShowAdapter2.notifyDataSetChanged();


        // The id becomes text through string concatenation, and each text field after it falls
        // back to "-" when empty, so no row is left blank.
        wishId.setText(constructionBean.getId() + "");
        if (StringUtils.isEmpty(constructionBean.getName())){
            wishName.setText("-");
        }else {
            wishName.setText(constructionBean.getName());
        }

        if (StringUtils.isEmpty(constructionBean.getExpectTime())){
            wishFinishTime.setText("-");
        }else {
            wishFinishTime.setText(constructionBean.getExpectTime());
        }

        if (StringUtils.isEmpty(constructionBean.getPrincipalName())){
            wishUserName.setText("-");
        }else {
            wishUserName.setText(constructionBean.getPrincipalName());
        }

        if (StringUtils.isEmpty(constructionBean.getPrincipalPhone())){
            wishUserPhone.setText("-");
        }else {
            wishUserPhone.setText(constructionBean.getPrincipalPhone());
        }

        // The budget is shown as a range, so a minimum of 100 and a maximum of 500 give "100~500".
        wishBudget.setText(constructionBean.getBudgetMin()+"~"+constructionBean.getBudgetMax());

        if (StringUtils.isEmpty(constructionBean.getContent())){
            wishContent.setText("-");
        }else {
            wishContent.setText(constructionBean.getContent());
        }

        gridViewShowAdapter1.notifyDataSetChanged();
        // The button starts hidden, and only statuses 1 and 2 show it again, which matches the two
        // branches of its click listener.
        auditWelfare.setVisibility(View.GONE);

        // Each known status maps to one badge drawable, loaded with disk caching off. A status
        // outside -2 to 3 matches no case and leaves the badge as the layout defines it.
        switch (constructionBean.getStatus()) {
            case -2:
                Glide.with(context).load(R.drawable.offline_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;
            case -1://未通过
                Glide.with(context).load(R.drawable.not_pass_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;
            case 0://待审批
                Glide.with(context).load(R.drawable.approval_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;
            case 1://已通过
                auditWelfare.setVisibility(View.VISIBLE);
                auditWelfare.setText("编辑");
                Glide.with(context).load(R.drawable.pass_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;
            case 2:
                auditWelfare.setVisibility(View.VISIBLE);
                auditWelfare.setText("共建内容审核");
                Glide.with(context).load(R.drawable.confirm_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;
            case 3://审核完毕
                Glide.with(context).load(R.drawable.status_finish_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;
        }
    }

    /**
     * Opens the image viewer at the tapped position with that grid's full list and deleting turned
     * off; the request code is CommonConstant.REQUEST_CODE_MAIN.
     */
    public void viewPluImg(int position, ArrayList<String> list) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", list);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }


}
