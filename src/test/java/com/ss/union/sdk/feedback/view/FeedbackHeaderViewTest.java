/*
 * Checks that a FeedbackHeaderView built with only a context shows the title string resource and
 * shows its red dot once the record entry and the dot are both turned on.
 */
package com.ss.union.sdk.feedback.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.LGScreenRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedbackHeaderViewTest {

    @Test
    public void aHeaderBuiltInCodeHasItsTitleAndRecordEntry() throws Exception {
        LGScreenRig.ready();
        FeedbackHeaderView header = new FeedbackHeaderView(LGScreenRig.activity());
        assertEquals(LGScreenRig.string("lg_user_feedback_title"),
                ((TextView) header.findViewById(LGScreenRig.id("lg_user_feedback_title"))).getText().toString());
        // Both switches are set, but only the dot's visibility is asserted.
        header.showRecord(true);
        header.showRecordRedDot(true);
        assertEquals(View.VISIBLE, header.findViewById(LGScreenRig.id("lg_user_feedback_record_reddot")).getVisibility());
    }
}
