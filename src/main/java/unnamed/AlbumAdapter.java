/*
 * Binds each Album to a row through Glide: title, optional artist and a cover loaded from the
 * album's art path or, failing that, from the media store's album-art URI for its ID.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.music.core.model.Album;

/**
 * Rows of albums or artists from the MediaStore, in the given row layout (title, artist, cover).
 * An artist row shows the art of the album it carries.
 */
public class AlbumAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    private final Activity activity;

    public AlbumAdapter(Activity activity, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Album album) {
        holder.setText(R.id.title, album.getName());
        // A null artist is shown as empty text and, on the next line, hidden along with every
        // artist row.
        holder.setText(R.id.artist, album.getArtist() != null ? album.getArtist() : "");
        holder.setGone(R.id.artist, album.isArtist() || album.getArtist() == null);

        String art = album.getAlbumArt();
        // Stored art wins; only when it is null and an album ID exists is the MediaStore album-art
        // URI with the ID appended used.
        if (art == null && album.getAlbumId() != null) {
            art = Uri.withAppendedPath(Uri.parse("content://media/external/audio/albumart"), album.getAlbumId()).toString();
        }
        // With no art and no ID, art stays null, and the placeholder and error drawable both show
        // the default cover.
        Glide.with(activity)
                .load(art)
                .placeholder(R.drawable.music_default_album)
                .error(R.drawable.music_default_album)
                .centerCrop()
                .into((ImageView) holder.getView(R.id.cover));
    }
}
