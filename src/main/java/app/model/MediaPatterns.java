/*
 * Holds wildcard name patterns for images (png, jpg) and videos (mp4, 3gp).
 */
package app.model;

public interface MediaPatterns {

    String[] IMAGE_PATTERNS = new String[]{
            "*.png", "*.jpg"
    };

    String[] VIDEO_PATTERNS = new String[]{
            "*.mp4", "*.3gp"
    };

}
