/*
 * Drives one patrol through the sign-in screen. A tap on image1 starts the clock, the remark
 * dialog writes text onto the newest row, and a second tap on image1 ends the patrol. Each phase
 * waits through idleUntil for the asynchronous replies before asserting. The start is also checked
 * against the date kept under markLocationTime and a started LocationService, and the end against
 * a stopped one. The @After hook passes null as the device location so a position from this test
 * does not carry into the next.
 */
package com.mf.yunniu.gridwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.MainActivity;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.SignInActivity;
import com.mf.yunniu.grid.bean.SignInListBean;
import com.mf.yunniu.service.LocationService;
import com.mf.yunniu.utils.MMKVUtils;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Start a patrol at the device's position, add a remark, end it; the session is stamped with today's date. */
public class PatrolClockTest extends GridWorkBase {

    /**
     * Runs after each test, pass or fail, so the location is reset even when an assertion throws.
     */
    @After
    public void noFix() {
        TencentLocationManager.setDeviceLocation(null);
    }

    @Test
    public void startRemarkAndEndPatrol() {
        MainActivity main = loginGrid();
        SignInActivity sign = openSignIn(main, "阳光小区巡查点");

        // image1 toggles the clock: this first tap starts the patrol, and the same tap further
        // down ends it.
        sign.findViewById(R.id.image1).performClick();
        TextView button = sign.findViewById(R.id.tv_clock_alert);
        RecyclerView list = sign.findViewById(R.id.dk_lv);
        // Both the button text and a one-row adapter must have arrived; waiting on only one could
        // let the toast or row assertions run before the other reply lands.
        idleUntil(() -> "结束打卡".equals(button.getText().toString()) && rows(list, 1) != null);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals("结束打卡", button.getText().toString());
        // The single row is the session just started, so get(0) is the one whose position is
        // checked.
        SignInListBean.DataBean.RowsBean row = (SignInListBean.DataBean.RowsBean) rows(list, 1).getData().get(0);
        assertEquals("阳光小区巡查点", row.getClockPosition());
        // the session is stamped the way MainActivity reads it back after a restart
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), MMKVUtils.getString("markLocationTime"));
        // services(true) drains the started-service queue, so a second call would only see
        // services started after this point.
        assertTrue(services(true).contains(LocationService.class.getName()));

        // The remark dialog is taken as the latest dialog, so nothing else may open a dialog
        // between this click and the lookup.
        sign.findViewById(R.id.sign_in_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_event_content)).setText("巡查正常");
        remark.findViewById(R.id.dialog_button_confirm).performClick();
        idleUntil(() -> "添加备注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast and the list reload come from separate replies, so the row's remark is awaited
        // on its own after the toast.
        idleUntil(() -> "巡查正常".equals(((SignInListBean.DataBean.RowsBean) rows(list, 1).getData().get(0)).getRemark()));

        sign.findViewById(R.id.image1).performClick();
        idleUntil(() -> "结束打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        // An end time on the row means the session is closed, and only then must the button read
        // 开始打卡 again.
        idleUntil(() -> ((SignInListBean.DataBean.RowsBean) rows(list, 1).getData().get(0)).getClockEndTime() != null);
        assertEquals("开始打卡", button.getText().toString());
        // Stopped services sit in their own queue, so draining the started queue earlier does not
        // hide the stop.
        assertTrue(services(false).contains(LocationService.class.getName()));
    }

    /** Class names of the services started (or stopped) so far. */
    private static List<String> services(boolean started) {
        List<String> out = new ArrayList<>();
        // Each call removes the intent it returns, and the loop ends when the shadow returns null;
        // with no intents queued the list is empty.
        for (Intent i; (i = started ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            out.add(i.getComponent().getClassName());
        }
        return out;
    }
}
