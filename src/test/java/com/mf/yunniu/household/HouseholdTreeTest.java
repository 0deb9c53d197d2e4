package com.mf.yunniu.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.SearchResidentActivity;
import com.mf.yunniu.grid.activity.StreetGridActivity;
import com.mf.yunniu.grid.activity.grid.resident.ResidentInfoActivity;
import com.mf.yunniu.grid.bean.StreetGridListBean;
import com.mf.yunniu.grid.fragment.GridFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** G15 "one household one file": the tree from the grid tab down to a resident. */
public class HouseholdTreeTest extends AppTestBase {

    static View laidOut(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row of the activity's list whose node has this name; waits for it to be listed first. */
    static void tap(StreetGridActivity a, String name) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        idleUntil(() -> position(rv, name) >= 0);
        laidOut(rv, position(rv, name)).performClick();
    }

    static int position(RecyclerView rv, String name) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object row = adapter.getData().get(i);
            if (row instanceof StreetGridListBean.DataBean && name.equals(((StreetGridListBean.DataBean) row).getName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void browseStreetToResident() {
        MainActivity main = loginGrid();
        main.findViewById(R.id.find).performClick();
        idleUntil(() -> true);
        GridFragment grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GridFragment) {
                grid = (GridFragment) f;
            }
        }
        RecyclerView top = grid.getView().findViewById(R.id.recyclerview);
        idleUntil(() -> top.getAdapter().getItemCount() > 0);
        laidOut(top, 0).performClick();
        StreetGridActivity tree = next(main, StreetGridActivity.class);
        tap(tree, "阳光第一网格");
        tap(tree, "1栋");
        tap(tree, "1单元");
        // a unit lists its rooms floor by floor
        RecyclerView rv = tree.findViewById(R.id.recyclerview);
        idleUntil(() -> shownTexts(tree).contains("101"));
        assertTrue(shownTexts(tree).contains("1"));
        assertTrue(shownTexts(tree).contains("2人1党员"));
        RecyclerView rooms = laidOut(rv, 0).findViewById(R.id.item_recycleview);
        laidOut(rooms, 0).findViewById(R.id.itemLayout).performClick();
        // the room lists its residents; one opens the resident's file
        idleUntil(() -> position(rv, "赵大爷") >= 0);
        assertTrue(position(rv, "陈居民") >= 0);
        laidOut(rv, position(rv, "赵大爷")).performClick();
        ResidentInfoActivity file = next(tree, ResidentInfoActivity.class);
        idleUntil(() -> shownTexts(file).contains("110101194501011111"));
        assertTrue(shownTexts(file).contains("13000000003"));
    }

    static GridFragment gridTab(MainActivity main) {
        main.findViewById(R.id.find).performClick();
        idleUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GridFragment) {
                return (GridFragment) f;
            }
        }
        throw new AssertionError("no grid tab");
    }

    static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) rv.getAdapter()).getData()) {
            out.add(((StreetGridListBean.DataBean) row).getName());
        }
        return out;
    }

    @Test
    public void searchResidentsByKeywordAndScreen() {
        MainActivity main = loginGrid();
        GridFragment grid = gridTab(main);
        RecyclerView top = grid.getView().findViewById(R.id.recyclerview);
        idleUntil(() -> top.getAdapter().getItemCount() > 0);
        grid.getView().findViewById(R.id.ll1).performClick();
        SearchResidentActivity search = next(main, SearchResidentActivity.class);
        RecyclerView rv = search.findViewById(R.id.recyclerview);
        // a phone number: the community's resident, not the other community's one of the same phone
        ((EditText) search.findViewById(R.id.etSearch)).setText("13000000000");
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("陈居民")));
        ((EditText) search.findViewById(R.id.etSearch)).setText("赵");
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("赵大爷")));
        ((EditText) search.findViewById(R.id.etSearch)).setText("");
        idleUntil(() -> names(rv).size() == 3);

        // the screening dialog: party members, then a focus group
        search.findViewById(R.id.draft_layout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.male).performClick();
        dialog.findViewById(R.id.tv_agree).performClick();
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("陈居民")));
        search.findViewById(R.id.draft_layout).performClick();
        dialog.findViewById(R.id.female).performClick();
        View lowIncome = null;
        ViewGroup chips = dialog.findViewById(R.id.serve_type_layout2);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if ("低保户".equals(((TextView) chips.getChildAt(i)).getText().toString())) {
                lowIncome = chips.getChildAt(i);
            }
        }
        lowIncome.performClick();
        dialog.findViewById(R.id.tv_agree).performClick();
        idleUntil(() -> names(rv).equals(java.util.Collections.singletonList("孙阿姨")));
        idleUntil(() -> shownTexts(search).contains("残疾人 低保户"));
        assertTrue(shownTexts(search).contains("130****0004"));

        laidOut(rv, 0).performClick();
        ResidentInfoActivity file = next(search, ResidentInfoActivity.class);
        idleUntil(() -> shownTexts(file).contains("110101196002022222"));
    }
}
