/*
 * Opens ImagePreviewActivity and VideoPreviewActivity on files written into MediaStorage's folders
 * and works their speed-dial actions. Share must hand the chosen app a readable content uri, and
 * delete asks for confirmation before removing the file and finishing. The image test also wires a
 * MediaAdapter as the preview's deleteCallback with a matching clicked position, so a confirmed
 * delete removes the item from the grid's list. Folders are reset before each test.
 */
package com.example.deletedchatapplication.media;

import static app.media.ui.MediaListFragmentTest.file;
import static com.example.deletedchatapplication.ChatActivityTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.adapter.MediaAdapter;
import app.chat.ui.MediaStorage;
import app.chat.ui.MediaStorageTest;
import app.model.FileList;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;
import com.leinardi.android.speeddial.SpeedDialView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivitiesTest {

    static Intent preview(Class<?> activity, File file) {
        // The preview finds its file only through the MediaStorage.pathKey extra.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra(MediaStorage.pathKey, file.getPath());
    }

    /** Picks share and checks that the chosen app gets the file as a readable content uri. */
    static Intent share(Activity activity) {
        pick((SpeedDialView) activity.findViewById(R.id.speedDial), R.id.re_post);
        // The started intent is a chooser: the share intent itself is its EXTRA_INTENT, and the
        // file rides in EXTRA_STREAM.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.gatto.wamr.whatsdelete.view.deleted.messages.provider", stream.getAuthority());
        // Without the read grant flag, the receiving app could not open the content uri.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return share;
    }

    static void pick(SpeedDialView speedDial, int id) {
        // Opening the speed dial first shows its action items so they can take the click. Idling a
        // second lets its animations and any dialog it posts complete.
        speedDial.open();
        speedDial.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Before
    public void setUp() throws Exception {
        MediaStorageTest.freshStorage();
    }

    @Test
    public void imageDeleteYesRemovesTheFileAndItsGridItem() throws Exception {
        File kept = file(MediaStorage.savedImagesDir, "p1.jpg", 2_000_000L);
        File image = file(MediaStorage.savedImagesDir, "p2.jpg", 1_000_000L);
        FileList grid = new FileList();
        // Type 1, with kept at index 0 and the previewed image at index 1, the position set below.
        grid.mediaType = 1;
        grid.files = new ArrayList<>(Arrays.asList(kept, image));
        ImagePreviewActivity.deleteCallback = new MediaAdapter(RuntimeEnvironment.getApplication(), grid);
        // clickedPosition must name the previewed file's index in grid.files, because a confirmed
        // delete removes that entry.
        MediaStorage.clickedPosition = 1;
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, preview(ImagePreviewActivity.class, image)).setup().get();
        SpeedDialView speedDial = activity.findViewById(R.id.speedDial);

        assertEquals("image/*", share(activity).getType());

        pick(speedDial, R.id.delete);
        answer(AlertDialog.BUTTON_NEGATIVE);
        // No keeps the file and leaves the preview open.
        assertTrue(image.exists());
        assertFalse(activity.isFinishing());

        pick(speedDial, R.id.delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(image.exists());
        // Yes deletes the file, drops index 1 from the grid list through the callback and
        // finishes.
        assertEquals(Arrays.asList(kept), grid.files);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPreviewPlaysAnExistingFileAndOnlyLogsAMissingOne() throws Exception {
        File video = file(MediaStorage.savedVideoDir, "p3.mp4", 1_000_000L);
        VideoPreviewActivity playing = Robolectric.buildActivity(VideoPreviewActivity.class, preview(VideoPreviewActivity.class, video)).setup().get();
        // An existing file is handed to the VideoView, and playback starts at once.
        assertEquals(video.getPath(), shadowOf(playing.videoView).getVideoPath());
        assertTrue(playing.videoView.isPlaying());

        VideoPreviewActivity missing = Robolectric.buildActivity(VideoPreviewActivity.class,
                preview(VideoPreviewActivity.class, new File(MediaStorage.savedVideoDir, "none.mp4"))).setup().get();
        // For a missing file the activity still comes up, but it leaves videoView null.
        assertNull(missing.videoView);

        // Share and delete still work on the playing preview.
        assertEquals("video/*", share(playing).getType());

        pick((SpeedDialView) playing.findViewById(R.id.speedDial), R.id.delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertTrue(playing.isFinishing());
    }
}
