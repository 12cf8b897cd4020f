/*
 * Binds the views of the dialog_game_back layout. inflate creates the view tree and hands it to
 * bind, which finds each required child by id and stores it in a final field next to the root. If
 * any child is missing, bind throws with that view's resource name instead of returning a partial
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

public final class DialogGameBackBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts the given view to LinearLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adWrapper;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnPlay;

  @NonNull
  public final LinearLayout layChildContainer;

  @NonNull
  public final RecyclerView rvAllQuiz;

  @NonNull
  public final TextView txtQuizLabel;

  private DialogGameBackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adWrapper,
      @NonNull TextView btnExit, @NonNull TextView btnPlay,
      @NonNull LinearLayout layChildContainer, @NonNull RecyclerView rvAllQuiz,
      @NonNull TextView txtQuizLabel) {
    this.rootView = rootView;
    this.adWrapper = adWrapper;
    this.btnExit = btnExit;
    this.btnPlay = btnPlay;
    this.layChildContainer = layChildContainer;
    this.rvAllQuiz = rvAllQuiz;
    this.txtQuizLabel = txtQuizLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching, and the root is then
    // added by hand. Because of this, attachToParent true needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_game_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it names the failing view; for
      // example, if btnPlay is absent, id equals R.id.btnPlay.
      id = R.id.adWrapper;
      LinearLayout adWrapper = rootView.findViewById(id);
      if (adWrapper == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      TextView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.layChildContainer;
      LinearLayout layChildContainer = rootView.findViewById(id);
      if (layChildContainer == null) {
        break missingId;
      }

      id = R.id.rvAllQuiz;
      RecyclerView rvAllQuiz = rootView.findViewById(id);
      if (rvAllQuiz == null) {
        break missingId;
      }

      id = R.id.txtQuizLabel;
      TextView txtQuizLabel = rootView.findViewById(id);
      if (txtQuizLabel == null) {
        break missingId;
      }

      return new DialogGameBackBinding((LinearLayout) rootView, adWrapper, btnExit, btnPlay,
          layChildContainer, rvAllQuiz, txtQuizLabel);
    }
    // Converts the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
