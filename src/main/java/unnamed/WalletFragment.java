/*
 * Builds the dashboard's settings screen on the wallet layout binding. onViewCreated fills in the
 * signed-in user and makes each row open a BaseFragmentActivity screen by its code. It also ties
 * the sound, theme and tour switches to values that App stores. The language dialog saves a code
 * and relaunches the dashboard. Log out posts to the server and, whatever the answer, saves an
 * empty login and starts LoginActivity in a cleared task.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.model.ServerResponse;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.activity.LoginActivity;

/**
 * Settings tab of the dashboard: the user, the wallet screens (history, leaderboard, tickets and
 * rewards, refer &amp; earn, withdraw), the app's language, sound, theme and tour, and log out.
 * With the "lang" argument the language choice opens at once.
 */
public class WalletFragment extends Fragment {
    /**
     * Set in onCreateView and read by onViewCreated and showUser. onDestroyView sets it to null
     * only when App.isBindingEnabled() is true; otherwise it keeps the old views.
     */
    private FragmentWalletBinding binding;

    public WalletFragment() {
    }

    public static WalletFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag travels in the arguments bundle, so it survives the fragment being recreated.
     * onViewCreated reads it back to open the language dialog.
     */
    public static WalletFragment newInstance(boolean lang) {
        Bundle args = new Bundle();
        args.putBoolean("lang", lang);
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without the container, so the view is not attached here; the fragment manager
        // attaches the returned root itself.
        binding = FragmentWalletBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null current user leaves the name, username and avatar as the layout defines them.
        showUser(App.getInstance().getCurrentUser());

        binding.rowHistory.setOnClickListener(v -> openWalletTabs(3));
        binding.rowLeaderboard.setOnClickListener(v -> openWalletTabs(1));
        // The items and withdraw rows are shown or hidden from App flags read once, when the view
        // is created. If the flags change later, the rows are not updated.
        binding.rowMyItems.setVisibility(App.getInstance().isTshShow() ? View.VISIBLE : View.GONE);
        binding.rowMyItems.setOnClickListener(v -> openWalletTabs(4));
        binding.rowRefer.setOnClickListener(v -> openHost("RAEF"));
        binding.rowWithdraw.setVisibility(App.getInstance().isClaimShow() ? View.VISIBLE : View.GONE);
        binding.rowWithdraw.setOnClickListener(v -> openHost("WF"));
        binding.rowLanguage.setOnClickListener(v -> showLanguageDialog());
        binding.rowLogout.setOnClickListener(v -> logout());

        binding.switchSound.setChecked(App.getInstance().isSoundOn());
        binding.switchSound.setOnCheckedChangeListener((button, checked) -> App.getInstance().setSound(checked));
        // The switch shows as checked only for MODE_NIGHT_YES, so any other stored mode shows as
        // off. Toggling it replaces whatever was stored with YES or NO, and applies the new mode
        // at once through setDefaultNightMode.
        binding.switchTheme.setChecked(App.getInstance().getThemeMode() == AppCompatDelegate.MODE_NIGHT_YES);
        binding.switchTheme.setOnCheckedChangeListener((button, checked) -> {
            int mode = checked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
            App.getInstance().setThemeMode(mode);
            AppCompatDelegate.setDefaultNightMode(mode);
        });
        // The tour switch is the inverse of the stored skip flag: checked means the intro is not
        // skipped, and unchecking it stores skip as true.
        binding.switchTour.setChecked(!App.getInstance().isSkipAppIntro());
        binding.switchTour.setOnCheckedChangeListener((button, checked) -> App.getInstance().setSkipAppIntro(!checked));

        // This check runs on every view creation, so with lang true the dialog opens again each
        // time the view is rebuilt.
        if (getArguments() != null && getArguments().getBoolean("lang")) {
            showLanguageDialog();
        }
    }

    private void showUser(User user) {
        if (user == null) {
            return;
        }
        binding.txtName.setText(user.getName());
        binding.txtUsername.setText(user.getUsername());
        // The avatar path is passed through AppUtils.resolveServerUrl before loading. guest_user
        // shows while the image loads and also if the load fails. The request is tied to this
        // fragment's lifecycle.
        Glide.with(this)
                .load(AppUtils.resolveServerUrl(user.getAvatar()))
                .placeholder(R.drawable.guest_user)
                .error(R.drawable.guest_user)
                .into(binding.imgAvatar);
    }

    /** The wallet tabs (BaseFragmentActivity "PF") of one type: 1 leaderboards, 3 history, 4 tickets and rewards. */
    private void openWalletTabs(int type) {
        // The type and jump_to 0 go inside a nested bundle under the key "bundle", while the host
        // code "PF" goes in as a top-level extra.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("jump_to", 0);
        Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "PF");
        startActivity(intent);
    }

    private void openHost(String fragmentCode) {
        Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragmentCode);
        startActivity(intent);
    }

    /** The chosen language is kept under Server.langKey, which LocaleManager applies. */
    private void showLanguageDialog() {
        // The tapped index picks the code at the same position in dash_language_codes. The codes
        // array and the names array must therefore list languages in the same order and have the
        // same length.
        String[] codes = getResources().getStringArray(R.array.dash_language_codes);
        new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.dash_settings_language)
                .setItems(R.array.dash_language_names, (dialog, which) -> {
                    // The code is saved before the relaunch, so the new dashboard reads the new
                    // language when it starts.
                    new PreferenceStore(requireContext()).putString(Server.langKey, codes[which]);
                    // A new dashboard, without the extras that opened this choice, in the new language.
                    DashBoardActivity.launchHome(requireActivity());
                })
                .show();
    }

    /** Ends the session on the server, forgets the token and returns to sign-in. */
    private void logout() {
        // The header uses the token as App holds it at the moment of the call.
        ApiClient.post(Server.logoutUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(ServerResponse.class, new ResponseHandler<>(new ApiCallback2<ServerResponse>() {
                    @Override
                    public void onResponse(ServerResponse response) {
                        // All three outcomes call openSignIn, so an error or empty answer from the
                        // server still signs the user out locally.
                        openSignIn();
                    }

                    @Override
                    public void onEmpty(String errMsg) {
                        openSignIn();
                    }

                    @Override
                    public void onError(int errCode, String errMsg, Object errorResponseObj) {
                        openSignIn();
                    }
                }));
    }

    private void openSignIn() {
        // The empty login is saved before the isAdded check. Local sign-out therefore happens even
        // when the fragment is already detached; in that case no screen is started.
        App.getInstance().saveLogin("", App.getInstance().getLoginType());
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // The two flags clear the whole task, so the dashboard and anything under it are gone when
        // LoginActivity opens.
        intent.putExtra("jump_to", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Cleared only when App.isBindingEnabled() returns true, and this happens before the super
        // call.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }
}
