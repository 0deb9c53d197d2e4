/*
 * Resolves the MAIN/LAUNCHER intent within the app's own package and expects exactly one match,
 * LoginActivity. It then builds that activity from the same intent and checks that the username
 * field, password field and login button exist.
 */
package com.mf.yunniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.mf.yunniu.grid.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The launcher entry of the manifest opens LoginActivity, which shows the login form on a fresh install. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsLoginForm() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // A second launcher entry would make this count 2 and fail the test.
        assertEquals(1, found.size());
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before the lookups.
        Activity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        assertNotNull(login.findViewById(R.id.edit_username));
        assertNotNull(login.findViewById(R.id.edit_password));
        assertNotNull(login.findViewById(R.id.login_btn));
    }
}
