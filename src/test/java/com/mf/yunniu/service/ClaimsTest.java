package com.mf.yunniu.service;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.resident.activity.service.community.ClaimWelfareActivity;
import com.mf.yunniu.resident.activity.service.community.CommunityWelfareListActivity;
import com.mf.yunniu.resident.activity.service.community.MyClainDetailActivity;
import com.mf.yunniu.resident.activity.service.community.WishDetailActivity;
import com.mf.yunniu.resident.fragment.MyClaimFragment;
import com.mf.yunniu.resident.fragment.WishListFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClaimsTest extends ServiceTestBase {

    /** R20: a resident claims the community's wish, finds it under my claims, and gives it up. */
    @Test
    public void claimWishThenAbandonFromMyClaims() {
        CommunityWelfareListActivity home = openTile(R.id.rv, 11, CommunityWelfareListActivity.class);
        RecyclerView wishes = fragment(home, WishListFragment.class).getView().findViewById(R.id.recyclerview);
        idleUntil(() -> rowCount(wishes) == 1);
        clickRow(wishes, 0);
        WishDetailActivity wish = next(home, WishDetailActivity.class);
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
        idleUntil(() -> rowCount(mine) == 1);
        clickRow(mine, 0);
        MyClainDetailActivity detail = next(home, MyClainDetailActivity.class);
        detail.findViewById(R.id.give_up_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idleUntil(detail::isFinishing);
        assertEquals("已放弃心愿", ShadowToast.getTextOfLatestToast());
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
