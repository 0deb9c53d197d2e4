// Stand-in for the MaterialDialogs library's DialogAction (not served here): which button of a
// MaterialDialog was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
