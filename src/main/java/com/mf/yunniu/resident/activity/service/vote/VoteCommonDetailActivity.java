/*
 * Shows one public vote's detail screen and its ranked list of candidates, and lets a resident
 * pick one candidate and cast a vote. initData reads the vote id from the intent and asks the
 * presenter for the detail. getVoteDetail fills the header, the times and the rule text, starts a
 * per-second countdown thread if the vote is in progress, and then calls requestSort to load the
 * candidate list. The list, the selected item id and the sort flag are shared between the
 * adapter's click handler, the tab clicks and the submit button; a successful vote reloads the
 * list to refresh the counts.
 */
package com.mf.yunniu.resident.activity.service.vote;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.service.vote.VoteDetailBean;
import com.mf.yunniu.resident.bean.service.vote.VoteSortBean;
import com.mf.yunniu.resident.contract.service.vote.VoteCommonDetailContract;
import com.mf.yunniu.utils.DateUtils;
import com.mf.yunniu.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//公共投票详情
public class VoteCommonDetailActivity extends MvpActivity<VoteCommonDetailContract.VoteCommonDetailPresenter> implements VoteCommonDetailContract.IVoteCommonDetailView, View.OnClickListener {
    private RelativeLayout mainLayout;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView topBgImg;
    private ImageView voteDetailStart;
    private TextView voteDetailTitle;
    private TextView voteTitle;
    private LinearLayout timeLayout;
    private TextView voteDay;
    private TextView textDay;
    private TextView voteHour;
    private TextView textDay2;
    private TextView voteMinute;
    private TextView textDay3;
    private TextView voteSecond;
    private LinearLayout voteStartActivity;
    private TextView voteStart;
    private TextView voteStartLine;
    private LinearLayout notStartVoteActivity;
    private TextView notStartVoteTxt;
    private TextView notStartVoteLine;

    private LinearLayout voteDetailLayout1;
    private RecyclerView recyclerview1;
    private LinearLayout voteDetailLayout3;
    private TextView startTimeTitle;
    private TextView startTimeContent;
    private TextView endTimeTitle;
    private TextView endTimeContent;
    private TextView ruleTitle;
    private TextView ruleContent;
    private TextView submitVoteBtn;
    /**
     * voteItemId 0 means no candidate is selected; the submit button refuses to vote while it is
     * 0, and each list reload resets it to 0.
     */
    int voteId = 0, voteItemId = 0;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<VoteSortBean.DataDTO> baseList1 = new ArrayList<>();                   //投票列表
    BaseQuickAdapter baseAdapter1;
    TimeThread timeThread;
    String keyword = "";
    /**
     * Sent with every list request; the first tab sets it to 1 and the second tab sets it to 2.
     */
    int sortFlag = 1;
    /**
     * Holds the result of DateUtils.DateafterNow; getVoteDetail shows the countdown and the submit
     * button only for 3, and shows the not-started text for 2 and the ended text for 1.
     */
    int canVote = 0;
    boolean timeThreads = false;


