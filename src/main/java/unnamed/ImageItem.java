package unnamed;

import android.net.Uri;

/**
 * One image of the image picker, by its content uri.
 */
public class ImageItem {
    private final Uri uri;

    public ImageItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
