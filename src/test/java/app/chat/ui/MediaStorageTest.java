/*
 * Tests MediaStorage's copyFile return codes and its name-based type checks against Robolectric's
 * external storage. Before each test, the storage is pointed at the parent of MediaStorage's
 * unseen-status folder and the WhatsApp and Whats Delete trees are deleted, so files left by an
 * earlier test cannot change a result.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaStorageTest {

    /** MediaStorage fixes its folders when it loads: every test starts on that storage, emptied. */
    public static void freshStorage() throws IOException {
        // Taking the root from an existing MediaStorage folder keeps the shadow storage and those
        // paths on the same directory.
        File root = MediaStorage.unseenStatusDir.getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        FileUtils.deleteDirectory(new File(root, "WhatsApp"));
        FileUtils.deleteDirectory(new File(root, "Whats Delete"));
    }

    @Before
    public void setUp() throws IOException {
        freshStorage();
    }

    static File write(File file, String text) throws IOException {
        // Creates the parent folders first, since a fresh storage has none.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void copyFileCopiesOnceNeverOverwritesAndReportsAFailedCopy() throws IOException {
        File missing = new File(MediaStorage.whatsAppImagesDir, "gone.jpg");
        assertEquals(0, MediaStorage.copyFile(missing, MediaStorage.savedImagesTargetDir));
        assertFalse(new File(MediaStorage.savedImagesTargetDir, "gone.jpg").exists());

        File source = write(new File(MediaStorage.whatsAppImagesDir, "a.jpg"), "first");

        assertEquals(1, MediaStorage.copyFile(source, MediaStorage.savedImagesTargetDir));
        File copy = new File(MediaStorage.savedImagesTargetDir, "a.jpg");
        assertEquals("first", read(copy));

        // Changing the source and copying again shows that an existing target is kept, not
        // refreshed.
        write(source, "second");
        assertEquals(2, MediaStorage.copyFile(source, MediaStorage.savedImagesTargetDir));
        assertEquals("first", read(copy));
    }

    @Test
    public void mediaTypesComeFromTheFileName() {
        // The path's file name alone decides the type, so these files need not exist.
        assertTrue(MediaStorage.isImageFile("x/a.jpg"));
        assertFalse(MediaStorage.isImageFile("a.mp4"));
        assertTrue(MediaStorage.isVideoFile("a.mp4"));
        assertFalse(MediaStorage.isVideoFile("a.pdf"));
    }
}
