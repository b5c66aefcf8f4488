// Stand-in for the social sharing service's entry point. No sharing service is rebuilt here (the app shares through
// ShareActivity), so no share flow waits for an activity result and the forwarded result is not routed anywhere.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Empty here, unlike UMShareAPI, which passes results to share callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
