/*
 * Checks that one PicturePicker used for two gallery picks compresses and saves each pick exactly
 * once, with the callbacks firing in compress-then-saved order. The picked uri is served from an
 * in-memory PNG through Robolectric's content resolver shadow. Each round opens the gallery and
 * runs the main looper so the request is started. It then returns the uri as a successful result
 * and waits until that round's save has been reported.
 */
package com.ss.union.sdk.feedback.picture.select;

import static com.ss.union.game.sdk.LGScreenRig.await;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.ss.union.game.sdk.LGScreenRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PicturePickerTest {

    @Test
    public void eachGalleryPickOnOnePickerIsCompressedOnce() throws Exception {
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        Uri picked = Uri.parse("content://media/external/images/media/8");
        byte[] png = LGScreenRig.png(400, 300);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        List<String> events = new ArrayList<>();
        ImageView preview = new ImageView(activity);
        activity.setContentView(preview); // the picker holds its view weakly; the screen keeps it
        PicturePicker picker = PicturePicker.from(preview).addCallback(new PictureCallback() {
            @Override
            public void onCompleted() {
                events.add("compress");
            }

            @Override
            public void onFileSaved(File file) {
                events.add("saved");
            }
        });

        // Two rounds on the same picker. If the second result were handled twice or the first
        // reprocessed, the event list would hold extra pairs and the final exact check would fail.
        for (int pick = 1; pick <= 2; pick++) {
            picker.openGallery();
            shadowOf(Looper.getMainLooper()).idle(); // the result fragment starts the request
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
            // Copied to an effectively final local so the lambda below can capture it.
            int picks = pick;
            await(() -> Collections.frequency(events, "saved") == picks);
        }
        // An exact list, so both the count and the compress-before-saved order of each pick are
        // checked.
        assertEquals(asList("compress", "saved", "compress", "saved"), events);
    }
}
