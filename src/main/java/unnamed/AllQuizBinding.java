/*
 * Gives typed access to the two lists and two titles of the all_quiz layout. A caller either
 * inflates the layout through inflate or binds an existing tree. bind checks the four ids in a
 * fixed order: rvAllQuiz, rvRecentQuiz, txtAllQuizTitle, then txtRecentQuizTitle. The first one
 * missing stops the checks and raises an error naming it; when all are present, the binding keeps
 * them with the root.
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

/**
 * View binding for the all_quiz layout: the recently played quizzes in a row above the grid of
 * all quizzes, each list under its title.
 */
public final class AllQuizBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast from the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAllQuiz;

  @NonNull
  public final RecyclerView rvRecentQuiz;

  @NonNull
  public final TextView txtAllQuizTitle;

  @NonNull
  public final TextView txtRecentQuizTitle;

  private AllQuizBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAllQuiz,
      @NonNull RecyclerView rvRecentQuiz, @NonNull TextView txtAllQuizTitle,
      @NonNull TextView txtRecentQuizTitle) {
    this.rootView = rootView;
    this.rvAllQuiz = rvAllQuiz;
    this.rvRecentQuiz = rvRecentQuiz;
    this.txtAllQuizTitle = txtAllQuizTitle;
    this.txtRecentQuizTitle = txtRecentQuizTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so that bind receives the layout's own
    // root; passing attachToRoot true would make inflate return parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.all_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllQuizBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    missingId: {
      // E.g. a layout lacking rvRecentQuiz passes this check, then fails the next one with id set
      // to R.id.rvRecentQuiz, and the message names rvRecentQuiz.
      id = R.id.rvAllQuiz;
      RecyclerView rvAllQuiz = rootView.findViewById(id);
      if (rvAllQuiz == null) {
        break missingId;
      }

      id = R.id.rvRecentQuiz;
      RecyclerView rvRecentQuiz = rootView.findViewById(id);
      if (rvRecentQuiz == null) {
        break missingId;
      }

      id = R.id.txtAllQuizTitle;
      TextView txtAllQuizTitle = rootView.findViewById(id);
      if (txtAllQuizTitle == null) {
        break missingId;
      }

      id = R.id.txtRecentQuizTitle;
      TextView txtRecentQuizTitle = rootView.findViewById(id);
      if (txtRecentQuizTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AllQuizBinding((LinearLayout) rootView, rvAllQuiz, rvRecentQuiz, txtAllQuizTitle,
          txtRecentQuizTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
