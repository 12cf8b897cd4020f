/*
 * Fragment base that holds its host BaseFragmentActivity from onAttach until onDetach. It offers
 * toolbar titles, error toasts and one reusable progress dialog that blocks the screen.
 * showProgressDialog creates the dialog lazily and shows the same instance again on later calls,
 * and onDestroy dismisses it. The activity field is null outside the attached period, so the
 * helpers that use it should be called only while the fragment is attached.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;

import org.jetbrains.annotations.NotNull;

public class BaseFragment extends Fragment {
    public BaseFragmentActivity activity;
    private ProgressDialog progressDialog;

    /**
     * Errors during dismissal are printed and swallowed. The call does nothing when no dialog is
     * showing.
     */
    public void dismissProgressDialog() {

        try {

            // Checking isShowing first makes repeated calls, or calls made before any show, do
            // nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void hideLoading() {
        activity.hideActionBar();
    }

    public void setActivityTitleRes(int title) {
        activity.setToolbarTitle(title);
    }

    public void setActivityTitle(String title) {
        activity.setToolbarTitle(title);
    }


    public void showError(@Nullable String error) {
        // A null message and an empty message both fall back to the generic server error string.
        if (error == null || error.isEmpty())
            error = getString(R.string.err_server);
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG)
                .show();
    }

    public void showProgressDialog() {
        // When the fragment is not attached, no dialog is created or shown.
        if (activity != null && isAdded()) {

            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext(), R.style.progressDialog);
                progressDialog.setMessage(getString(R.string.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                // Because the dialog can't be cancelled, only dismissProgressDialog closes it.
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseFragmentActivity.
        activity = (BaseFragmentActivity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lets subclasses add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing is closed before the fragment finishes being destroyed.
        dismissProgressDialog();
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }


}
