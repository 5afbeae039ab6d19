/*
 * Drives MediaListFragment and StatusesFragment inside a bare AppCompatActivity over files created
 * in the folders MediaStorage names. Each test resets those folders through
 * MediaStorageTest.freshStorage and writes files with chosen modification times. It then shows a
 * fragment for one media type and reads the grid's bound children and the intent a tap starts. As
 * the assertions show, type 1 lists images, 3 audio, 4 documents, 6 status images and 7 status
 * videos. The status tests answer the storage permission request as the system would and check
 * when tabs appear.
 */
package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.MediaStorage;
import app.chat.ui.MediaStorageTest;
import app.ui.statuses.StatusesFragment;

import com.example.deletedchatapplication.media.ImagePreviewActivity;
import com.example.deletedchatapplication.media.VideoPreviewActivity;
import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaListFragmentTest {
    /**
     * Each show call sets this and click and answer read it, so those must run after show.
     */
    AppCompatActivity activity;

    /**
     * Writes the file's own name as its content so the file is not empty, then sets the
     * modification time the ordering tests compare. mkdirs first creates the folder when it is
     * missing. It is public static so PreviewActivitiesTest can reuse it.
     */
    public static File file(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        file.setLastModified(modified);
        return file;
    }

    <T extends Fragment> T show(T fragment) {
        // Each call builds a fresh activity, so a second show in one test gets a new host and
        // makes a new permission request.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, and the idle then runs whatever its views
        // post to the main looper, such as the grid's layout.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    RecyclerView grid(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_view_media);
    }

    Intent click(Fragment fragment, int position) {
        // getChildAt counts laid-out children, so the position matches the adapter position only
        // while all items are on screen.
        grid(fragment).getChildAt(position).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent can be read
        // only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        MediaStorageTest.freshStorage();
    }

    @Test
    public void imagesComeNewestFirstAndOpenTheImagePreview() throws Exception {
        File older = file(MediaStorage.savedImagesDir, "g1.jpg", 1_000_000L);
        // g2 carries the later timestamp, so the expected order is g2 then g1 regardless of names
        // or write order.
        File newer = file(MediaStorage.savedImagesDir, "g2.png", 2_000_000L);
        MediaListFragment fragment = show(MediaListFragment.newInstance(1));

        assertEquals(Arrays.asList(newer, older), fragment.fileList.files);
        assertEquals(View.GONE, grid(fragment).getChildAt(0).findViewById(R.id.play_item).getVisibility());
        // After the newest-first sort, position 1 is the older image. The preview gets its path
        // and the clicked index through MediaStorage.
        Intent opened = click(fragment, 1);
        assertEquals(ImagePreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(older.getPath(), opened.getStringExtra(MediaStorage.pathKey));
        assertEquals(1, MediaStorage.clickedPosition);
        // The preview keeps the grid's adapter as its delete callback, which PreviewActivitiesTest
        // relies on to drop an item after a confirmed delete.
        assertSame(grid(fragment).getAdapter(), ImagePreviewActivity.deleteCallback);
    }

    @Test
    public void statusVideosAreSplitFromStatusImagesAndOpenTheVideoPreview() throws Exception {
        file(MediaStorage.savedStatusesDir, "s1.jpg", 1_000_000L);
        File video = file(MediaStorage.savedStatusesDir, "s2.mp4", 2_000_000L);
        MediaListFragment fragment = show(MediaListFragment.newInstance(7));

        // Type 7 lists only the .mp4 from the shared status folder and shows the play icon on it,
        // while type 6 gets the remaining .jpg.
        assertEquals(Arrays.asList(video), fragment.fileList.files);
        assertEquals(View.VISIBLE, grid(fragment).getChildAt(0).findViewById(R.id.play_item).getVisibility());
        Intent opened = click(fragment, 0);
        assertEquals(VideoPreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, MediaListFragment.files(6).size());
    }

    @Test
    public void audioOpensAChooserWithAContentUri() throws Exception {
        File audio = file(MediaStorage.savedAudioDir, "a1.mp3", 1_000_000L);
        MediaListFragment fragment = show(MediaListFragment.newInstance(3));

        // Audio opens through a chooser. The real ACTION_VIEW intent sits in EXTRA_INTENT and
        // points at a content uri from the app's provider, with the MIME type taken from the .mp3
        // extension.
        Intent view = click(fragment, 0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.gatto.wamr.whatsdelete.view.deleted.messages.provider", view.getData().getAuthority());
        assertEquals("audio/mpeg", view.getType());
        // Opening the audio must leave the file in place.
        assertTrue(audio.exists());
    }

    @Test
    public void documentsGetTheirIconAndOpenWithTheirType() throws Exception {
        // Timestamps descend d1, d2, d3, so grid children 0 to 2 are the pdf, txt and docx, in the
        // same order as the icon array.
        file(MediaStorage.savedDocumentsDir, "d1.pdf", 3_000_000L);
        file(MediaStorage.savedDocumentsDir, "d2.txt", 2_000_000L);
        file(MediaStorage.savedDocumentsDir, "d3.docx", 1_000_000L);
        MediaListFragment fragment = show(MediaListFragment.newInstance(4));

        int[] icons = {R.drawable.ic_pdf_104818, R.drawable.text_file, R.drawable.ic_doc_a_104861};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = grid(fragment).getChildAt(i).findViewById(R.id.music_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // Child 1 is the .txt, so its view intent carries text/plain.
        Intent view = click(fragment, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void missingFolderShowsAnEmptyGrid() {
        // No file is written for type 5, and the grid must still come up, with zero items.
        MediaListFragment fragment = show(MediaListFragment.newInstance(5));
        assertEquals(0, grid(fragment).getAdapter().getItemCount());
    }

    /** Shows the statuses, checks that the fragment asked once, and answers as the system would. */
    StatusesFragment answer(int[] grants) {
        StatusesFragment fragment = show(new StatusesFragment());
        // Without a grant the fragment builds no tabs and asks for WRITE_EXTERNAL_STORAGE instead.
        assertEquals(0, fragment.tabLayout.getTabCount());
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The result goes through the host activity, as the system would deliver it. The idle lets
        // work posted from the callback run before the caller looks at the tabs.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void statusTabsComeOnceStoragePermissionIsGranted() {
        // -1 and 0 are PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED. A denial shows a
        // toast and leaves the tab bar empty.
        StatusesFragment fragment = answer(new int[]{-1});
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fragment.tabLayout.getTabCount());

        // The second answer shows the fragment in a new activity, so it asks again and this time
        // gets the grant. Videos come before images.
        fragment = answer(new int[]{0});
        assertEquals("STATUS VIDEOS", fragment.tabLayout.getTabAt(0).getText().toString());
        assertEquals("STATUS IMAGES", fragment.tabLayout.getTabAt(1).getText().toString());
    }

    @Test
    public void statusTabsComeAtOnceWithPermission() {
        // Granting before the fragment is shown must skip the request entirely, so no permission
        // request is recorded.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatusesFragment fragment = show(new StatusesFragment());
        assertEquals(2, fragment.tabLayout.getTabCount());
        assertEquals(null, shadowOf((Activity) activity).getLastRequestedPermission());
    }
}
