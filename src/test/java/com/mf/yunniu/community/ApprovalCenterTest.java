/*
 * Runs an approval through end to end. A resident's edit goes straight to the backend over HTTP,
 * then the grid worker logs in through the app and opens the approval icon. The test finds the
 * pending row, approves it in the detail screen's dialog, and waits until the row has moved
 * between the two list tabs. The static helpers find fragments and adapters, tap RecyclerView rows
 * after forcing a layout, hand back picked media as a result, and make authenticated resident
 * calls.
 */
package com.mf.yunniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.AppTestBase;
import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.approval.ApprovalCenterActivity;
import com.mf.yunniu.grid.activity.grid.approval.ApprovalDetailActivity;
import com.mf.yunniu.grid.bean.GridModelType;
import com.mf.yunniu.grid.bean.grid.approval.ApprovalListBean;
import com.mf.yunniu.grid.fragment.Lxr_Fragment;
import com.mf.yunniu.grid.fragment.approval.AuditFinishFragment;
import com.mf.yunniu.grid.fragment.approval.WaitApprovalFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A change the resident makes to their registration waits in the grid worker's approval center and is approved there. */
public class ApprovalCenterTest extends AppTestBase {

    @Test
    public void residentChangeIsApprovedInApprovalCenter() throws Exception {
        // The change must exist before the grid login, so the pending list already holds it when
        // it loads.
        residentCalls("PUT", "basedata/miniapp/resident", "{\"residentId\":1,\"liveAddress\":\"阳光小区1栋1单元101\"}");

        MainActivity main = loginGrid();
        ApprovalCenterActivity center = openLxrIcon(main, GridModelType.APPROVAL, ApprovalCenterActivity.class);
        WaitApprovalFragment wait = fragment(center, WaitApprovalFragment.class);
        BaseQuickAdapter waitList = adapterOf(wait);
        // The list fills from a network answer, so the test waits until it is non-empty before
        // reading row 0.
        idleUntil(() -> !waitList.getData().isEmpty());
        ApprovalListBean.DataDTO.RowsDTO row = (ApprovalListBean.DataDTO.RowsDTO) waitList.getData().get(0);
        assertEquals("居民信息", row.getModuleName());
        assertEquals("陈居民", row.getApplyUsername());

        clickRow(wait.getView().findViewById(R.id.recyclerview), 0);
        ApprovalDetailActivity detail = next(center, ApprovalDetailActivity.class);
        // The detail screen's texts load asynchronously; this literal showing up means the record
        // has arrived.
        idleUntil(() -> shownTexts(detail).contains("修改"));
        assertTrue(shownTexts(detail).containsAll(java.util.Arrays.asList("居民端", "居民信息", "陈居民")));

        detail.findViewById(R.id.submit_btn).performClick();
        // The newest dialog is the one the submit button just opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.yes_radio).performClick();
        ((EditText) dialog.findViewById(R.id.et_event_content)).setText("信息属实");
        dialog.findViewById(R.id.dialog_button_confirm).performClick();
        // The submit button hides once the decision is saved, so the flow texts are read after
        // that.
        idleUntil(() -> detail.findViewById(R.id.submit_btn).getVisibility() == View.GONE);
        // shownTexts skips views that are not VISIBLE, so this tap must come before the flow texts
        // are collected.
        detail.findViewById(R.id.resident_layout).performClick();
        List<String> flow = shownTexts(detail);
        assertTrue(flow.toString(), flow.contains("通过") && flow.contains("信息属实") && flow.contains("张网格"));

        // the decision reloads both tabs of the center (event 1005)
        BaseQuickAdapter doneList = adapterOf(fragment(center, AuditFinishFragment.class));
        // Both tabs reload asynchronously. The test waits until the id is gone from the pending
        // list and the finished list's first row has that same id.
        idleUntil(() -> waitList.getData().stream().noneMatch(r -> row.getId().equals(((ApprovalListBean.DataDTO.RowsDTO) r).getId()))
                && !doneList.getData().isEmpty()
                && row.getId().equals(((ApprovalListBean.DataDTO.RowsDTO) doneList.getData().get(0)).getId()));
        // The row approved with yes_radio carries audit status 1.
        assertEquals(1, ((ApprovalListBean.DataDTO.RowsDTO) doneList.getData().get(0)).getAuditStatus());
    }

