// Part of the IM kit stand-in (the kit is not published): the plain screen its conference
// activities share, a column with the screen's title on top.
package cn.brimetec.chat.kit.voip.conference;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class TitledScreen extends Activity {
    protected LinearLayout content;

    protected abstract String screenTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(screenTitle());
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setText(screenTitle());
        content.addView(titleView);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        content.addView(line);
    }
}
