/*
 * Opens a screen that only sets the activity_update_aged layout and adds no behaviour of its own.
 */
package com.mf.yunniu.grid.activity.grid.aged;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mf.yunniu.R;

public class UpdateAgedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_aged);
    }
}
