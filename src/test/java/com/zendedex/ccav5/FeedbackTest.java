/*
 * Tests the feedback screen. Submitting empty text shows the hint toast and keeps the screen open;
 * real text is sent to the server, after which the screen finishes and shows a success toast.
 */
package com.zendedex.ccav5;

import android.widget.EditText;

import com.zendedex.ccav5.activity.GQFeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FeedbackTest extends AppTest {

    @Test
    public void feedbackIsSentAndScreenClosesEmptyTextRefused() throws Exception {
        login();
        GQFeedBackActivity feedback = Robolectric.buildActivity(GQFeedBackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.et_content);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(feedback.getString(R.string.text_hint_feedback), ShadowToast.getTextOfLatestToast());
        // The empty submit must not close the screen, so the second submit runs on the same
        // activity.
        assertFalse(feedback.isFinishing());
        content.setText("直播很流畅");
        feedback.findViewById(R.id.btn_submit).performClick();
        // waitFor runs the main looper until the server reply is handled and finish is called.
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.text_tip_feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
