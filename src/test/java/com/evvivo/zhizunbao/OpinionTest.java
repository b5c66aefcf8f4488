/*
 * Fills OpinionActivity's two fields, presses bt_ok and checks the resulting toast, while
 * TestSupport's server records what arrives. submit builds a fresh screen on every call, so each
 * call is a separate form.
 */
package com.evvivo.zhizunbao;

import android.widget.EditText;

import com.evvivo.zhizunbao.base.Config;
import com.evvivo.zhizunbao.server.ApiServer;
import com.evvivo.zhizunbao.ui.activity.OpinionActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/** The opinion and phone go to the server, the answer shows as a toast; an empty field is prompted. */
@RunWith(RobolectricTestRunner.class)
public class OpinionTest {

    @Test
    public void sendsBothFieldsAndThanks() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            OpinionActivity opinion = submit("手环很好用", "13800");
            TestSupport.waitFor(() -> opinion.getString(R.string.submit_success).equals(ShadowToast.getTextOfLatestToast()));
            // A TreeMap sorts the recorded fields, so the string is compared in a fixed key order,
            // whatever order the server stored them in.
            assertEquals("{name=手环很好用, phone=13800}", new TreeMap<>(server.feedback.get(0)).toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyFieldPromptsAndErrorAnswerFails() throws Exception {
        ApiServer server = TestSupport.startServer();
        try {
            OpinionActivity opinion = submit("ok", "");
            assertEquals(opinion.getString(R.string.opinion_prompt), ShadowToast.getTextOfLatestToast());
            // An empty phone stops the send before any request is made: the OkHttp dispatcher has
            // no running call.
            assertEquals(0, OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount());

            // sent where it lacks a field (uid): the server answers code 1
            Config.BASE_URL += "user/update?to=";
            submit("ok", "1");
            // The second submit builds another screen, but only the toast text is compared, so the
            // first screen's getString supplies the same resource.
            TestSupport.waitFor(() -> opinion.getString(R.string.submit_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }

    private static OpinionActivity submit(String text, String phone) {
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        ((EditText) opinion.findViewById(R.id.edit_opinion)).setText(text);
        ((EditText) opinion.findViewById(R.id.edit_phone_number)).setText(phone);
        opinion.findViewById(R.id.bt_ok).performClick();
        return opinion;
    }
}
