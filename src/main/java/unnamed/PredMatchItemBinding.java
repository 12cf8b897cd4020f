/*
 * View binding for the pred_match_item layout, with a CardView root and ten required child views.
 * inflate creates the view without attaching it, adds it to the parent only when asked, and hands
 * it to bind. bind looks up each child by id in a fixed order and either builds the binding or
 * throws NullPointerException naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

public final class PredMatchItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final ImageView fixtureImage;

  @NonNull
  public final ImageView teamAImage;

  @NonNull
  public final ImageView teamBImage;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView matchTitle;

  @NonNull
  public final ConstraintLayout parentCard;

  @NonNull
  public final TextView teamANameText;

  @NonNull
  public final TextView teamBNameText;

  /**
   * Constructor parameters keep the layout id names and are stored under different field names:
   * adImg to adImage, btnJoin to joinButton, fixtureImg to fixtureImage, imgTeamA and imgTeamB to
   * teamAImage and teamBImage, layParent to parentLayout, and txtTeamNameA and txtTeamNameB to
   * teamANameText and teamBNameText.
   */
  private PredMatchItemBinding(@NonNull CardView rootView, @NonNull ImageView adImg,
      @NonNull TextView btnJoin, @NonNull ImageView fixtureImg, @NonNull ImageView imgTeamA,
      @NonNull ImageView imgTeamB, @NonNull LinearLayout layParent,
      @NonNull TextView matchTitle, @NonNull ConstraintLayout parentCard,
      @NonNull TextView txtTeamNameA, @NonNull TextView txtTeamNameB) {
    this.rootView = rootView;
    this.adImage = adImg;
    this.joinButton = btnJoin;
    this.fixtureImage = fixtureImg;
    this.teamAImage = imgTeamA;
    this.teamBImage = imgTeamB;
    this.parentLayout = layParent;
    this.matchTitle = matchTitle;
    this.parentCard = parentCard;
    this.teamANameText = txtTeamNameA;
    this.teamBNameText = txtTeamNameB;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PredMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PredMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, inflate returns the layout root itself, which bind casts to CardView. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pred_match_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PredMatchItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before every lookup so that breaking out leaves the failing id behind. If the
    // first four views resolve and imgTeamB does not, id holds R.id.imgTeamB, and layParent
    // through txtTeamNameB are never looked up.
    missingId: {
      id = R.id.adImg;
      ImageView adImg = rootView.findViewById(id);
      if (adImg == null) {
        break missingId;
      }

      id = R.id.btnJoin;
      // btnJoin is looked up as a TextView, so the joinButton field exposes it only through the
      // TextView API.
      TextView btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.fixtureImg;
      ImageView fixtureImg = rootView.findViewById(id);
      if (fixtureImg == null) {
        break missingId;
      }

      id = R.id.imgTeamA;
      ImageView imgTeamA = rootView.findViewById(id);
      if (imgTeamA == null) {
        break missingId;
      }

      id = R.id.imgTeamB;
      ImageView imgTeamB = rootView.findViewById(id);
      if (imgTeamB == null) {
        break missingId;
      }

      id = R.id.layParent;
      LinearLayout layParent = rootView.findViewById(id);
      if (layParent == null) {
        break missingId;
      }

      id = R.id.matchTitle;
      TextView matchTitle = rootView.findViewById(id);
      if (matchTitle == null) {
        break missingId;
      }

      id = R.id.parentCard;
      ConstraintLayout parentCard = rootView.findViewById(id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.txtTeamNameA;
      TextView txtTeamNameA = rootView.findViewById(id);
      if (txtTeamNameA == null) {
        break missingId;
      }

      id = R.id.txtTeamNameB;
      TextView txtTeamNameB = rootView.findViewById(id);
      if (txtTeamNameB == null) {
        break missingId;
      }

      // The cast of rootView to CardView happens only after all ten children have been found.
      return new PredMatchItemBinding((CardView) rootView, adImg, btnJoin, fixtureImg, imgTeamA,
          imgTeamB, layParent, matchTitle, parentCard, txtTeamNameA, txtTeamNameB);
    }
    // Reached only through a break; the resource name makes the exception say which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
