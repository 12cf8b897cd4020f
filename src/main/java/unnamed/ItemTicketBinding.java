/*
 * View binding for the item_ticket layout: it inflates a root view or takes an existing one, looks
 * up six required child views by id and exposes them as fields. inflate always inflates without
 * attaching, adds the view to the parent itself when asked, and then hands the root to bind. bind
 * throws if any child is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardBg;

  @NonNull
  public final MaterialButton coin;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView participated;

  @NonNull
  public final MaterialButton timer;

  @NonNull
  public final MaterialTextView title;

  private ItemTicketBinding(@NonNull CardView rootView, @NonNull LinearLayout cardBg,
      @NonNull MaterialButton coin, @NonNull ImageView image,
      @NonNull MaterialTextView participated, @NonNull MaterialButton timer,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.coin = coin;
    this.image = image;
    this.participated = participated;
    this.timer = timer;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the layout's own root, which bind later casts to
    // CardView. parent must be non-null when attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before calling findViewById, so a break leaves id holding the
    // first missing view. For example, if cardBg and coin are found but image is not, the message
    // names the image resource and the later lookups are skipped.
    missingId: {
      id = R.id.cardBg;
      LinearLayout cardBg = rootView.findViewById(id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.coin;
      MaterialButton coin = rootView.findViewById(id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.participated;
      MaterialTextView participated = rootView.findViewById(id);
      if (participated == null) {
        break missingId;
      }

      id = R.id.timer;
      MaterialButton timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself is cast to CardView, so a root of another type fails with
      // ClassCastException rather than with the missing-id error.
      return new ItemTicketBinding((CardView) rootView, cardBg, coin, image, participated, timer,
          title);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
