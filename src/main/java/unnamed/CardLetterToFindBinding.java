/*
 * View binding for the card_letter_to_find layout. inflate builds the view tree and passes it to
 * bind, which finds the letter TextView and wraps it with the root. The root itself serves as
 * layLatter, so only the letter lookup can fail.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

public final class CardLetterToFindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layLatter;

  @NonNull
  public final TextView letter;

  private CardLetterToFindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layLatter, @NonNull TextView letter) {
    this.rootView = rootView;
    this.layLatter = layLatter;
    this.letter = letter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLetterToFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLetterToFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.card_letter_to_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLetterToFindBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout layLatter = (RelativeLayout) rootView;

      id = R.id.letter;
      TextView letter = rootView.findViewById(id);
      if (letter == null) {
        break missingId;
      }

      return new CardLetterToFindBinding((RelativeLayout) rootView, layLatter, letter);
    }
    // id still holds R.id.letter here, so the message ends with the name from getResourceName, in
    // the form package:id/letter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
