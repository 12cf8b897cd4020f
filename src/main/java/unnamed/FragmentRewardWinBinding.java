/*
 * View binding for the fragment_reward_win layout. inflate creates the tree, adds it to the parent
 * only when asked, and passes it to bind. bind looks up fifteen child views by id and gives them,
 * with the root, to the private constructor. The lookups run in a fixed order and stop at the
 * first null. The shared id variable then names the missing view in the thrown
 * NullPointerException. The binding only holds the view references and adds no listeners.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrilin.realcashgames.pro.R;

public final class FragmentRewardWinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adWrapper;

  @NonNull
  public final ImageView btnBuy;

  @NonNull
  public final AppCompatButton btnMore;

  @NonNull
  public final AppCompatButton btnViewWinning;

  @NonNull
  public final TextView fees;

  @NonNull
  public final ImageView gi;

  @NonNull
  public final ImageView imgDownArrow;

  @NonNull
  public final ImageView imgWallet;

  @NonNull
  public final LottieAnimationView lLoadingAni;

  @NonNull
  public final LottieAnimationView lWinFireworksAni;

  @NonNull
  public final LinearLayout layBtns;

  @NonNull
  public final RelativeLayout parentLay;

  @NonNull
  public final ImageView ri;

  @NonNull
  public final TextView tText;

  @NonNull
  public final TextView tValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentRewardWinBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adWrapper, @NonNull ImageView btnBuy, @NonNull AppCompatButton btnMore,
      @NonNull AppCompatButton btnViewWinning, @NonNull TextView fees, @NonNull ImageView gi,
      @NonNull ImageView imgDownArrow, @NonNull ImageView imgWallet,
      @NonNull LottieAnimationView lLoadingAni, @NonNull LottieAnimationView lWinFireworksAni,
      @NonNull LinearLayout layBtns, @NonNull RelativeLayout parentLay, @NonNull ImageView ri,
      @NonNull TextView tText, @NonNull TextView tValue) {
    this.rootView = rootView;
    this.adWrapper = adWrapper;
    this.btnBuy = btnBuy;
    this.btnMore = btnMore;
    this.btnViewWinning = btnViewWinning;
    this.fees = fees;
    this.gi = gi;
    this.imgDownArrow = imgDownArrow;
    this.imgWallet = imgWallet;
    this.lLoadingAni = lLoadingAni;
    this.lWinFireworksAni = lWinFireworksAni;
    this.layBtns = layBtns;
    this.parentLay = parentLay;
    this.ri = ri;
    this.tText = tText;
    this.tValue = tValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardWinBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater take layout params from it.
    // addView then does the attaching, and with attachToParent true a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_reward_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardWinBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on break it holds the id of the first view not
    // found.
    int id;
    missingId: {
      // Lookups run from adWrapper through tValue. findViewById searches the whole subtree,
      // including the root itself.
      id = R.id.adWrapper;
      LinearLayout adWrapper = rootView.findViewById(id);
      if (adWrapper == null) {
        break missingId;
      }

      id = R.id.btnBuy;
      ImageView btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnMore;
      AppCompatButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnViewWinning;
      AppCompatButton btnViewWinning = rootView.findViewById(id);
      if (btnViewWinning == null) {
        break missingId;
      }

      id = R.id.fees;
      TextView fees = rootView.findViewById(id);
      if (fees == null) {
        break missingId;
      }

      id = R.id.gi;
      ImageView gi = rootView.findViewById(id);
      if (gi == null) {
        break missingId;
      }

      id = R.id.imgDownArrow;
      ImageView imgDownArrow = rootView.findViewById(id);
      if (imgDownArrow == null) {
        break missingId;
      }

      id = R.id.imgWallet;
      ImageView imgWallet = rootView.findViewById(id);
      if (imgWallet == null) {
        break missingId;
      }

      id = R.id.lLoadingAni;
      LottieAnimationView lLoadingAni = rootView.findViewById(id);
      if (lLoadingAni == null) {
        break missingId;
      }

      id = R.id.lWinFireworksAni;
      LottieAnimationView lWinFireworksAni = rootView.findViewById(id);
      if (lWinFireworksAni == null) {
        break missingId;
      }

      id = R.id.layBtns;
      LinearLayout layBtns = rootView.findViewById(id);
      if (layBtns == null) {
        break missingId;
      }

      id = R.id.parentLay;
      // parentLay is a separate lookup and a different field from rootView; if the root carried
      // this id, the lookup would return the root.
      RelativeLayout parentLay = rootView.findViewById(id);
      if (parentLay == null) {
        break missingId;
      }

      id = R.id.ri;
      ImageView ri = rootView.findViewById(id);
      if (ri == null) {
        break missingId;
      }

      id = R.id.tText;
      TextView tText = rootView.findViewById(id);
      if (tText == null) {
        break missingId;
      }

      id = R.id.tValue;
      TextView tValue = rootView.findViewById(id);
      if (tValue == null) {
        break missingId;
      }

      // The root cast comes after all lookups succeed and throws ClassCastException if the root is
      // not a RelativeLayout.
      return new FragmentRewardWinBinding((RelativeLayout) rootView, adWrapper, btnBuy, btnMore,
          btnViewWinning, fees, gi, imgDownArrow, imgWallet, lLoadingAni, lWinFireworksAni, layBtns,
          parentLay, ri, tText, tValue);
    }
    // Example: if adWrapper and btnBuy exist but btnMore does not, the third check breaks with id
    // = R.id.btnMore, and the message ends in package:id/btnMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
