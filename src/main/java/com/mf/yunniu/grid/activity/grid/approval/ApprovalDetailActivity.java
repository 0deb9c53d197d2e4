/*
 * Shows one approval request fetched by id. The user can switch between a detail panel and a flow
 * panel, and can submit an audit decision through a dialog. initData reads the id and the
 * logged-in department, then asks the presenter only for the type dictionary. getType stores that
 * dictionary and then requests the record, so getData can turn the terminal type into a label.
 * getData fills both panels and chooses the status icon and submit-button visibility from
 * auditStatus. The dialog sends subAudit with the chosen status and reason, and updateResult
 * broadcasts a change event and reloads the record.
 */
package com.mf.yunniu.grid.activity.grid.approval;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalDetailBean;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalInfoBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.approval.ApprovalDetailContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApprovalDetailActivity extends MvpActivity<ApprovalDetailContract.ApprovalDetailPresenter>  implements ApprovalDetailContract.IApprovalDetailView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout topSelected;
    private LinearLayout partyLayout;
    private TextView partyText;
    private TextView partyLine;
    private LinearLayout residentLayout;
    private TextView residentText;
    private TextView residentLine;
    private RelativeLayout itemLayoutDetail;
    private LinearLayout itemLayout1;
    private TextView approvalTxt1;
    private LinearLayout itemLayout2;
    private TextView approvalTxt2;
    private LinearLayout itemLayout3;
    private TextView approvalTxt3;
    private LinearLayout itemLayout4;
    private TextView approvalTxt4;
    private LinearLayout itemLayout5;
    private TextView approvalTxt5;
    private LinearLayout itemLayout7;
    private TextView approvalTxt7;
    private LinearLayout itemLayout8;
    private TextView approvalTxt8;
    private LinearLayout itemLayout6;
    private TextView approvalTxt6;
    private TextView submitBtn;
    private ImageView statusImage;

    private LinearLayout itemLayoutFlow;
    private LinearLayout leftLayout;
    private TextView itemDot;
    private View itemLine;
    private TextView flowTxt1;
    private TextView flowTxt2;
    private LinearLayout itemLayoutFlow2;
    private TextView flowTxt3;
    private TextView flowTxt4;
    private TextView flowTxt5;
    private TextView flowTxt6;

    /**
     * Record id from the launching intent's "id" extra. The same id is used both to load the
     * record and to submit the audit for it.
     */
    String id_2 = "";
    BaseBean baseBean;
    /**
     * Department of the logged-in user, read from the cached baseBean. It stays null when no
     * baseBean is parsed, and getData uses it to look up names in the street tree.
     */
    Integer deptId;

    /**
     * Latest record delivered to getData; replaced on every reload.
     */
    ApprovalDetailBean.DataDTO dataDTO;
    /**
     * Terminal-type dictionary filled by getType. getData looks up labels here, which is why the
     * record is only requested after this list is stored.
     */
    List<TypeBean.DataBean> types = new ArrayList<>();
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            back();
        } else if (viewId == R.id.party_layout) {
            bottomSet(0);
        } else if (viewId == R.id.resident_layout) {
            bottomSet(1);
        } else if (viewId == R.id.submit_btn) {
            showDialog1();
        }
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        topSelected = findViewById(R.id.top_selected);
        partyLayout = findViewById(R.id.party_layout);
        partyText = findViewById(R.id.party_text);
        partyLine = findViewById(R.id.party_line);
        residentLayout = findViewById(R.id.resident_layout);
        residentText = findViewById(R.id.resident_text);
        residentLine = findViewById(R.id.resident_line);
        itemLayoutDetail = findViewById(R.id.itemLayout_detail);
        itemLayout1 = findViewById(R.id.item_layout1);
        approvalTxt1 = findViewById(R.id.approval_txt1);
        itemLayout2 = findViewById(R.id.item_layout2);
        approvalTxt2 = findViewById(R.id.approval_txt2);
        itemLayout3 = findViewById(R.id.item_layout3);
        approvalTxt3 = findViewById(R.id.approval_txt3);
        itemLayout4 = findViewById(R.id.item_layout4);
        approvalTxt4 = findViewById(R.id.approval_txt4);
        itemLayout5 = findViewById(R.id.item_layout5);
        approvalTxt5 = findViewById(R.id.approval_txt5);
        itemLayout7 = findViewById(R.id.item_layout7);
        approvalTxt7 = findViewById(R.id.approval_txt7);
        itemLayout8 = findViewById(R.id.item_layout8);
        approvalTxt8 = findViewById(R.id.approval_txt8);
        itemLayout6 = findViewById(R.id.item_layout6);
        approvalTxt6 = findViewById(R.id.approval_txt6);
        statusImage = findViewById(R.id.status_image);

        itemLayoutFlow = findViewById(R.id.itemLayout_flow);
        leftLayout = findViewById(R.id.left_layout);
        itemDot = findViewById(R.id.item_dot);
        itemLine = findViewById(R.id.item_line);
        flowTxt1 = findViewById(R.id.flow_txt1);
        flowTxt2 = findViewById(R.id.flow_txt2);
        itemLayoutFlow2 = findViewById(R.id.itemLayout_flow2);
        flowTxt3 = findViewById(R.id.flow_txt3);
        flowTxt4 = findViewById(R.id.flow_txt4);
        flowTxt5 = findViewById(R.id.flow_txt5);
        flowTxt6 = findViewById(R.id.flow_txt6);

        submitBtn = findViewById(R.id.submit_btn);


        ivBack.setOnClickListener(this);
        partyLayout.setOnClickListener(this);
        residentLayout.setOnClickListener(this);

        tvTitle.setText("审批详情");
        // The screen opens on the detail tab.
        bottomSet(0);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id_2 = getIntent().getStringExtra("id");
        String baseString = MMKVUtils.getString("baseBean");
        // gson and context come from the base activity. When fromJson yields null, deptId is left
        // null.
        baseBean = gson.fromJson(baseString, BaseBean.class);
        if (baseBean != null) {
            deptId = baseBean.getData().getInfo().getDeptId();
        }
        // Only the dictionary is requested here; getType fetches the record once the types are
        // stored.
        mPresenter.getType();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_detail;
    }
    /**
     * Resets both tabs to 16sp, normal weight and dark text. It then highlights the chosen tab at
     * 18sp, bold and blue, and shows only that tab's panel.
     */
    public void bottomSet(int position) {
        partyLine.setBackground(null);
        partyText.setTextColor(getResources().getColor(R.color.colordark));
        partyText.setTypeface(null, Typeface.NORMAL);
        partyText.setTextSize(16);
        residentLine.setBackground(null);
        residentText.setTextColor(getResources().getColor(R.color.colordark));
        residentText.setTypeface(null, Typeface.NORMAL);
        residentText.setTextSize(16);

        // A position other than 0 or 1 leaves both tabs plain and both panels as they were.
        switch (position) {
            case 0:
                partyLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                partyText.setTextColor(getResources().getColor(R.color.colorBlue));
                partyText.setTypeface(null, Typeface.BOLD);
                partyText.setTextSize(18);
                itemLayoutDetail.setVisibility(View.VISIBLE);
                itemLayoutFlow.setVisibility(View.GONE);
                break;

            case 1:
                residentLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                residentText.setTextColor(getResources().getColor(R.color.colorBlue));
                residentText.setTypeface(null, Typeface.BOLD);
                residentText.setTextSize(18);
                itemLayoutDetail.setVisibility(View.GONE);
                itemLayoutFlow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected ApprovalDetailContract.ApprovalDetailPresenter createPresenter() {
        return new ApprovalDetailContract.ApprovalDetailPresenter();
    }

    @Override
    public void getData(ApprovalDetailBean baseBean) {
        // A response with a code other than 200 leaves the screen unchanged.
        if(baseBean.getCode() == 200){
            dataDTO = baseBean.getData();
            // Status 0 shows the submit button and hides the audit step and its connector line.
            // Status 1 and -1 do the reverse. Any other value changes neither.
            if (dataDTO.getAuditStatus() == 0) {
                submitBtn.setVisibility(View.VISIBLE);
                itemLayoutFlow2.setVisibility(View.GONE);
                itemLine.setVisibility(View.GONE);
            } else if (dataDTO.getAuditStatus() == 1) {
                submitBtn.setVisibility(View.GONE);
                itemLayoutFlow2.setVisibility(View.VISIBLE);
                itemLine.setVisibility(View.VISIBLE);
            } else if (dataDTO.getAuditStatus() == -1){
                submitBtn.setVisibility(View.GONE);
                itemLayoutFlow2.setVisibility(View.VISIBLE);
                itemLine.setVisibility(View.VISIBLE);
            }

            // Each dictValue must be numeric text, because it is parsed with Integer.parseInt.
            // With duplicate values the last match wins, and with no match approvalTxt1 keeps its
            // earlier text.
            for (TypeBean.DataBean dataBean:types) {
                if (dataDTO.getTerminalType() == Integer.parseInt(dataBean.getDictValue())) {
                    approvalTxt1.setText(dataBean.getDictLabel());
                }
            }
            approvalTxt2.setText(dataDTO.getModuleName());
            approvalTxt3.setText(dataDTO.getSpecFunction());
            approvalTxt4.setText(dataDTO.getSpecDesc());
            approvalTxt5.setText(dataDTO.getCreateBy());
            approvalTxt8.setText(dataDTO.getCreateTime());

            // Walks the cached street tree two levels deep. The child whose deptId matches the
            // user's deptId gives approvalTxt7, and its parent gives approvalTxt6. Both names come
            // from the logged-in user's department, not from the record.
            String streetTreeStr = MMKVUtils.getString("streetTree");
            StreetTreeBean streetTreeBean = gson.fromJson(streetTreeStr, StreetTreeBean.class);
            for (StreetTreeBean.DataBean dto:streetTreeBean.getData()) {
                for (StreetTreeBean.DataBean dto1:dto.getChildren()) {
                    if (deptId == dto1.getDeptId()) {
                        approvalTxt7.setText(dto1.getDeptName());
                        approvalTxt6.setText(dto.getDeptName());
                    }
                }
            }

            // Chooses the status icon with disk caching turned off. For -1 and 1 it also writes
            // the result text of the audit step; for 0, flowTxt3 keeps whatever it held.
            switch (dataDTO.getAuditStatus()) {
                case -1:
                    Glide.with(context)
                            .load(R.drawable.not_pass_icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(statusImage);
                    flowTxt3.setText("不通过");
                    break;
                case 0:
                    Glide.with(context)
                            .load(R.drawable.approval_icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(statusImage);
                    break;
                case 1:
                    flowTxt3.setText("通过");
                    Glide.with(context)
                            .load(R.drawable.pass_icon)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(statusImage);
                    break;
            }


            // The first flow step shows the submitter and creation time. The second shows the
            // auditor's reason, name and audit time.
            flowTxt1.setText(dataDTO.getCreateBy());
            flowTxt2.setText(dataDTO.getCreateTime());
            flowTxt4.setText(dataDTO.getAuditReason());
            flowTxt5.setText(dataDTO.getAuditName());
            flowTxt6.setText(dataDTO.getAuditTime());
        }
    }

    @Override
    public void getType(TypeBean baseBean) {
        // The record is requested even when the type call fails, so the detail still loads, just
        // without a terminal label.
        if(baseBean.getCode() == 200){
            types.clear();
            types.addAll(baseBean.getData());
        }
        mPresenter.getAuditList(id_2);
    }

    @Override
    public void updateResult(BaseResponse baseBean) {
        // On success, posts an EventUtil with code 1005 on the default EventBus for other
        // listeners. It then reloads the record so the status, icon and button reflect the new
        // audit.
        if(baseBean.getCode() == 200){
            EventBus.getDefault().post(new EventUtil("", 1005));
            mPresenter.getAuditList(id_2);
        }
    }

    /**
     * Built once and reused; later submit taps only show it again.
     */
    private AlertDialog dialog = null;
    /**
     * Dialog choice: 0 means nothing picked, 1 comes from the yes radio and -1 from the no radio.
     * It is not reset when the dialog closes, so reopening the dialog keeps the last choice.
     */
    int approvalStatus = 0;
    /**
     * The first call builds the dialog, which already shows itself during the build; later calls
     * only call show.
     */
    public void showDialog1() {
        if (this.dialog == null) {
            this.dialog = eventHandlingDialogTurnDown(ApprovalDetailActivity.this,"审批", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
        } else {
            dialog.show();
        }

    }
    /**
     * Builds the approval dialog from dialog_approval and wires its radios and buttons. Confirm
     * validates the input and calls subAudit on the presenter. listenerClose is bound to the
     * cancel button.
     */
    public AlertDialog eventHandlingDialogTurnDown(Context context, String title, View.OnClickListener listenerClose, View.OnClickListener listenerCancel) {

        // This local dialog shadows the field of the same name. The confirm handler below refers
        // to the field explicitly.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();

        // show runs first so the AlertDialog installs its own content before window.setContentView
        // below replaces it with the custom layout.
        dialog.show();

        Window window = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // AlertDialog sets this flag when its content has no text input. Clearing it lets the
        // reason EditText bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_approval, null);

        TextView confirmTv = view.findViewById(R.id.dialog_button_confirm);
        TextView cancelTv = view.findViewById(R.id.dialog_button_cancel);

        EditText etEventContent = view.findViewById(R.id.et_event_content);

        RadioButton yesRadio = view.findViewById(R.id.yes_radio);
        RadioButton noRadio = view.findViewById(R.id.no_radio);

        // Each radio clears the other on click, so the two behave as one choice and approvalStatus
        // follows the last tap.
        yesRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approvalStatus = 1;
                noRadio.setChecked(false);
            }
        });
        noRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approvalStatus = -1;
                yesRadio.setChecked(false);
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a choice and a non-empty reason are required. Otherwise a message is shown
                // and the dialog stays open.
                if (approvalStatus == 0) {
                    showMsg("请选择审批意见");
                    return;
                }
                if (StringUtils.isEmpty(etEventContent.getText().toString())) {
                    showMsg("请输入审批理由");
                    return;
                }
                ApprovalInfoBean dto = new ApprovalInfoBean();
                dto.setAuditReason(etEventContent.getText().toString());
                dto.setAuditStatus(approvalStatus);

                // The result arrives later through updateResult; the dialog is dismissed at once,
                // without waiting for that response.
                mPresenter.subAudit(id_2, dto);
                if (ApprovalDetailActivity.this.dialog != null) {
                    ApprovalDetailActivity.this.dialog.dismiss();
                }
            }
        });
        // Cancel runs the close listener passed in by showDialog1, which dismisses the dialog.
        cancelTv.setOnClickListener(listenerClose);

        window.setContentView(view);
        return dialog;
    }

}
