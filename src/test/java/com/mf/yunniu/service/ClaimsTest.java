package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.community.ClaimConstructionActivity;
import com.mf.yunniu.resident.activity.service.community.ClaimWelfareActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityBuildingActivity;
import com.mf.yunniu.resident.activity.service.community.ConstructionDetailActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityWelfareListActivity;
import com.mf.yunniu.resident.activity.service.community.MyBuildingDetailActivity;
import com.mf.yunniu.resident.activity.service.community.MyClainDetailActivity;
import com.mf.yunniu.resident.activity.service.community.WishDetailActivity;
import com.mf.yunniu.resident.fragment.ConstructionListFragment;
import com.mf.yunniu.resident.fragment.MyBuildClaimFragment;
import com.mf.yunniu.resident.fragment.MyClaimFragment;
import com.mf.yunniu.resident.fragment.WishListFragment;
import com.mf.yunniu.resident.fragment.claim.MyClaimDetailFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

public class ClaimsTest extends ServiceTestBase {

    /** A resident claims the community's wish, finds it under my claims, and gives it up. */
    @Test
    public void claimWishThenAbandonFromMyClaims() {
        CommunityWelfareListActivity home = openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        RecyclerView wishes = fragment(home, WishListFragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(wishes, "为独居老人送棉被");
        WishDetailActivity wish = next(home, WishDetailActivity.class);
        idleUntil(() -> shownTexts(wish).contains("为独居老人送棉被"));
        View claim = wish.findViewById(R.id.detail_btn);
        idleUntil(() -> claim.getVisibility() == View.VISIBLE);
        claim.performClick();
        ClaimWelfareActivity form = next(wish, ClaimWelfareActivity.class);
        ((RadioButton) form.findViewById(R.id.radio_1)).setChecked(true);
        form.findViewById(R.id.detail_btn).performClick();
        idleUntil(form::isFinishing);
        idleUntil(() -> claim.getVisibility() == View.GONE);

        home.findViewById(R.id.my_claim).performClick();
        View myClaims = fragment(home, MyClaimFragment.class).getView();
        ((SmartRefreshLayout) myClaims.findViewById(R.id.m_refreshLayout)).autoRefresh();
        RecyclerView mine = myClaims.findViewById(R.id.recyclerview);
        clickRowShowing(mine, "为独居老人送棉被");
        MyClainDetailActivity detail = next(home, MyClainDetailActivity.class);
        idleUntil(() -> shownTexts(detail).contains("为独居老人送棉被"));
        settle(); // the screen's own copy of the claim comes after its type list, a moment after the page shows it
        detail.findViewById(R.id.give_up_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "已放弃心愿".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A resident claims the community's co-construction project, finds it under my claims, and gives it up. */
    @Test
    public void claimConstructionThenAbandonFromMyClaims() {
        CommunityBuildingActivity home = openTile(R.id.rv, 12, CommunityBuildingActivity.class);
        RecyclerView projects = fragment(home, ConstructionListFragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(projects, "小区健身角翻新");
        ConstructionDetailActivity project = next(home, ConstructionDetailActivity.class);
        idleUntil(() -> shownTexts(project).contains("小区健身角翻新"));
        View claim = project.findViewById(R.id.detail_btn);
        idleUntil(() -> claim.getVisibility() == View.VISIBLE);
        claim.performClick();
        ClaimConstructionActivity form = next(project, ClaimConstructionActivity.class);
        ((RadioButton) form.findViewById(R.id.radio_1)).setChecked(true);
        form.findViewById(R.id.detail_btn).performClick();
        idleUntil(form::isFinishing);
        idleUntil(() -> claim.getVisibility() == View.GONE);

        home.findViewById(R.id.my_claim).performClick();
        View myClaims = fragment(home, MyBuildClaimFragment.class).getView();
        ((SmartRefreshLayout) myClaims.findViewById(R.id.m_refreshLayout)).autoRefresh();
        RecyclerView mine = myClaims.findViewById(R.id.recyclerview);
        clickRowShowing(mine, "小区健身角翻新");
        MyBuildingDetailActivity detail = next(home, MyBuildingDetailActivity.class);
        idleUntil(() -> shownTexts(detail).contains("小区健身角翻新"));
        settle();
        detail.findViewById(R.id.give_up_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> "已放弃共建".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A wish's page, reloaded after the resident claims it, shows the claimant's row again. */
    @Test
    public void claimedWishShowsItsClaimant() {
        CommunityWelfareListActivity home = openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        RecyclerView wishes = fragment(home, WishListFragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(wishes, "为独居老人送棉被");
        WishDetailActivity wish = next(home, WishDetailActivity.class);
        idleUntil(() -> shownTexts(wish).contains("为独居老人送棉被"));
        View claim = wish.findViewById(R.id.detail_btn);
        claim.performClick();
        ClaimWelfareActivity form = next(wish, ClaimWelfareActivity.class);
        ((RadioButton) form.findViewById(R.id.radio_1)).setChecked(true);
        form.findViewById(R.id.detail_btn).performClick();
        idleUntil(() -> claim.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, wish.findViewById(R.id.wish_layout_1).getVisibility());
    }

    /** A project's page, reloaded after the resident claims it, shows the claimant's row again. */
    @Test
    public void claimedConstructionShowsItsClaimant() {
        CommunityBuildingActivity home = openTile(R.id.rv, 12, CommunityBuildingActivity.class);
        RecyclerView projects = fragment(home, ConstructionListFragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(projects, "小区健身角翻新");
        ConstructionDetailActivity project = next(home, ConstructionDetailActivity.class);
        idleUntil(() -> shownTexts(project).contains("小区健身角翻新"));
        View claim = project.findViewById(R.id.detail_btn);
        claim.performClick();
        ClaimConstructionActivity form = next(project, ClaimConstructionActivity.class);
        ((RadioButton) form.findViewById(R.id.radio_1)).setChecked(true);
        form.findViewById(R.id.detail_btn).performClick();
        idleUntil(() -> claim.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, project.findViewById(R.id.wish_layout_1).getVisibility());
    }

    /** A wish or project that is no longer there (the backend answers "数据不存在") opens an empty page. */
    @Test
    public void removedWishOrConstructionOpensWithoutCrashing() {
        openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        // an exception in a reply's callback ends the app on a device; here RxJava hands it to this handler
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Robolectric.buildActivity(WishDetailActivity.class,
                    new Intent(app, WishDetailActivity.class).putExtra("id", 99999)).setup();
            Robolectric.buildActivity(ConstructionDetailActivity.class,
                    new Intent(app, ConstructionDetailActivity.class).putExtra("id", 99999)).setup();
            settle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", crashes.toString());
    }

    /** A claimed wish that is no longer there (the backend answers "数据不存在") opens its page without crashing. */
    @Test
    public void removedClaimedWishOpensWithoutCrashing() {
        openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Robolectric.buildActivity(MyClainDetailActivity.class,
                    new Intent(app, MyClainDetailActivity.class).putExtra("id", 99999)).setup();
            settle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", crashes.toString());
    }

    /** A claimed wish whose record names no focus group opens its page without crashing. */
    @Test
    public void claimWithoutFocusGroupOpensWithoutCrashing() {
        openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MyClainDetailActivity detail = Robolectric.buildActivity(MyClainDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MyClainDetailActivity.class).putExtra("id", 2)).setup().get();
            idleUntil(() -> shownTexts(detail).contains("帮李大爷修轮椅"));
            settle(); // the type list comes a moment after the page shows the wish
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", crashes.toString());
    }

    /** The wish list and my claims keep listing the community's wishes when a turn of the phone rebuilds the screen. */
    @Test
    public void welfareListsSurviveBeingRebuilt() {
        openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        ActivityController<CommunityWelfareListActivity> home = Robolectric.buildActivity(CommunityWelfareListActivity.class).setup();
        home.recreate();
        RecyclerView wishes = fragment(home.get(), WishListFragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(wishes, "为独居老人送棉被");
        RecyclerView mine = fragment(home.get(), MyClaimFragment.class).getView().findViewById(R.id.recyclerview);
        clickRowShowing(mine, "帮李大爷修轮椅");
    }

    /** The page of a wish opened from my claims, rebuilt by a turn of the phone, shows the same wish again. */
    @Test
    public void claimDetailSurvivesBeingRebuilt() {
        openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        ActivityController<MyClainDetailActivity> detail = Robolectric.buildActivity(MyClainDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyClainDetailActivity.class).putExtra("id", 1)).setup();
        detail.recreate();
        TextView name = fragment(detail.get(), MyClaimDetailFragment.class).getView().findViewById(R.id.wish_name);
        idleUntil(() -> "为独居老人送棉被".equals(name.getText().toString()));
    }

    /** A resident pulls up for more of their co-construction claims while the first page never came (the network is gone). */
    @Test
    public void pullUpMyConstructionClaimsWhenTheyNeverCame() {
        CommunityBuildingActivity home = openTile(R.id.rv, 12, CommunityBuildingActivity.class);
        backend.stop();
        home.findViewById(R.id.my_claim).performClick();
        MyBuildClaimFragment mine = fragment(home, MyBuildClaimFragment.class);
        settle();
        SmartRefreshLayout refresh = mine.getView().findViewById(R.id.m_refreshLayout);
        pullUp(refresh);
        settle();
        assertTrue(mine.isResumed());
    }

    /** The same for their wish claims. */
    @Test
    public void pullUpMyWishClaimsWhenTheyNeverCame() {
        CommunityWelfareListActivity home = openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        backend.stop();
        home.findViewById(R.id.my_claim).performClick();
        MyClaimFragment mine = fragment(home, MyClaimFragment.class);
        settle();
        SmartRefreshLayout refresh = mine.getView().findViewById(R.id.m_refreshLayout);
        pullUp(refresh);
        settle();
        assertTrue(mine.isResumed());
    }

    /** Lets the responses still on their way arrive (about half a second, as a user reads the page). */
    private static void settle() {
        idleFor(500);
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
