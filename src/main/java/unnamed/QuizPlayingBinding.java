/*
 * inflate builds the quiz_playing layout without attaching it, adds it to the parent only when
 * asked, and passes the root to bind. bind checks the sixteen required IDs one by one in a fixed
 * order, and the first lookup that returns null ends the search with a NullPointerException naming
 * that ID. Only a complete set of views reaches the private constructor, which sets each final
 * field once, so a built binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.views.circulartimerview.CircularTimerView;

/**
 * View binding for the quiz_playing layout: the multiple-choice quiz screen (header, timer,
 * progress strip, question with its optional image, options), the round screen shown between
 * questions, and the native ad and banner slots.
 */
public final class QuizPlayingBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CircularTimerView circularTimer;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivQuiz;

  @NonNull
  public final LinearLayout layBanner;

  @NonNull
  public final LinearLayout layNativeAd;

  @NonNull
  public final LinearLayout layNativeAdParent;

  @NonNull
  public final LinearLayout layQuiz;

  @NonNull
  public final LinearLayout layRound;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionNo;

  @NonNull
  public final TextView tvQuizName;

  @NonNull
  public final TextView tvRound;

  @NonNull
  public final TextView tvRoundTitle;

  /**
   * Private, so a binding is only made by bind once every view has been found.
   */
  private QuizPlayingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull CircularTimerView circularTimer, @NonNull ImageView ivQuestion,
      @NonNull ImageView ivQuiz, @NonNull LinearLayout layBanner, @NonNull LinearLayout layNativeAd,
      @NonNull LinearLayout layNativeAdParent, @NonNull LinearLayout layQuiz,
      @NonNull LinearLayout layRound, @NonNull RecyclerView rvOptions,
      @NonNull RecyclerView rvProgress, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionNo, @NonNull TextView tvQuizName, @NonNull TextView tvRound,
      @NonNull TextView tvRoundTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.circularTimer = circularTimer;
    this.ivQuestion = ivQuestion;
    this.ivQuiz = ivQuiz;
    this.layBanner = layBanner;
    this.layNativeAd = layNativeAd;
    this.layNativeAdParent = layNativeAdParent;
    this.layQuiz = layQuiz;
    this.layRound = layRound;
    this.rvOptions = rvOptions;
    this.rvProgress = rvProgress;
    this.tvQuestion = tvQuestion;
    this.tvQuestionNo = tvQuestionNo;
    this.tvQuizName = tvQuizName;
    this.tvRound = tvRound;
    this.tvRoundTitle = tvRoundTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same view that bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static QuizPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a parent, so the XML layout attributes of the
    // root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case; the parent, if given, only provides layout params.
    View root = inflater.inflate(R.layout.quiz_playing, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizPlayingBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    missingId: {
      // findViewById returns the root itself or the first matching descendant. Because the order
      // of these checks is fixed, the first absent ID is the one reported.
      id = R.id.btnBack;
      // The found view is cast on assignment, so a view with this ID but another type throws
      // ClassCastException instead of being reported as missing.
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        // Breaking out of the labelled block skips the constructor and reaches the throw below.
        break missingId;
      }

      id = R.id.circularTimer;
      CircularTimerView circularTimer = rootView.findViewById(id);
      if (circularTimer == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = rootView.findViewById(id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.ivQuiz;
      ImageView ivQuiz = rootView.findViewById(id);
      if (ivQuiz == null) {
        break missingId;
      }

      id = R.id.layBanner;
      LinearLayout layBanner = rootView.findViewById(id);
      if (layBanner == null) {
        break missingId;
      }

      id = R.id.layNativeAd;
      LinearLayout layNativeAd = rootView.findViewById(id);
      if (layNativeAd == null) {
        break missingId;
      }

      id = R.id.layNativeAdParent;
      LinearLayout layNativeAdParent = rootView.findViewById(id);
      if (layNativeAdParent == null) {
        break missingId;
      }

      id = R.id.layQuiz;
      LinearLayout layQuiz = rootView.findViewById(id);
      if (layQuiz == null) {
        break missingId;
      }

      id = R.id.layRound;
      LinearLayout layRound = rootView.findViewById(id);
      if (layRound == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = rootView.findViewById(id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.rvProgress;
      RecyclerView rvProgress = rootView.findViewById(id);
      if (rvProgress == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestionNo;
      TextView tvQuestionNo = rootView.findViewById(id);
      if (tvQuestionNo == null) {
        break missingId;
      }

      id = R.id.tvQuizName;
      TextView tvQuizName = rootView.findViewById(id);
      if (tvQuizName == null) {
        break missingId;
      }

      id = R.id.tvRound;
      TextView tvRound = rootView.findViewById(id);
      if (tvRound == null) {
        break missingId;
      }

      id = R.id.tvRoundTitle;
      TextView tvRoundTitle = rootView.findViewById(id);
      if (tvRoundTitle == null) {
        // The last check; getting past it means all sixteen views exist.
        break missingId;
      }

      // The root must be a RelativeLayout; any other root throws ClassCastException here.
      return new QuizPlayingBinding((RelativeLayout) rootView, btnBack, circularTimer, ivQuestion,
          ivQuiz, layBanner, layNativeAd, layNativeAdParent, layQuiz, layRound, rvOptions,
          rvProgress, tvQuestion, tvQuestionNo, tvQuizName, tvRound, tvRoundTitle);
    }
    // getResourceName turns the ID into package:type/entry form, so a missing tvRound is reported
    // with a name ending in id/tvRound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
