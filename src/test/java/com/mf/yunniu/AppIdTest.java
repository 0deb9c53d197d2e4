/*
 * Checks under Robolectric that the app runs as MyApplication under the application id. It also
 * checks that the R class in package com.mf.yunniu still resolves a layout, a string array and a
 * format string to the expected resources.
 */
package com.mf.yunniu;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mf.yunniu.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app runs as its application id while R stays com.mf.yunniu with the committed ids. */
@RunWith(RobolectricTestRunner.class)
public class AppIdTest {

    @Test
    public void runsAsTheApplicationId() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MyApplication.class, app.getClass());
        assertEquals("com.smartcommunity.shangraoxinzhou", app.getPackageName());
        // The process name comes from MyApplication's own lookup, and it must match the package
        // name.
        assertEquals("com.smartcommunity.shangraoxinzhou", MyApplication.getCurProcessName(app));
    }

    @Test
    public void committedIdsResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("layout/activity_login", app.getResources().getResourceTypeName(R.layout.activity_login)
                + "/" + app.getResources().getResourceEntryName(R.layout.activity_login));
        assertEquals("http://127.0.0.1:8080/", app.getResources().getStringArray(R.array.environmentValues)[0]);
        // The format string takes the count 3 as its argument.
        assertEquals("待处理事件 3 件", String.format(app.getString(R.string.wait_deal_count), 3));
    }
}
