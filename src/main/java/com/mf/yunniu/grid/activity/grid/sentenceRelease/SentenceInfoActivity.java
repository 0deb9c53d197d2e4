/*
 * Shows one released-prisoner record as labelled rows and lets the user delete it after a
 * confirmation dialog or open it for editing. initData takes the record id from the intent extra
 * "id" and asks the presenter for the record. The detail response lands in getSentenceReleaseById,
 * which fills every row except sex and then requests the type dictionary. getType then turns the
 * stored sex code into its dictionary label. id, dataDTO and isDelete are shared across these
 * callbacks: a successful delete posts an EventBus event and closes the screen, while update
 * events reload the record unless it has already been deleted.
 */
package com.mf.yunniu.grid.activity.grid.sentenceRelease;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.SentenceReleaseDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.sentenceRelease.SentenceReleaseInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.view.ResidentItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SentenceInfoActivity extends MvpActivity<SentenceReleaseInfoContract.SentenceReleaseInfoPresenter>
        implements SentenceReleaseInfoContract.ISentenceReleaseInfoView, View.OnClickListener {
    //状态栏
    private View vStatusBar;
    //返回按钮
    private ImageView ivBack;
    //页面标题
    private TextView tvTitle;
    //姓名
    private ResidentItemView residentItem1;
    //身份证
    private ResidentItemView residentItem2;
    //居住地址
    private ResidentItemView residentItem3;
    //性别
    private ResidentItemView residentItem4;
    //出生日期
    private ResidentItemView residentItem5;
    //联系方式
    private ResidentItemView residentItem6;
    //曾用名
    private ResidentItemView residentItem7;
    //原工作单位
    private ResidentItemView residentItem8;
    //原罪名
    private ResidentItemView residentItem9;
    //原判刑期
    private ResidentItemView residentItem10;
    //服刑（劳教）场所
    private ResidentItemView residentItem11;
    //出监所时间
    private ResidentItemView residentItem12;
    //是否累犯
    private ResidentItemView residentItem13;
    //衔接情况
    private ResidentItemView residentItem14;
    //衔接日期
    private ResidentItemView residentItem15;
    //是否重新犯罪
    private ResidentItemView residentItem16;
    //未安排原因
    private ResidentItemView residentItem17;
    //帮教情况
    private ResidentItemView residentItem18;
    //删除
    private Button carInfoDel;
    //编辑
    private Button carInfoEdit;
    //重点人员Id
    String id = "";
    //判断是否删除
    boolean isDelete = false;
    /**
     * Stays null until a detail response with code 200 arrives; getType, the edit button and the
     * delete confirmation all read it and each behaves differently while it is null.
     */
    SentenceReleaseDetailBean.DataDTO dataDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sentence_info;
    }

    @Override
    public void initView() {
        //状态栏
        vStatusBar = findViewById(R.id.v_status_bar);
        //返回按钮
        ivBack = findViewById(R.id.iv_back);
        //页面标题
        tvTitle = findViewById(R.id.tv_title);
        //姓名
        residentItem1 = findViewById(R.id.resident_item1);
        //身份证
        residentItem2 = findViewById(R.id.resident_item2);
        //居住地址
        residentItem3 = findViewById(R.id.resident_item3);
        //性别
        residentItem4 = findViewById(R.id.resident_item4);
        //出生日期
        residentItem5 = findViewById(R.id.resident_item5);
        //联系方式
        residentItem6 = findViewById(R.id.resident_item6);
        //曾用名
        residentItem7 = findViewById(R.id.resident_item7);
        //原工作单位
        residentItem8 = findViewById(R.id.resident_item8);
        //原罪名
        residentItem9 = findViewById(R.id.resident_item9);
        //原判刑期
        residentItem10 = findViewById(R.id.resident_item10);
        //服刑（劳教）场所
        residentItem11 = findViewById(R.id.resident_item11);
        //出监所时间
        residentItem12 = findViewById(R.id.resident_item12);
        //是否累犯
        residentItem13 = findViewById(R.id.resident_item13);
        //衔接情况
        residentItem14 = findViewById(R.id.resident_item14);
        //衔接日期
        residentItem15 = findViewById(R.id.resident_item15);
        //是否重新犯罪
        residentItem16 = findViewById(R.id.resident_item16);
        //未安排原因
        residentItem17 = findViewById(R.id.resident_item17);
        //帮教情况
        residentItem18 = findViewById(R.id.resident_item18);
        //删除
        carInfoDel = findViewById(R.id.car_info_del);
        //编辑
        carInfoEdit = findViewById(R.id.car_info_edit);


        //返回按钮
        ivBack.setOnClickListener(this);
        //删除按钮
        carInfoDel.setOnClickListener(this);
        //编辑按钮
        carInfoEdit.setOnClickListener(this);
        //页面标题
        tvTitle.setText("刑满释放人员");
        //姓名
        residentItem1.setTextViewTitle("姓名");
        //身份证号
        residentItem2.setTextViewTitle("身份证号");
        //居住地址
        residentItem3.setTextViewTitle("居住地址");
        //性别
        residentItem4.setTextViewTitle("性别");
        //出生日期
        residentItem5.setTextViewTitle("出生日期");
        //联系方式
        residentItem6.setTextViewTitle("联系方式");
        //曾用名
        residentItem7.setTextViewTitle("曾用名");
        //原工作单位
        residentItem8.setTextViewTitle("原工作单位");
        //原罪名
        residentItem9.setTextViewTitle("原罪名");
        //原判刑期
        residentItem10.setTextViewTitle("原判刑期");
        //服刑场所
        residentItem11.setTextViewTitle("服刑（劳教）场所");
        //出监所时间
        residentItem12.setTextViewTitle("出监所时间");
        //是否累犯
        residentItem13.setTextViewTitle("是否累犯");
        //衔接情况
        residentItem14.setTextViewTitle("衔接情况");
        //衔接日期
        residentItem15.setTextViewTitle("衔接日期");
        //是否重新犯罪
        residentItem16.setTextViewTitle("是否重新犯罪");
        //未安排原因
        residentItem17.setTextViewTitle("未安排原因");
        //帮教情况
        residentItem18.setTextViewTitle("帮教情况");

    }

    @Override
    protected SentenceReleaseInfoContract.SentenceReleaseInfoPresenter createPresenter() {
        return new SentenceReleaseInfoContract.SentenceReleaseInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //重点人员Id
        id = getIntent().getStringExtra("id");
        // If the extra "id" is missing, id is null and is passed to the presenter unchanged; the
        // same value is reused by onEvent for reloads.
        mPresenter.getSentenceReleases(id);
    }

    @Override
    public void getResult(BaseResponse baseCallModel) {
        // Only code 200 counts as a successful delete. isDelete is set before the event is posted
        // so that onEvent skips reloads of a record that no longer exists.
        if (baseCallModel.getCode() == 200) {
            isDelete = true;
            showMsg("删除成功");
            // Other subscribers receive this as an EventUtil carrying "update" and the delete
            // code, not the update code that onEvent listens for.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_DELETE_INFO));
            finish();
        } else {
            // On failure the server message is shown and the screen stays open, so the user can
            // try again.
            showMsg(baseCallModel.getMsg());
        }
    }

    /**
     * Left empty, so resident results have no effect on this screen.
     */
    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getSentenceReleaseById(SentenceReleaseDetailBean model) {
        // On any other code no row is filled, and dataDTO keeps its previous value, which is null
        // on the first load.
        if (model.getCode() == 200) {
            // The sex row (residentItem4) is left out here because the stored value is a code;
            // getType resolves it later against the dictionary.
            dataDTO = model.getData();
            //姓名
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            //身份证号
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            //居住地址
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            //出生日期
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            //联系方式
            residentItem6.setTextViewContent(dataDTO.getPhone());
            //曾用名
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
            //原工作单位
            residentItem8.setTextViewContent(dataDTO.getOriginalWork());
            //原罪名
            residentItem9.setTextViewContent(dataDTO.getOriginalCharge());
            //原判刑期
            residentItem10.setTextViewContent(dataDTO.getOriginalSentencePeriod());

            //服刑场所
            residentItem11.setTextViewContent(dataDTO.getOriginalImprisonmentPlace());
            //出监所时间
            residentItem12.setTextViewContent(dataDTO.getOriginalOutPrisonTime());
            //是否累犯
            residentItem13.setTextViewContent(yesNo(dataDTO.getIsRecidivism()));

            //衔接情况
            residentItem14.setTextViewContent(dataDTO.getConvergenceSituation());
            //衔接日期
            residentItem15.setTextViewContent(dataDTO.getConvergenceTime());
            //是否重新犯罪
            residentItem16.setTextViewContent(yesNo(dataDTO.getIsCrimeAgain()));
            //未安置原因
            residentItem17.setTextViewContent(dataDTO.getNoPlacementReason());

            //帮教情况
            residentItem18.setTextViewContent(dataDTO.getHelpSituation());

        }
        // The dictionary is requested whether or not the detail call succeeded. After a failed
        // first load, getType finds dataDTO null and leaves the sex row empty.
        mPresenter.getType();
    }

    /**
     * Only "Y" and "N" are mapped, to 是 and 否. Any other value, null included, shows as empty.
     */
    private static String yesNo(String value) {
        // The constant is placed first so that a null value falls through to the empty result
        // instead of throwing. For example, "Y" gives 是, "N" gives 否 and "y" gives "".
        if ("Y".equals(value)) {
            return "是";
        } else if ("N".equals(value)) {
            return "否";
        }
        return "";
    }

    @Override
    public void getType(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            // Each dictionary entry is compared with the record's sex code. If more than one entry
            // matches, the last one wins; if none matches, the sex row keeps whatever it showed
            // before.
            for (TypeBean.DataBean data : typeBean.getData()) {
                // This null check sits inside the loop, so a missing record or sex code skips
                // every entry rather than failing on equals.
                if (dataDTO != null && dataDTO.getSex() != null) {
                    if (dataDTO.getSex().equals(data.getDictValue())) {
                        residentItem4.setTextViewContent(data.getDictLabel());
                    }
                }
            }
        }
    }

    /**
     * Left empty, so this callback changes nothing on screen.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clicks from the back icon and both buttons are sorted by view id; any other id is
        // ignored.
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.car_info_del) {
            showDialog();
        } else if (viewId == R.id.car_info_edit) {
            // The edit screen receives the current dataDTO under "bean", which is null if no
            // detail response has succeeded yet.
            Intent intent = new Intent(this, AddSentenceActivity.class);
            intent.putExtra("bean", dataDTO);
            startActivity(intent);
        }
    }

    /**
     * The dialog is built once and kept for the life of the activity. Later calls to showDialog
     * reuse it through show() instead of building a new one.
     */
    private AlertDialog dialog2 = null;
    //删除
    public  void showDialog() {
        // On the first call only the DialogUtils helper runs, and this method makes no show() call
        // of its own on that path.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(SentenceInfoActivity.this, "删除", "确定删除信息？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first listener only closes the dialog and changes nothing.
                            dialog2.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second listener confirms the delete. It closes the dialog, then
                            // deletes by the loaded record's own id, not the intent id. If no
                            // record was loaded, nothing is sent. The result is handled in
                            // getResult.
                            dialog2.dismiss();
                            if (dataDTO != null) {
                                mPresenter.deleteSentenceRelease(dataDTO.getId());
                            }
                        }
                    });
        } else {
            dialog2.show();
        }
    }
    //更新数据 事件总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Only the update code triggers a reload using the same intent id, which refreshes every
        // row and, through getSentenceReleaseById, the sex label as well. The reload runs on the
        // main thread because of ThreadMode.MAIN.
        if (eventUtil.getCode() == CommonConstant.EVENT_UPDATE_INFO) {
            if (!isDelete) {
                mPresenter.getSentenceReleases(id);
            }
        }

    }
}
