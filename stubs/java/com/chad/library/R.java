// Stand-in for the BaseRecyclerViewAdapterHelper library's resource class (not served here, so
// no resources of its own): the app uses its load-progress drawable as a Glide placeholder; the
// platform's indeterminate progress drawable takes its place.
package com.chad.library;

public final class R {
    public static final class drawable {
        public static final int sample_footer_loading_progress = android.R.drawable.progress_indeterminate_horizontal;
    }
}
