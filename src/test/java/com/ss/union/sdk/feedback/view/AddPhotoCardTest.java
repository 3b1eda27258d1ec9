/*
 * Runs the camera path of the feedback photo card and then deletes the picture through the picture
 * wall. A system camera is registered for the image-capture intent and the card's add slot starts
 * the capture. The test writes a wide PNG where the camera would, and the card compresses it to a
 * JPEG with a bounded width. Opening the thumbnail shows the wall, and deleting there returns to
 * the home page with only the add slot left. The compress result goes from FAIL before any load,
 * to COMPRESSING right after the camera result, to SUCCESS when the background work ends.
 */
package com.ss.union.sdk.feedback.view;

import static com.ss.union.game.sdk.LGScreenRig.await;
import static com.ss.union.game.sdk.LGScreenRig.dialog;
import static com.ss.union.game.sdk.LGScreenRig.page;
import static com.ss.union.game.sdk.LGScreenRig.tap;
import static com.ss.union.game.sdk.LGScreenRig.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ss.union.game.sdk.LGScreenRig;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.feedback.picture.select.PictureHelper;
import com.ss.union.sdk.feedback.picture.wall.PictureWallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddPhotoCardTest {

    @Test
    public void cameraPictureIsCompressedThenViewedAndDeletedInTheWall() throws Exception {
        LGScreenRig.ready();
        FragmentActivity activity = LGScreenRig.activity();
        // Registers one activity, flagged as a system app, that resolves the image-capture intent;
        // the capture request below is expected to target exactly this class.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Opens feedback without a callback, since only the card on the home page is checked.
        OperationDispatch.Operations.openUserFeedback(activity, null);
        Fragment home = page(activity);
        AddPhotoCard card = view(home, "lg_user_feedback_add_photo_card");
        assertEquals(AddPhotoCard.CompressResult.FAIL, card.getCompressResult()); // nothing loaded yet

        // Child 0 of the container is the add slot before any picture exists.
        tap(card.mllContainer.getChildAt(0));
        tap(view(page(activity), "lg_picture_take"));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.Camera", request.intent.getComponent().getClassName());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri goes through the app's file provider, whose authority is the package name
        // plus ".LGCommonFileProvider".
        assertEquals(activity.getPackageName() + ".LGCommonFileProvider", output.getAuthority());
        // the camera writes the file behind the provider's uri (cache/lg_picture/<name>)
        try (OutputStream out = new FileOutputStream(new File(PictureHelper.getPictureDir(activity), output.getLastPathSegment()))) {
            // 2600 by 100 pixels, wide enough that downscaling shows: the compressed file is
            // expected to be 1280 wide.
            out.write(LGScreenRig.png(2600, 100));
        }
        // Null data, because a camera result leaves the picture in the output file rather than in
        // the intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The status changes as soon as the result arrives, before the compression has finished.
        assertEquals(AddPhotoCard.CompressResult.COMPRESSING, card.getCompressResult());
        await(() -> card.getCompressResult() == AddPhotoCard.CompressResult.SUCCESS);
        File compressed = card.getCompressFiles().get(0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getPath(), bounds);
        // Only the bounds are decoded; 2600 wide scaled to 1280 wide proves the width limit was
        // applied.
        assertEquals(1280, bounds.outWidth);
        assertTrue(compressed.getName().endsWith(".jpg"));
        // The thumbnail plus a fresh add slot.
        assertEquals(2, card.mllContainer.getChildCount());

        // Child 0 is now the thumbnail, so the tap opens the picture wall instead of the source
        // chooser.
        tap(card.mllContainer.getChildAt(0));
        Fragment wall = page(activity);
        assertTrue(wall instanceof PictureWallFragment);
        // The indicator reads position over total, here the only picture of one.
        assertEquals("1/1", ((TextView) view(wall, "lg_feedback_wall_tv_indicator")).getText().toString());
        tap(view(wall, "lg_feedback_wall_delete"));
        // Deleting the last picture leaves the wall and brings back the same home fragment, not a
        // new one.
        assertTrue(page(activity) == home);
        assertFalse(card.containsPicture());
        assertEquals(1, card.mllContainer.getChildCount());
    }
}
