/*
 * Tries two sources in order and returns the first bitmap it can decode: first the picture
 * embedded in the song file at its path, then the image behind its cover URI.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;

import java.io.InputStream;

/**
 * Reads a song's artwork: the picture embedded in its file, or else its album's art from the
 * MediaStore. Null when it has neither.
 */
public final class ArtworkLoader {

    private ArtworkLoader() {
    }

    public static Bitmap loadArtwork(MusicItem musicItem) {
        if (musicItem == null) {
            return null;
        }
        if (musicItem.getPath() != null) {
            // Released in the finally block, whether or not a picture is found.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(musicItem.getPath());
                byte[] picture = retriever.getEmbeddedPicture();
                if (picture != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                    // Bytes that don't decode give null here, and the cover image is tried next.
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            } catch (RuntimeException e) {
                Logger2.debug("no embedded artwork: " + e.getMessage());
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }
        }
        if (musicItem.getCoverImg() != null) {
            try (InputStream in = App.getInstance().getContentResolver().openInputStream(Uri.parse(musicItem.getCoverImg()))) {
                if (in != null) {
                    // The decoded cover is returned as is, and is null when the data is not an
                    // image.
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Logger2.debug("no album art: " + e.getMessage());
            }
        }
        return null;
    }
}
