package com.mf.yunniu.focus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.resident.GridModelCommonListActivity;
import com.mf.yunniu.grid.bean.GridModelIconBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.fragment.Lxr_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FocusProbeTest extends AppTestBase {

    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    static void settle() {
        long end = System.currentTimeMillis() + 600;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    static Activity startNext(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent in = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(in.getComponent().getClassName()), in).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static View byName(Activity a, String... names) {
        for (String n : names) {
            int id = a.getResources().getIdentifier(n, "id", "com.mf.yunniu");
            if (id == 0) id = a.getResources().getIdentifier(n, "id", a.getPackageName());
            View v = id == 0 ? null : a.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    static void confirmDialog(Dialog before) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || d == before || !d.isShowing()) return;
        View root = d.getWindow().getDecorView();
        View agree = root.findViewById(R.id.tv_agree);
        if (agree == null) agree = root.findViewWithTag("submit");
        if (agree == null) agree = root.findViewById(R.id.btn_confirm);
        if (agree != null) agree.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static void fill(Activity add, StringBuilder sb) {
        View name = byName(add, "user_name", "resident_item1", "aged_name", "departure_aged_item1", "difficult_child_item1",
                "orp_child_name", "sub_all_name", "sub_item1");
        if (name instanceof EditText) ((EditText) name).setText("赵大爷");
        View more = byName(add, "more_resident");
        if (more != null) {
            Dialog before = ShadowDialog.getLatestDialog();
            more.performClick();
            idleUntil(() -> ShadowDialog.getLatestDialog() != before);
            confirmDialog(before);
        }
        List<View> all = new ArrayList<>();
        collect(add.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof EditText && !v.hasOnClickListeners()) {
                if (((EditText) v).getText().length() == 0) ((EditText) v).setText("1");
            } else if (v instanceof RadioGroup) {
                RadioGroup g = (RadioGroup) v;
                if (g.getCheckedRadioButtonId() == -1) {
                    for (int i = 0; i < g.getChildCount(); i++) {
                        if (g.getChildAt(i) instanceof RadioButton) { ((RadioButton) g.getChildAt(i)).setChecked(true); break; }
                    }
                }
            } else if (v instanceof CheckBox) {
                if (!((CheckBox) v).isChecked()) ((CheckBox) v).setChecked(true);
            } else if (v instanceof TextView && !(v instanceof Button) && !(v instanceof CheckBox) && !(v instanceof RadioButton)
                    && v.hasOnClickListeners() && ((TextView) v).getText().length() == 0) {
                Dialog before = ShadowDialog.getLatestDialog();
                try {
                    v.performClick();
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    confirmDialog(before);
                    if (v instanceof EditText && ((EditText) v).getText().length() == 0) ((EditText) v).setText("1");
                } catch (Throwable e) {
                    sb.append("   click " + add.getResources().getResourceEntryName(v.getId()) + " -> " + e + "\n");
                }
            }
        }
    }

    static String save(Activity add) {
        String before = ShadowToast.getTextOfLatestToast();
        View save = byName(add, "submit_btn", "resident_info_save", "difficult_child_info_save", "sub_add", "car_info_edit", "btn_save");
        save.performClick();
        idleUntil(() -> add.isFinishing() || ShadowToast.getTextOfLatestToast() != before);
        settle();
        return (add.isFinishing() ? "FINISHED " : "STAYED ") + ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void probe() {
        MainActivity main = loginGrid();
        Lxr_Fragment lxr = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Lxr_Fragment) lxr = (Lxr_Fragment) f;
        }
        RecyclerView icons = lxr.getView().findViewById(R.id.recyclerview3);
        BaseQuickAdapter adapter = (BaseQuickAdapter) icons.getAdapter();
        StringBuilder sb = new StringBuilder();
        String only = System.getProperty("probe.only", "");
        for (int i = 0; i < adapter.getData().size(); i++) {
            GridModelType t = ((GridModelIconBean) adapter.getData().get(i)).getType();
            if (!only.isEmpty() && !only.contains(t.name())) continue;
            try {
                layout(icons);
                icons.findViewHolderForAdapterPosition(i).itemView.performClick();
                GridModelCommonListActivity list = next(main, GridModelCommonListActivity.class);
                RecyclerView rv = list.findViewById(R.id.recyclerview);
                BaseQuickAdapter la = (BaseQuickAdapter) rv.getAdapter();
                settle();
                int n0 = la.getData().size();
                list.findViewById(R.id.add_btn).performClick();
                Activity add = startNext(list);
                settle();
                fill(add, sb);
                String r = save(add);
                sb.append(t + " ADD " + add.getClass().getSimpleName() + " " + r + "\n");
                if (!add.isFinishing()) { sb.append("   shown " + shownTexts(add) + "\n"); continue; }
                idleUntil(() -> la.getData().size() == n0 + 1);
                layout(rv);
                View row = rv.findViewHolderForAdapterPosition(0).itemView;
                View item = row.findViewById(R.id.itemLayout);
                (item != null ? item : row).performClick();
                Activity detail = startNext(list);
                settle();
                sb.append("   DETAIL " + detail.getClass().getSimpleName() + " " + shownTexts(detail) + "\n");
                byName(detail, "car_info_edit", "btn_edit", "aged_edit").performClick();
                Activity edit = startNext(detail);
                settle();
                View name = byName(edit, "user_phone", "resident_item4", "aged_phone", "worker_phone", "orp_child_phone", "sub_all_phone");
                if (name instanceof EditText) ((EditText) name).setText("13911112222");
                sb.append("   EDIT " + save(edit) + "\n");
                settle();
                sb.append("   DETAIL2 " + shownTexts(detail) + "\n");
                Dialog before = ShadowDialog.getLatestDialog();
                byName(detail, "car_info_del", "btn_del", "aged_del").performClick();
                confirmDialog(before);
                idleUntil(() -> detail.isFinishing());
                idleUntil(() -> la.getData().size() == n0);
                sb.append("   DELETED " + ShadowToast.getTextOfLatestToast() + "\n");
            } catch (Throwable e) {
                sb.append(t + " FAIL " + e + " @ " + java.util.Arrays.toString(java.util.Arrays.copyOf(e.getStackTrace(), Math.min(8, e.getStackTrace().length))) + "\n");
                Throwable c = e.getCause(); if (c != null) sb.append("   cause " + c + " " + java.util.Arrays.toString(java.util.Arrays.copyOf(c.getStackTrace(), Math.min(8, c.getStackTrace().length))) + "\n");
            }
        }
        System.out.println("PROBE\n" + sb + "ENDPROBE");
    }
}
