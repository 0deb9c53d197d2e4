// Stand-in for the RichText library (com.zzhoujay.richtext, not served here): renders HTML into a
// TextView with the platform's Html parser (tags, links and styles; images are left out).
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public void into(TextView textView) {
        textView.setText(source == null ? "" : Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
    }
}
