/*
 * Binds the views of the music_list_item_recent layout to typed fields. inflate creates the layout
 * and hands its root to bind, which looks up each child by id and throws if any is absent. The
 * root itself must be a MaterialCardView, because bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.lanrilin.realcashgames.pro.R;

public final class MusicListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView title;

  private MusicListItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView artist,
      @NonNull ImageView cover, @NonNull TextView duration, @NonNull ImageView play,
      @NonNull TextView title) {
    this.root = rootView;
    this.artist = artist;
    this.cover = cover;
    this.duration = duration;
    this.play = play;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card that was given to bind, which is the root of the inflated layout.
    return root;
  }

  @NonNull
  public static MusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view; adding happens below only when requested.
    View root = inflater.inflate(com.lanrilin.realcashgames.pro.R.layout.music_list_item_recent,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in constructor order, so when several views are missing the error names the
      // earliest, such as artist before title.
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

      id = com.lanrilin.realcashgames.pro.R.id.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = com.lanrilin.realcashgames.pro.R.id.play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root of any type other than MaterialCardView raises ClassCastException here.
      return new MusicListItemBinding((MaterialCardView) rootView, artist, cover, duration, play,
          title);
    }
    // getResourceName yields the full resource name, in the form package:type/entry, for the
    // message carried by the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
