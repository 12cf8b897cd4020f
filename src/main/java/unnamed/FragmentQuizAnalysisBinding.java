/*
 * Connects the fragment_quiz_analysis layout to seventeen typed child views under a
 * NestedScrollView root. inflate builds the tree without attaching it, adds it to the parent only
 * when asked, then calls bind. bind resolves each view by ID in a fixed order and throws
 * NullPointerException naming the first ID it cannot find. The four share button fields have names
 * that differ from their layout IDs, so searching the layout for a field name will not turn up
 * those views.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the fragment_quiz_analysis layout: the score, the attempts left, the right,
 * wrong and skipped answers with their ring chart, the total score, the result and share buttons,
 * the more tournaments list and the banner. The share buttons carry the ids fb, insta, whatsapp and
 * other, which the fragment's click handler tells apart.
 */
public final class FragmentQuizAnalysisBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  /**
   * Found under the ID fb, not under its field name.
   */
  @NonNull
  public final ImageView btnShareFacebook;

  /**
   * Found under the ID insta.
   */
  @NonNull
  public final ImageView btnShareInstagram;

  /**
   * Found under the ID other.
   */
  @NonNull
  public final ImageView btnShareOther;

  /**
   * Found under the ID whatsapp.
   */
  @NonNull
  public final ImageView btnShareWhatsapp;

  /**
   * Typed as Button, so any Button subclass declared in the layout under this ID also fits.
   */
  @NonNull
  public final Button btnViewResult;

  @NonNull
  public final LinearLayout layAttempts;

  @NonNull
  public final LinearLayout layMoreTournaments;

  @NonNull
  public final LinearLayout layScore;

  /**
   * PieChartView is a custom view type; the view with the ID pieChart must be of that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PieChartView pieChart;

  @NonNull
  public final RecyclerView rvTournaments;

  @NonNull
  public final TextView txtAttemptsLeft;

  @NonNull
  public final TextView txtRightAnswers;

  @NonNull
  public final TextView txtScore;

  @NonNull
  public final TextView txtSkippedAnswers;

  @NonNull
  public final TextView txtTotalScore;

  @NonNull
  public final TextView txtWrongAnswers;

  /**
   * Private, so only bind creates instances; the parameters follow the same order in which bind
   * finds the views.
   */
  private FragmentQuizAnalysisBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout bannerContainer, @NonNull ImageView btnShareFacebook,
      @NonNull ImageView btnShareInstagram, @NonNull ImageView btnShareOther,
      @NonNull ImageView btnShareWhatsapp, @NonNull Button btnViewResult,
      @NonNull LinearLayout layAttempts, @NonNull LinearLayout layMoreTournaments,
      @NonNull LinearLayout layScore, @NonNull PieChartView pieChart,
      @NonNull RecyclerView rvTournaments, @NonNull TextView txtAttemptsLeft,
      @NonNull TextView txtRightAnswers, @NonNull TextView txtScore,
      @NonNull TextView txtSkippedAnswers, @NonNull TextView txtTotalScore,
      @NonNull TextView txtWrongAnswers) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnShareFacebook = btnShareFacebook;
    this.btnShareInstagram = btnShareInstagram;
    this.btnShareOther = btnShareOther;
    this.btnShareWhatsapp = btnShareWhatsapp;
    this.btnViewResult = btnViewResult;
    this.layAttempts = layAttempts;
    this.layMoreTournaments = layMoreTournaments;
    this.layScore = layScore;
    this.pieChart = pieChart;
    this.rvTournaments = rvTournaments;
    this.txtAttemptsLeft = txtAttemptsLeft;
    this.txtRightAnswers = txtRightAnswers;
    this.txtScore = txtScore;
    this.txtSkippedAnswers = txtSkippedAnswers;
    this.txtTotalScore = txtTotalScore;
    this.txtWrongAnswers = txtWrongAnswers;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are ignored and the tree is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_quiz_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizAnalysisBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    // Each break skips the return and falls through to the throw, with id still holding the failed
    // lookup.
    missingId: {
      id = R.id.bannerContainer;
      LinearLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The share buttons are looked up by their short IDs, and the message uses the ID's resource
      // name, so a missing btnShareFacebook view is reported under the name fb.
      id = R.id.fb;
      ImageView btnShareFacebook = rootView.findViewById(id);
      if (btnShareFacebook == null) {
        break missingId;
      }

      id = R.id.insta;
      ImageView btnShareInstagram = rootView.findViewById(id);
      if (btnShareInstagram == null) {
        break missingId;
      }

      id = R.id.other;
      ImageView btnShareOther = rootView.findViewById(id);
      if (btnShareOther == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      ImageView btnShareWhatsapp = rootView.findViewById(id);
      if (btnShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.btnViewResult;
      Button btnViewResult = rootView.findViewById(id);
      if (btnViewResult == null) {
        break missingId;
      }

      id = R.id.layAttempts;
      LinearLayout layAttempts = rootView.findViewById(id);
      if (layAttempts == null) {
        break missingId;
      }

      id = R.id.layMoreTournaments;
      LinearLayout layMoreTournaments = rootView.findViewById(id);
      if (layMoreTournaments == null) {
        break missingId;
      }

      id = R.id.layScore;
      LinearLayout layScore = rootView.findViewById(id);
      if (layScore == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // findViewById's generic return type casts here, so a different view class under the
      // pieChart ID fails in bind rather than at first use.
      PieChartView pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rvTournaments;
      RecyclerView rvTournaments = rootView.findViewById(id);
      if (rvTournaments == null) {
        break missingId;
      }

      id = R.id.txtAttemptsLeft;
      TextView txtAttemptsLeft = rootView.findViewById(id);
      if (txtAttemptsLeft == null) {
        break missingId;
      }

      id = R.id.txtRightAnswers;
      TextView txtRightAnswers = rootView.findViewById(id);
      if (txtRightAnswers == null) {
        break missingId;
      }

      id = R.id.txtScore;
      TextView txtScore = rootView.findViewById(id);
      if (txtScore == null) {
        break missingId;
      }

      id = R.id.txtSkippedAnswers;
      TextView txtSkippedAnswers = rootView.findViewById(id);
      if (txtSkippedAnswers == null) {
        break missingId;
      }

      id = R.id.txtTotalScore;
      TextView txtTotalScore = rootView.findViewById(id);
      if (txtTotalScore == null) {
        break missingId;
      }

      id = R.id.txtWrongAnswers;
      TextView txtWrongAnswers = rootView.findViewById(id);
      if (txtWrongAnswers == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentQuizAnalysisBinding((NestedScrollView) rootView, bannerContainer,
          btnShareFacebook, btnShareInstagram, btnShareOther, btnShareWhatsapp, btnViewResult,
          layAttempts, layMoreTournaments, layScore, pieChart, rvTournaments, txtAttemptsLeft,
          txtRightAnswers, txtScore, txtSkippedAnswers, txtTotalScore, txtWrongAnswers);
    }
    // Converts the numeric ID to its full resource name; getResourceName throws
    // Resources.NotFoundException for an ID that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
