/*
 * Binds the views of the include_music_pan layout, whose root is a CardView. inflate builds the
 * tree and passes it to bind, which looks up eight views by id in a fixed order and throws with
 * the name of the first one absent. The root is stored twice, as rootView and as paneAnchor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

public final class IncludeMusicPanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView artist;

  @NonNull
  public final ProgressBar buffer;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView exoNext;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final ImageView exoPrev;

  @NonNull
  public final LinearLayout layoutPlayControls;

  /**
   * Same object as rootView: bind assigns the root itself here rather than searching for it, so
   * its absence is never reported.
   */
  @NonNull
  public final CardView paneAnchor;

  @NonNull
  public final TextView title;

  private IncludeMusicPanBinding(@NonNull CardView rootView, @NonNull TextView artist,
      @NonNull ProgressBar buffer, @NonNull ImageView cover, @NonNull ImageView exoNext,
      @NonNull ImageView exoPlay, @NonNull ImageView exoPrev,
      @NonNull LinearLayout layoutPlayControls, @NonNull CardView paneAnchor,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.artist = artist;
    this.buffer = buffer;
    this.cover = cover;
    this.exoNext = exoNext;
    this.exoPlay = exoPlay;
    this.exoPrev = exoPrev;
    this.layoutPlayControls = layoutPlayControls;
    this.paneAnchor = paneAnchor;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMusicPanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not apply the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMusicPanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added after inflation
    // rather than by the inflater.
    View root = inflater.inflate(com.lanrilin.realcashgames.pro.R.layout.include_music_pan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMusicPanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // R.id.artist here and the fully qualified ids below resolve to the same imported R class.
      id = R.id.artist;
      TextView artist = rootView.findViewById(id);
      if (artist == null) {
        break missingId;
      }

      // Each id is stored before its lookup, so a break leaves id at the missing view; for
      // example, if buffer is absent, the message names the buffer resource.
      id = com.lanrilin.realcashgames.pro.R.id.buffer;
      ProgressBar buffer = rootView.findViewById(id);
      if (buffer == null) {
        break missingId;
      }

      id = com.lanrilin.realcashgames.pro.R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = com.lanrilin.realcashgames.pro.R.id.exo_next;
      ImageView exoNext = rootView.findViewById(id);
      if (exoNext == null) {
        break missingId;
      }

      id = com.lanrilin.realcashgames.pro.R.id.exo_play;
      ImageView exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = com.lanrilin.realcashgames.pro.R.id.exo_prev;
      ImageView exoPrev = rootView.findViewById(id);
      if (exoPrev == null) {
        break missingId;
      }

      id = com.lanrilin.realcashgames.pro.R.id.layout_play_controls;
      LinearLayout layoutPlayControls = rootView.findViewById(id);
      if (layoutPlayControls == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind receives a view that is not a
      // CardView.
      CardView paneAnchor = (CardView) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is passed once as rootView and again
      // as paneAnchor.
      return new IncludeMusicPanBinding((CardView) rootView, artist, buffer, cover, exoNext, exoPlay,
          exoPrev, layoutPlayControls, paneAnchor, title);
    }
    // Turns the numeric id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
