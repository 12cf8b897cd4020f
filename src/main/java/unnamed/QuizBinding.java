/*
 * inflate builds the quiz layout detached from any parent, adds it to the parent only when asked,
 * and hands the root to bind. bind looks up each required view by ID in a fixed order and stops at
 * the first one it cannot find, throwing a NullPointerException that names that ID. Only when all
 * eighteen views are found does it build the binding. Every field is final and set once by the
 * private constructor, so a built binding holds no null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * View binding for the quiz layout: the word quiz screen (header, timer, progress strip, question
 * with its optional image, the word with its blanks, the letters to pick, Next), the round screen
 * shown between questions, and the native ad and banner slots.
 */
public final class QuizBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CircularTimerView circularTimer;

  @NonNull
  public final RecyclerView letterList;

  @NonNull
  public final LinearLayout nativeAdContainer;

  @NonNull
  public final LinearLayout nativeAdLayout;

  @NonNull
  public final RecyclerView progressList;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final TextView questionNo;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final ImageView quizImage;

  @NonNull
  public final LinearLayout quizLayers;

  @NonNull
  public final TextView quizName;

  @NonNull
  public final TextView roundLabel;

  @NonNull
  public final TextView roundText;

  @NonNull
  public final LinearLayout roundView;

  @NonNull
  public final TextView wordText;

  /**
   * Private, so a binding comes only from bind, after every view has been found.
   */
  private QuizBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bannerLayout,
      @NonNull ImageView btnBack, @NonNull Button btnNext, @NonNull CircularTimerView circularTimer,
      @NonNull RecyclerView letterList, @NonNull LinearLayout nativeAdContainer,
      @NonNull LinearLayout nativeAdLayout, @NonNull RecyclerView progressList,
      @NonNull ImageView questionImage, @NonNull TextView questionNo,
      @NonNull TextView questionText, @NonNull ImageView quizImage,
      @NonNull LinearLayout quizLayers, @NonNull TextView quizName, @NonNull TextView roundLabel,
      @NonNull TextView roundText, @NonNull LinearLayout roundView, @NonNull TextView wordText) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.circularTimer = circularTimer;
    this.letterList = letterList;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdLayout = nativeAdLayout;
    this.progressList = progressList;
    this.questionImage = questionImage;
    this.questionNo = questionNo;
    this.questionText = questionText;
    this.quizImage = quizImage;
    this.quizLayers = quizLayers;
    this.quizName = quizName;
    this.roundLabel = roundLabel;
    this.roundText = roundText;
    this.roundView = roundView;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same view that was passed to bind, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static QuizBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no parent supplies layout params, so the XML layout attributes of the
    // root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind receives the layout's own root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.quiz, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns the first match. The
      // IDs are checked in this order, so the first absent one is the one reported.
      id = R.id.bannerLayout;
      // The assignment casts the found view, so a view with this ID but another type throws
      // ClassCastException instead of being reported as missing.
      LinearLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        // Leaving the labelled block skips the constructor and goes straight to the throw below.
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.circularTimer;
      CircularTimerView circularTimer = rootView.findViewById(id);
      if (circularTimer == null) {
        break missingId;
      }

      id = R.id.letterList;
      RecyclerView letterList = rootView.findViewById(id);
      if (letterList == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      LinearLayout nativeAdContainer = rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdLayout;
      LinearLayout nativeAdLayout = rootView.findViewById(id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      id = R.id.progressList;
      RecyclerView progressList = rootView.findViewById(id);
      if (progressList == null) {
        break missingId;
      }

      id = R.id.questionImage;
      ImageView questionImage = rootView.findViewById(id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.questionNo;
      TextView questionNo = rootView.findViewById(id);
      if (questionNo == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.quizImage;
      ImageView quizImage = rootView.findViewById(id);
      if (quizImage == null) {
        break missingId;
      }

      id = R.id.quizLayers;
      LinearLayout quizLayers = rootView.findViewById(id);
      if (quizLayers == null) {
        break missingId;
      }

      id = R.id.quizName;
      TextView quizName = rootView.findViewById(id);
      if (quizName == null) {
        break missingId;
      }

      id = R.id.roundLabel;
      TextView roundLabel = rootView.findViewById(id);
      if (roundLabel == null) {
        break missingId;
      }

      id = R.id.roundText;
      TextView roundText = rootView.findViewById(id);
      if (roundText == null) {
        break missingId;
      }

      id = R.id.roundView;
      LinearLayout roundView = rootView.findViewById(id);
      if (roundView == null) {
        break missingId;
      }

      id = R.id.wordText;
      TextView wordText = rootView.findViewById(id);
      if (wordText == null) {
        // This is the last check; passing it means every required view exists.
        break missingId;
      }

      // The root must be a RelativeLayout; any other root throws ClassCastException here.
      return new QuizBinding((RelativeLayout) rootView, bannerLayout, btnBack, btnNext,
          circularTimer, letterList, nativeAdContainer, nativeAdLayout, progressList, questionImage,
          questionNo, questionText, quizImage, quizLayers, quizName, roundLabel, roundText,
          roundView, wordText);
    }
    // getResourceName gives the ID in package:type/entry form, so a missing bannerLayout is
    // reported with a name ending in id/bannerLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
