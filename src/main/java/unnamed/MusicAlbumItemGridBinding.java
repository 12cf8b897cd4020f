/*
 * Binds the music_album_item_grid layout. inflate builds the tree from that layout and passes it
 * to bind, which finds the artist, cover and title views under a LinearLayout root and throws with
 * the name of the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

public final class MusicAlbumItemGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  private MusicAlbumItemGridBinding(@NonNull LinearLayout rootView, @NonNull TextView artist,
      @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicAlbumItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater does not apply the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicAlbumItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, since the view is added with addView
    // after inflation.
    View root = inflater.inflate(com.lanrilin.realcashgames.pro.R.layout.music_album_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicAlbumItemGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so a break leaves it at the absent view; for example,
      // with cover missing, the message names R.id.cover.
      id = R.id.artist;
      TextView artist = rootView.findViewById(id);
      if (artist == null) {
        break missingId;
      }

      id = com.lanrilin.realcashgames.pro.R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new MusicAlbumItemGridBinding((LinearLayout) rootView, artist, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
