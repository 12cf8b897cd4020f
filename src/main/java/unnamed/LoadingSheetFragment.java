package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;

/**
 * Sign-in bottom sheet of the login screen. It loads while the start-up config is fetched, then
 * offers Facebook (option 1) and Google (option 2) sign-in, each with the coins its config grants.
 * The choice goes to the host through ClickListener.onItemClick(option, null).
 */
public class LoadingSheetFragment extends BottomSheetDialogFragment {

    private ClickListener listener;
    private ProgressBar progressBar;
    private TextView txtStatus;
    private Button btnFacebook;
    private Button btnGoogle;
    /** A failure reported before the view exists is shown once it does. */
    private boolean initFailed = false;

    public LoadingSheetFragment() {
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_loading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBar);
        txtStatus = view.findViewById(R.id.txtStatus);
        btnFacebook = view.findViewById(R.id.btnFacebook);
        btnGoogle = view.findViewById(R.id.btnGoogle);
        btnFacebook.setOnClickListener(v -> onOptionClick(1));
        btnGoogle.setOnClickListener(v -> onOptionClick(2));
        // Without a stored config the sheet keeps loading until the host calls updateBtnUI().
        String config = new PreferenceStore(requireContext()).getString("ad_json");
        if (config != null && config.length() > 0) {
            updateBtnUI();
        }
        if (initFailed) {
            onInitFailed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressBar = null;
        txtStatus = null;
        btnFacebook = null;
        btnGoogle = null;
    }

    /** Shows the sign-in buttons, labelled with the coins each sign-in brings (none when 0). */
    public void updateBtnUI() {
        if (btnFacebook == null) {
            return;
        }
        initFailed = false;
        progressBar.setVisibility(View.GONE);
        txtStatus.setVisibility(View.GONE);
        int fbCoins = App.getInstance().getFacebookLoginCoins();
        int googleCoins = App.getInstance().getGoogleLoginCoins();
        btnFacebook.setText(fbCoins > 0 ? getString(R.string.login_facebook_coins, fbCoins) : getString(R.string.login_facebook));
        btnGoogle.setText(googleCoins > 0 ? getString(R.string.login_google_coins, googleCoins) : getString(R.string.login_google));
        btnFacebook.setVisibility(View.VISIBLE);
        btnGoogle.setVisibility(View.VISIBLE);
    }

    /** The config could not be loaded: the loading stops and the server error is shown. */
    public void onInitFailed() {
        initFailed = true;
        if (txtStatus == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        txtStatus.setText(R.string.err_server);
        txtStatus.setVisibility(View.VISIBLE);
    }

    private void onOptionClick(int option) {
        if (listener != null) {
            listener.onItemClick(option, null);
        }
    }
}
