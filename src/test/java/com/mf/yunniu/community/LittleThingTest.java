/*
 * Submits a little wish as a grid worker, first empty to hit the required-text check and then with
 * text. It then finds the wish in the history list and opens its detail. The add form is opened
 * twice from the same main activity, because the first one finishes after saving and the history
 * is reached from the second.
 */
package com.mf.yunniu.community;

import static com.mf.yunniu.community.ApprovalCenterTest.openLxrIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.AddLittleThingActivity;
import com.mf.yunniu.grid.activity.HostoryLitteThingActivity;
import com.mf.yunniu.grid.activity.LitteThingDetailActivity;
import com.mf.yunniu.grid.bean.GridModelType;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The grid worker submits a little wish and finds it in the history, down to its detail. */
public class LittleThingTest extends AppTestBase {

    @Test
    public void submitWishThenReadItInHistory() {
        // The main activity is kept so that the icon can be opened a second time.
        MainActivity main = loginGrid();
        AddLittleThingActivity form = openLxrIcon(main, GridModelType.SMALL, AddLittleThingActivity.class);
        form.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入您的心愿！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_add_content)).setText("小区路灯坏了");
        form.findViewById(R.id.save_btn).performClick();
        // The form finishing signals the save, and only then is the success toast read.
        idleUntil(form::isFinishing);
        assertEquals("微心愿添加成功！", ShadowToast.getTextOfLatestToast());

        AddLittleThingActivity again = openLxrIcon(main, GridModelType.SMALL, AddLittleThingActivity.class);
        again.findViewById(R.id.hostory_litter_thing).performClick();
        HostoryLitteThingActivity history = next(again, HostoryLitteThingActivity.class);
        RecyclerView rows = history.findViewById(R.id.review_recyclerview);
        idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        // The history list is laid out by hand, 1080 wide and up to 4000 tall, so its rows become
        // children that shownTexts and getChildAt can reach.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(history).contains("小区路灯坏了"));
        rows.getChildAt(0).findViewById(R.id.itemLayout).performClick();

        LitteThingDetailActivity detail = next(history, LitteThingDetailActivity.class);
        idleUntil(() -> shownTexts(detail).contains("小区路灯坏了"));
        // The detail also names the grid worker who submitted the wish, which comes from the login
        // rather than from the form.
        assertTrue(shownTexts(detail).contains("张网格"));
    }
}
