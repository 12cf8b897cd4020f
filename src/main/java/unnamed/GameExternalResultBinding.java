/*
 * Binds the game_external_result layout, a RelativeLayout root, into fifteen typed child fields.
 * They span a start panel, a result panel, several buttons, a Lottie animation and a
 * CircularProgressBar. inflate creates the tree and passes it to bind, which finds each child by
 * ID in order of the sorted ID names and stops at the first one missing. Only a complete set of
 * lookups reaches the private constructor, so an instance never holds a null field and callers can
 * use any view right away.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrilin.realcashgames.pro.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * View binding for the game_external_result layout: the start panel of an external game (image,
 * name, reward info, Play) and the result panel (played time on a progress ring, status, reward
 * and continue buttons), with the exit button and the banner.
 */
public final class GameExternalResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final ImageView gameImage;

  @NonNull
  public final TextView gameInfo;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final Button playButton;

  @NonNull
  public final TextView playUpTo;

  @NonNull
  public final TextView playedTime;

  @NonNull
  public final CircularProgressBar progressBar;

  /**
   * bind requires both resultLayout and startLayout to be present in the layout, even though they
   * are separate groups.
   */
  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final Button rewardButton;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView statusText;

  /**
   * A LottieAnimationView; a plain ImageView with this ID would fail the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView successAnimation;

  /**
   * Private, so every instance comes from bind with all sixteen views, root included, already
   * verified. bind passes its arguments in the same order as this parameter list.
   */
  private GameExternalResultBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull Button continueButton,
      @NonNull Button exitButton, @NonNull ImageView gameImage, @NonNull TextView gameInfo,
      @NonNull TextView gameName, @NonNull Button playButton, @NonNull TextView playUpTo,
      @NonNull TextView playedTime, @NonNull CircularProgressBar progressBar,
      @NonNull LinearLayout resultLayout, @NonNull Button rewardButton,
      @NonNull LinearLayout startLayout, @NonNull TextView statusText,
      @NonNull LottieAnimationView successAnimation) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.continueButton = continueButton;
    this.exitButton = exitButton;
    this.gameImage = gameImage;
    this.gameInfo = gameInfo;
    this.gameName = gameName;
    this.playButton = playButton;
    this.playUpTo = playUpTo;
    this.playedTime = playedTime;
    this.progressBar = progressBar;
    this.resultLayout = resultLayout;
    this.rewardButton = rewardButton;
    this.startLayout = startLayout;
    this.statusText = statusText;
    this.successAnimation = successAnimation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameExternalResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameExternalResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind runs on the returned root either way. The parent, if
    // given, only contributes layout params, and attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.game_external_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameExternalResultBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so the error below names the missing view.
    int id;
    missingId: {
      // Lookups stop at the first null, so a layout missing both playButton and statusText reports
      // playButton, because it is looked up earlier.
      id = R.id.bannerContainer;
      LinearLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      Button exitButton = rootView.findViewById(id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.gameImage;
      ImageView gameImage = rootView.findViewById(id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.gameInfo;
      TextView gameInfo = rootView.findViewById(id);
      if (gameInfo == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = rootView.findViewById(id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.playButton;
      Button playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playUpTo;
      TextView playUpTo = rootView.findViewById(id);
      if (playUpTo == null) {
        break missingId;
      }

      id = R.id.playedTime;
      TextView playedTime = rootView.findViewById(id);
      if (playedTime == null) {
        break missingId;
      }

      // The ID name progressBar maps to a CircularProgressBar, not android.widget.ProgressBar. A
      // standard ProgressBar with this ID throws ClassCastException here instead of the
      // missing-view error.
      id = R.id.progressBar;
      CircularProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout resultLayout = rootView.findViewById(id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.rewardButton;
      Button rewardButton = rootView.findViewById(id);
      if (rewardButton == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.successAnimation;
      LottieAnimationView successAnimation = rootView.findViewById(id);
      if (successAnimation == null) {
        break missingId;
      }

      // All fifteen children were found. The root must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new GameExternalResultBinding((RelativeLayout) rootView, bannerContainer,
          continueButton, exitButton, gameImage, gameInfo, gameName, playButton, playUpTo,
          playedTime, progressBar, resultLayout, rewardButton, startLayout, statusText,
          successAnimation);
    }
    // getResourceName yields the package:id/name form, so the thrown message ends in id/ followed
    // by the missing view's ID name, e.g. id/successAnimation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
