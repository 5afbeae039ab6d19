/*
 * Shows the files of one media type in a three-column grid. newInstance stores the type in the
 * arguments, and onCreateView reads it back, fills a FileList through files() and hands it to
 * MediaAdapter. The folder is read once per view creation, so files added later appear only when
 * the view is rebuilt.
 */
package app.media.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaAdapter;
import app.chat.ui.MediaStorage;
import app.model.FileList;

import com.gatto.wamr.whatsdelete.view.deleted.messages.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A grid of the backed-up files of one type, newest first: 1 images, 2 videos, 3 audio,
 * 4 documents, 5 voice notes, 6 status images, 7 status videos.
 */
public class MediaListFragment extends Fragment {
    public FileList fileList;

    public static MediaListFragment newInstance(int type) {
        MediaListFragment fragment = new MediaListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_list, container, false);
        fileList = new FileList();
        // Relies on the type that newInstance stored in the arguments.
        fileList.mediaType = getArguments().getInt("type");
        fileList.files = files(fileList.mediaType);
        RecyclerView grid = view.findViewById(R.id.recycler_view_media);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(new MediaAdapter(getContext(), fileList));
        return view;
    }

    /** The files of the type's folder, newest first; none when the folder is missing. */
    public static List<File> files(int type) {
        // Indexed by type minus one, so type 1 picks savedImagesDir and types 6 and 7 both pick
        // savedStatusesDir; a type outside 1 to 7 throws ArrayIndexOutOfBoundsException.
        File[] folders = {MediaStorage.savedImagesDir, MediaStorage.savedVideoDir, MediaStorage.savedAudioDir,
                MediaStorage.savedDocumentsDir, MediaStorage.savedVoiceNotesDir, MediaStorage.savedStatusesDir,
                MediaStorage.savedStatusesDir};
        List<File> files = new ArrayList<>();
        File[] found = folders[type - 1].listFiles();
        if (found != null) {
            // The sort runs before the filter, so the kept files stay in newest-first order.
            Arrays.sort(found, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : found) {
                // Types 6 and 7 share one folder, and this test splits it: type 6 keeps only image
                // names, type 7 only video names, and every other type keeps everything.
                if ((type != 6 || MediaStorage.isImageFile(file.getPath()))
                        && (type != 7 || MediaStorage.isVideoFile(file.getPath()))) {
                    files.add(file);
                }
            }
        }
        return files;
    }
}
