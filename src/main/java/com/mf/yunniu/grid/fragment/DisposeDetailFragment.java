/*
 * Shows one incident's handling detail and collects the worker's handling. initData asks for the
 * level dictionary and for the detail. Their answers land in getType and getData in either order,
 * and both call showLevel, so the label fills in once both have arrived. On submit the description
 * is checked and eventHandlingBean is filled. The handling is then sent at once, or only after
 * every chosen picture has been uploaded: upload counts the answers and sends when the last one is
 * in, with the joined urls. A successful griderSubmit loads the detail again, which also redraws
 * the reply area.
 */
package com.mf.yunniu.grid.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.event.EventDetailActivity;
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.event.EventHandlingBean;
import com.mf.yunniu.grid.bean.event.GridmanOptionsListBean;
import com.mf.yunniu.grid.bean.event.HandleDetailBean;
import com.mf.yunniu.grid.bean.event.ReplyResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.event.HandleDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

/**
 * The handling tab of EventDetailActivity: shows the incident of the row passed to the
 * constructor, takes the worker's handling (description and evidence pictures), lets the worker
 * reply to the resident, and opens the screen's handle, transfer and refuse dialogs from its
 * three buttons. The screen adds picked pictures to mPicList2 and refreshes
 * mGridViewAddImgAdapter2.
 */
public class DisposeDetailFragment extends MvpFragment<HandleDetailContract.HandleDetailContractPresenter> implements HandleDetailContract.IHandleDetailContractView {

    private TextView handleDetailItem1;
    private TextView handleDetailItem2;
    private TextView handleDetailItem3;
    private TextView handleDetailItem4;
    private TextView handleDetailItem5;
    private TextView handleDetailItem6;
    private TextView handleDetailItem7;
    private TextView handleDetailLevel;
    private TextView handleDetailItem8;
    private MyGridView gvPic;
    private TextView handleDetailItem10;
    private TextView handleDetailItem11;
    private LinearLayout replyLayout;
    private TextView replyContent;
    private TextView replyTime;
    private TextView replyResidents;
    private EditText etHandleEventContent;
    private TextView tvEventHandleContentNum;
    private MyGridView gvPic2;
    private TextView tvOk;

    /**
     * Set by the constructor and again from the arguments in initData. The order number, source
     * and task type of every request are read from it.
     */
    MyToDOBean.DataBean.RowsBean rowsBean;
    /**
     * Null until the first usable getData answer. showLevel checks it because the dictionary may
     * arrive first.
     */
    HandleDetailBean.DataBean dataBean;
    /**
     * The last dictionary received. It is kept so that showLevel can run again when the detail
     * arrives after it.
     */
    TypeBean levelType;
    /**
     * Urls of the incident's own pictures, shown only for viewing. getData clears and refills this
     * list in place and then notifies the adapter.
     */
    ArrayList<String> mPicList = new ArrayList<>();
    GridViewShowAdapter mGridViewAddImgAdapter;
    private AlertDialog replyDialog;
    /**
     * Its size is also the number of upload answers that upload waits for before the handling is
     * sent.
     */
    public ArrayList<String> mPicList2 = new ArrayList<>();
    public GridViewAdapter mGridViewAddImgAdapter2;
    /**
     * Reused across submits instead of being rebuilt; submitHandling and upload fill it before
     * each griderSubmit.
     */
    EventHandlingBean eventHandlingBean = new EventHandlingBean();
    /**
     * Evidence urls uploaded so far for the current submit, joined with commas.
     */
    String evidenceUrls = "";
    /**
     * Counts the upload answers, successful or not, for the current submit. submitHandling resets
     * it to 0.
     */
    int uploadedNum = 0;

    /**
     * Used when the screen creates this tab. rowsBean must not be null, because initData sends
     * requests with its order number.
     */
    public DisposeDetailFragment(MyToDOBean.DataBean.RowsBean rowsBean) {
        this.rowsBean = rowsBean;
        // kept in the arguments too, so a fragment the system restores reads it back in initData
        Bundle bundle = new Bundle();
        bundle.putSerializable("rowsBean", rowsBean);
        setArguments(bundle);
    }

