/*
 * Shows the detail of one skilled-worker listing and lets the owner take it down or edit it.
 * request asks the presenter for the record by id. getSkillfulById fills the text fields, avatar
 * and service-type chips, then uses the status fields to choose which of the two action buttons
 * are visible. The take-down button calls updateSkillful, and its success callback posts an event
 * and fetches the record again, so the buttons follow the new state. The edit button hands the
 * last received record to AddSkillCraActivity.
 */
package com.mf.yunniu.resident.fragment.skillful;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.activity.service.skillfulcraftsman.AddSkillCraActivity;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulDetailBean;
import com.mf.yunniu.resident.contract.service.skillfulcraftsman.SkillfulDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SkillfulDetailFragment extends MvpFragment<SkillfulDetailContract.SkillfulDetailPresenter>
        implements SkillfulDetailContract.ISkillfulDetailView {
    int id;
    private TextView timeLostFoundTitle;
    private TextView addressLostFoundTitle;
    private LinearLayout lostFoundInfo;
    private CircleImageView headImage;
    /**
     * Last record received in getSkillfulById and the object the edit button passes on; it stays
     * null until the first response arrives.
     */
    SkillfulDetailBean.DataDTO dataDTO;
    private TextView skillfulName;
    private TextView skillfulBirthday;
    private TextView skillfulSex;
    private TextView skillfulPrice;
    private FlexboxLayout serveTypeLayout;
    private TextView skillfulContent;
    private TextView skillfulPhone;
    private TextView soldOut;
    private TextView updateText;
    public GridViewShowAdapter mGridViewAddImgAdapter;
    public ArrayList<String> mPicList = new ArrayList<>();


    public SkillfulDetailFragment(int id) {
        this.id = id;
    }

    public SkillfulDetailFragment() {
    }

    @Override
    public void initView() {
        lostFoundInfo = rootView.findViewById(R.id.lost_found_info);
        headImage = rootView.findViewById(R.id.head_image);
        skillfulName = rootView.findViewById(R.id.skillful_name);
        timeLostFoundTitle = rootView.findViewById(R.id.time_lost_found_title);
        skillfulBirthday = rootView.findViewById(R.id.skillful_birthday);
        addressLostFoundTitle = rootView.findViewById(R.id.address_lost_found_title);
        skillfulSex = rootView.findViewById(R.id.skillful_sex);
        skillfulPrice = rootView.findViewById(R.id.skillful_price);
        serveTypeLayout = rootView.findViewById(R.id.serve_type_layout);
        skillfulContent = rootView.findViewById(R.id.skillful_content);
        skillfulPhone = rootView.findViewById(R.id.skillful_phone);
        soldOut = rootView.findViewById(R.id.sold_out);
        updateText = rootView.findViewById(R.id.update_text);

        // Taking the listing down goes through the presenter, whose answer arrives in
        // updateSkillFul.
        soldOut.setOnClickListener(view -> {
            mPresenter.updateSkillful(id);
        });

        updateText.setOnClickListener(view -> {
            Intent intent = new Intent(context, AddSkillCraActivity.class);
            // The record travels under the key "bean", so the receiving activity must read it with
            // that same key.
            intent.putExtra("bean", dataDTO);
            startActivity(intent);
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        request();
    }

    public void request() {
        mPresenter.getSkillfulById(id);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_skillful_detail;
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getSkillfulById(SkillfulDetailBean  bean) {

         dataDTO = bean.getData();

        if (bean.getCode() == 200) {

            // Each empty value is written as empty text, so a reload after a take-down never
            // leaves text from the earlier response.
            if (StringUtils.isNotEmpty(dataDTO.getUserName())) {
                skillfulName.setText(dataDTO.getUserName());
            } else {
                skillfulName.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getBirthday())) {
                skillfulBirthday.setText(dataDTO.getBirthday());
            } else {
                skillfulBirthday.setText("");
            }
            // The avatar is only loaded when a sex value is present; "0" selects the male
            // placeholder and any other value the female one. DiskCacheStrategy.NONE keeps Glide
            // from storing the image on disk, so a new picture behind the same address is fetched
            // again.
            if (StringUtils.isNotEmpty(dataDTO.getSex())) {
                if (dataDTO.getSex().equals("0")) {
                    if (StringUtils.isNotEmpty(dataDTO.getHead())) {
                        Glide.with(context).load(dataDTO.getHead())
                                .placeholder(R.drawable.male_icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(headImage);
                    }
                    skillfulSex.setText("男");
                } else {
                    skillfulSex.setText("女");

                    if (StringUtils.isNotEmpty(dataDTO.getHead())) {
                        Glide.with(context).load(dataDTO.getHead())
                                .placeholder(R.drawable.female_icon).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(headImage);
                    }
                }
            } else {
                skillfulSex.setText("");
            }

            // A price type of 1 shows the negotiable text instead of a number; otherwise the price
            // is followed by the 元 unit, so a price of 50 shows "50元".
            if (dataDTO.getPriceType() == 1) {
                skillfulPrice.setText("面议");
            } else {
                skillfulPrice.setText(dataDTO.getPrice() + "元");
            }

            if (StringUtils.isNotEmpty(dataDTO.getPhone())) {
                skillfulPhone.setText(dataDTO.getPhone());
            } else {
                skillfulPhone.setText("");
            }

            if (StringUtils.isNotEmpty(dataDTO.getBrief())) {
                skillfulContent.setText(dataDTO.getBrief());
            } else {
                skillfulContent.setText("");
            }


            List<String> list = bean.getData().getServiceTypeNameList();

            // Old chips are removed first because this callback runs again after each take-down,
            // and the chips would otherwise pile up.
            serveTypeLayout.removeAllViews();
            for (String s : list) {
                TextView textView = new TextView(context);
                textView.setText(s);
                textView.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                textView.setTextColor(getResources().getColor(R.color.colorBlue));
                // Padding and margins are raw pixel values, so chip spacing varies with screen
                // density.
                textView.setPadding(20, 10, 20, 10);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 10, 10, 10);
                serveTypeLayout.addView(textView, layoutParams);
            }

            // Status "1" overrides every audit status: it shows only the edit button, relabelled
            // for editing and relisting. Otherwise, audit status "-1" shows only edit, "0" hides
            // both buttons and "1" shows both. Any other audit status leaves the buttons as they
            // were. For example, a status other than "1" with audit status "1" shows both edit and
            // take-down.
            if (dataDTO.getStatus().equals("1")) {
                updateText.setVisibility(View.VISIBLE);
                soldOut.setVisibility(View.GONE);
                updateText.setText("修改并重新上架");
            } else if (dataDTO.getAuditStatus().equals("-1")) {
                updateText.setVisibility(View.VISIBLE);
                soldOut.setVisibility(View.GONE);
            } else if (dataDTO.getAuditStatus().equals("0")) {
                updateText.setVisibility(View.GONE);
                soldOut.setVisibility(View.GONE);
            } else if (dataDTO.getAuditStatus().equals("1")) {
                updateText.setVisibility(View.VISIBLE);
                soldOut.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateSkillFul(BaseResponse baseResponse) {
        if(baseResponse.getCode()==200){
            // Posts an EventUtil with code 1005 on the default EventBus for any subscriber to
            // handle; request then reloads this page so the buttons reflect the take-down.
            EventBus.getDefault().post(new EventUtil("", 1005));
            request();
        }
    }



    @Override
    protected SkillfulDetailContract.SkillfulDetailPresenter createPresent() {
        return new SkillfulDetailContract.SkillfulDetailPresenter();
    }
}
