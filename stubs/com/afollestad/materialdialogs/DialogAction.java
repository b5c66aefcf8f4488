// Stand-in for the material dialog library's button kinds; the first constant is the positive button.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
