/*
 * Meeting tab built on the chat kit's conference screens. initView wires three action rows and a
 * history button to small launcher methods, and sets up a RecyclerView for favourite conferences.
 * Each onResume reloads the favourites from the kit's AppServiceProvider and switches between the
 * list and an empty-state layout. The adapter reads the fragment's favConferenceList, and each
 * row's holder keeps its bound ConferenceInfo, so a tap opens ConferenceInfoActivity with that
 * conference's id and password. buildStartDateTimeDesc turns a conference's start and end times
 * into the row's status text.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.kit.AppServiceProvider;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.voip.conference.ConferenceHistoryListActivity;
import cn.brimetec.chat.kit.voip.conference.ConferenceInfoActivity;
import cn.brimetec.chat.kit.voip.conference.CreateConferenceActivity;
import cn.brimetec.chat.kit.voip.conference.OrderConferenceActivity;
import cn.brimetec.chat.kit.voip.conference.model.ConferenceInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetingFragment extends BaseFragment {
    private LinearLayout joinConferenceLinearLayout;
    private LinearLayout startConferenceLinearLayout;
    private LinearLayout orderConferenceLinearLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLinearLayout;
    private Button conferenceHistoryButton;

    private FavConferenceAdapter adapter;

    /**
     * Replaced by each successful non-empty load and null until then; getItemCount treats null as
     * zero rows.
     */
    private List<ConferenceInfo> favConferenceList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meeting;
    }

    @Override
    public void initView() {
        joinConferenceLinearLayout=rootView.findViewById(R.id.joinConferenceLinearLayout);
        startConferenceLinearLayout=rootView.findViewById(R.id.startConferenceLinearLayout);
        orderConferenceLinearLayout=rootView.findViewById(R.id.orderConferenceLinearLayout);
        recyclerView=rootView.findViewById(R.id.conferenceListRecyclerView);
        emptyLinearLayout=rootView.findViewById(R.id.emptyLinearLayout);
        conferenceHistoryButton=rootView.findViewById(R.id.conferenceHistoryButton);

        // The adapter exists before any data arrives, so the list shows zero rows until the first
        // successful load.
        adapter=new FavConferenceAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        startConferenceLinearLayout.setOnClickListener(v -> startConference());

        joinConferenceLinearLayout.setOnClickListener(v -> joinConference());

        orderConferenceLinearLayout.setOnClickListener(v -> orderConference());

        conferenceHistoryButton.setOnClickListener(v -> showConferenceHistory());
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the favourites whenever the tab becomes visible again,
        // including after returning from the create, order or info activities.
        loadAndShowFavConference();
    }

    void startConference() {
        Intent intent = new Intent(context, CreateConferenceActivity.class);
        startActivity(intent);
    }

    void joinConference() {
        // The positive callback later looks up both EditTexts in this same inflated view.
        View view = LayoutInflater.from(context).inflate(cn.brimetec.chat.kit.R.layout.av_conference_join_dialog, null);
        // cancelable(false) stops back presses and outside taps from closing the dialog, so only
        // the two buttons dismiss it.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(view, false)
                .cancelable(false)
                .negativeText("取消")
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The fields are read only on confirm, and their text is passed on exactly
                        // as typed, including empty text.
                        EditText conferenceIdEditText = view.findViewById(cn.brimetec.chat.kit.R.id.callIdEditText);
                        EditText passwordEditText = view.findViewById(cn.brimetec.chat.kit.R.id.passwordEditText);
                        Intent intent = new Intent(context, ConferenceInfoActivity.class);
                        intent.putExtra("conferenceId", conferenceIdEditText.getText().toString());
                        intent.putExtra("password", passwordEditText.getText().toString());
                        startActivity(intent);
                    }
                })
                .build();

        dialog.show();
    }

    void orderConference() {
        Intent intent = new Intent(context, OrderConferenceActivity.class);
        startActivity(intent);
    }

    void showConferenceHistory() {
        startActivity(new Intent(context, ConferenceHistoryListActivity.class));
    }

    private void loadAndShowFavConference() {
        // The result comes back through the callback. A null or empty list takes the same path as
        // onFail: the empty layout is shown and the list hidden.
        WfcUIKit.getWfcUIKit().getAppServiceProvider().getFavConferences(new AppServiceProvider.FavConferenceCallback() {
            @Override
            public void onSuccess(List<ConferenceInfo> conferenceInfos) {
                if (conferenceInfos == null || conferenceInfos.isEmpty()) {
                    emptyLinearLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLinearLayout.setVisibility(View.GONE);
                    // The list is stored before notifyDataSetChanged so that the adapter's count
                    // and bindings read the new data.
                    favConferenceList = conferenceInfos;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                emptyLinearLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    class FavConferenceAdapter extends RecyclerView.Adapter<FavConferenceViewHolder> {
        @NonNull
        @Override
        public FavConferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(cn.brimetec.chat.kit.R.layout.av_conference_fav_item, parent, false);
            return new FavConferenceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull FavConferenceViewHolder holder, int position) {
            // position stays below getItemCount, so favConferenceList is non-null whenever a row
            // is bound.
            ConferenceInfo conferenceInfo = favConferenceList.get(position);
            holder.onBind(conferenceInfo);
        }

        @Override
        public int getItemCount() {
            return favConferenceList == null ? 0 : favConferenceList.size();
        }
    }

    /**
     * Declared static, so it holds no fragment reference and starts activities through the row
     * view's own context.
     */
    static class FavConferenceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView startDateTimeTextView;
        private ConferenceInfo conferenceInfo;

        public FavConferenceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(cn.brimetec.chat.kit.R.id.titleTextView);
            startDateTimeTextView = itemView.findViewById(cn.brimetec.chat.kit.R.id.startDateTimeTextView);

            // The listener reads the conferenceInfo field at tap time, so a recycled holder opens
            // whichever conference onBind gave it last.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), ConferenceInfoActivity.class);
                intent.putExtra("conferenceId", conferenceInfo.getConferenceId());
                intent.putExtra("password", conferenceInfo.getPassword());
                v.getContext().startActivity(intent);
            });
        }

        public void onBind(ConferenceInfo conferenceInfo) {
            this.titleTextView.setText(conferenceInfo.getConferenceTitle());
            this.startDateTimeTextView.setText(buildStartDateTimeDesc(conferenceInfo));
            this.conferenceInfo = conferenceInfo;
        }
    }

    /**
     * Times are compared in epoch seconds: now is the millisecond clock divided by 1000, and start
     * and end are multiplied by 1000 only to build Date objects.
     */
    private static String buildStartDateTimeDesc(ConferenceInfo conferenceInfo) {
        long now = System.currentTimeMillis() / 1000;
        // The ended check comes first, so a conference past both times reports ended. Example with
        // start 200 and end 300: now 350 gives the ended text, now 250 gives the started text, and
        // now 100 falls through to date formatting.
        if (now > conferenceInfo.getEndTime()) {
            return "会议已结束";
        }

        if (now > conferenceInfo.getStartTime()) {
            return "会议已开始，请尽快加入";
        }

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date(now * 1000));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(conferenceInfo.getStartTime() * 1000));
        String dateTime;

        // A same-day match needs both YEAR and DAY_OF_YEAR to agree; the same day-of-year in
        // another year gets the MM月dd日 prefix instead.
        if (nowCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            && nowCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            dateTime = "今天 ";
        } else {
            dateTime = DateFormat.format("MM月dd日", calendar) + " ";
        }
        // HH:mm is always appended after the day prefix, and the start suffix comes after the
        // time.
        dateTime += DateFormat.format("HH:mm", calendar);

        return dateTime + " 开始会议";
    }
}
