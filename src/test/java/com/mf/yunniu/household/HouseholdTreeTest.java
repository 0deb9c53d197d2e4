package com.mf.yunniu.household;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.StreetGridActivity;
import com.mf.yunniu.grid.activity.grid.resident.ResidentInfoActivity;
import com.mf.yunniu.grid.bean.StreetGridListBean;
import com.mf.yunniu.grid.fragment.GridFragment;

import org.junit.Test;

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
        assertTrue(shownTexts(tree).contains("2人0党员"));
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
}
