/*
 * Shows one welfare wish record, read from the public welfareBean field, which must be set before
 * initView runs because initView fills every text field, both image grids and the status icon from
 * it in one pass. The record's status chooses the icon and whether the action button shows: status
 * 1 opens NewWishActivity with the whole bean, and status 2 opens AuditWelfareActivity with only
 * the id. initData asks the presenter for resident types, and the answer comes back through
 * getResidentType, which turns the bean's comma-separated focusPerson codes into labels. Tapping a
 * picture in either grid opens PlusImageActivity at that picture's index.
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
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.grid.community.AuditWelfareActivity;
import com.mf.yunniu.grid.activity.grid.community.NewWishActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.grid.contract.grid.community.WelfareDetailInfoContract;
import com.mf.yunniu.resident.bean.service.WishDetailBean;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class WelfareDetailFragment extends MvpFragment<WelfareDetailInfoContract.WelfareDetailInfoPresenter> implements WelfareDetailInfoContract.IWelfareDetailInfoView {
    private ImageView statusImg;
    private TextView wishResidents;
    private TextView wishBudget;
    private TextView wishId;
    private TextView wishName;
    private TextView wishNameTitle;
    private TextView wishIdTitle;
    private TextView wishUserNameTitle;
    private TextView wishContentTitle;
    private TextView wishUserName;
    private TextView wishUserPhone;
    private TextView wishAboutDesc;
    private TextView wishFinishTime;
    private TextView wishIdNumber;
    private TextView wishContent;
    private TextView auditWelfare;
    private MyGridView gvPic1;
    private MyGridView gvPic2;
    private LinearLayout wishLayout1;
    private LinearLayout wishLayout2;
    private LinearLayout wishLayout3;
    private LinearLayout wishLayout4;
    private LinearLayout wishLayout5;
    GridViewShowAdapter gridViewShowAdapter2;
    GridViewShowAdapter gridViewShowAdapter1;
    /**
     * Holds the last resident type dictionary that came back with code 200; nothing else in this
     * class reads it.
     */
    ResidentTypeBean residentTypeBean;
    private LinearLayout wishLayout6;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare_dipsose_detail;
    }
    /**
     * The record being shown; callers replace it before the view is built, since initView reads it
     * only once.
     */
    public WishDetailBean.DataBean.WelfareBean welfareBean = new WishDetailBean.DataBean.WelfareBean();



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
        auditWelfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two status values match the only switch cases below that make the button
                // visible, so for any other status the button stays hidden and this handler is
                // never reached.
                if (welfareBean.getStatus() == 1) {
                    Intent intent = new Intent(context, NewWishActivity.class);
                    intent.putExtra("bean", welfareBean);
                    context.startActivity(intent);
                } else if (welfareBean.getStatus() == 2) {
                    Intent intent = new Intent(context, AuditWelfareActivity.class);
                    intent.putExtra("id", welfareBean.getId());
                    context.startActivity(intent);
                }
            }
        });
        // The layout 3 block is hidden for every record, whatever its status.
        wishLayout3.setVisibility(View.GONE);
        // The adapter keeps the mPicList1 object itself, so the clear and add calls below change
        // what it shows, and notifyDataSetChanged then redraws the grid. The field initializer has
        // already created the list by the time this runs.
        gridViewShowAdapter1 = new GridViewShowAdapter(context, mPicList1, 6);
        gvPic1.setAdapter(gridViewShowAdapter1);
        gvPic1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the whole list so the viewer can page through every content picture,
                // starting at the tapped one.
                viewPluImg(position, mPicList1);

            }
        });
        gridViewShowAdapter2 = new GridViewShowAdapter(context, mPicList2, 6);
        gvPic2.setAdapter(gridViewShowAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position, mPicList2);

            }
        });
        // The lists are emptied first so that running initView again, for example after the view
        // is recreated, does not add the same pictures twice.
        mPicList1.clear();
        mPicList2.clear();
        // contentImage is a comma-separated list of image addresses: "a.jpg,b.jpg" becomes two
        // grid entries, and an empty value leaves the grid empty.
        if (StringUtils.isNotEmpty(welfareBean.getContentImage())) {
            for (String s : welfareBean.getContentImage().split(",")){
                mPicList1.add(s);
            }
        }
        if (StringUtils.isNotEmpty(welfareBean.getCompleteImage())) {
            for ( String s : welfareBean.getCompleteImage().split(",")){
                mPicList2.add(s);
            }
        }
        gridViewShowAdapter1.notifyDataSetChanged();
        gridViewShowAdapter2.notifyDataSetChanged();
        // String concatenation turns the id into text, whatever its numeric type.
        wishId.setText(welfareBean.getId() + "");
        // Each optional text field below shows "-" when its value is empty, so no row is left
        // blank.
        if (StringUtils.isEmpty(welfareBean.getName())){
            wishName.setText("-");

        }else {
            wishName.setText(welfareBean.getName());

        }
        if (StringUtils.isEmpty(welfareBean.getExpectTime())){
            wishFinishTime.setText("-");

        }else {
            wishFinishTime.setText(welfareBean.getExpectTime());

        }

        if (StringUtils.isEmpty(welfareBean.getResidentDesc())){
            wishAboutDesc.setText("-");

        }else {
            wishAboutDesc.setText(welfareBean.getResidentDesc());

        }

        if (StringUtils.isEmpty(welfareBean.getResidentName())){
            wishUserName.setText("-");

        }else {
            wishUserName.setText(welfareBean.getResidentName());

        }

        if (StringUtils.isEmpty(welfareBean.getResidentPhone())){
            wishUserPhone.setText("-");

        }else {
            wishUserPhone.setText(welfareBean.getResidentPhone());

        }
        if (StringUtils.isEmpty(welfareBean.getResidentIdNumber())){
            wishIdNumber.setText("-");

        }else {
            wishIdNumber.setText(welfareBean.getResidentIdNumber());

        }
        if (StringUtils.isEmpty(welfareBean.getContent())){
            wishContent.setText("-");

        }else {
            wishContent.setText(welfareBean.getContent());

        }
        gridViewShowAdapter1.notifyDataSetChanged();
        gridViewShowAdapter2.notifyDataSetChanged();

        // The button is hidden before the switch, so only cases 1 and 2 show it again. A status
        // with no case leaves statusImg without an icon.
        auditWelfare.setVisibility(View.GONE);
        switch (welfareBean.getStatus()) {
            case -2:
                // Glide loads the local drawable with the disk cache turned off, so no cached copy
                // is written.
                Glide.with(context).load(R.drawable.offline_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;

            case -1:
                Glide.with(context).load(R.drawable.not_pass_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;
            case 0:
                Glide.with(context).load(R.drawable.approval_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);
                break;
            case 1:
                auditWelfare.setVisibility(View.VISIBLE);
                auditWelfare.setText("编辑");
                Glide.with(context).load(R.drawable.pass_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);

                break;
            case 2:
                auditWelfare.setVisibility(View.VISIBLE);
                auditWelfare.setText("心愿审核");
                Glide.with(context).load(R.drawable.confirm_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);

                break;
            case 3:
                Glide.with(context).load(R.drawable.status_finish_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(statusImg);

                break;
        }
    }


    @Override
    protected WelfareDetailInfoContract.WelfareDetailInfoPresenter createPresent() {
        return new WelfareDetailInfoContract.WelfareDetailInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // The result comes back asynchronously in getResidentType and fills the residents row.
        mPresenter.getType();

    }


    @Override
    public void getData(WishDetailBean type) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
    /**
     * Both lists are public and exist from construction on; initView rebuilds them from
     * welfareBean, and the two grid adapters read them directly.
     */
    public ArrayList<String> mPicList1 = new ArrayList<>();
    public ArrayList<String> mPicList2 = new ArrayList<>();
    @Override
    public void getResidentType(ResidentTypeBean residentTypeBean) {
        // Only a response with code 200 is used; any other code leaves the residents row as it is.
        if (residentTypeBean.getCode() == 200) {
            this.residentTypeBean = residentTypeBean;
            String typeStr = "";
            // Walks the codes in focusPerson order and, for each one, appends the label of every
            // dictionary entry with the same value, separated by commas. Example: focusPerson
            // "2,5" with a dictionary of 2 → A and 5 → B gives "A,B". Codes with no match are
            // skipped, and an empty focusPerson sets the row to an empty string.
            if (StringUtils.isNotEmpty(welfareBean.getFocusPerson())){

            for (String s : welfareBean.getFocusPerson().split(",")){
                for (ResidentTypeBean.DataBean bean : residentTypeBean.getData()){
                    if (bean.getDictValue().equals(s)){
                        if (StringUtils.isEmpty(typeStr)){
                            typeStr = bean.getDictLabel();
                        }else {
                            typeStr += ",";
                            typeStr += bean.getDictLabel();
                        }

                    }
                }
            }
            }
            wishResidents.setText(typeStr);


        }


    }

    /**
     * Opens the full-screen viewer at the tapped position with deletion turned off, passing the
     * list under "img_list".
     */
    public void viewPluImg(int position, ArrayList<String> AllList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", AllList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }


}
