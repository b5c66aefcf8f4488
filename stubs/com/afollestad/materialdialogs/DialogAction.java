// Stand-in for the material dialog library's button kinds (only the positive button is reported).
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE
}
