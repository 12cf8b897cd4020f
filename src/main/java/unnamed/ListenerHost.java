package unnamed;

import android.net.Uri;

/**
 * Callbacks a screen's fragments make to the activity hosting them (DashBoardActivity): a
 * blocking progress indicator, opening an app link, and messages to the user.
 */
public interface ListenerHost {

    void showProgress();

    void hideProgress();

    void openLink(Uri uri);

    void showError(String errMsg);

    void showMessage(String message);

    void showMessage(int resId);

    void onItemSelected(String item);
}