    @Override
    public void initView() {
        mainLayout = findViewById(R.id.main_layout);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        topBgImg = findViewById(R.id.top_bg_img);
        voteDetailStart = findViewById(R.id.vote_detail_start);
        voteDetailTitle = findViewById(R.id.vote_detail_title);
        voteTitle = findViewById(R.id.vote_title);
        timeLayout = findViewById(R.id.time_layout);
        voteDay = findViewById(R.id.vote_day);
        textDay = findViewById(R.id.text_day);
        voteHour = findViewById(R.id.vote_hour);
        textDay2 = findViewById(R.id.text_day_2);
        voteMinute = findViewById(R.id.vote_minute);
        textDay3 = findViewById(R.id.text_day_3);
        voteSecond = findViewById(R.id.vote_second);
        voteStartActivity = findViewById(R.id.vote_start_activity);
        voteStart = findViewById(R.id.vote_start);
        voteStartLine = findViewById(R.id.vote_start_line);
        notStartVoteActivity = findViewById(R.id.not_start_vote_activity);
        notStartVoteTxt = findViewById(R.id.not_start_vote_txt);
        notStartVoteLine = findViewById(R.id.not_start_vote_line);


        voteDetailLayout1 = findViewById(R.id.vote_detail_layout_1);
        recyclerview1 = findViewById(R.id.recyclerview1);


        voteDetailLayout3 = findViewById(R.id.vote_detail_layout_3);
        startTimeTitle = findViewById(R.id.start_time_title);
        startTimeContent = findViewById(R.id.start_time_content);
        endTimeTitle = findViewById(R.id.end_time_title);
        endTimeContent = findViewById(R.id.end_time_content);
        ruleTitle = findViewById(R.id.rule_title);
        ruleContent = findViewById(R.id.rule_content);
        submitVoteBtn = findViewById(R.id.submit_vote_btn);

        tvTitle.setText("民主投票");
        ivBack.setOnClickListener(this);
        voteStartActivity.setOnClickListener(this);
        notStartVoteActivity.setOnClickListener(this);
        submitVoteBtn.setOnClickListener(this);

        // The adapter must be bound here, before getvoteItemSort first fills baseList1 and calls
        // notifyDataSetChanged on it.
        recyclerview1.setLayoutManager(new LinearLayoutManager(context));
        baseAdapter1 = initAdapter1();
        recyclerview1.setAdapter(baseAdapter1);

    }