    /**
     * Android needs a public no-argument constructor to recreate a fragment; in that case rowsBean
     * comes only from the arguments.
     */
    public DisposeDetailFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_dipsose_detail;
    }

    @Override
    protected HandleDetailContract.HandleDetailContractPresenter createPresent() {
        return new HandleDetailContract.HandleDetailContractPresenter();
    }

    @Override
    public void initView() {
        handleDetailItem1 = rootView.findViewById(R.id.handle_detail_item1);
        handleDetailItem2 = rootView.findViewById(R.id.handle_detail_item2);
        handleDetailItem3 = rootView.findViewById(R.id.handle_detail_item3);
        handleDetailItem4 = rootView.findViewById(R.id.handle_detail_item4);
        handleDetailItem5 = rootView.findViewById(R.id.handle_detail_item5);
        handleDetailItem6 = rootView.findViewById(R.id.handle_detail_item6);
        handleDetailItem7 = rootView.findViewById(R.id.handle_detail_item7);
        handleDetailLevel = rootView.findViewById(R.id.handle_detail_level);
        handleDetailItem8 = rootView.findViewById(R.id.handle_detail_item8);
        gvPic = rootView.findViewById(R.id.gv_pic);
        handleDetailItem10 = rootView.findViewById(R.id.handle_detail_item10);
        handleDetailItem11 = rootView.findViewById(R.id.handle_detail_item11);
        replyLayout = rootView.findViewById(R.id.reply_layout);
        replyContent = rootView.findViewById(R.id.reply_content);
        replyTime = rootView.findViewById(R.id.reply_time);
        replyResidents = rootView.findViewById(R.id.reply_residents);
        etHandleEventContent = rootView.findViewById(R.id.et_handle_event_content);
        tvEventHandleContentNum = rootView.findViewById(R.id.tv_event_handle_content_num);
        gvPic2 = rootView.findViewById(R.id.gv_pic2);
        tvOk = rootView.findViewById(R.id.tv_ok);

        // Placeholder until showLevel finds a matching dictionary entry. It stays as is when no
        // entry matches.
        handleDetailLevel.setText("-");
        // Both reply views start hidden, and getData decides which of them to show.
        replyLayout.setVisibility(View.GONE);
        replyResidents.setVisibility(View.GONE);

        mGridViewAddImgAdapter = new GridViewShowAdapter(context, mPicList, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole list and the tapped position go to the viewer, with deleting turned
                // off through need_delete.
                Intent intent = new Intent(context, PlusImageActivity.class);
                intent.putStringArrayListExtra("img_list", mPicList);
                intent.putExtra("position", position);
                intent.putExtra("need_delete", false);
                startActivity(intent);
            }
        });
        replyResidents.setOnClickListener(v -> showReplyDialog());

        // The host is cast to EventDetailActivity, so under any other activity this line throws
        // ClassCastException. The reference is captured for the listeners below, which call back
        // into the screen.
        EventDetailActivity activity = (EventDetailActivity) getActivity();
        etHandleEventContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only updates the counter. It does not cut the text at any length.
                tvEventHandleContentNum.setText(s.length() + "/300");
            }
        });
        mGridViewAddImgAdapter2 = new GridViewAdapter(context, mPicList2, 6);
        mGridViewAddImgAdapter2.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                // The position comes from the adapter's delete control. The list is changed in
                // place, and the adapter is then told to redraw.
                mPicList2.remove(position);
                mGridViewAddImgAdapter2.notifyDataSetChanged();
            }
        });
        gvPic2.setAdapter(mGridViewAddImgAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the "+" cell until 6 pictures are chosen. The screen's picker
                // and viewer both report back into mPicList2.
                if (position == parent.getChildCount() - 1 && mPicList2.size() < 6) {
                    activity.getPermission();
                } else {
                    activity.viewPluImg(position, mPicList2);
                }
            }
        });
        // Handling from this tab is submitted only through this button; submitHandling decides
        // whether pictures are uploaded first.
        tvOk.setOnClickListener(v -> submitHandling());

        // The handle, transfer and refuse buttons sit on the screen below the tabs; each opens
        // the screen's own dialog, which submits through griderSubmit.
        activity.findViewById(R.id.event_detail_dispose).setOnClickListener(v -> activity.showDialog3());
        activity.findViewById(R.id.event_detail_forward_processing).setOnClickListener(v -> activity.showDialog2());
        activity.findViewById(R.id.event_detail_refuse).setOnClickListener(v -> activity.showDialog1());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When arguments exist they replace the field. One of the two sources must supply rowsBean
        // before the requests below read it.
        if (getArguments() != null) {
            rowsBean = (MyToDOBean.DataBean.RowsBean) getArguments().getSerializable("rowsBean");
        }
        // The two requests run on their own. Whichever answers first, showLevel fills in the label
        // only once the other has arrived too.
        mPresenter.getType();
        mPresenter.getAllectionRecord(rowsBean.getOrderNo(), rowsBean.getIncidentFrom());
    }

    @Override
    public void getData(HandleDetailBean handleDetailBeans) {
        // An answer with a code other than 200, or with no data, is ignored. The views keep what
        // they showed before, so a failed reload leaves the previous detail on screen.
        if (handleDetailBeans.getCode() != 200 || handleDetailBeans.getData() == null) {
            return;
        }
        dataBean = handleDetailBeans.getData();
        handleDetailItem1.setText(dataBean.getHandleType());
        handleDetailItem2.setText(dataBean.getChildHandelType());
        handleDetailItem3.setText(dataBean.getIncidentFrom());
        handleDetailItem4.setText(dataBean.getReportedTime());
        handleDetailItem5.setText(dataBean.getOrderNo());
        // Same status codes as the to-do list rows.
        switch (String.valueOf(dataBean.getStatus())) {
            // The status is compared as text, so it matches whether the bean holds a number or a
            // string. A value outside 0 to 3 leaves the previous text and colour in place.
            case "0":
                handleDetailItem6.setText("待处理");
                handleDetailItem6.setTextColor(getResources().getColor(R.color.colorBlue));
                break;
            case "1":
                handleDetailItem6.setText("已过期");
                handleDetailItem6.setTextColor(getResources().getColor(R.color.colorblack4));
                break;
            case "2":
                handleDetailItem6.setText("已处理");
                handleDetailItem6.setTextColor(getResources().getColor(R.color.colorGreen));
                break;
            case "3":
                handleDetailItem6.setText("已归档");
                handleDetailItem6.setTextColor(getResources().getColor(R.color.colorblack4));
                break;
        }
        handleDetailItem7.setText(dataBean.getIncidentPosition());
        handleDetailItem8.setText(dataBean.getDetailDesc());
        handleDetailItem10.setText(dataBean.getReportedName());
        handleDetailItem11.setText(dataBean.getReportedContact());
        showLevel();

        // Cleared before refilling, so a reload after a submit does not add the pictures a second
        // time.
        mPicList.clear();
        if (dataBean.getImageList() != null) {
            mPicList.addAll(dataBean.getImageList());
        }
        mGridViewAddImgAdapter.notifyDataSetChanged();

        // A reply already sent is shown; otherwise the reply button is offered when the incident
        // came from a resident who can be answered.
        if (StringUtils.isNotEmpty(dataBean.getReplyContent())) {
            replyLayout.setVisibility(View.VISIBLE);
            replyContent.setText(dataBean.getReplyContent());
            replyTime.setText(dataBean.getReplyTime());
            replyResidents.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.GONE);
            replyResidents.setVisibility(dataBean.isReplyResident() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The level label comes from the important_level dictionary; it is shown once both the
     * detail and the dictionary have arrived.
     */
    private void showLevel() {
        if (dataBean == null || levelType == null || levelType.getData() == null) {
            return;
        }
        // Every entry is checked and the last match wins. The level is compared as text against
        // dictValue, so importantLevel 2 matches "2" but not "02".
        for (TypeBean.DataBean type : levelType.getData()) {
            if (String.valueOf(dataBean.getImportantLevel()).equals(type.getDictValue())) {
                handleDetailLevel.setText(type.getDictLabel());
            }
        }
    }

    /**
     * 处理: the evidence pictures are uploaded first; the handling goes out once every upload has
     * answered, or at once when there is no picture.
     */
    private void submitHandling() {
        // Checked before any upload, so nothing is sent for a form without a description.
        if (StringUtils.isEmpty(etHandleEventContent.getText().toString())) {
            showMsg("请输入处理描述");
            return;
        }
        // This button always sends handling status 0. The screen's own dialogs submit with their
        // own values.
        eventHandlingBean.setGriderHandleStatus(0);
        eventHandlingBean.setOrderNo(rowsBean.getOrderNo());
        eventHandlingBean.setGriderHandleSuggestion(etHandleEventContent.getText().toString());
        // The row holds taskType as text and it is parsed here. A value that is not a number
        // throws NumberFormatException before any request goes out.
        eventHandlingBean.setTaskType(Integer.parseInt(rowsBean.getTaskType()));
        // Reset so that a second submit does not add to the urls or the count left over from the
        // first one.
        evidenceUrls = "";
        uploadedNum = 0;
        if (mPicList2.isEmpty()) {
            mPresenter.griderSubmit(eventHandlingBean);
        } else {
            // All uploads start at once and their answers can come back in any order. The urls are
            // therefore joined in the order the answers arrive, not the order of the list.
            for (String path : mPicList2) {
                mPresenter.updateImg(path, "file");
            }
        }
    }

    /**
     * A fresh dialog is built on each tap; replyDialog holds the latest one so its buttons can
     * dismiss it.
     */
    private void showReplyDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_event_hanlding_reply, null);
        EditText etContent = view.findViewById(R.id.et_event_content);
        TextView confirm = view.findViewById(R.id.dialog_button_confirm);
        TextView cancel = view.findViewById(R.id.dialog_button_cancel);
        replyDialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        replyDialog.show();
        // Set after show(), because AlertDialog installs its own layout when it is first shown,
        // and that would replace a view set earlier.
        replyDialog.getWindow().setContentView(view);
        cancel.setOnClickListener(v -> replyDialog.dismiss());
        confirm.setOnClickListener(v -> {
            if (StringUtils.isEmpty(etContent.getText().toString())) {
                showMsg("请输入回复内容");
                return;
            }
            ReplyResidentBean bean = new ReplyResidentBean();
            bean.setOrderNo(rowsBean.getOrderNo());
            bean.setReplyContent(etContent.getText().toString());
            // The dialog closes at once, without waiting for the server's answer.
            mPresenter.replyResident(bean);
            replyDialog.dismiss();
        });
    }

    @Override
    public void getMatter(GridEventBean map) {

    }

    @Override
    public void getType(TypeBean typeBean) {
        // Stored so that a detail arriving later can still look up its level.
        levelType = typeBean;
        showLevel();
    }

    @Override
    public void griderBackInfo(BaseResponse map) {

    }

    @Override
    public void getGridmanOptions(GridmanOptionsListBean map) {

    }

    /**
     * Answer to the handling or the reply; on success the detail is loaded again.
     */
    @Override
    public void griderSubmit(BaseResponse map) {
        // The reload goes through getData again, which refreshes the status, the pictures and the
        // reply area with what the server now holds.
        if (map.getCode() == 200) {
            showMsg("提交成功！");
            mPresenter.getAllectionRecord(rowsBean.getOrderNo(), rowsBean.getIncidentFrom());
        } else {
            showMsg(map.getMsg());
        }
    }

    @Override
    public void upload(UpLoadResultBean bean) {
        // Counted before the code check, so a failed upload still counts toward the total. With 3
        // pictures and one failure, the third answer sends the handling with two urls.
        uploadedNum++;
        if (bean.getCode() == 200) {
            // Urls are joined with commas and no trailing separator: the first answer gives "a",
            // the next gives "a,b".
            evidenceUrls = evidenceUrls.isEmpty() ? bean.getData().getUrl() : evidenceUrls + "," + bean.getData().getUrl();
        } else {
            showMsg("图片上传失败！");
        }
        // Compared with the current size of mPicList2, so the handling goes out when the last
        // upload answers.
        if (uploadedNum == mPicList2.size()) {
            eventHandlingBean.setGriderHandleEvidenceImageUrls(evidenceUrls);
            mPresenter.griderSubmit(eventHandlingBean);
        }
    }

    @Override
    public void getWallPaperFailed(Throwable t) {

    }
}
