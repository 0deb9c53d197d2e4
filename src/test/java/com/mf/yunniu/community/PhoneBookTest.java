/*
 * Checks the phone book screen as a grid worker. The first test reads the organisation list and
 * one entry's detail, then the community tab's staff list. The second checks that the organisation
 * list scrolls again after the community tab. Both tabs live on the same activity, and the second
 * test detects the switch back by comparing the adapter object before and after.
 */
package com.mf.yunniu.community;

import static com.mf.yunniu.community.ApprovalCenterTest.openHomeIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.resident.activity.service.phone.ConvenientTelephoneActivity;
import com.mf.yunniu.resident.activity.service.phone.TelephoneDetailActivity;

import org.junit.Test;

import java.util.List;

/** The grid worker looks up the community's organisations in the phone book and opens one, then its staff. */
public class PhoneBookTest extends AppTestBase {

    @Test
    public void orgPhoneOpensItsDetail() {
        ConvenientTelephoneActivity book = openHomeIcon(loginGrid(), GridModelType.TELEPHONE, ConvenientTelephoneActivity.class);
        RecyclerView rows = book.findViewById(R.id.recyclerview);
        // The adapter is set only when the list loads, so it is null-checked before its rows are
        // counted.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Measuring and laying out by hand gives the list the child views that shownTexts and
        // getChildAt(0) need.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 4000);
        assertTrue(shownTexts(book).contains("阳光社区居委会"));
        rows.getChildAt(0).findViewById(R.id.itemLayout).performClick();

        TelephoneDetailActivity detail = next(book, TelephoneDetailActivity.class);
        // The detail loads its data after opening, so the phone number is awaited before the other
        // fields are read.
        idleUntil(() -> shownTexts(detail).contains("0790-1234567"));
        List<String> shown = shownTexts(detail);
        assertTrue(shown.toString(), shown.contains("阳光社区居委会") && shown.contains("阳光小区北门"));

        // 社区电话 loads its list of the community's full-time staff above the workers, staff alone
        book.findViewById(R.id.social_recruit).performClick();
        RecyclerView duty = book.findViewById(R.id.recyclerview1);
        // The community tab fills a second RecyclerView, which is waited on and laid out like the
        // first.
        idleUntil(() -> duty.getAdapter() != null && duty.getAdapter().getItemCount() > 0);
        duty.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        duty.layout(0, 0, 1080, 4000);
        // Exactly one laid-out child means the staff list holds one entry, whose name and duties
        // are then read from its row views.
        assertEquals(1, duty.getChildCount());
        assertEquals("周主任", ((TextView) duty.getChildAt(0).findViewById(R.id.item_org_telephone_title)).getText().toString());
        assertEquals("工作内容：民政救助、居住证明办理", ((TextView) duty.getChildAt(0).findViewById(R.id.item_org_title)).getText().toString());
    }

    /** Back from 社区电话 (whose list does not scroll), the 机构电话 list scrolls again. */
    @Test
    public void orgListScrollsAgainAfterCommunityTab() {
        ConvenientTelephoneActivity book = openHomeIcon(loginGrid(), GridModelType.TELEPHONE, ConvenientTelephoneActivity.class);
        RecyclerView rows = book.findViewById(R.id.recyclerview);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        book.findViewById(R.id.social_recruit).performClick();
        // After the community tab opens, the same recyclerview's layout manager must report that
        // it cannot scroll vertically.
        idleUntil(() -> !rows.getLayoutManager().canScrollVertically());
        // The community adapter is kept so that the switch back can be detected by the adapter
        // being replaced.
        RecyclerView.Adapter<?> community = rows.getAdapter();
        book.findViewById(R.id.org_layout).performClick();
        idleUntil(() -> rows.getAdapter() != community);
        // Once the organisation adapter is back, the layout manager must allow vertical scrolling
        // again.
        assertTrue(rows.getLayoutManager().canScrollVertically());
    }
}