    /**
     * Switches to the lxr tab, clicks the first icon whose type matches and returns the started
     * activity; if no icon matches, it throws an AssertionError.
     */
    static <T extends Activity> T openLxrIcon(MainActivity main, GridModelType type, Class<T> cls) {
        main.findViewById(R.id.lxr).performClick();
        Lxr_Fragment lxr = fragment(main, Lxr_Fragment.class);
        RecyclerView rv = lxr.getView().findViewById(R.id.recyclerview1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((com.mf.yunniu.grid.bean.GridModelIconBean) adapter.getData().get(i)).getType() == type) {
                clickRow(rv, i);
                return next(main, cls);
            }
        }
        throw new AssertionError("no icon " + type);
    }

    static <T extends Activity> T openHomeIcon(MainActivity main, GridModelType type, Class<T> cls) {
        RecyclerView rv = fragment(main, com.mf.yunniu.grid.fragment.Home_Fragment.class).getView().findViewById(R.id.recyclerview_1);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((com.mf.yunniu.grid.bean.GridModelIconBean) adapter.getData().get(i)).getType() == type) {
                // Scrolls first, so the row falls inside the laid-out window and
                // findViewByPosition in clickRow finds it.
                rv.scrollToPosition(i);
                clickRow(rv, i);
                return next(main, cls);
            }
        }
        throw new AssertionError("no icon " + type);
    }

    /**
     * Only fragments added directly to this activity's support manager are searched, not nested
     * ones; the first instance of cls found wins.
     */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no fragment " + cls.getSimpleName());
    }

    /**
     * Assumes the fragment's view holds a RecyclerView with id recyclerview.
     */
    static BaseQuickAdapter adapterOf(Fragment f) {
        return (BaseQuickAdapter) ((RecyclerView) f.getView().findViewById(R.id.recyclerview)).getAdapter();
    }

    static BaseQuickAdapter adapterOfActivity(Activity a) {
        return (BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter();
    }

    /** Taps the add tile of a photo grid and hands back one photo the way the picker does. */
    static void pickPhoto(Activity form, android.widget.GridView pics) throws Exception {
        pickMedia(form, pics, ".jpg");
    }

    /**
     * The temp file holds three bytes, and suffix sets only its extension. The grid is laid out at
     * 1080 by up to 4000 px so its cells exist, and the last cell is tapped as the add tile.
     */
    static void pickMedia(Activity form, android.widget.GridView pics, String suffix) throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.io.File photo = java.io.File.createTempFile("photo", suffix);
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        pics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        pics.layout(0, 0, 1080, 4000);
        int last = pics.getChildCount() - 1;
        pics.performItemClick(pics.getChildAt(last), last, 0);
        // The picker intent is taken from the started activities and answered with RESULT_OK and
        // one compressed media entry.
        android.content.Intent pick = shadowOf(form).getNextStartedActivity();
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
    }

    /**
     * A fixed 1080 by 4000 layout creates the row views; a position outside that window makes
     * findViewByPosition return null, and the click then fails.
     */
    static void clickRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        rv.getLayoutManager().findViewByPosition(position).performClick();
    }

    /** Posts a body as the seed resident does from the resident app (phone login with the SMS code). */
    static void residentPosts(String path, String json) throws Exception {
        residentCalls("POST", path, json);
    }

    /**
     * Requests an SMS code, logs in with the code read from the backend, then makes the call with
     * the token and requires "code":200 in the answer.
     */
    static void residentCalls(String verb, String path, String json) throws Exception {
        http("POST", "wechat/phone/send/13000000000", null, "{}");
        String login = http("POST", "auth/phone/login", null,
                "{\"phone\":\"13000000000\",\"code\":\"" + backend.smsCode("13000000000") + "\"}");
        // (?s) lets .* cross line breaks. A body containing "access_token":"abc" gives abc; with
        // no match, replaceAll returns the whole body unchanged.
        String token = login.replaceAll("(?s).*\"access_token\":\"([^\"]+)\".*", "$1");
        String answer = http(verb, path, token, json);
        assertTrue(answer, answer.contains("\"code\":200"));
    }

    /**
     * A body is always written, even for PUT. A null token sends no Authorization header, and an
     * error status makes getInputStream throw.
     */
    private static String http(String verb, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(verb);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
