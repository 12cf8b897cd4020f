/*
 * Holds typed references to the children of the pred_activity_fantasy_player layout. The inflate
 * overloads create the layout and pass its root to bind. bind finds each of the 25 child views by
 * id in a fixed order and builds the binding only if all are present; otherwise it throws with the
 * name of the first missing id. The root must be a ConstraintLayout, since bind casts it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

public final class PredActivityFantasyPlayerBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is set from the view passed to bind and is never looked up by id.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout adWrapper;

  @NonNull
  public final TextView all1;

  @NonNull
  public final TextView all2;

  @NonNull
  public final TextView all3;

  @NonNull
  public final TextView all4;

  @NonNull
  public final TextView appName;

  /**
   * Guidelines are ConstraintLayout helper views, and bind requires them to be present like any
   * other child.
   */
  @NonNull
  public final Guideline arGl;

  @NonNull
  public final TextView bat1;

  @NonNull
  public final TextView bat2;

  @NonNull
  public final TextView bat3;

  @NonNull
  public final TextView bat4;

  @NonNull
  public final Guideline batsmanGl;

  @NonNull
  public final TextView bowler1;

  @NonNull
  public final TextView bowler2;

  @NonNull
  public final TextView bowler3;

  @NonNull
  public final TextView bowler4;

  @NonNull
  public final Guideline bowlerGl;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Guideline topGl;

  @NonNull
  public final TextView txtFantasyNote;

  @NonNull
  public final TextView wc1;

  @NonNull
  public final TextView wc2;

  @NonNull
  public final TextView wc3;

  @NonNull
  public final Guideline wcGl;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter;
   * the parameter order matches the lookup order in bind.
   */
  private PredActivityFantasyPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adWrapper, @NonNull TextView all1, @NonNull TextView all2,
      @NonNull TextView all3, @NonNull TextView all4, @NonNull TextView appName,
      @NonNull Guideline arGl, @NonNull TextView bat1, @NonNull TextView bat2,
      @NonNull TextView bat3, @NonNull TextView bat4, @NonNull Guideline batsmanGl,
      @NonNull TextView bowler1, @NonNull TextView bowler2, @NonNull TextView bowler3,
      @NonNull TextView bowler4, @NonNull Guideline bowlerGl, @NonNull ImageView close,
      @NonNull TextView errorView, @NonNull Guideline topGl, @NonNull TextView txtFantasyNote,
      @NonNull TextView wc1, @NonNull TextView wc2, @NonNull TextView wc3,
      @NonNull Guideline wcGl) {
    // Fields are assigned straight from the arguments with no checks; bind is what guarantees they
    // are non-null.
    this.root = rootView;
    this.adWrapper = adWrapper;
    this.all1 = all1;
    this.all2 = all2;
    this.all3 = all3;
    this.all4 = all4;
    this.appName = appName;
    this.arGl = arGl;
    this.bat1 = bat1;
    this.bat2 = bat2;
    this.bat3 = bat3;
    this.bat4 = bat4;
    this.batsmanGl = batsmanGl;
    this.bowler1 = bowler1;
    this.bowler2 = bowler2;
    this.bowler3 = bowler3;
    this.bowler4 = bowler4;
    this.bowlerGl = bowlerGl;
    this.close = close;
    this.errorView = errorView;
    this.topGl = topGl;
    this.txtFantasyNote = txtFantasyNote;
    this.wc1 = wc1;
    this.wc2 = wc2;
    this.wc3 = wc3;
    this.wcGl = wcGl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PredActivityFantasyPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PredActivityFantasyPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout parameters for the root
    // while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.pred_activity_fantasy_player, parent, false);
    if (attachToParent) {
      // Attachment is a separate addView call so that bind always receives the inflated root
      // itself rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PredActivityFantasyPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups go in the same order as the constructor parameters; if adWrapper and wcGl were
      // both absent, the message would name adWrapper.
      id = R.id.adWrapper;
      LinearLayout adWrapper = rootView.findViewById(id);
      if (adWrapper == null) {
        break missingId;
      }

      id = R.id.all1;
      TextView all1 = rootView.findViewById(id);
      if (all1 == null) {
        break missingId;
      }

      id = R.id.all2;
      TextView all2 = rootView.findViewById(id);
      if (all2 == null) {
        break missingId;
      }

      id = R.id.all3;
      TextView all3 = rootView.findViewById(id);
      if (all3 == null) {
        break missingId;
      }

      id = R.id.all4;
      TextView all4 = rootView.findViewById(id);
      if (all4 == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      // Assigning the result to a Guideline variable casts the found view, so a view with this id
      // but another type raises ClassCastException.
      id = R.id.arGl;
      Guideline arGl = rootView.findViewById(id);
      if (arGl == null) {
        break missingId;
      }

      id = R.id.bat1;
      TextView bat1 = rootView.findViewById(id);
      if (bat1 == null) {
        break missingId;
      }

      id = R.id.bat2;
      TextView bat2 = rootView.findViewById(id);
      if (bat2 == null) {
        break missingId;
      }

      id = R.id.bat3;
      TextView bat3 = rootView.findViewById(id);
      if (bat3 == null) {
        break missingId;
      }

      id = R.id.bat4;
      TextView bat4 = rootView.findViewById(id);
      if (bat4 == null) {
        break missingId;
      }

      id = R.id.batsmanGl;
      Guideline batsmanGl = rootView.findViewById(id);
      if (batsmanGl == null) {
        break missingId;
      }

      id = R.id.bowler1;
      TextView bowler1 = rootView.findViewById(id);
      if (bowler1 == null) {
        break missingId;
      }

      id = R.id.bowler2;
      TextView bowler2 = rootView.findViewById(id);
      if (bowler2 == null) {
        break missingId;
      }

      id = R.id.bowler3;
      TextView bowler3 = rootView.findViewById(id);
      if (bowler3 == null) {
        break missingId;
      }

      id = R.id.bowler4;
      TextView bowler4 = rootView.findViewById(id);
      if (bowler4 == null) {
        break missingId;
      }

      id = R.id.bowlerGl;
      Guideline bowlerGl = rootView.findViewById(id);
      if (bowlerGl == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.topGl;
      Guideline topGl = rootView.findViewById(id);
      if (topGl == null) {
        break missingId;
      }

      id = R.id.txtFantasyNote;
      TextView txtFantasyNote = rootView.findViewById(id);
      if (txtFantasyNote == null) {
        break missingId;
      }

      // wc has three TextViews where all, bat and bowler have four, so only wc1 to wc3 are looked
      // up.
      id = R.id.wc1;
      TextView wc1 = rootView.findViewById(id);
      if (wc1 == null) {
        break missingId;
      }

      id = R.id.wc2;
      TextView wc2 = rootView.findViewById(id);
      if (wc2 == null) {
        break missingId;
      }

      id = R.id.wc3;
      TextView wc3 = rootView.findViewById(id);
      if (wc3 == null) {
        break missingId;
      }

      id = R.id.wcGl;
      Guideline wcGl = rootView.findViewById(id);
      if (wcGl == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new PredActivityFantasyPlayerBinding((ConstraintLayout) rootView, adWrapper, all1,
          all2, all3, all4, appName, arGl, bat1, bat2, bat3, bat4, batsmanGl, bowler1, bowler2,
          bowler3, bowler4, bowlerGl, close, errorView, topGl, txtFantasyNote, wc1, wc2, wc3, wcGl);
    }
    // getResourceName gives the full name, package:type/entry, for the id left by the failed
    // lookup; an id unknown to the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partial binding, only this exception naming the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