    /**
     * Builds the row adapter over baseList1; each row shows the rank, name and vote count, and
     * tapping it toggles a single selection across the whole list.
     */
    private BaseQuickAdapter initAdapter1() {
        return new BaseQuickAdapter<VoteSortBean.DataDTO, BaseViewHolder>(R.layout.item_vote_common_sort, baseList1) {
            @Override
            protected void convert(BaseViewHolder holder, VoteSortBean.DataDTO data) {
                holder.setText(R.id.item_name, data.getName());
                // The rank comes from the row position, so the first row shows 1; order therefore
                // depends on the order the server returns for the current sortFlag.
                holder.setText(R.id.item_number, String.valueOf(holder.getPosition() + 1));
                // Only the count is coloured; for example, a count of 12 renders as 12 in pink
                // followed by 票.
                String nums = "<font color='#D81B60'>" + data.getVotedCount() + "</font>票";
                holder.setText(R.id.item_num, Html.fromHtml(nums));

                ConstraintLayout view = holder.getView(R.id.itemLayout);
                // The tag records whether the row was checked when it was bound, and the click
                // handler reads the tag instead of the data to decide between selecting and
                // deselecting.
                view.setTag(data.isChecked());
                if (data.isChecked()) {
                    view.setBackground(getResources().getDrawable(R.drawable.orange_shape_corner2));

                } else {
                    view.setBackground(getResources().getDrawable(R.drawable.orange_shape_corner));
                }

                view.setOnClickListener(view1 -> {

                    // A checked row being tapped clears every flag and sets voteItemId back to 0,
                    // so the next submit asks for a choice.
                    if ((boolean) view.getTag()) {
                        voteItemId = 0;
                        for (VoteSortBean.DataDTO sortBean : baseList1) {
                            sortBean.setChecked(false);
                        }
                        view.setBackground(getResources().getDrawable(R.drawable.orange_shape_corner));
                    } else {
                        // Every other flag is cleared before this one is set, which keeps at most
                        // one candidate checked and voteItemId equal to its id.
                        voteItemId = data.getId();
                        for (VoteSortBean.DataDTO sortBean : baseList1) {
                            sortBean.setChecked(false);
                        }
                        data.setChecked(true);
                        view.setBackground(getResources().getDrawable(R.drawable.orange_shape_corner2));
                    }

                    for (VoteSortBean.DataDTO sortBean : baseList1) {
                        Log.d("eelman", "convert: " + sortBean.getName() + sortBean.isChecked());
                    }

                    // Rebinding every row is what removes the highlight from the previously
                    // checked row and refreshes each row's tag.
                    baseAdapter1.notifyDataSetChanged();
                });
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 if the caller put no voteId extra; the detail request is sent with
        // whatever value results.
        voteId = getIntent().getIntExtra("voteId", 0);
        mPresenter.getData(voteId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote_common_detail;
    }

    /**
     * Left empty; this screen takes no action on this contract callback.
     */
    @Override
    public void getType(TypeBean result) {

    }

    /**
     * Left empty; a failed wallpaper load has no effect here.
     */
    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getVoteDetail(VoteDetailBean data) {

        canVote = DateUtils.DateafterNow(data.getData().getEndTime(), data.getData().getBeginTime());
        if (canVote == 3) {
            timeLayout.setVisibility(View.VISIBLE);
            // The countdown thread is created only in the in-progress case, so onDestroy checks it
            // for null.
            timeThread = new TimeThread(data);
            timeThread.start();
            submitVoteBtn.setVisibility(View.VISIBLE);
        } else if (canVote == 2) {
            voteDetailTitle.setText("投票未开始");
            timeLayout.setVisibility(View.GONE);
            submitVoteBtn.setVisibility(View.GONE);
        } else if (canVote == 1) {
            voteDetailTitle.setText("投票已结束");
            timeLayout.setVisibility(View.GONE);
            submitVoteBtn.setVisibility(View.GONE);
        }

        // Disk caching is turned off, so the background image is fetched again on each visit, with
        // the placeholder shown until it arrives.
        Glide
                .with(this)
                .load(data.getData().getBackgroundImg())
                .placeholder(R.drawable.background)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(topBgImg);

        voteTitle.setText(data.getData().getName());
        // Resets the tab styling to the first tab, which matches the starting sortFlag of 1 used
        // by the request below.
        bottomSet(0);
        startTimeContent.setText(data.getData().getBeginTime());
        endTimeContent.setText(data.getData().getEndTime());
        String day = "";
        // Picks the rule prefix; for example, voteLimit 1 with voteCount 3 gives 每人每天3票，可重复投一个人,
        // while any value other than 1 or 2 drops the period.
        if (data.getData().getVoteLimit() == 1) {
            day = "每人每天";
        } else if (data.getData().getVoteLimit() == 2) {
            day = "每人每周";
        } else {
            day = "每人";
        }
        ruleContent.setText(day + data.getData().getVoteCount() + "票，可重复投一个人");

        // The id from the response replaces the intent value, so the list request below uses the
        // id the server returned.
        voteId = data.getData().getId();
        requestSort();
    }

    /**
     * Sends the keyword, vote id and sort flag as string values; both tab clicks and a successful
     * vote call this to reload the list.
     */
    public void requestSort() {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("voteId", String.valueOf(voteId));
        map.put("sortFlag", String.valueOf(sortFlag));
        mPresenter.getDataSort(map);
    }


    @Override
    public void getvoteItemSort(VoteSortBean result) {
        // Only a 200 response replaces the list; any other code leaves the current rows and
        // selection as they are.
        if (result.getCode() == 200) {
            baseList1.clear();
            // The new rows are different objects, so the selection and every checked flag are
            // reset before they are shown.
            voteItemId = 0;
            for (VoteSortBean.DataDTO dataDTO : result.getData()) {
                dataDTO.setChecked(false);
            }
            baseList1.addAll(result.getData());
            baseAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void resultVote(BaseResponse result) {

        // On success the list is requested again so the new vote counts and order appear;
        // otherwise the server message is shown.
        if (result.getCode() == 200) {
            requestSort();
        } else {
            showMsg(result.getMsg());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.vote_start_activity) {
            // Each tab restyles itself, sets its sort flag, and reloads the list.
            bottomSet(0);
            sortFlag = 1;
            requestSort();
        } else if (id == R.id.not_start_vote_activity) {
            bottomSet(1);
            sortFlag = 2;
            requestSort();
        } else if (id == R.id.submit_vote_btn) {

            if (voteItemId == 0) {
                showMsg("请选择一个参与者，再投票！");
                return;
            }
            mPresenter.goVote(voteItemId);

        }
    }

    @Override
    protected VoteCommonDetailContract.VoteCommonDetailPresenter createPresenter() {
        return new VoteCommonDetailContract.VoteCommonDetailPresenter();
    }


    /**
     * Only signals the countdown thread; it leaves its loop after its current one-second sleep.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeThread != null) {
            timeThread.notRun();
        }
    }

    /**
     * Each second it computes the milliseconds left until the vote's end time and posts that value
     * to mHandler, which formats it into the day, hour, minute and second fields.
     */
    public class TimeThread extends Thread {
        /**
         * Must equal the case 22 checked in handleMessage, or the updates are ignored.
         */
        private int msgKey1 = 22;

        /**
         * Cleared by notRun from onDestroy and read by the loop condition in run.
         */
        boolean isrun = true;

        public void notRun() {
            isrun = false;
        }

        VoteDetailBean voteDetailBean;

        public TimeThread(VoteDetailBean voteDetailBean) {
            this.voteDetailBean = voteDetailBean;
        }

        @Override
        public void run() {
            try {
                // The end time string must match this pattern; if parsing fails, the exception is
                // swallowed and the countdown fields are never updated.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                Date endTime = simpleDateFormat.parse(voteDetailBean.getData().getEndTime());
                long diff = 0;//毫秒
                // The remaining time is measured before the one-second sleep and then sent, so at
                // least one update is always posted, and the loop ends after a zero or negative
                // value has been sent or after notRun.
                do {
                    Date absoluteNow = new Date();
                    diff = endTime.getTime() - absoluteNow.getTime();
                    Thread.sleep(1000);//1秒刷新一次，毫秒
                    Message msg = new Message();
                    msg.what = msgKey1;
                    msg.obj = diff;
                    mHandler.sendMessage(msg);
                } while (diff > 0 && isrun);
            } catch (Exception e) {
            }
        }

        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @SuppressLint("NewApi")
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 22:
                        long diff = (long) msg.obj;
                        // Integer division splits the milliseconds; for example, 90,061,000 ms
                        // gives 1 day, 1 hour, 1 minute and 1 second.
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff / (1000 * 60 * 60)) % 24;
                        long minutes = (diff / (1000 * 60)) % 60;
                        long seconds = (diff / 1000) % 60;
                        voteDay.setText(StringUtils.changeNumberbyZero(days));
                        voteHour.setText(StringUtils.changeNumberbyZero(hours));
                        voteMinute.setText(StringUtils.changeNumberbyZero(minutes));
                        voteSecond.setText(StringUtils.changeNumberbyZero(seconds));
                        break;
                }
            }
        };
    }

    /**
     * Both tabs are first reset to plain styling, then the tab for type 0 or 1 is highlighted with
     * a blue line and bold black text; any other value leaves both plain.
     */
    public void bottomSet(int type) {

        notStartVoteLine.setBackground(null);
        notStartVoteTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartVoteTxt.setTypeface(null, Typeface.NORMAL);

        voteStartLine.setBackground(null);
        voteStart.setTextColor(getResources().getColor(R.color.colordark));
        voteStart.setTypeface(null, Typeface.NORMAL);
        switch (type) {
            case 0:
                voteStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                voteStart.setTextColor(getResources().getColor(R.color.colorblack));
                voteStart.setTypeface(null, Typeface.BOLD);
                // Only type 0 touches visibility, making the list layout visible; type 1 leaves it
                // as it is.
                voteDetailLayout1.setVisibility(View.VISIBLE);
                break;
            case 1:
                notStartVoteLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartVoteTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartVoteTxt.setTypeface(null, Typeface.BOLD);

                break;
        }
    }

    public void countDown() {

    }
}
