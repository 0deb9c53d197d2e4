package com.mf.yunniu;

import android.app.Activity;
import android.content.Intent;

import com.mf.yunniu.grid.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): with the backend stand-in running and the base-URL setting pointing at it (AppTestBase),
 * MyApplication starts as Robolectric's application and the launcher activity opens; prints what the screen shows.
 */
public class StartExample extends AppTestBase {

    @Test
    public void start() {
        System.out.println("backend stand-in at " + backend.url());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        idleUntil(() -> true);
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : shownTexts(screen)) {
            System.out.println("  " + text);
        }
    }
}
