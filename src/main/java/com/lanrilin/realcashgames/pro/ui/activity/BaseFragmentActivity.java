/*
 * Generic host activity that shows one fragment, chosen by a short code in the launching Intent's
 * "EXTRA_FRAGMENT_SIGNUP" extra. onCreate inflates the layout and sets up the toolbar. It then
 * builds the fragment with createFragment, attaches the Intent's "bundle" as its arguments, and
 * places it with showFragment unless the activity is being restored. Fragments are tagged with
 * their class name, so the toolbar handlers can later find the withdraw and game-success
 * fragments. showSettingsMenu connects onCreate to onPrepareOptionsMenu. onResume runs an emulator
 * check whose result may add system-bar padding to the root view.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.fragment.WebViewFragment;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.Side;

import unnamed.ActivityHelper;
import unnamed.AllQuizFragment;
import unnamed.BaseFragment;
import unnamed.BaseFragmentActivityBinding;
import unnamed.EmulatorDetector;
import unnamed.GameSuccessFragment;
import unnamed.GiftFragment;
import unnamed.Logger2;
import unnamed.QuizAnalysisFragment;
import unnamed.QuizResultFragment;
import unnamed.QuizRuleUpdateFragment;
import unnamed.ReferFragment;
import unnamed.RewardDialogFragment;
import unnamed.RuleUpdateFragment;
import unnamed.TicketListFragment;
import unnamed.TournamentFragment;
import unnamed.HowToPlayFragment;
import unnamed.TournamentResultFragment;
import unnamed.WalletTabsFragment;
import unnamed.WithdrawFragment;

public class BaseFragmentActivity extends AppCompatActivity {


    public static boolean isAppForeground = false;
    /**
     * Set true only when the hosted fragment is WithdrawFragment; onPrepareOptionsMenu reads it to
     * show the account-settings item.
     */
    public boolean showSettingsMenu = false;
    private BaseFragmentActivityBinding binding;
    /**
     * True only when onCreate receives a bundle written by onSaveInstanceState.
     */
    private boolean stateSaved = false;

    /**
     * Replaces whatever is in the host container. The tag is the fragment's class name, which
     * handleGameSuccessBack and handleWithdrawSettings use to look the fragment up again.
     */
    private void showFragment(Fragment fragment) {
        Logger2.debug("ChangeCurrentFragment");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());
        fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        // commit() only schedules the transaction, so the fragment is not attached yet when
        // onCreate returns.
        fragmentTransaction.commit();
    }

    /**
     * fName must be non-null, because a switch on a null String throws NullPointerException. An
     * unrecognised code falls through and returns null, which makes onCreate finish the activity.
     */
    private Fragment createFragment(String fName) {
        Fragment fragment = null;
        Logger2.debug("getFragment() => " + fName);
        switch (fName) {
            case "GSF":
                fragment = new GameSuccessFragment();
                break;
            case "RWF":
                fragment = new RewardDialogFragment();
                break;
            case "GIF":
                fragment = new GiftFragment();
                break;
            case "QF":
                fragment = new AllQuizFragment();
                break;
            case "TLF":
                fragment = new TicketListFragment();
                break;
            case "MTF":
                fragment = new TournamentFragment();
                break;
            case "QRF":
                fragment = new QuizResultFragment();
                break;
            case "QAF":
                fragment = new QuizAnalysisFragment();
                break;
            case "WF":
                fragment = new WithdrawFragment();
                break;
            case "PF":
                fragment = new WalletTabsFragment();
                break;
            case "HPF":
                fragment = new HowToPlayFragment();
                break;
            case "TRF":
                fragment = new TournamentResultFragment();
                break;
            case "WVF":
                fragment = new WebViewFragment();
                break;
            case "QRUF":
                fragment = new QuizRuleUpdateFragment();
                break;
            case "RUF":
                fragment = new RuleUpdateFragment();
                break;
            case "RAEF":
                fragment = new ReferFragment();
                break;
        }
        return fragment;
    }

    /**
     * Adds padding only when the detector reports an emulator. The padding comes from the
     * system-bar insets on the left, right and bottom edges, not the top.
     */
    private void applyRootInsets(final boolean isEmulator) {
        if (isEmulator) {
            Insetter.builder().padding(WindowInsetsCompat.Type.systemBars(), Side.LEFT | Side.RIGHT | Side.BOTTOM).applyToView(binding.getRoot());
        }
    }

    /**
     * Runs for the toolbar's up arrow. If a GameSuccessFragment is attached, it calls showAds
     * instead of leaving; otherwise it falls back to normal back navigation.
     */
    private void handleGameSuccessBack() {
        GameSuccessFragment gameSuccessFragment = (GameSuccessFragment) getSupportFragmentManager().findFragmentByTag(GameSuccessFragment.class.getName());
        if (gameSuccessFragment != null) {
            gameSuccessFragment.showAds();
        } else {
            Logger2.debug("gameSuccessFragment is null");
            onBackPressed();
        }
    }

    /**
     * A missing fragment is only logged, and any Throwable, including a failed cast, is printed
     * and swallowed.
     */
    private void handleWithdrawSettings() {
        try {
            WithdrawFragment withdrawFragment = (WithdrawFragment) getSupportFragmentManager().findFragmentByTag(WithdrawFragment.class.getName());
            if (withdrawFragment != null) {
                withdrawFragment.showAccountSettings();
            } else {
                Logger2.debug("withdrawFragment is null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale is applied before super.attachBaseContext, so the activity's resources
        // resolve in the chosen language.
        newBase = App.getInstance().localeManager.setLocale(newBase);
        super.attachBaseContext(newBase);
        Logger2.verbose("attachBaseContext");
    }

    /**
     * Writes to the custom toolbarTitle view, because the built-in title display is turned off in
     * onCreate. The binding null check covers calls made after onDestroy has cleared it.
     */
    public void setToolbarTitle(String title) {
        getSupportActionBar();
        if (!isFinishing()) {
            if (binding != null) {
                binding.toolbarTitle.setText(title);
            }

        }
    }

    /**
     * Same as the String overload, but title is a string resource id.
     */
    public void setToolbarTitle(int title) {
        getSupportActionBar();
        if (!isFinishing()) {
            if (binding != null) {
                binding.toolbarTitle.setText(title);
            }
        }
    }

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug("**onActivityResult()**");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger2.info("onBackPressed()");
    }

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);
        ActivityHelper.setupActivity(this);
        // Hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        showSettingsMenu = false;
        Logger2.debug("onCreate");
        binding = BaseFragmentActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (s != null) {
            this.stateSaved = s.getBoolean("isStateSaved", false);
        } else {
            Logger2.debug("** savedInstanceState is null **");
        }
        setSupportActionBar(binding.toolbar);
        // Copies the toolbar's own title into the custom title view, since the next lines disable
        // the built-in title text.
        binding.toolbarTitle.setText(binding.toolbar.getTitle());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The cast requires every fragment that createFragment can return to be a BaseFragment; a
        // null result passes through to the else branch.
        Fragment fragment = (BaseFragment) createFragment(getIntent().getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
        if (fragment != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                fragment.setArguments(bundle);
            } else
                Logger2.debug("bundle is null");
            Logger2.info("current fragment: " + fragment.getClass().getName());
            String fName = fragment.getClass().getName();

            // WithdrawFragment is the only fragment that turns on the settings menu item.
            if (fName.equals(WithdrawFragment.class.getName()))
                showSettingsMenu = true;

            // A restored activity already holds its fragment
            if (!stateSaved)
                showFragment(fragment);

            // Forces onPrepareOptionsMenu to run again so the new showSettingsMenu value takes
            // effect.
            invalidateOptionsMenu();
        } else {
            Logger2.debug("fragment is null");
            // Closes at once when the code is missing from createFragment's table.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        Logger2.debug("onCreateOptionsMenu()");
        return true;
    }

    @Override
    public void onDestroy() {
        // The binding is cleared only when the App instance reports binding as enabled; otherwise
        // the reference outlives onDestroy.
        if (App.getInstance().isBindingEnabled())
            this.binding = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_acc_Setting) {
            handleWithdrawSettings();
            return true;
        } else if (id == android.R.id.home) {
            handleGameSuccessBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logger2.debug("onPrepareOptionsMenu() " + showSettingsMenu);
        // Assumes menu_base contains menu_acc_Setting; if it does not, findItem returns null and
        // this line throws.
        menu.findItem(R.id.menu_acc_Setting).setVisible(showSettingsMenu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume creates and starts a new detector, and its callback passes the result to
        // applyRootInsets.
        final EmulatorDetector detector = new EmulatorDetector(this,
                3,
                2,
                isEmulator -> {
                    applyRootInsets(isEmulator);
                });
        detector.start(1500L);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This flag makes the next onCreate skip showFragment, because the fragment manager
        // restores the existing fragment on its own and a second replace would add a fresh copy.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
        Logger2.debug("onSaveInstanceState");
    }
}
