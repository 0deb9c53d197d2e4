/*
 * Builds and shows the app's dialogs, popup and time picker; most methods show their window at
 * once and return it so the caller can dismiss it later. The two-button showAlert overload and
 * both showPrompt methods all pass through the thirteen-argument showAlert, which adds only the
 * title, message and buttons whose text is non-null. The createAlertDialog* methods share one
 * pattern: create an AlertDialog with the NoBackGroundDialog style, show it, adjust its window,
 * then replace its content with an inflated layout whose views get the caller's click listeners.
 * SelectResidentS shows a full-screen multi-select popup over the caller's list, and getTimePicker
 * writes the picked date into a TextView.
 */
package com.mf.yunniu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.resident.FocusPersonBean;
import com.mf.yunniu.grid.bean.integral.IntegralRuleBean;
import com.mf.yunniu.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DialogUtils {


    public void showDialog(int type, String msg) {
    }

    /**
     * Each optional part is added only when its text or listener argument allows it, so passing
     * null for a button text leaves that button out entirely. The dialog is created, shown and
     * returned in one call.
     */
    public static AlertDialog showAlert(Context context,
                                        String title,
                                        String message,
                                        String positiveButtonText,
                                        DialogInterface.OnClickListener positiveButtonListener,
                                        String neutralButtonText,
                                        DialogInterface.OnClickListener neutralButtonListener,
                                        String negativeButtonText,
                                        DialogInterface.OnClickListener negativeButtonListener,
                                        DialogInterface.OnShowListener onShowListener,
                                        boolean isCancelable,
                                        DialogInterface.OnCancelListener onCancelListener,
                                        DialogInterface.OnDismissListener onDismissListener


    ) {

        AlertDialog.Builder builder;

        builder = new AlertDialog.Builder(context);


        if (title != null)
            builder.setTitle(title);

        if (message != null)
            builder.setMessage(message);

        if (positiveButtonText != null)
            builder.setPositiveButton(positiveButtonText, positiveButtonListener);

        if (neutralButtonText != null)
            builder.setNeutralButton(neutralButtonText, neutralButtonListener);

        if (negativeButtonText != null)
            builder.setNegativeButton(negativeButtonText, negativeButtonListener);

        // The cancel listener below is registered only when isCancelable is true; with false,
        // onCancelListener is ignored.
        builder.setCancelable(true);
        if (isCancelable) {
            builder.setOnCancelListener(onCancelListener);

        }


        AlertDialog dialog = builder.create();
        // Without an Activity there is no activity window to attach to, so the window is given an
        // overlay type: TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_SYSTEM_ALERT before.
        // Showing such a window needs the overlay permission.
        if (!(context instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

        }
        // Both listeners are set before show() so that the show listener fires for this first
        // showing.
        dialog.setOnDismissListener(onDismissListener);
        dialog.setOnShowListener(onShowListener);

        dialog.show();
        return dialog;

    }


    /**
     * Two-button form with no neutral button and no show, cancel or dismiss listeners.
     */
    public static AlertDialog showAlert(Context context,
                                        String title, String message,
                                        String positiveButtonText,
                                        DialogInterface.OnClickListener positiveButtonListener,
                                        String negativeButtonText,
                                        DialogInterface.OnClickListener negativeButtonListener
    ) {
        return showAlert(context, title, message, positiveButtonText, positiveButtonListener, null, null,
                negativeButtonText, negativeButtonListener, null, true, null, null);

    }


    /**
     * Single-button message with no title; the button has no listener, so pressing it only
     * dismisses the dialog.
     */
    public static AlertDialog showPrompt(Context context, String message, String buttonText) {
        return showAlert(context, null, message, buttonText, null, null, null, null, null, null, true, null, null);
    }

    public static AlertDialog showPrompt(Context context, String message) {
        // Same as the overload above, with the button text fixed to "OK".
        return showAlert(context, null, message, "OK", null, null, null, null, null, null, true, null, null);
    }



    /**
     * integralRuleBean.getData() must be non-null, and its option list is handed to the adapter as
     * is.
     */
    public static AlertDialog createAlertDialogTitleContentSingle(final Context context, IntegralRuleBean integralRuleBean, View.OnClickListener close, View.OnClickListener button) {

        // The dialog is shown before its window is configured, so its standard layout is already
        // installed; window.setContentView at the end then replaces that layout with the inflated
        // view.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Clearing this flag lets the window work with the soft keyboard, which the standard
        // dialog may otherwise block.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_content_alert_single, null);

        TextView dialog_tv_1 = view.findViewById(R.id.dialog_tv_1);
        TextView dialog_tv_2 = view.findViewById(R.id.dialog_tv_2);
        TextView dialog_tv_3 = view.findViewById(R.id.dialog_tv_3);

        TextView dialog_tv_4 = view.findViewById(R.id.dialog_tv_4);
        TextView dialog_tv_5 = view.findViewById(R.id.dialog_tv_5);
        TextView dialog_tv_6 = view.findViewById(R.id.dialog_tv_6);
        TextView dialog_tv_7 = view.findViewById(R.id.dialog_tv_7);
        TextView dialog_tv_8 = view.findViewById(R.id.dialog_tv_8);
        TextView dialog_tv_9 = view.findViewById(R.id.dialog_tv_9);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds the option list from the bean itself, so each row shows one option's
        // matter name and its count as text.
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<IntegralRuleBean.DataBean.NeedReportMatterOptionsBean, BaseViewHolder>(R.layout.item_integral_layout, integralRuleBean.getData().getNeedReportMatterOptions()) {
            @Override
            protected void convert(BaseViewHolder helper, IntegralRuleBean.DataBean.NeedReportMatterOptionsBean item) {
                helper.setText(R.id.dialog_apply_2, item.getMatterName());
                helper.setText(R.id.dialog_apply_4, item.getCount() + "");
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        ImageView dialog_close = view.findViewById(R.id.dialog_close);

        // The hour part falls back to "0小时" when the hour string is empty; the minute value is
        // appended unchanged. Example: hour "2" and minute 30 give "2小时30分钟", an empty hour with
        // minute 15 gives "0小时15分钟".
        String dailyHour = "0小时";
        if (!StringUtils.isEmpty(integralRuleBean.getData().getPatrolDailySatisfyHour())) {
            dailyHour = integralRuleBean.getData().getPatrolDailySatisfyHour() + "小时";
        }
        String everyHour = "0小时";
        if (!StringUtils.isEmpty(integralRuleBean.getData().getPatrolEverySatisfyHour())) {
            everyHour = integralRuleBean.getData().getPatrolEverySatisfyHour() + "小时";
        }

        dialog_tv_1.setText(dailyHour + integralRuleBean.getData().getPatrolDailySatisfyMinute() + "分钟");

        dialog_tv_2.setText(everyHour + integralRuleBean.getData().getPatrolEverySatisfyMinute() + "分钟");

        // A flag of 1 means workday check-in: the fixed text is shown and the monthly-days views
        // tv_4 and tv_9 are hidden. Any other value shows them with the monthly day count.
        if (integralRuleBean.getData().getPatrolDateRuleFlag() == 1) {
            dialog_tv_3.setText("工作日打卡");
            dialog_tv_8.setText("每月需在工作日打卡，工作日外打卡无效");
            dialog_tv_4.setVisibility(View.GONE);
            dialog_tv_9.setVisibility(View.GONE);
        } else {
            dialog_tv_3.setText("自定义打卡");
            dialog_tv_4.setVisibility(View.VISIBLE);
            dialog_tv_9.setVisibility(View.VISIBLE);
            dialog_tv_4.setText("" + integralRuleBean.getData().getPatrolMonthlySatisfyDays());
        }
        dialog_tv_5.setText(integralRuleBean.getData().getIncidentMonthlySatisfyDays() + "");

        dialog_tv_6.setText(integralRuleBean.getData().getIntegralPatrol() + "");
        dialog_tv_7.setText(integralRuleBean.getData().getIntegralIncident() + "");


        // The close icon and the button only run the caller's listeners; the dialog is not
        // dismissed here, so the listeners must do that if needed.
        dialog_close.setOnClickListener(close);

        Button dialog_button = view.findViewById(R.id.dialog_button);
        dialog_button.setOnClickListener(button);
        window.setContentView(view);
        return dialog;
    }

    /**
     * Same window setup as the method above. nosubmitBtn goes to the cancel button and submitBtn
     * to the confirm button.
     */
    public static AlertDialog createAlertDialogTitleContent(Context context, String title, String content, View.OnClickListener nosubmitBtn, View.OnClickListener submitBtn) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_content_alert, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // An empty title leaves whatever text the layout defines; an empty content hides its view
        // with INVISIBLE, so the space it takes stays in the layout.
        if (!TextUtils.isEmpty(title)) {

            tv_title.setText(title + "");
        }
        if (!TextUtils.isEmpty(content)) {

            tv_content.setText(content + "");
        } else {
            tv_content.setVisibility(View.INVISIBLE);
        }

        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(submitBtn);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(nosubmitBtn);
        window.setContentView(view);
        return dialog;
    }

    /**
     * Parameter order differs from createAlertDialogTitleContent: the submit listener comes first
     * here, then the cancel listener.
     */
    public static AlertDialog createAlertDialogTitleContent1
            (Context context, String title, String content,
             View.OnClickListener submitBtn,
             View.OnClickListener nosubmitBtn,
             CalendarView.CalendatEtimSelListener selListener,
             CalendarView.CalendarSTimeSelListener STimeSelListener
            ) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_calendar_alert, null);


        CalendarView calendarView = view.findViewById(R.id.appoint_calendar);
        // The two listeners are handed to the calendar view, which reports the start and end time
        // choices through them.
        calendarView.setETimeSelListener(selListener);
        calendarView.setSTimeSelListener(STimeSelListener);
        // Clicks are wired by view id: tv_cancel runs nosubmitBtn and tv_agree runs submitBtn.
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(nosubmitBtn);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(submitBtn);
        window.setContentView(view);
        return dialog;
    }

    //个人专业工匠弹框
    public static AlertDialog createAlertDialogScreen(Context context, String title, String content, View.OnClickListener nosubmitBtn, View.OnClickListener submitBtn) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With Gravity.TOP, y is an offset downward from the top edge, so the dialog sits 150
        // pixels below the top of the screen.
        lp.y = 150;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.TOP);

        // The inflated layout gets no listeners here, so any buttons in it do nothing unless wired
        // elsewhere.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_skillful_craftsman_screen, null);

        window.setContentView(view);
        return dialog;
    }


    /**
     * Each row click flips isCheck on the caller's own list element and redraws the list, so when
     * submitBtn runs the caller reads the selection from that same list. context must be an
     * Activity because of the cast when showing.
     */
    public static PopupWindow SelectResidentS(Context context, List<FocusPersonBean.DataBean> list, View.OnClickListener submitBtn) {

        PopupWindow popupWindow = new PopupWindow();

        View view = LayoutInflater.from(context).inflate(R.layout.view_resident_dialog, null);

        RecyclerView recycle_part = view.findViewById(R.id.recyclerView);

        recycle_part.setLayoutManager(new LinearLayoutManager(context));

        BaseQuickAdapter adapter_part = new BaseQuickAdapter<FocusPersonBean.DataBean, BaseViewHolder>(R.layout.item_selector_focus_person, list) {
            @Override
            protected void convert(BaseViewHolder helper, FocusPersonBean.DataBean item) {
                // The radio icon is chosen from isCheck on every bind, so the icons stay in step
                // after each notifyDataSetChanged.
                if (item.isCheck()) {
                    helper.setImageDrawable(R.id.iv, context.getResources().getDrawable(R.drawable.radio_select));
                } else {
                    helper.setImageDrawable(R.id.iv, context.getResources().getDrawable(R.drawable.radio_none));

                }
                helper.setText(R.id.item_cost_name, item.getDictLabel());
            }
        };
        recycle_part.setAdapter(adapter_part);
        adapter_part.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list.get(position).isCheck()) {
                    list.get(position).setCheck(false);
                } else {
                    list.get(position).setCheck(true);
                }
                adapter_part.notifyDataSetChanged();
            }
        });
        adapter_part.notifyDataSetChanged();

        TextView ok = view.findViewById(R.id.select_ok);
        ok.setOnClickListener(submitBtn);
        popupWindow.setContentView(view);

        // A non-null background together with outside-touchable and focusable lets touches outside
        // the content and the back key dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The popup covers the whole screen, anchored to the first child of the Activity's content
        // view and centered with no offset.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
        return popupWindow;

    }


    /**
     * dateFormat is a SimpleDateFormat pattern applied in the default locale, and the picked date
     * replaces textView's text. type holds the picker's column flags.
     */
    public static void getTimePicker(TextView textView, Context context, String dateFormat, boolean[] type) {
        // The format is built inside the callback, so each selection is formatted with the given
        // pattern at that moment and replaces textView's text.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat(dateFormat);
                String strDate = format.format(date);
                textView.setText(strDate);
            }
        }).setType(type)//设置类型，可任意组合
         
                .setCancelColor(0XFF444444)
                .setTitleBgColor(0XFFFFFFFF)
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .build();
        pvTime.show();
    }


}
