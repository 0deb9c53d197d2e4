/*
 * Shows one vote: it loads the vote's details, colors the screen with values from the server,
 * counts down to the end time, and lists candidates in two views that the user switches between by
 * tab. initData sends the voteId extra to the presenter. Its getVoteDetail callback sets canVote,
 * the colors and both adapters, then calls requestSort, whose reply in getvoteItemSort fills the
 * list chosen by sortFlag. A vote button calls goVote, and a successful resultVote reloads the
 * details, so the whole cycle runs again. A TimeThread computes the time left once a second and
 * posts it to a Handler that writes the day, hour, minute and second views.
 */
package com.mf.yunniu.resident.activity.service.vote;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.service.vote.VoteDetailBean;
import com.mf.yunniu.resident.bean.service.vote.VoteSortBean;
import com.mf.yunniu.resident.contract.service.vote.VoteDetailContract;
import com.mf.yunniu.utils.DateUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the presenter's view, receiving its callbacks, and as the single click listener
 * for the back arrow, the three tabs and the search button.
 */
public class VoteDetailActivity extends MvpActivity<VoteDetailContract.VoteDetailPresenter>
        implements VoteDetailContract.IVoteDetailView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout mainLayout;

    private ImageView topBgImg;
    private TextView voteTitle;
    private ImageView voteDetailStart;
    private TextView voteDetailTitle;

    private LinearLayout timeLayout;
    private TextView voteDay;
    private TextView voteHour;
    private TextView voteMinute;
    private TextView voteSecond;
    private TextView partyNum;
    private TextView voteNum;
    private TextView visitNum;
    private LinearLayout voteStartActivity;
    private TextView voteStart;
    private TextView voteStartLine;
    private LinearLayout notStartVoteActivity;
    private TextView notStartVoteTxt;
    private TextView notStartVoteLine;
    private LinearLayout finishVoteActivity;
    private TextView finishVoteTxt;
    private TextView finishVoteLine;

    private LinearLayout voteDetailLayout1;
    private RecyclerView recyclerview1;
    private LinearLayout voteDetailLayout2;
    private RecyclerView recyclerview2;
    private LinearLayout voteDetailLayout3;

    private TextView startTimeTitle;
    private TextView startTimeContent;
    private TextView endTimeTitle;
    private TextView endTimeContent;
    private TextView ruleTitle;
    private TextView ruleContent;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView searchBtn;

    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private TextView textDay;
    private TextView textDay3;
    private TextView textDay2;


    /**
     * Holds 0 when the Intent has no "voteId" extra. getVoteDetail replaces it with the id from
     * the loaded details, so later reloads and sort requests use that id.
     */
    int voteId = 0;
    /**
     * The four colors stay 0 until getVoteDetail parses them. Both adapters are created only after
     * that, so item rows are always bound with parsed colors.
     */
    int backgroundColor = 0;
    int fixedTextColor = 0;
    int activityTextColor = 0;
    int buttonColor = 0;

    /**
     * Both adapters are null until the first getVoteDetail and are rebuilt on every later one,
     * which is why getvoteItemSort checks them for null.
     */
    BaseQuickAdapter baseAdapter1;
    BaseQuickAdapter baseAdapter2;
    /**
     * getvoteItemSort refills these same list objects in place instead of assigning new lists.
     */
    List<VoteSortBean.DataDTO> baseList1 = new ArrayList<>();
    List<VoteSortBean.DataDTO> baseList2 = new ArrayList<>();
    /**
     * Changed only by the search button and kept across tab switches and reloads, so a later sort
     * request still carries the last search text.
     */
    String keyword = "";
    /**
     * A value of 1 fills baseList1, shown as the grid on the first tab; 2 fills baseList2, shown
     * as the ranked list on the second tab. It is also sent to the server as "sortFlag".
     */
    int sortFlag = 1;
    /**
     * Set from DateafterNow in getVoteDetail. The code treats 3 as voting open, 2 as not yet
     * started and 1 as ended.
     */
    int canVote = 0;

    @Override
    protected VoteDetailContract.VoteDetailPresenter createPresenter() {
        return new VoteDetailContract.VoteDetailPresenter();
    }

    @Override
    public void initView() {
        mainLayout = findViewById(R.id.main_layout);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        topBgImg = findViewById(R.id.top_bg_img);
        voteTitle = findViewById(R.id.vote_title);
        voteDetailStart = findViewById(R.id.vote_detail_start);
        voteDetailTitle = findViewById(R.id.vote_detail_title);
        timeLayout = findViewById(R.id.time_layout);
        voteDay = findViewById(R.id.vote_day);
        voteHour = findViewById(R.id.vote_hour);
        voteMinute = findViewById(R.id.vote_minute);
        voteSecond = findViewById(R.id.vote_second);
        partyNum = findViewById(R.id.party_num);
        voteNum = findViewById(R.id.vote_num);
        visitNum = findViewById(R.id.visit_num);

        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);

        etSearch = findViewById(R.id.etSearch);
        voteStartActivity = findViewById(R.id.vote_start_activity);
        voteStart = findViewById(R.id.vote_start);
        voteStartLine = findViewById(R.id.vote_start_line);
        notStartVoteActivity = findViewById(R.id.not_start_vote_activity);
        notStartVoteTxt = findViewById(R.id.not_start_vote_txt);
        notStartVoteLine = findViewById(R.id.not_start_vote_line);
        finishVoteActivity = findViewById(R.id.finish_vote_activity);
        finishVoteTxt = findViewById(R.id.finish_vote_txt);
        finishVoteLine = findViewById(R.id.finish_vote_line);

        voteDetailLayout1 = findViewById(R.id.vote_detail_layout_1);
        recyclerview1 = findViewById(R.id.recyclerview1);
        voteDetailLayout2 = findViewById(R.id.vote_detail_layout_2);
        recyclerview2 = findViewById(R.id.recyclerview2);
        voteDetailLayout3 = findViewById(R.id.vote_detail_layout_3);

        startTimeTitle = findViewById(R.id.start_time_title);
        startTimeContent = findViewById(R.id.start_time_content);
        endTimeTitle = findViewById(R.id.end_time_title);
        endTimeContent = findViewById(R.id.end_time_content);
        ruleTitle = findViewById(R.id.rule_title);
        ruleContent = findViewById(R.id.rule_content);
        text1 = findViewById(R.id.text_1);
        text2 = findViewById(R.id.text_2);
        text3 = findViewById(R.id.text_3);
        searchBtn = findViewById(R.id.seach_btn);
        textDay = findViewById(R.id.text_day);
        textDay3 = findViewById(R.id.text_day_3);
        textDay2 = findViewById(R.id.text_day_2);
        tvTitle.setText("民主投票");
        ivBack.setOnClickListener(this);
        voteStartActivity.setOnClickListener(this);
        notStartVoteActivity.setOnClickListener(this);
        finishVoteActivity.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
    }

    /**
     * Builds the two-column candidate grid. Colors are read from the fields each time a row is
     * bound, so rows bound after a reload use the new theme.
     */
    private BaseQuickAdapter initAdapter1() {
        return new BaseQuickAdapter<VoteSortBean.DataDTO, BaseViewHolder>(R.layout.item_vote_sort, baseList1) {
            @Override
            protected void convert(BaseViewHolder helper, VoteSortBean.DataDTO item) {

                helper.setText(R.id.item_name, item.getName());
                helper.setText(R.id.number, item.getSerialNumber());
                ImageView ig = helper.getView(R.id.bg_image);
                helper.setText(R.id.vote_num, String.valueOf(item.getVotedCount()));
                helper.setTextColor(R.id.vote_btn,fixedTextColor);

                helper.setTextColor(R.id.item_name,fixedTextColor);
                helper.setTextColor(R.id.vote_num, activityTextColor);

                TextView voteBtn = helper.getView(R.id.vote_btn);
                // Casting the backgrounds requires the item layout to give these views shape
                // drawables. setAlpha(100) on the 0–255 scale makes the button and number
                // backgrounds about 39% opaque, while number_text keeps buttonColor at full
                // opacity.
                GradientDrawable drawable2 = (GradientDrawable) voteBtn.getBackground();
                drawable2.setColor(buttonColor);
                drawable2.setAlpha(100);

                TextView number_text = helper.getView(R.id.number_text);
                GradientDrawable drawable5 = (GradientDrawable) number_text.getBackground();
                drawable5.setColor(buttonColor);

                TextView number = helper.getView(R.id.number);
                GradientDrawable drawable = (GradientDrawable) number.getBackground();
                drawable.setColor(buttonColor);
                drawable.setAlpha(100);

                Glide.with(VoteDetailActivity.this).
                        load(item.getImgUrl()).
                        placeholder(R.drawable.background).
                        diskCacheStrategy(DiskCacheStrategy.NONE).into(ig);

                // The listener is set again on every bind, so a recycled row votes for the item it
                // currently shows. canVote is read when the button is tapped, so the latest loaded
                // status decides the outcome.
                helper.getView(R.id.vote_btn).setOnClickListener(v -> {

                    if(canVote == 3){
                        mPresenter.goVote(item.getId());
                    }else{
                        // Every value other than 3 and 2, including 1, shows the ended message.
                        showMsg(canVote == 2 ? "投票未开始" : "投票已经结束");
                    }
                });
            }
        };
    }

    /**
     * Builds the single-column ranked list. Rows are shown in the order the server returns them,
     * and nothing is sorted here.
     */
    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<VoteSortBean.DataDTO, BaseViewHolder>(R.layout.item_vote_sort_num, baseList2) {
            @Override
            protected void convert(BaseViewHolder helper, VoteSortBean.DataDTO item) {
                helper.setText(R.id.item_name, item.getName());
                // getPosition is zero-based, so the first row shows "1" and the tenth shows "10".
                helper.setText(R.id.sort_num,String.valueOf((helper.getPosition()+1)));
                helper.setText(R.id.vote_num, String.valueOf(item.getVotedCount()));
                CircleImageView image = helper.getView(R.id.item_head);

                Glide.with(VoteDetailActivity.this).
                        load(item.getImgUrl()).
                        placeholder(R.drawable.male_icon).
                        diskCacheStrategy(DiskCacheStrategy.NONE).into(image);

            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra still triggers a request, with id 0.
        voteId = getIntent().getIntExtra("voteId", 0);
        mPresenter.getData(voteId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote_detail;
    }

    @Override
    public void getVoteDetail(VoteDetailBean bean) {

        // The end time is passed before the begin time.
        canVote = DateUtils.DateafterNow(bean.getData().getEndTime(),bean.getData().getBeginTime());

        // The previous countdown is stopped first. Because this method runs again after each vote,
        // skipping this step would leave several threads posting countdown updates at once.
        if(timeThread != null){
            timeThread.stopThread();
        }

        // The countdown runs only while voting is open. In the other two states the time row is
        // hidden and the title names the state instead.
        if(canVote == 3){
            timeLayout.setVisibility(View.VISIBLE);
            timeThread = new TimeThread(bean);
            timeThread.start();
        }else if(canVote == 1){
            voteDetailTitle.setText("投票已结束");
            timeLayout.setVisibility(View.GONE);
        }else if(canVote == 2){
            voteDetailTitle.setText("投票未开始");
            timeLayout.setVisibility(View.GONE);
        }

        Glide.with(VoteDetailActivity.this).
                load(bean.getData().getBackgroundImg()).
                placeholder(R.drawable.background).
                diskCacheStrategy(DiskCacheStrategy.NONE).into(topBgImg);

        voteTitle.setText(bean.getData().getName());

        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException for anything else. That would end this method before the
        // adapters are built and the sort request is sent.
        backgroundColor = Color.parseColor(bean.getData().getBackgroundColor());
        fixedTextColor = Color.parseColor(bean.getData().getFixedTextColor());
        activityTextColor = Color.parseColor(bean.getData().getActivityTextColor());
        buttonColor = Color.parseColor(bean.getData().getButtonColor());

        mainLayout.setBackgroundColor(backgroundColor);
        voteTitle.setTextColor(fixedTextColor);
        voteDetailTitle.setTextColor(fixedTextColor);
        text1.setTextColor(fixedTextColor);
        text2.setTextColor(fixedTextColor);
        text3.setTextColor(fixedTextColor);

        voteDay.setTextColor(activityTextColor);
        voteHour.setTextColor(activityTextColor);
        voteMinute.setTextColor(activityTextColor);
        voteSecond.setTextColor(activityTextColor);
        partyNum.setTextColor(activityTextColor);
        voteNum.setTextColor(activityTextColor);
        visitNum.setTextColor(activityTextColor);
        searchBtn.setTextColor(fixedTextColor);
        textDay.setTextColor(fixedTextColor);
        textDay3.setTextColor(fixedTextColor);
        textDay2.setTextColor(fixedTextColor);

        // The search button's background must be a GradientDrawable for this cast to work.
        GradientDrawable drawable2 = (GradientDrawable) searchBtn.getBackground();
        drawable2.setColor(buttonColor);

        // Each load switches back to the first tab, whichever tab was showing before.
        bottomSet(0);

        startTimeContent.setText(bean.getData().getBeginTime());
        endTimeContent.setText(bean.getData().getEndTime());
        // Example: voteLimit 2 and voteCount 3 give "每人每周3票，可重复投一个人". Any limit other than 1 or 2
        // gets the plain "每人" prefix.
        String rule = bean.getData().getVoteLimit() == 1 ? "每人每天" : bean.getData().getVoteLimit() == 2 ? "每人每周" : "每人";
        rule = rule + bean.getData().getVoteCount() +"票，可重复投一个人";

        ruleContent.setText(rule);
        partyNum.setText(String.valueOf(bean.getData().getJoinVoteCount()));
        voteNum.setText(String.valueOf(bean.getData().getTotalVotedCount()));
        visitNum.setText(String.valueOf(bean.getData().getTotalAccessCount()));
        voteId = bean.getData().getId();

        // The adapters are created here, not in initView. getvoteItemSort notifies them only once
        // they exist, so requestSort must stay after this point. This method runs again after
        // every successful vote, so both adapters are rebuilt each time.
        recyclerview1.setLayoutManager(new GridLayoutManager(context, 2));
        baseAdapter1 = initAdapter1();
        recyclerview1.setAdapter(baseAdapter1);

        recyclerview2.setLayoutManager(new LinearLayoutManager(context));
        baseAdapter2 = initAdapter2();
        recyclerview2.setAdapter(baseAdapter2);

        requestSort();

    }

    /**
     * Sends the current keyword, voteId and sortFlag to the presenter as strings. The matching and
     * ordering happen on the server, and the reply arrives in getvoteItemSort.
     */
    public void requestSort(){
        Map<String,String> map = new HashMap<>();
        map.put("keyword",keyword);
        map.put("voteId",String.valueOf(voteId));
        map.put("sortFlag",String.valueOf(sortFlag));
        mPresenter.getDataSort(map);
    }

    @Override
    public void getType(TypeBean bean) {

    }

    /**
     * Any code other than 200 is ignored, and both lists keep their old rows. The list to fill is
     * picked by sortFlag as it stands when the reply arrives.
     */
    @Override
    public void getvoteItemSort(VoteSortBean bean) {

        if (bean.getCode() == 200) {
            if(sortFlag == 1){
                baseList1.clear();
                baseList1.addAll(bean.getData());
                if (baseAdapter1 != null) {
                    baseAdapter1.notifyDataSetChanged();
                }
            }else{
                baseList2.clear();
                baseList2.addAll(bean.getData());
                if (baseAdapter2 != null) {
                    baseAdapter2.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void resultVote(BaseResponse bean) {

        if(bean.getCode() == 200){
            showMsg("投票成功");
            mPresenter.getData(voteId);
        }else{
            showMsg(bean.getMsg());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    public void countDown(){
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.vote_start_activity) {
            bottomSet(0);
            sortFlag = 1;
            requestSort();
        } else if (v.getId() == R.id.not_start_vote_activity) {
            bottomSet(1);
            sortFlag = 2;
            requestSort();
        } else if(v.getId() == R.id.finish_vote_activity) {
            bottomSet(2);
        }else if (v.getId() == R.id.seach_btn){

            keyword = etSearch.getText().toString();
            requestSort();
        }
    }

    boolean timeThreads = false;

    /**
     * Null until a detail load finds voting open, so both stop sites check for null first.
     */
    TimeThread timeThread;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timeThread != null){
            timeThread.stopThread();
        }
    }

    /**
     * Clears the highlight and hides the section for all three tabs, then highlights tab i and
     * shows its section, so at most one tab is marked. An i outside 0 to 2 leaves every section
     * hidden and no tab highlighted.
     */
    public void bottomSet(int i){

        voteDetailLayout3.setVisibility(View.GONE);
        voteDetailLayout2.setVisibility(View.GONE);
        voteDetailLayout1.setVisibility(View.GONE);

        notStartVoteLine.setBackground(null);
        notStartVoteTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartVoteTxt.setTypeface(null, Typeface.NORMAL);
        voteStartLine.setBackground(null);
        voteStart.setTextColor(getResources().getColor(R.color.colordark));
        voteStart.setTypeface(null, Typeface.NORMAL);
        finishVoteLine.setBackground(null);
        finishVoteTxt.setTextColor(getResources().getColor(R.color.colordark));
        finishVoteTxt.setTypeface(null, Typeface.NORMAL);

        switch (i){
            case 0:
                voteStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                voteStart.setTextColor(getResources().getColor(R.color.colorblack));
                voteStart.setTypeface(null, Typeface.BOLD);
                voteDetailLayout1.setVisibility(View.VISIBLE);

                break;
            case 1:
                notStartVoteLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartVoteTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartVoteTxt.setTypeface(null, Typeface.BOLD);
                voteDetailLayout2.setVisibility(View.VISIBLE);
                break;
            case 2:
                finishVoteLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                finishVoteTxt.setTextColor(getResources().getColor(R.color.colorblack));
                finishVoteTxt.setTypeface(null, Typeface.BOLD);
                voteDetailLayout3.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * A worker thread that measures the time left until the vote's end time. It hands each value
     * to its own Handler, because only that Handler touches the countdown views.
     */
    public class TimeThread extends Thread {

        /**
         * Declared volatile so that a stopThread call from another thread is seen by the loop's
         * next check.
         */
        private volatile boolean isRunning = true;
        /**
         * Tags countdown messages so that handleMessage ignores any other message.
         */
        private int msgKey1 = 22;
        VoteDetailBean voteDetailBean;

        public TimeThread(VoteDetailBean bean){
            this.voteDetailBean = bean;
        }

        public void stopThread() {
            isRunning = false;
        }

        @Override
        public void run() {
            try {
                // The end time must use the "yyyy/MM/dd HH:mm" form and carries no seconds, so the
                // countdown targets a whole minute. A parse failure is caught below, and the
                // thread then ends without posting anything.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                Date end = sdf.parse(voteDetailBean.getData().getEndTime());
                while (isRunning) {
                    Date nowTime  = new Date();
                    // The gap is measured in milliseconds before the one-second sleep, then posted
                    // after it.
                    long diff = end.getTime() - nowTime.getTime();
                    Thread.sleep(1000);

                    Message msg = new Message();
                    msg.what = msgKey1;
                    msg.obj = diff;
                    mHandler.sendMessage(msg);

                    // The loop ends after posting the first zero or negative gap, so the last
                    // value shown is at or just below zero.
                    if(diff <= 0){
                        isRunning = false;
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        /**
         * Created when the TimeThread is constructed. The no-argument Handler binds to that
         * thread's Looper, so handleMessage runs there and not on the worker.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == msgKey1) {
                    // The long was boxed into a Long when stored in obj, and this cast unboxes it.
                    long diff = (long) msg.obj;

                    // Example: diff = 90061000 ms gives 1 day, 1 hour, 1 minute, 1 second.
                    // Division truncates toward zero, so a final value between -999 and 0 shows
                    // all zeros.
                    long day =  diff / (1000 * 60 * 60 * 24);
                    // The modulo leaves only the part below the next larger unit. Days are not
                    // wrapped, so 40 days show as 40.
                    long hour = (diff / (1000 * 60 * 60) % 24);
                    long minute = (diff / (1000 * 60) % 60);
                    long second = (diff / 1000 % 60);

                    voteDay.setText(StringUtils.changeNumberbyZero(day));
                    voteHour.setText(StringUtils.changeNumberbyZero(hour));
                    voteMinute.setText(StringUtils.changeNumberbyZero(minute));
                    voteSecond.setText(StringUtils.changeNumberbyZero(second));

                }
            }
        };
    }


}
