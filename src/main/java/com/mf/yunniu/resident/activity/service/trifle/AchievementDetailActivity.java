/*
 * Shows one project's achievement details to a resident and lets them rate it during an evaluation
 * period. initData reads the project id from the launching intent and asks the presenter for both
 * the detail and a status flag. ResultlittleThing fills the text fields, vote counts, evaluation
 * period and two image grids, while ThingStatus shows or hides the rate button and the rating row.
 * Tapping one of the three rating layouts stores a level in checkSatisfy, and the rate button
 * submits it only when canVote is 3. A successful response in result reloads both the detail and
 * the status, and the history link opens a bottom dialog that shows other fields of the same
 * loaded detail.
 */
package com.mf.yunniu.resident.activity.service.trifle;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.bean.trifle.EvaluateBean;
import com.mf.yunniu.resident.bean.trifle.ThingDetailBean;
import com.mf.yunniu.resident.bean.trifle.ThingStatusBean;
import com.mf.yunniu.resident.contract.service.trifle.AchDetailContract;
import com.mf.yunniu.utils.DateUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class AchievementDetailActivity extends MvpActivity<AchDetailContract.AchDetailPresenter> implements AchDetailContract.IAchDetailView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Holds the last flag from ThingStatus; true hides the rate button and the rating row.
     */
    boolean status = false;
    /**
     * Stays null until the first detail response with code 200 arrives; the image lists and the
     * history dialog both read from it.
     */
    ThingDetailBean.DataDTO dataDTO;
    /**
     * Project id from the "id" intent extra, or -1 when the extra is absent; it is sent with every
     * request and with the evaluation.
     */
    int projId = 0;
    private ScrollView scrollView;
    private TextView thingName;
    private TextView timeLostFoundTitle;
    private TextView thingAddress;
    private TextView addressLostFoundTitle;
    private TextView thingScale;
    private TextView thingAmount;
    private TextView thingEffect;
    private MyGridView gvPic;
    private MyGridView gvPic2;
    public GridViewShowAdapter mGridViewAddImgAdapter1;
    public GridViewShowAdapter mGridViewAddImgAdapter2;
    private TextView thingRemark;
    private TextView showHistory;
    private TextView allNum;
    private TextView numText1;
    private TextView numText2;
    private TextView numText3;
    private TextView numberApplicants;
    private TextView timeText;
    private TextView benefitFamily;
    private Button eventDetailDispose;
    private TextView noSatisfyText;
    private TextView satisfyText;
    private TextView goodSatisfyText;
    private LinearLayout satisfyLayout;
    private LinearLayout noSatisfyLayout;
    private ImageView noSatisfyImage;
    private LinearLayout ySatisfyLayout;
    private ImageView satisfyImage;
    private LinearLayout goodSatisfyLayout;
    private LinearLayout voteLayout;
    private ImageView goodSatisfyImage;
    /**
     * Image URLs for the two grids on the page; ResultlittleThing refills them in place and then
     * refreshes both grids.
     */
    public ArrayList<String> mPicList1 = new ArrayList<>();
    public ArrayList<String> mPicList2 = new ArrayList<>();
    /**
     * Chosen rating level. It is 0 until a rating layout is tapped, then 1, 3 or 5, and it is sent
     * as the evaluation level.
     */
    int checkSatisfy = 0;
    /**
     * Result of checking the evaluation dates against now. Only 3 lets the button submit, and it
     * stays 0 until both dates have arrived.
     */
    int canVote = 0;
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.scroll_view);
        thingName = findViewById(R.id.thing_name);
        timeLostFoundTitle = findViewById(R.id.time_lost_found_title);
        thingAddress = findViewById(R.id.thing_address);
        addressLostFoundTitle = findViewById(R.id.address_lost_found_title);
        thingScale = findViewById(R.id.thing_scale);
        thingAmount = findViewById(R.id.thing_amount);
        thingEffect = findViewById(R.id.thing_effect);
        gvPic = findViewById(R.id.gv_pic);
        gvPic2 = findViewById(R.id.gv_pic2);
        thingRemark = findViewById(R.id.thing_remark);
        showHistory = findViewById(R.id.show_history);
        allNum = findViewById(R.id.all_num);
        numText1 = findViewById(R.id.num_text1);
        numText2 = findViewById(R.id.num_text2);
        numText3 = findViewById(R.id.num_text3);
        numberApplicants = findViewById(R.id.number_applicants);
        timeText = findViewById(R.id.time_text);
        benefitFamily = findViewById(R.id.benefit_family);
        eventDetailDispose = findViewById(R.id.event_detail_dispose);

        noSatisfyText = findViewById(R.id.no_satisfy_text);
        satisfyText = findViewById(R.id.satisfy_text);
        goodSatisfyText = findViewById(R.id.good_satisfy_text);
        satisfyLayout = findViewById(R.id.satisfy_layout);
        noSatisfyLayout = findViewById(R.id.no_satisfy_layout);
        noSatisfyImage = findViewById(R.id.no_satisfy_image);
        ySatisfyLayout = findViewById(R.id.y_satisfy_layout);
        satisfyImage = findViewById(R.id.satisfy_image);
        goodSatisfyLayout = findViewById(R.id.good_satisfy_layout);
        voteLayout = findViewById(R.id.vote_layout);
        goodSatisfyImage = findViewById(R.id.good_satisfy_image);

        tvTitle.setText("成果详情");
        ivBack.setOnClickListener(this);
        eventDetailDispose.setOnClickListener(this);
        goodSatisfyLayout.setOnClickListener(this);
        ySatisfyLayout.setOnClickListener(this);
        noSatisfyLayout.setOnClickListener(this);
        showHistory.setOnClickListener(this);

        SpannableString spannableString = new SpannableString("历史公示信息查看");
        // The underline spans indices 0 to 8, which covers the whole eight-character label.
        spannableString.setSpan(new UnderlineSpan(), 0, 8, 0);
        showHistory.setText(spannableString);
        // Each page grid is backed by its field list, and tapping an image opens the viewer on
        // that list at the tapped position.
        mGridViewAddImgAdapter1 = new GridViewShowAdapter(context, mPicList1,6);
        gvPic.setAdapter(mGridViewAddImgAdapter1);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position,mPicList1);
            }
        });
        mGridViewAddImgAdapter2 = new GridViewShowAdapter(context, mPicList2,6);
        gvPic2.setAdapter(mGridViewAddImgAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position,mPicList2);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both requests are sent with whatever id was read, including -1 when the extra is
        // missing.
        projId = getIntent().getIntExtra("id",-1);
        mPresenter.getlittleThingById(projId);
        mPresenter.getType(projId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_achievement_detail;
    }


    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void ThingStatus(ThingStatusBean signBean) {
        // Responses whose code is not 200 are ignored, so visibility stays as it was.
        if (signBean.getCode() == 200) {
            status = signBean.isData();
            if (status) {
                eventDetailDispose.setVisibility(View.GONE);
                satisfyLayout.setVisibility(View.GONE);
            } else {
                eventDetailDispose.setVisibility(View.VISIBLE);
                satisfyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //图片的点击事件--通用
    public void viewPluImg(int i,ArrayList<String> imgList){
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putExtra("position", i);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    @Override
    public void ResultlittleThing(ThingDetailBean homeBean) {
        if (homeBean.getCode() == 200) {
            dataDTO = homeBean.getData();
            // Each text field falls back to an empty string, so an empty value clears any text
            // left over from an earlier load.
            if(StringUtils.isNotEmpty(dataDTO.getName())){
                thingName.setText(dataDTO.getName());
            } else {
                thingName.setText("");
            }
            if(StringUtils.isNotEmpty(dataDTO.getPosition())){
                thingAddress.setText(dataDTO.getPosition());
            } else {
                thingAddress.setText("");
            }
            if(StringUtils.isNotEmpty(dataDTO.getProjScale())){
                thingScale.setText(dataDTO.getProjScale());
            } else {
                thingScale.setText("");
            }
            // Spending is shown through String.valueOf with no formatting or unit.
            thingAmount.setText(String.valueOf(dataDTO.getProjSpending()));
            if(StringUtils.isNotEmpty(dataDTO.getEffect())){
                thingEffect.setText(dataDTO.getEffect());
            } else {
                thingEffect.setText("");
            }
            benefitFamily.setText(dataDTO.getBenefitFamily()+"户");
            if(StringUtils.isNotEmpty(dataDTO.getRemark())){
                thingRemark.setText(dataDTO.getRemark());
            } else {
                thingRemark.setText("");
            }

            //评议情况
            int num2 = dataDTO.getGoodNum()+dataDTO.getBadNum()+dataDTO.getNormalNum();
            allNum.setText(String.valueOf(num2));
            numText1.setText(String.valueOf(dataDTO.getGoodNum()));
            numText2.setText(String.valueOf(dataDTO.getNormalNum()));
            numText3.setText(String.valueOf(dataDTO.getBadNum()));

            // Shows the total against getEvalNum, for example 7/20. Only the total sits inside the
            // font tag, so Html.fromHtml colours just that number.
            String resultText = "<font color='#065DF3'>"+num2+"</font>"+"/"+dataDTO.getEvalNum();
            numberApplicants.setText(Html.fromHtml(resultText));
            String con = "开始"+" "+dataDTO.getEvalStart()+"\n"+"结束"+" "+dataDTO.getEvalEnd();
            timeText.setText(con);
            //评议日期
            if(!StringUtils.isEmpty(dataDTO.getEvalStart()) && !StringUtils.isEmpty(dataDTO.getEvalEnd())){
                voteLayout.setVisibility(View.VISIBLE);
               // A result other than 1, 2 or 3 leaves the button label as it was.
               canVote = DateUtils.DateafterNow2(dataDTO.getEvalEnd(),dataDTO.getEvalStart());
                if(canVote == 3){
                    eventDetailDispose.setText("测评");
                } else if(canVote == 1){
                    eventDetailDispose.setText("测评已结束");
                } else if(canVote == 2){
                    eventDetailDispose.setText("测评未开始");
                }
            } else {
                voteLayout.setVisibility(View.GONE);
            }
        }
        // This line is also reached for responses whose code is not 200. With no detail loaded yet
        // the method stops here; with an earlier detail, the image lists are rebuilt from that
        // older data.
        if (dataDTO == null) {
            return;
        }

        //公示图片
        if(StringUtils.isNotEmpty(dataDTO.getPublicityImages())){
            // Splitting on commas gives one URL per entry, so "a.jpg,b.jpg" yields two images.
            String[] imgs = dataDTO.getPublicityImages().split(",");
            // A string made only of commas, such as ",", splits into zero entries; the list is
            // then not cleared and keeps its earlier images.
            if(imgs.length>0){
                mPicList1.clear();
                for (String img : imgs) {
                    mPicList1.add(img);
                }
            }
        }

        //评议图片
        if(StringUtils.isNotEmpty(dataDTO.getEvalImages())){
            String[] imgs = dataDTO.getEvalImages().split(",");
            if(imgs.length>0){
                mPicList2.clear();
                for(String img:imgs){
                    mPicList2.add(img);
                }
            }
        }


        // Both grids are refreshed after the lists are rebuilt, including when neither list
        // changed.
        mGridViewAddImgAdapter1.notifyDataSetChanged();
        mGridViewAddImgAdapter2.notifyDataSetChanged();

    }

    @Override
    public void result(BaseResponse baseResponse) {
        // On code 200, requests both the detail and the status again, so the counts, button label
        // and visibility reflect the new state.
        if (baseResponse.getCode() == 200) {
            mPresenter.getlittleThingById(projId);
            mPresenter.getType(projId);

        }
    }

    @Override
    protected AchDetailContract.AchDetailPresenter createPresenter() {
        return new AchDetailContract.AchDetailPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.event_detail_dispose) {
            // Submits only while canVote is 3; for any other value the tap does nothing. A rating
            // that was never chosen is sent as level 0.
            if(canVote==3){
                EvaluateBean evaluateBean = new EvaluateBean();
                evaluateBean.setProjId(projId);
                evaluateBean.setLevel(checkSatisfy);
                mPresenter.littleThingEvaluate(evaluateBean);
            }
        } else if (id == R.id.no_satisfy_layout) {
            // The three layouts store levels 1, 3 and 5. satisfaction() first resets all three
            // icons and colours, and then only the tapped option gets its selected icon and
            // colour.
            checkSatisfy = 1;
            satisfaction();
            noSatisfyImage.setImageResource(R.drawable.no_satisfy_c);
            noSatisfyText.setTextColor(getResources().getColor(R.color.colordark9));
        } else if (id == R.id.y_satisfy_layout) {
            checkSatisfy = 3;
            satisfaction();
            satisfyImage.setImageResource(R.drawable.satisf_c);
            satisfyText.setTextColor(getResources().getColor(R.color.colororange3));
        } else if (id == R.id.good_satisfy_layout) {
            checkSatisfy = 5;
            satisfaction();
            goodSatisfyImage.setImageResource(R.drawable.good_satisf_c);
            goodSatisfyText.setTextColor(getResources().getColor(R.color.colorParty));
        } else if (id == R.id.show_history && dataDTO != null) {
            createAlertDialogTitleContent();
        }
    }

    /**
     * Puts all three rating options back to their unselected icons and grey text, so that at most
     * one option looks selected after a tap.
     */
    private void satisfaction(){
        noSatisfyImage.setImageResource(R.drawable.no_satisfy);
        noSatisfyText.setTextColor(getResources().getColor(R.color.colordark9));
        satisfyImage.setImageResource(R.drawable.satisfy);
        satisfyText.setTextColor(getResources().getColor(R.color.colordark9));
        goodSatisfyImage.setImageResource(R.drawable.good_satisfy);
        goodSatisfyText.setTextColor(getResources().getColor(R.color.colordark9));
    }

    //查看详情
    public void createAlertDialogTitleContent() {
        // Builds a full-width dialog anchored at the bottom of the screen. It fills its own views
        // and lists from the loaded detail and can be closed with back, an outside touch or the
        // close view.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        alertDialog.setCancelable(true);//可按返回键取消
        alertDialog.setCanceledOnTouchOutside(true);//可触摸外部取消

        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度设置为屏幕的1
        // The height is a fixed 1000 pixels rather than a layout constant, so the visible space
        // depends on the screen density.
        p.height = 1000;
        window.setAttributes(p);     //设置生效
        window.setGravity(Gravity.BOTTOM);//底部

        View view = LayoutInflater.from(context).inflate(R.layout.history_public_info, null);
        // These locals have the same names as the page fields and hide them, so the dialog's grids
        // and its image viewer use only the dialog's own lists.
        ArrayList<String> mPicList1 = new ArrayList<>();//确认图
        ArrayList<String> mPicList2 = new ArrayList<>();//公示图
        //界面
        TextView thingName = view.findViewById(R.id.thing_name);
        TextView thingContent = view.findViewById(R.id.thing_content);
        TextView timeLostFoundTitle = view.findViewById(R.id.time_lost_found_title);
        TextView thingAddress = view.findViewById(R.id.thing_address);
        TextView addressLostFoundTitle = view.findViewById(R.id.address_lost_found_title);
        TextView thingScale = view.findViewById(R.id.thing_scale);
        TextView thingAmount = view.findViewById(R.id.thing_amount);
        TextView thingEffect = view.findViewById(R.id.thing_effect);
        MyGridView gvPic = view.findViewById(R.id.gv_pic);
        TextView constructionUnit = view.findViewById(R.id.construction_unit);
        TextView constructionLimit = view.findViewById(R.id.construction_limit);
        MyGridView gvPic2 = view.findViewById(R.id.gv_pic2);

        // The close view dismisses this dialog instance through the captured local.
        view.findViewById(R.id.dialog_close).setOnClickListener(view1 -> alertDialog.dismiss());

        GridViewShowAdapter mGridViewAddImgAdapter1 = new GridViewShowAdapter(context, mPicList1,6);
        gvPic.setAdapter(mGridViewAddImgAdapter1);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position,mPicList1);
            }
        });
        GridViewShowAdapter mGridViewAddImgAdapter2 = new GridViewShowAdapter(context, mPicList2,6);
        gvPic2.setAdapter(mGridViewAddImgAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position,mPicList2);
            }
        });

        if(StringUtils.isNotEmpty(dataDTO.getName())){
            thingName.setText(dataDTO.getName());
        } else {
            thingName.setText("");
        }
        if(StringUtils.isNotEmpty(dataDTO.getContent())){
            thingContent.setText(dataDTO.getContent());
        } else {
            thingContent.setText("");
        }
        if(StringUtils.isNotEmpty(dataDTO.getPosition())){
            thingAddress.setText(dataDTO.getPosition());
        } else {
            thingAddress.setText("");
        }
        // In this dialog the scale view shows the agency and the amount view shows the budget,
        // which differs from the fields used on the page.
        if(StringUtils.isNotEmpty(dataDTO.getAgency())){
            thingScale.setText(dataDTO.getAgency());
        } else {
            thingScale.setText("");
        }
        thingAmount.setText(String.valueOf(dataDTO.getBudget()));
        if(StringUtils.isNotEmpty(dataDTO.getEffect())){
            thingEffect.setText(dataDTO.getEffect());
        } else {
            thingEffect.setText("");
        }
        if(StringUtils.isNotEmpty(dataDTO.getConstructionAgency())){
            constructionUnit.setText(dataDTO.getConstructionAgency());
        } else {
            constructionUnit.setText("");
        }
        if(StringUtils.isNotEmpty(dataDTO.getConstructionLimit())){
            constructionLimit.setText(dataDTO.getConstructionLimit());
        } else {
            constructionLimit.setText("");
        }

        //确认图片
        if(StringUtils.isNotEmpty(dataDTO.getConfirmImages())){
            if(StringUtils.isNotEmpty(dataDTO.getConfirmImages())){
                String[] imgs = dataDTO.getConfirmImages().split(",");
                if(imgs.length>0){
                    mPicList1.clear();
                    for (String img : imgs) {
                        mPicList1.add(img);
                    }
                }
            }

        }
        //公示图片
        if(StringUtils.isNotEmpty(dataDTO.getPublicityImages())){
            if(StringUtils.isNotEmpty(dataDTO.getPublicityImages())){
                String[] imgs = dataDTO.getPublicityImages().split(",");
                if(imgs.length>0){
                    mPicList2.clear();
                    for(String img:imgs){
                        mPicList2.add(img);
                    }
                }
            }
        }



        mGridViewAddImgAdapter1.notifyDataSetChanged();
        mGridViewAddImgAdapter2.notifyDataSetChanged();


        // The inflated layout replaces the window's content only after both lists are filled and
        // the adapters are notified.
        window.setContentView(view);

        alertDialog.show();

    }
}
