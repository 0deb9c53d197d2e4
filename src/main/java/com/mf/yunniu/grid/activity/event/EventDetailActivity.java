/*
 * Shows one to-do event in two tabs, a handling-detail fragment and a flow-detail fragment paged
 * by a ViewPager, and offers three actions from the bottom buttons: handle, transfer to the upper
 * level, and reject, each in its own lazily built dialog. The event arrives as the serialized
 * "bean" intent extra, and the presenter supplies matter types and child types, which land in
 * selectBeanList and selectBeanList2 for the slide pickers. Every dialog writes into the one
 * shared eventHandlingBean and submits it through the presenter. The handle dialog first uploads
 * its new pictures, and upload() submits once the count of successful replies matches mPicList.
 * Picked or viewed pictures go to the handle dialog's list while that dialog shows, and otherwise
 * to the handling fragment's list.
 */
package com.mf.yunniu.grid.activity.event;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.adapter.MyAdapter;
import com.mf.yunniu.grid.bean.EventItemTypeBean;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.TabEntity;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.event.EventHandlingBean;
import com.mf.yunniu.grid.contract.event.EventDetailContract;
import com.mf.yunniu.grid.fragment.DisposeDetailFragment;
import com.mf.yunniu.grid.fragment.FlowDetailFragment;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class EventDetailActivity extends MvpActivity<EventDetailContract.EventDetailPresenter> implements EventDetailContract.IEventDetailView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private Button eventDetailRefuse;
    private Button eventDetailForwardProcessing;
    private Button eventDetailDispose;
    /**
     * Handling-detail tab; its mPicList2 and mGridViewAddImgAdapter2 receive picked and viewed
     * pictures whenever the handle dialog is not showing.
     */
    private DisposeDetailFragment fragment = null;
    private FlowDetailFragment fragment2 = null;
    private ArrayList<Fragment> mFragments;
    /**
     * Tab titles in pager order: index 0 is the handling detail and index 1 the flow detail; the
     * same array feeds the pager adapter.
     */
    private String[] titles = {"处理详情", "流程详情"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * One-based tab number, kept equal to the selected tab index plus one; 1 opens on the handling
     * tab.
     */
    private int querytype = 1;
    int select = 1;
    /**
     * Local paths of the handle dialog's pictures, also given to the transfer dialog's adapter;
     * both the adapter limit and the picker quota cap it at 6.
     */
    ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Ids aligned by index with the leading entries of mPicList; deleting a picture whose index
     * falls inside this list moves its id to mPicDelIdList, which keeps the two lists aligned.
     */
    ArrayList<String> mPicIdList = new ArrayList<>();
    ArrayList<String> mPicDelIdList = new ArrayList<>();

    /**
     * Matter types from getMatter, shown by the type picker; entries are appended and never
     * cleared in this class.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();
    /**
     * Child types from getMatterType; cleared whenever a new type is chosen or a dialog closes,
     * because getMatterType appends rather than replaces.
     */
    List<SelectBean> selectBeanList2 = new ArrayList<>();

    /**
     * Single request object reused by all three dialogs and by upload(); fields set by one action
     * stay in place for the next, as nothing here resets it.
     */
    EventHandlingBean eventHandlingBean = new EventHandlingBean();
    GridViewAdapter mGridViewAddImgAdapter;
    MyToDOBean.DataBean.RowsBean rowsBean;
    List<EventItemTypeBean.DataBean> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        eventDetailRefuse = findViewById(R.id.event_detail_refuse);
        eventDetailForwardProcessing = findViewById(R.id.event_detail_forward_processing);
        eventDetailDispose = findViewById(R.id.event_detail_dispose);
        ivBack.setOnClickListener(this);
        eventDetailDispose.setOnClickListener(this);
        eventDetailRefuse.setOnClickListener(this);
        eventDetailForwardProcessing.setOnClickListener(this);
        tvTitle.setText("事件处理");
        // Both fragments get rowsBean as it stands at this point; initData is where it is read
        // from the intent.
        fragment = new DisposeDetailFragment(rowsBean);
        fragment2 = new FlowDetailFragment(rowsBean);
        // Builds the fragment list only once, so a repeated initView keeps the first pair of
        // fragments in the pager.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(fragment);
            mFragments.add(fragment2);
        }
        FragmentManager childFragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyAdapter(childFragmentManager, mFragments, titles));
        // querytype starts at 1, so the pager and the tab strip both open on index 0.
        viewPager.setCurrentItem(querytype - 1);
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], R.color.colorBlue, R.color.colorWhite));
        }
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(querytype - 1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 maps to querytype 2, which matches the two titles.
                if (position == 0) {
                    querytype = 1;
                } else {
                    querytype = 2;
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }

        });

    }

    @Override
    protected EventDetailContract.EventDetailPresenter createPresenter() {
        return new EventDetailContract.EventDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests data from the presenter, then reads the event; the confirm handlers of all
        // three dialogs take the order number and task type from rowsBean.
        mPresenter.getData();
        Intent intent = getIntent();
        rowsBean = (MyToDOBean.DataBean.RowsBean) intent.getSerializableExtra("bean");
    }

    @Override
    public void getMatterType(EventItemTypeBean bean) {
        // Replaces list with the new child types but appends to selectBeanList2, so callers clear
        // selectBeanList2 before requesting a new batch; each entry pairs the name with its
        // matterId.
        this.list.clear();
        this.list.addAll(bean.getData());
        for (EventItemTypeBean.DataBean dataBean : bean.getData()) {
            selectBeanList2.add(new SelectBean(dataBean.getName(), dataBean.getMatterId()));
        }
    }

    @Override
    public void getMatter(GridEventBean bean) {
        // Appends one SelectBean per returned matter, with its name as the label and its matterId
        // as the id that showDilog later passes to getMatterType.
        List<GridEventBean.DataBean> list = new ArrayList<>();
        list.addAll(bean.getData());
        for (GridEventBean.DataBean dataBean : list) {
            selectBeanList.add(new SelectBean(dataBean.getName(), dataBean.getMatterId()));
        }
    }

    @Override
    public void getDataFailed(Throwable e) {

    }

    @Override
    public void griderSubmit(BaseResponse data) {
        // Only code 200 gives feedback; any other code ends silently, and the dialog, already
        // dismissed, stays closed.
        if (data.getCode() == 200) {
            showMsg("提交成功！");
        }
    }

    @Override
    public void upload(UpLoadResultBean bean) {
        // Appends each uploaded file's URL to a comma-separated list in eventHandlingBean; for
        // example, replies "u1" then "u2" give "u1" and then "u1,u2". A non-200 reply shows a
        // message and leaves uploadDoneNum unchanged, so the submit that waits on the count does
        // not fire.
        if (bean.getCode() == 200) {
            String url = eventHandlingBean.getGriderHandleEvidenceImageUrls();
            // A value that StringUtils.isEmpty reports as empty becomes "", so the first URL is
            // stored without a leading comma.
            if (StringUtils.isEmpty(url)) {
                url = "";
            }
            if (url.equals("")) {
                url = bean.getData().getUrl();
            } else {
                url = url + "," + bean.getData().getUrl();
            }
            eventHandlingBean.setGriderHandleEvidenceImageUrls(url);
            uploadDoneNum++;
            // uploadDoneNum counts upload replies as they arrive. This check holds once as many
            // replies have come back as there are pictures in mPicList.
            if (uploadDoneNum == mPicList.size()) {
                mPresenter.griderSubmit(eventHandlingBean);
            }
        } else {
            showMsg("图片上传失败！");
        }
    }

    /**
     * Number of pictures whose upload has been started; the handle confirm begins at this index,
     * so only pictures added since the last confirm are sent. Nothing here resets it or
     * uploadDoneNum.
     */
    int uploadNum = 0;
    int uploadDoneNum = 0;

    @Override
    public void onClick(View v) {
        // Routes the bottom buttons: dispose opens the handle dialog, forward processing opens the
        // transfer dialog, and refuse opens the reject dialog.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.event_detail_dispose:
                showDialog3();
                break;
            case R.id.event_detail_forward_processing:
                showDialog2();
                break;
            case R.id.event_detail_refuse:
                showDialog1();
                break;
        }
    }

    /**
     * Handle dialog, created on first use and then reused, so its text, selections and picture
     * grid survive being closed and reopened.
     */
    private AlertDialog dialog3 = null;

    public void showDialog3() {
        // The builder already calls show(), so the first call both creates and displays the
        // dialog; only later calls need show() here.
        if (dialog3 == null) {
            dialog3 = eventHandlingDialog(this, "处理", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // dialog3 is read at click time, after the builder has returned and the field
                    // has been set.
                    dialog3.dismiss();
                    selectBeanList2.clear();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        } else {
            dialog3.show();
        }
    }

    /**
     * Transfer dialog, built once like dialog3 and reopened with its earlier input.
     */
    private AlertDialog dialog2 = null;

    public void showDialog2() {
        if (dialog2 == null) {
            dialog2 = eventHandlingDialogTurn(this, "转上级处理", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    selectBeanList2.clear();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
        } else {
            dialog2.show();
        }
    }

    /**
     * Reject dialog, built once like dialog3.
     */
    private AlertDialog dialog1 = null;

    public void showDialog1() {
        if (dialog1 == null) {
            dialog1 = eventHandlingDialogTurnDown(this, "拒绝", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog1.cancel();
                }
            });
        } else {
            dialog1.show();
        }
    }

    public AlertDialog eventHandlingDialog(Context context, String title, View.OnClickListener listener, View.OnClickListener cancelListener) {
        // show() comes before the window setup because AlertDialog installs its own content when
        // first shown; setting the custom view on the window afterwards replaces that content.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置布局大小(此示例：宽为屏幕宽度)
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this custom view bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
        // 加载自定义布局文件
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_event_hanlding, null);
        TextView dialog_button_confirm = inflate.findViewById(R.id.dialog_button_confirm);
        TextView dialog_button_cancel = inflate.findViewById(R.id.dialog_button_cancel);
        TextView tv_event_content_num = inflate.findViewById(R.id.tv_event_content_num);

        TextView tv_event_type = inflate.findViewById(R.id.tv_event_type);
        TextView tv_event_child_type = inflate.findViewById(R.id.tv_event_child_type);
        EditText et_event_content = inflate.findViewById(R.id.et_event_content);
        RelativeLayout rl_event_type = inflate.findViewById(R.id.rl_event_type);
        RelativeLayout rl_event_child_type = inflate.findViewById(R.id.rl_event_child_type);

        MyGridView gv_pic = inflate.findViewById(R.id.gv_pic);
        et_event_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 300; for example, "12/300" after twelve
                // characters.
                tv_event_content_num.setText(et_event_content.getText().length() + "/300");
            }
        });
        // Both the handle and transfer dialogs share mPicList. Only this dialog sets the
        // mGridViewAddImgAdapter field; the transfer dialog keeps its adapter local.
        mGridViewAddImgAdapter = new GridViewAdapter(context, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                // Deletion example: with paths [a,b,c] and ids [x,y], deleting 1 moves y to
                // mPicDelIdList and leaves ids [x] and paths [a,c]; deleting 2 leaves the ids
                // untouched and only removes c.
                if (position < 0) {
                    return;
                }
                if (position >= 0 && position < mPicIdList.size()) {
                    mPicDelIdList.add(mPicIdList.get(position));
                    mPicIdList.remove(position);
                }
                mPicList.remove(position);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        });
        gv_pic.setAdapter(mGridViewAddImgAdapter);
        gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child is the add cell; with 6 pictures, the adapter's maximum, a tap on
                // it opens the viewer instead of the picker.
                if (position == parent.getChildCount() - 1) { //"+"
                    if (mPicList.size() == 6) {
                        viewPluImg(position, mPicList);
                    } else {
                        // Goes through the permission check; once access is granted, readAndWrite
                        // opens the picker with the remaining quota.
                        getPermission();
                    }
                } else {
                    viewPluImg(position, mPicList);
                }
            }
        });
        rl_event_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a new type clears the old child types; the picker's onAgree then
                // fetches the children of the chosen type.
                showDilog(selectBeanList, tv_event_type);
                selectBeanList2.clear();
            }
        });
        rl_event_child_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDilog2(selectBeanList2, tv_event_child_type);
            }
        });

        // 取消按钮
        dialog_button_cancel.setOnClickListener(listener);
        // 确定按钮
        dialog_button_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in the order type, child type, description; the first missing one
                // shows its message and leaves the dialog open.
                if (StringUtils.isEmpty(tv_event_type.getText().toString())) {
                    showMsg("请选择事项类型");
                } else if (StringUtils.isEmpty(tv_event_child_type.getText().toString())) {
                    showMsg("请选择事项子类型");
                } else if (StringUtils.isEmpty(et_event_content.getText().toString())) {
                    showMsg("请输入处理描述");
                } else {
                    // Status 0 marks a handle submission; the transfer dialog uses 2 and the
                    // reject dialog uses 1. parseInt throws NumberFormatException if the task type
                    // is not numeric.
                    eventHandlingBean.setGriderHandleStatus(0);
                    eventHandlingBean.setOrderNo(rowsBean.getOrderNo());
                    eventHandlingBean.setGriderHandleSuggestion(et_event_content.getText().toString());
                    eventHandlingBean.setTaskType(Integer.parseInt(rowsBean.getTaskType()));
                    // When there are new pictures, one upload per picture is started and
                    // submission waits for upload() to count the replies; when there are none, the
                    // bean is sent at once. Example: 3 pictures with uploadNum 0 start three
                    // uploads, uploadNum becomes 3, and the third successful reply submits.
                    if (uploadNum < mPicList.size()) {
                        for (int i = uploadNum; i < mPicList.size(); i++) {
                            mPresenter.updateImg(mPicList.get(i), "file");
                            uploadNum++;
                        }
                    } else {
                        mPresenter.griderSubmit(eventHandlingBean);
                    }
                    // Closes through the dialog3 field, which holds this dialog once showDialog3
                    // has stored it; this happens before any upload reply arrives.
                    dialog3.dismiss();
                    selectBeanList2.clear();
                }
            }
        });
        window.setContentView(inflate);
        return dialog;
    }

    public AlertDialog eventHandlingDialogTurn(Context context, String title, View.OnClickListener listener, View.OnClickListener cancelListener) {
        // Same window setup as the handle dialog, but with the transfer layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置布局大小(此示例：宽为屏幕宽度)
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
        // 加载自定义布局文件
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_event_hanlding_turn, null);

        TextView dialog_button_confirm = inflate.findViewById(R.id.dialog_button_confirm);
        TextView dialog_button_cancel = inflate.findViewById(R.id.dialog_button_cancel);
        TextView tv_event_type = inflate.findViewById(R.id.tv_event_type);
        TextView tv_event_child_type = inflate.findViewById(R.id.tv_event_child_type);
        EditText et_event_content = inflate.findViewById(R.id.et_event_content);
        RelativeLayout rl_event_type = inflate.findViewById(R.id.rl_event_type);
        RelativeLayout rl_event_child_type = inflate.findViewById(R.id.rl_event_child_type);
        GridViewAdapter mGridViewAddImgAdapter = new GridViewAdapter(context, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                if (position < 0) {
                    return;
                }
                if (position >= 0 && position < mPicIdList.size()) {
                    mPicDelIdList.add(mPicIdList.get(position));
                    mPicIdList.remove(position);
                }
                mPicList.remove(position);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        });
        // Same type and child-type pickers as the handle dialog, writing into the same selection
        // lists.
        rl_event_type.setOnClickListener(v -> {
            showDilog(selectBeanList, tv_event_type);
            selectBeanList2.clear();
        });
        rl_event_child_type.setOnClickListener(v -> {
            showDilog2(selectBeanList2, tv_event_child_type);
        });


        // 取消按钮
        dialog_button_cancel.setOnClickListener(listener);
        // 确定按钮
        dialog_button_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here the reason is checked first, then the type and the child type.
                if (StringUtils.isEmpty(et_event_content.getText().toString())) {
                    showMsg("请输入原因");
                } else if (StringUtils.isEmpty(tv_event_type.getText().toString())) {
                    showMsg("请选择事项类型");
                } else if (StringUtils.isEmpty(tv_event_child_type.getText().toString())) {
                    showMsg("请选择事项子类型");
                } else {
                    // There is no upload step: the bean goes straight to the presenter with status
                    // 2 and the typed text as the transfer reason. The handle dialog is also
                    // closed if it exists.
                    dialog2.dismiss();
                    selectBeanList2.clear();
                    eventHandlingBean.setGriderHandleStatus(2);
                    eventHandlingBean.setOrderNo(rowsBean.getOrderNo());
                    eventHandlingBean.setGriderTransferUpReason(et_event_content.getText().toString());
                    eventHandlingBean.setTaskType(Integer.parseInt(rowsBean.getTaskType()));
                    mPresenter.griderSubmit(eventHandlingBean);
                    if (dialog3 != null) {
                        dialog3.dismiss();
                    }
                    selectBeanList2.clear();
                }
            }
        });
        window.setContentView(inflate);
        return dialog;
    }

    public AlertDialog eventHandlingDialogTurnDown(Context context, String title, View.OnClickListener listener, View.OnClickListener cancelListener) {
        // Same window setup with the reject layout; this dialog has no type pickers and no picture
        // grid.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置布局大小(此示例：宽为屏幕宽度)
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
        // 加载自定义布局文件
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_event_hanlding_turn_down, null);
        TextView dialog_button_confirm = inflate.findViewById(R.id.dialog_button_confirm);
        TextView dialog_button_cancel = inflate.findViewById(R.id.dialog_button_cancel);
        EditText et_event_content = inflate.findViewById(R.id.et_event_content);
        // 确定按钮
        dialog_button_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm does no validation, so whatever the field holds, including nothing,
                // becomes the back reason.
                eventHandlingBean.setGriderHandleStatus(1);
                eventHandlingBean.setOrderNo(rowsBean.getOrderNo());
                eventHandlingBean.setGriderHandleBackReason(et_event_content.getText().toString());
                eventHandlingBean.setTaskType(Integer.parseInt(rowsBean.getTaskType()));
                mPresenter.griderSubmit(eventHandlingBean);
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                selectBeanList2.clear();
            }
        });
        // 取消按钮
        dialog_button_cancel.setOnClickListener(listener);
        window.setContentView(inflate);

        return dialog;
    }

    public void showDilog(List<SelectBean> list, TextView tv_event_type) {
        // Type picker over the given list; a choice fetches its child types, fills the label, and
        // stores the id as a string in matterTypeId.
        SlideDialogs slideDialog = new SlideDialogs(this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                mPresenter.getMatterType(bean.getId());
                tv_event_type.setText(bean.getName());
                eventHandlingBean.setMatterTypeId("" + bean.getId());
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialog.show();
    }

    public void showDilog2(List<SelectBean> list, TextView tv_event_child_type) {
        // Child-type picker; a choice fills the label and stores the id as a string in
        // childMatterId.
        SlideDialogs slideDialog = new SlideDialogs(this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                mPresenter.getMatterType(bean.getId());
                tv_event_child_type.setText(bean.getName());
                eventHandlingBean.setChildMatterId("" + bean.getId());
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialog.show();
    }


    public void getPermission() {
        // The generated dispatcher runs readAndWrite directly if both storage permissions are
        // held; otherwise it requests them and resumes through onRequestPermissionsResult.
        EventDetailActivityPermissionsDispatcher.readAndWriteWithCheck(this);
    }

    public void viewPluImg(int position, ArrayList<String> list) {
        // Opens the picture viewer on the given list at the tapped position, with deletion turned
        // off; its result returns under REQUEST_CODE_MAIN to onActivityResult.
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", list);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    //打开多张图片选择
    private void selectPic(int selectMax) {
        // The picker's result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST,
        // where refreshAdapter adds it to the right grid.
        PictureSelectorConfig.initMultiConfig(this, selectMax);
    }

    /**
     * 读写权限
     */
    @NeedsPermission(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void readAndWrite() {
        // Limits the picker to the free slots of the grid that asked: the handle dialog's mPicList
        // while it shows, else the handling tab's mPicList2. For example, with 2 pictures already,
        // up to 4 more can be chosen.
        selectPic(6 - (dialog3 != null && dialog3.isShowing() ? mPicList : fragment.mPicList2).size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the generated dispatcher, which calls readAndWrite if the
        // permissions were granted.
        EventDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void refreshAdapter(List<LocalMedia> images) {
        // Decided once before the loop, so every image from one pick goes to the same grid.
        boolean inDialog = dialog3 != null && dialog3.isShowing();
        for (LocalMedia image : images) {
            // Only compressed images are added, by their compressed path; an image without
            // compression is skipped.
            if (image.isCompressed()) {
                //是否压缩
                String path;
                path = image.getCompressPath();
                // Picked images go to the grid that opened the picker: the handle dialog's mPicList
                // while it shows, else the handling tab's mPicList2.
                (inDialog ? mPicList : fragment.mPicList2).add(path);
                (inDialog ? mGridViewAddImgAdapter : fragment.mGridViewAddImgAdapter2).notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are accepted only when the user confirmed, which is what RESULT_OK
        // signals.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(images);
        }
        // The viewer's returned list replaces the list of the grid that opened it (as the picker's
        // result above) completely. This assumes data is non-null and carries "img_list".
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {  //浏览图片返回
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            // Uses the same test as refreshAdapter, so a viewer opened from the handle dialog
            // writes back to mPicList while that dialog is still showing.
            boolean inDialog = dialog3 != null && dialog3.isShowing();
            (inDialog ? mPicList : fragment.mPicList2).clear();
            (inDialog ? mPicList : fragment.mPicList2).addAll(imgList);
            (inDialog ? mGridViewAddImgAdapter : fragment.mGridViewAddImgAdapter2).notifyDataSetChanged();
        }

    }
}
