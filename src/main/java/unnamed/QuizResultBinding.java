/*
 * Ties the quiz_result layout's views to typed fields. inflate builds the view tree and hands it
 * to bind, which looks up each required view by id in a fixed order and creates the binding only
 * after every lookup has succeeded, so no public field of an instance is ever null. getRoot
 * returns the LinearLayout root that callers put on screen. If any id is absent, bind throws
 * NullPointerException naming the first missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the quiz_result layout: the quiz name and the coins won, the share buttons, the
 * review of the answers and the close button.
 */
public final class QuizResultBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView fb;

  @NonNull
  public final ImageView insta;

  @NonNull
  public final ImageView other;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView txtCoins;

  @NonNull
  public final TextView txtQuizName;

  @NonNull
  public final ImageView whatsapp;

  /**
   * Private, so bind is the only way in, and bind calls it only once all nine views have been
   * found.
   */
  private QuizResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView fb, @NonNull ImageView insta, @NonNull ImageView other,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout shareLayout,
      @NonNull TextView txtCoins, @NonNull TextView txtQuizName, @NonNull ImageView whatsapp) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.fb = fb;
    this.insta = insta;
    this.other = other;
    this.recyclerView = recyclerView;
    this.shareLayout = shareLayout;
    this.txtCoins = txtCoins;
    this.txtQuizName = txtQuizName;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand, so the parent only supplies layout
    // params; passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree just inflated is checked by bind like any other root.
    return bind(root);
  }

  @NonNull
  public static QuizResultBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    // Any failed lookup breaks out past the return to the throw below. The lookups run from
    // btnClose to whatsapp, so when two views are missing, the earlier one is the one reported.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.fb;
      ImageView fb = rootView.findViewById(id);
      if (fb == null) {
        break missingId;
      }

      id = R.id.insta;
      ImageView insta = rootView.findViewById(id);
      if (insta == null) {
        break missingId;
      }

      id = R.id.other;
      ImageView other = rootView.findViewById(id);
      if (other == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.txtCoins;
      TextView txtCoins = rootView.findViewById(id);
      if (txtCoins == null) {
        break missingId;
      }

      id = R.id.txtQuizName;
      TextView txtQuizName = rootView.findViewById(id);
      if (txtQuizName == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageView whatsapp = rootView.findViewById(id);
      if (whatsapp == null) {
        break missingId;
      }

      // findViewById also matches the root itself, but the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new QuizResultBinding((LinearLayout) rootView, btnClose, fb, insta, other,
          recyclerView, shareLayout, txtCoins, txtQuizName, whatsapp);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; an
    // id unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
