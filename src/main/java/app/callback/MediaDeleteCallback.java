/*
 * Lets a preview tell its source list which position's file is gone.
 */
package app.callback;

/**
 * Told by a preview screen that the file it showed was deleted, so the list it was opened from can
 * drop it.
 */
public interface MediaDeleteCallback {
    void onMediaDeleted(int position);
}
