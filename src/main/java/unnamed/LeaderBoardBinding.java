/*
 * Holds typed references to every view bind needs in the fragment_leader_board layout: the
 * top-three rank widgets, three guidelines, the ad wrapper, the list and a nested binding for the
 * empty view. inflate builds the tree from that layout and passes it to bind. bind looks each
 * child up by id in declaration order and only then calls the private constructor. The first child
 * that cannot be found stops the lookups, and a NullPointerException names its resource, so a
 * returned binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.roundedimageview.RoundedImageView;

public final class LeaderBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adWrapper;

  @NonNull
  public final TextView coinRank1;

  @NonNull
  public final TextView coinRank2;

  @NonNull
  public final TextView coinRank3;

  /**
   * Held as an EmptyViewBinding, not a raw View: bind passes the found emptyView child to
   * EmptyViewBinding.bind, so callers reach that included layout's children through it.
   */
  @NonNull
  public final EmptyViewBinding emptyView;

  /**
   * The three Guideline fields are required too, so removing one from the layout makes bind throw
   * even though no code here reads it.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final RoundedImageView imgRank1;

  @NonNull
  public final RoundedImageView imgRank2;

  @NonNull
  public final RoundedImageView imgRank3;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layRank1;

  @NonNull
  public final LinearLayout layRank2;

  @NonNull
  public final RecyclerView rvLeaderBoard;

  @NonNull
  public final TextView txtRank1;

  @NonNull
  public final TextView txtRank2;

  @NonNull
  public final TextView txtRank3;

  @NonNull
  public final TextView userNameRank1;

  @NonNull
  public final TextView userNameRank2;

  @NonNull
  public final TextView userNameRank3;

  /**
   * Private, so instances come only from bind after every lookup succeeds; parameters follow the
   * same order as the fields.
   */
  private LeaderBoardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adWrapper,
      @NonNull TextView coinRank1, @NonNull TextView coinRank2, @NonNull TextView coinRank3,
      @NonNull EmptyViewBinding emptyView, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline6,
      @NonNull RoundedImageView imgRank1, @NonNull RoundedImageView imgRank2,
      @NonNull RoundedImageView imgRank3, @NonNull LinearLayout layContent,
      @NonNull LinearLayout layRank1, @NonNull LinearLayout layRank2,
      @NonNull RecyclerView rvLeaderBoard, @NonNull TextView txtRank1, @NonNull TextView txtRank2,
      @NonNull TextView txtRank3, @NonNull TextView userNameRank1, @NonNull TextView userNameRank2,
      @NonNull TextView userNameRank3) {
    this.rootView = rootView;
    this.adWrapper = adWrapper;
    this.coinRank1 = coinRank1;
    this.coinRank2 = coinRank2;
    this.coinRank3 = coinRank3;
    this.emptyView = emptyView;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline6 = guideline6;
    this.imgRank1 = imgRank1;
    this.imgRank2 = imgRank2;
    this.imgRank3 = imgRank3;
    this.layContent = layContent;
    this.layRank1 = layRank1;
    this.layRank2 = layRank2;
    this.rvLeaderBoard = rvLeaderBoard;
    this.txtRank1 = txtRank1;
    this.txtRank2 = txtRank2;
    this.txtRank3 = txtRank3;
    this.userNameRank1 = userNameRank1;
    this.userNameRank2 = userNameRank2;
    this.userNameRank3 = userNameRank3;
  }

  /**
   * Returns the root itself, as the RelativeLayout that bind cast it to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent only supplies layout
    // params. addView below attaches the root when attachToParent asks for it, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderBoardBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Labeled block: any break jumps past the return to the throw below, with id still holding the
    // id whose lookup failed. Example: if coinRank1 and coinRank2 resolve but coinRank3 is null,
    // the break leaves id as R.id.coinRank3, and the later ids, from emptyView to userNameRank3,
    // are never looked up.
    missingId: {
      id = R.id.adWrapper;
      LinearLayout adWrapper = rootView.findViewById(id);
      if (adWrapper == null) {
        break missingId;
      }

      id = R.id.coinRank1;
      TextView coinRank1 = rootView.findViewById(id);
      if (coinRank1 == null) {
        break missingId;
      }

      id = R.id.coinRank2;
      TextView coinRank2 = rootView.findViewById(id);
      if (coinRank2 == null) {
        break missingId;
      }

      id = R.id.coinRank3;
      TextView coinRank3 = rootView.findViewById(id);
      if (coinRank3 == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // Found as a plain View and wrapped below; the null check runs before wrapping, so a missing
      // emptyView is reported by this block's own message.
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyViewBinding binding_emptyView = EmptyViewBinding.bind(emptyView);

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = rootView.findViewById(id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.imgRank1;
      RoundedImageView imgRank1 = rootView.findViewById(id);
      if (imgRank1 == null) {
        break missingId;
      }

      id = R.id.imgRank2;
      RoundedImageView imgRank2 = rootView.findViewById(id);
      if (imgRank2 == null) {
        break missingId;
      }

      id = R.id.imgRank3;
      RoundedImageView imgRank3 = rootView.findViewById(id);
      if (imgRank3 == null) {
        break missingId;
      }

      id = R.id.layContent;
      LinearLayout layContent = rootView.findViewById(id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.layRank1;
      LinearLayout layRank1 = rootView.findViewById(id);
      if (layRank1 == null) {
        break missingId;
      }

      id = R.id.layRank2;
      LinearLayout layRank2 = rootView.findViewById(id);
      if (layRank2 == null) {
        break missingId;
      }

      id = R.id.rvLeaderBoard;
      RecyclerView rvLeaderBoard = rootView.findViewById(id);
      if (rvLeaderBoard == null) {
        break missingId;
      }

      id = R.id.txtRank1;
      TextView txtRank1 = rootView.findViewById(id);
      if (txtRank1 == null) {
        break missingId;
      }

      id = R.id.txtRank2;
      TextView txtRank2 = rootView.findViewById(id);
      if (txtRank2 == null) {
        break missingId;
      }

      id = R.id.txtRank3;
      TextView txtRank3 = rootView.findViewById(id);
      if (txtRank3 == null) {
        break missingId;
      }

      id = R.id.userNameRank1;
      TextView userNameRank1 = rootView.findViewById(id);
      if (userNameRank1 == null) {
        break missingId;
      }

      id = R.id.userNameRank2;
      TextView userNameRank2 = rootView.findViewById(id);
      if (userNameRank2 == null) {
        break missingId;
      }

      id = R.id.userNameRank3;
      TextView userNameRank3 = rootView.findViewById(id);
      if (userNameRank3 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast to RelativeLayout, the type
      // getRoot returns.
      return new LeaderBoardBinding((RelativeLayout) rootView, adWrapper, coinRank1, coinRank2,
          coinRank3, binding_emptyView, guideline2, guideline3, guideline6, imgRank1, imgRank2,
          imgRank3, layContent, layRank1, layRank2, rvLeaderBoard, txtRank1, txtRank2, txtRank3,
          userNameRank1, userNameRank2, userNameRank3);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows that
    // name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
