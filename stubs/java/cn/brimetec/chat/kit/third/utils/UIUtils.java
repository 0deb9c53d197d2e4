// Stand-in for the IM kit's UIUtils (the kit is not published): the size helpers the app calls.
package cn.brimetec.chat.kit.third.utils;

import android.content.Context;
import android.content.res.Resources;

public class UIUtils {

    /** dp to pixels on this device's screen, rounded. */
    public static int dip2Px(int dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The width of the display in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
