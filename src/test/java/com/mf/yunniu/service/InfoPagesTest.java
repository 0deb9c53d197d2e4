package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.activity.EmptyActivity;
import com.mf.yunniu.resident.activity.ResidentMainActivity;
import com.mf.yunniu.resident.activity.service.CareCommunityActivity;
import com.mf.yunniu.resident.activity.service.GuidanceActivity;
import com.mf.yunniu.resident.activity.service.HealthPopularizationActivity;
import com.mf.yunniu.resident.activity.service.property.PropertyNoticeActivity;
import com.mf.yunniu.resident.fragment.Serve_Fragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The service page's read-only pages: a list of the community's articles, each opening its detail. */
public class InfoPagesTest extends ServiceTestBase {

    /** A refresh keeps the first care tab's articles; the second tab lists only its own; a row opens the article. */
    @Test
    public void careTabFiltersArticlesAndOpensDetail() {
        CareCommunityActivity care = openTile(R.id.rv, 7, CareCommunityActivity.class);
        RecyclerView tabs = care.findViewById(R.id.t_recyclerview);
        RecyclerView rows = care.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) == 1);
        ((SmartRefreshLayout) care.findViewById(R.id.refreshlayout)).autoRefresh();
        idleUntil(() -> rowCount(rows) == 1);   // a refresh lists the first tab's article again
        clickRow(tabs, 1);
        idleUntil(() -> shownTexts(care).contains("留守儿童暑期课堂"));
        assertEquals(1, rowCount(rows));
        clickRow(rows, 0);
        assertDetail(next(care, DetailActivityActivity.class), "社区关怀", "留守儿童暑期课堂");
    }

    /** The community's guidance list opens its guide. */
    @Test
    public void guidanceOpensGuide() {
        GuidanceActivity list = openTile(R.id.recyclerview2, 0, GuidanceActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) == 1);
        clickRow(rows, 0);
        assertDetail(next(list, DetailActivityActivity.class), "办事指南", "居住证办理指南");
    }

    /** Health articles open their detail. */
    @Test
    public void healthArticleOpensDetail() {
        HealthPopularizationActivity list = openTile(R.id.recyclerview3, 3, HealthPopularizationActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) == 1);
        clickRow(rows, 0);
        assertDetail(next(list, DetailActivityActivity.class), "健康科普", "夏季防暑小知识");
    }

    /** With the network down the health list says the load failed, and a pull up for more keeps the app running. */
    @Test
    public void healthListOfflinePullUp() {
        ResidentMainActivity main = loginResident();
        backend.stop();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Serve_Fragment) {
                clickRow(f.getView().findViewById(R.id.recyclerview3), 3);
            }
        }
        HealthPopularizationActivity list = next(main, HealthPopularizationActivity.class);
        idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshlayout);
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 1000, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 540, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 540, 0, 0));
        assertEquals("加载更多", ShadowToast.getTextOfLatestToast());
    }

    /** A registered resident's property notices open their detail. */
    @Test
    public void propertyNoticeOpensDetail() {
        PropertyNoticeActivity list = openTile(R.id.recyclerview4, 0, PropertyNoticeActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(rows) == 1);
        clickRow(rows, 0);
        assertDetail(next(list, DetailActivityActivity.class), "物业公告", "电梯年检通知");
    }

    /** The property fee tile opens the placeholder page. */
    @Test
    public void propertyFeeTileOpensPlaceholder() {
        EmptyActivity page = openTile(R.id.recyclerview4, 3, EmptyActivity.class);
        assertTrue(shownTexts(page).contains("暂未开放"));
    }

    private static void assertDetail(DetailActivityActivity detail, String page, String title) {
        TextView shown = detail.findViewById(R.id.activity_title);
        idleUntil(() -> shown.getText().toString().equals(title));
        assertEquals(page, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }
}
