/*
 * Runs the whole sign-in screen. onCreate picks a start step from the "jump_to" extra: step 1
 * loads the ad config and shows the loading sheet, and step 2 goes straight to the avatar picker.
 * Choices from the sheet and the picker come back through onItemClick. A Facebook or Google login
 * gets a token, shows the referral dialog, and that dialog's dismissal posts the token to the
 * backend, which saves an access token and loads the profile. A complete profile opens the
 * dashboard; an incomplete one opens the avatar picker, whose submission is posted before the
 * dashboard opens. Every async callback checks isFinishing() and a null binding before it touches
 * the UI.
 */
package com.lanrilin.realcashgames.pro.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.error.ANError;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.lanrilin.realcashgames.pro.core.inappupdate.Constants;
import com.lanrilin.realcashgames.pro.core.inappupdate.InAppUpdateManager;
import com.lanrilin.realcashgames.pro.core.model.Avatar;
import com.lanrilin.realcashgames.pro.core.model.AvatarResponse;
import com.lanrilin.realcashgames.pro.core.model.InItResponse;
import com.lanrilin.realcashgames.pro.core.model.LoginResponse;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.core.model.UserDataResponse;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mopub.common.SdkInitializationListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.ActivityLoginBinding;
import unnamed.ApiCallback;
import unnamed.ApiCallback2;
import unnamed.AnimateCoinDialogFragment;
import unnamed.AvatarPickerFragment;
import unnamed.ClickListener;
import unnamed.DialogReferralBinding;
import unnamed.LoadingSheetFragment;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.ResponseHandler;
import unnamed.ApiClient;
import unnamed.UpdateStatus;

/**
 * Fragments created here get this activity as their ClickListener, so all user choices come back
 * through onItemClick.
 */
public class LoginActivity extends AppCompatActivity implements ClickListener {
    /**
     * Created only on the step-1 path in onCreate, so it stays null when the activity starts at
     * the avatar step; onActivityResult checks for null before forwarding to it.
     */
    private CallbackManager callbackManager;
    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to route the result
     * to handleGoogleSignInResult.
     */
    private final int signInRequestCode = 123;
    private GoogleSignInClient googleSignInClient;
    private ProgressDialog progressDialog;
    private ActivityLoginBinding binding;
    /**
     * Holds the sheet that offers the Facebook and Google buttons; it is replaced by each
     * showLoadingSheet call and dismissed by showAvatarPicker.
     */
    private LoadingSheetFragment loadingSheet;
    private AvatarPickerFragment avatarPicker;
    /**
     * fetchAvatars replaces this list with the server's list. showAvatarPicker may put a
     * placeholder entry with id "-1" at index 0 that holds the user's current avatar.
     */
    private List<Avatar> avatars = new ArrayList<>();
    /**
     * Loaded from preferences in onCreate, prefilled into the referral dialog, possibly replaced
     * there, and sent as "ref_by" by both login posts.
     */
    private String refCode = "";

    private InAppUpdateManager inAppUpdateManager;
    /**
     * Request code handed to the update manager; onActivityResult uses it to spot an update flow
     * the user cancelled.
     */
    private final int updateRequestCode = 530;

    private final boolean sessionFlag = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setupActivity(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 1 = login flow, 2 = avatar selection
        int jumpStep = 1;
        // Without the extra the step stays 1. A value other than 1 or 2 matches no case, so
        // neither the init call nor the avatar fetch runs, but the update check and token fetch
        // below still do.
        if (getIntent() != null && getIntent().hasExtra("jump_to")) {
            Logger2.debug("JUMP_TO: " + getIntent().getIntExtra("jump_to", 1));
            jumpStep = getIntent().getIntExtra("jump_to", 1);
        }
        switch (jumpStep) {
            case 2:
                fetchAvatars();
                break;
            case 1:
                callInit2();
                // Created in the same onCreate pass as the sheet is requested, and both run on the
                // main thread, so it exists before a tap on the sheet's Facebook button can reach
                // startFacebookLogin.
                callbackManager = CallbackManager.Factory.create();
                break;
        }
        // Runs for every start step, after the content view is set; checkForAppUpdate only starts
        // the check while getBinding() is non-null.
        checkForAppUpdate();

        // Read once here; the referral dialog shows this value and only replaces it when the field
        // is non-empty.
        refCode = new PreferenceStore(this).getString("REF_CODE");
        // The token arrives asynchronously and is stored in App, where both login posts read it as
        // "device_token"; a login that posts before this completes sends whatever App held at that
        // moment.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Logger2.info("Fetching FCM registration token failed: " + task.getException());
                return;
            }

            // Get new FCM registration token
            App.getInstance().saveDeviceToken(task.getResult());
            Logger2.info("device_token: " + App.getInstance().getDeviceToken());
        });

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale-wrapped context is passed to super, so the resources of this activity resolve
        // in the locale chosen by the app's locale manager.
        super.attachBaseContext(App.getInstance().localeManager.setLocale(newBase));
        Logger2.verbose("attachBaseContext");
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress dialog before the window goes away; hideProgress does nothing
        // when no dialog was ever created.
        hideProgress();
        // Clearing the binding makes getBinding() return null, which each network and SDK callback
        // checks so late responses skip all UI work.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openDashboard() {
        // Forwards this activity's launch extras and data to the dashboard; finish() then removes
        // the login screen from the back stack.
        DashBoardActivity.launchWithData(LoginActivity.this, getIntent().getExtras(), getIntent().getData());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info("Activity onActivityResult() called");
        // Pass the activity result back to the Facebook SDK
        try {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestCode == signInRequestCode) {
            // Parsed even when the result code is cancelled; the failure then shows up as an
            // ApiException inside handleGoogleSignInResult.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }

        if (requestCode == updateRequestCode) {

            // A cancelled immediate update restarts the check, so the update prompt comes back
            // instead of letting the user continue.
            if (resultCode == RESULT_CANCELED) {
                inAppUpdateManager.checkForUpdate();
                Logger2.info("Update flow failed! Result code: " + resultCode);
            }
        }
        if (avatarPicker != null) {
            // Only results with request code 111 are forwarded, and only while a picker fragment
            // has been created.
            if (requestCode == 111) {
                avatarPicker.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startGoogleLogin() {
        // The progress dialog is hidden by handleGoogleSignInResult, or by the login post
        // callbacks on the cached-account path.
        showProgress();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // A client is built on every tap with an ID-token request, because the backend login needs
        // the ID token and not only the account.
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // There are three paths. A cached, unexpired account goes straight to the referral dialog.
        // A cached, expired account is signed out and then the sign-in intent starts. No cached
        // account starts the sign-in intent at once.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            boolean isExpired = account.isExpired();
            Logger2.info("isExpired: " + isExpired);

            if (isExpired) {
                // The sign-in intent is launched only in the sign-out completion listener, so the
                // new sign-in starts after the expired account is cleared.
                googleSignInClient.signOut()
                        .addOnCompleteListener(this, task -> {
                            startGoogleSignIn(task);
                        });
            } else {
                handleGoogleAccount(account);
            }
        } else {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, signInRequestCode);
        }
    }

    /**
     * Launches the sign-in intent; the chosen account comes back in onActivityResult under
     * signInRequestCode.
     */
    private void startGoogleSignIn(Task task) {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, signInRequestCode);
    }

    private void handleGoogleAccount(GoogleSignInAccount account) {
        Logger2.debug("account: " + account.toString());
        Logger2.debug("Welcome!! " + account.getDisplayName());
        // A missing ID token or photo becomes an empty string, so the referral dialog and the
        // backend post always get non-null strings.
        String google_token = account.getIdToken() != null ? account.getIdToken() : "";
        String avatarUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
        // Login type 2 tells the referral dialog's dismiss listener to call doGoogleSignIn.
        showReferralDialog(google_token, avatarUrl, 2);
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // Hidden first so the spinner is gone on both the success path and every failure path.
        hideProgress();
        try {
            // getResult(ApiException.class) rethrows a failed sign-in as ApiException, and its
            // status code picks the toasts shown below.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully
            Logger2.debug("Google Login Success");
            if (account != null) {
                handleGoogleAccount(account);
            }

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Logger2.info("Google signInResult:failed code=" + e.getStatusCode());
            // A network error shows two toasts in a row: the no-internet message, then the status
            // code string for the same error.
            if (e.getStatusCode() == GoogleSignInStatusCodes.NETWORK_ERROR) {
                Toast.makeText(this, R.string.err_no_internet, Toast.LENGTH_LONG).show();
            }
            Toast.makeText(this, GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()), Toast.LENGTH_LONG).show();
        }
    }

    private void startFacebookLogin() {
        showProgress();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A valid cached Facebook token skips the login dialog; the referral-code dialog comes
        // next, then the backend login.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();

        if (isLoggedIn) {
            Logger2.info("User already loggedIn from FACEBOOK");
            String fb_token = accessToken.getToken();
            // Stays null if the URL cannot be built, and the referral dialog still opens with a
            // null avatar URL.
            String avatarUrl = null;
            try {
                avatarUrl = new URL("https://graph.facebook.com/" + accessToken.getUserId() + "/picture?type=large").toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Login type 1 makes the referral dialog's dismiss listener call doFacebookSignIn with
            // the cached token.
            showReferralDialog(fb_token, avatarUrl, 1);
            return;
        }

        Logger2.debug("Call Graph API");
        // The callback is registered before the login starts; the login result reaches it only
        // because onActivityResult forwards results to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Logger2.debug("onSuccess");
                        Logger2.debug("Welcome " + loginResult);

                        // Shown again because the login screen may have replaced it;
                        // handleFacebookGraphResult hides it when the profile request returns.
                        showProgress();
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                            Logger2.info("Graph API Response : " + response.toString());
                            handleFacebookGraphResult(object);

                        });
                        Bundle parameters = new Bundle();
                        // Several fields are requested, but handleFacebookGraphResult reads only
                        // "id", to build the avatar URL.
                        parameters.putString("fields", "id,name,email,gender, birthday,picture.type(large)");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Logger2.debug("onCancel");
                        // Callbacks can arrive after the activity is finishing or its binding is
                        // cleared; in that case nothing is shown.
                        if (isFinishing() || getBinding() == null) {
                            return;
                        }
                        showError(getString(R.string.err_fb_login_cancelled));
                        hideProgress();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Logger2.info("onError:: " + exception.getMessage());
                        if (isFinishing() || getBinding() == null) {
                            return;
                        }
                        hideProgress();
                        showError(getString(R.string.err_fb_login_failed));
                    }
                });

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
    }

    private void handleFacebookGraphResult(JSONObject object) {
        // The progress dialog is hidden before parsing, so a parse failure below leaves no
        // spinner, but it also skips the referral dialog and leaves the user on the login screen.
        hideProgress();

        String avatarUrl = null;
        try {
            // A null object or one without "id" keeps avatarUrl null; the login still goes ahead
            // with the current access token.
            if (object != null && object.has("id")) {
                Logger2.info("Graph API Response : " + object.toString());
                String userId = object.getString("id");
                avatarUrl = new URL("https://graph.facebook.com/" + userId + "/picture?type=large").toString();
            }

            // Make the login API, after the referral-code dialog
            showReferralDialog(AccessToken.getCurrentAccessToken().getToken(), avatarUrl, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void doFacebookSignIn(String fb_token, String avatarUrl) {
        Logger2.debug("API_TO_CALL: " + Server.loginFbUrl + "\ndevice_token:" + App.getInstance().getDeviceToken() + "\nref_code: " + refCode);
        // Posts the Facebook token, the referral code and the device token. On success the
        // backend's access token becomes the bearer token for fetchUserDetails and later calls.
        ApiClient.post(Server.loginFbUrl)
                .addBodyParameter("fb_token", fb_token)
                .addBodyParameter("ref_by", refCode)
                .addBodyParameter("device_token", App.getInstance().getDeviceToken())
                .build()
                .getAsObject(LoginResponse.class, new ApiCallback<LoginResponse>() {
                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }

                            hideProgress();
                            Logger2.info("doFBSignIn Error: " + anError.getMessage());
                            showError(anError.getMessage());

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(LoginResponse response) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();

                            // Success needs a non-null access token. It is saved with login type
                            // 1, then the profile is fetched with the Facebook login bonus, which
                            // is used later for the reward dialog.
                            if (response != null && response.getAccessToken() != null) {
                                Logger2.debug(response.toString());

                                App.getInstance().saveLogin(response.getAccessToken(), 1);

                                // Get User details
                                fetchUserDetails(avatarUrl, App.getInstance().getFacebookLoginCoins());
                            } else {
                                Logger2.info("doFBSignIn Error: accessToken is null");
                                // A null response passes null, which showToast turns into the
                                // generic server error message.
                                showError(response != null ? response.getMessage() : null);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void doGoogleSignIn(String google_token, String avatarUrl) {
        Logger2.debug("API_TO_CALL: " + Server.googleLoginUrl + "\ndevice_token: " + App.getInstance().getDeviceToken() + "\nref_code: " + refCode);
        // Same flow as doFacebookSignIn, but the Google ID token is sent as "id_token" and the
        // login is saved as type 2.
        ApiClient.post(Server.googleLoginUrl)
                .addBodyParameter("id_token", google_token)
                .addBodyParameter("ref_by", refCode)
                .addBodyParameter("device_token", App.getInstance().getDeviceToken())
                .build()
                .getAsObject(LoginResponse.class, new ApiCallback<LoginResponse>() {
                    @Override
                    public void onError(ANError anError) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();
                            Logger2.info("doGoogleSignIn Error: " + anError.getErrorDetail());
                            showError(anError.getMessage());

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(LoginResponse response) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();
                            if (response != null && response.getAccessToken() != null) {
                                Logger2.debug(response.toString());
                                // Saved before fetchUserDetails because that request reads the
                                // bearer token back from App.
                                App.getInstance().saveLogin(response.getAccessToken(), 2);

                                // Get User details
                                fetchUserDetails(avatarUrl, App.getInstance().getGoogleLoginCoins());
                            } else {
                                Logger2.info("doGoogleSignIn Error: accessToken is null");
                                showError(response != null ? response.getMessage() : null);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void fetchAvatars() {
        showProgress();
        Logger2.debug("doGetAvatar: API_TO_CALL: " + Server.avatarsUrl);
        // Uses the bearer token saved by a previous login. The empty, error and success outcomes
        // all end in showAvatarPicker, so the picker opens even without server avatars and uses
        // whatever the list already holds.
        ApiClient.get(Server.avatarsUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(AvatarResponse.class, new ResponseHandler<>(new ApiCallback2<AvatarResponse>() {

                    @Override
                    public void onEmpty(String errMsg) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();
                            showAvatarPicker();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Object errorResponseObject) {

                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();
                            Logger2.info("doGetAvatar Error: " + errMsg);
                            showAvatarPicker();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(AvatarResponse response) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();

                            Logger2.info("doGetAvatar Response: " + response.toString());
                            // The server list replaces the current list, including any placeholder
                            // entry that showAvatarPicker added earlier.
                            avatars = response.getAvatarList();
                            showAvatarPicker();

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void fetchUserDetails(String avatarUrl, int loginBonusCoins) {
        showProgress();
        Logger2.debug("doGetUserDetail: API_TO_CALL: " + Server.meUrl);
        // Loads the signed-in user's profile. Its result decides between the avatar step and the
        // dashboard.
        ApiClient.get(Server.meUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .build()
                .getAsObject(UserDataResponse.class, new ResponseHandler<>(new ApiCallback2<UserDataResponse>() {

                    @Override
                    public void onEmpty(String errMsg) {
                        if (isFinishing() || getBinding() == null) {
                            return;
                        }
                        hideProgress();
                        showError(errMsg);
                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Object errorResponseObject) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();
                            Logger2.info("doGetUserDetail Error: " + errMsg);
                            showError(errMsg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(UserDataResponse response) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();
                            if (response.getData() != null) {
                                User user = response.getData();
                                // When the server has no avatar, the social profile photo URL is
                                // used instead; it may itself be null or empty.
                                if (user.getAvatar() == null || user.getAvatar().isEmpty()) {
                                    user.setAvatar(avatarUrl);
                                }

                                // Saved before branching, because showAvatarPicker reads the
                                // current user from App to add the avatar placeholder.
                                App.getInstance().saveUser(user);

                                // An empty display name or username counts as an incomplete
                                // profile and leads to the avatar step; otherwise the dashboard
                                // opens directly.
                                if (user.getName().isEmpty() || user.getUsername().isEmpty()) {
                                    fetchAvatars();

                                    // The reward dialog comes 1000 ms later on the main looper, so
                                    // it opens over the avatar step. The guard is repeated because
                                    // the activity may finish during the delay.
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        if (isFinishing() || getBinding() == null) {
                                            return;
                                        }
                                        showRewardDialog(loginBonusCoins);
                                    }, 1000);
                                } else {
                                    openDashboard();
                                }
                            } else {
                                Logger2.debug("doGetUserDetail Err Response: " + response.getMessage());
                                showError(response.getMessage());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void submitUserDetails(User user) {
        showProgress();

        Logger2.debug("doAddUserDetails:: API_TO_CALL: " + Server.addUserUrl + "\n" + user.toString());
        // Posts the username, display name and avatar that the picker sent through onItemClick
        // option 3, with the bearer token from the login.
        ApiClient.post(Server.addUserUrl)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .addHeader("Accept", "application/json")
                .addBodyParameter("username", user.getUsername())
                .addBodyParameter("display_name", user.getName())
                .addBodyParameter("avatar", user.getAvatar())
                .build()
                .getAsObject(UserDataResponse.class, new ResponseHandler<>(new ApiCallback2<UserDataResponse>() {
                    @Override
                    public void onEmpty(String errMsg) {
                        if (isFinishing() || getBinding() == null) {
                            return;
                        }
                        hideProgress();
                        showError(errMsg);
                    }

                    @Override
                    public void onError(int errorCode, String errMsg, Object errorResponseObject) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();
                            Logger2.info("doAddUserDetails Error: " + errMsg);
                            showError(errMsg);

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(UserDataResponse response) {
                        try {
                            if (isFinishing() || getBinding() == null) {
                                return;
                            }
                            hideProgress();

                            Logger2.debug("doAddUserDetails Response:" + response);
                            // The saved user is replaced with the server's copy before the
                            // dashboard reads it.
                            App.getInstance().saveUser(response.getData());

                            // openDashboard calls finish(), so the picker is dismissed afterwards
                            // with dismissAllowingStateLoss, which does not fail if the activity
                            // state is already saved.
                            openDashboard();
                            if (getAvatarPicker() != null) {
                                getAvatarPicker().dismissAllowingStateLoss();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    private void showAvatarPicker() {
        // The login sheet is dismissed first so that only the picker is shown.
        if (loadingSheet != null) {
            loadingSheet.dismissAllowingStateLoss();
        }

        try {
            User user = App.getInstance().getCurrentUser();
            // Puts the user's current avatar first as id "-1", after removing an earlier "-1"
            // head. Example: [a, b] with avatar X becomes [-1:X, a, b], and a second call keeps
            // [-1:X, a, b] instead of adding another copy.
            if (user != null && user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                if (avatars.size() > 0 && avatars.get(0).getId().equals("-1")) {
                    avatars.remove(0);
                }
                avatars.add(0, new Avatar("-1", user.getAvatar()));
            }
            // The background and header views of this layout are made visible behind the picker
            // sheet.
            binding.avatarPickerBackground.setVisibility(View.VISIBLE);
            binding.avatarPickerHeader.setVisibility(View.VISIBLE);

            avatarPicker = new AvatarPickerFragment(avatars, false);
            // Not cancelable, so the user can only leave the avatar step by submitting through
            // onItemClick.
            avatarPicker.setCancelable(false);

            Bundle args = new Bundle();
            avatarPicker.setArguments(args);
            avatarPicker.show(getSupportFragmentManager(), avatarPicker.getTag());
            // Set after show(); picks reach onItemClick on this activity.
            avatarPicker.setClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showReferralDialog(String accessToken, String avatarUrl, int loginFrom) {
        try {
            DialogReferralBinding dialogBinding = DialogReferralBinding.inflate(LayoutInflater.from(this));
            // Prefilled with the stored code. A non-empty entry replaces refCode, so clearing the
            // field keeps the previous value.
            dialogBinding.etReferralCode.setText(refCode);
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle("Enter referral code")
                    .setView(dialogBinding.getRoot())
                    .setPositiveButton("Continue", (dialog2, which) -> {
                        if (!dialogBinding.etReferralCode.getText().toString().isEmpty()) {
                            refCode = dialogBinding.etReferralCode.getText().toString();
                        }

                        dialog2.dismiss();
                    })
                    .setNegativeButton("Skip", (dialog2, which) -> {
                    })
                    .setOnDismissListener(dialog2 -> {

                        if (loginFrom == 1) {
                            doFacebookSignIn(accessToken, avatarUrl);
                        } else if (loginFrom == 2) {
                            doGoogleSignIn(accessToken, avatarUrl);
                        }
                    })
                    .show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    // Callbacks
    @Override
    public void onItemClick(int option, Object extra) {
        // Options 1 and 2 come from the login sheet. Option 3 comes from the avatar picker with
        // the edited User. Other values are ignored.
        switch (option) {
            case 1:
                startFacebookLogin();
                break;
            case 2:
                startGoogleLogin();
                break;
            case 3:
                // An instanceof test is false for null, so any extra that is not a User only logs
                // and submits nothing.
                if (extra != null && extra instanceof User) {
                    submitUserDetails((User) extra);
                } else {
                    Logger2.info("Play clicked: User data is null");
                }
                break;
        }
    }

    @Override
    public void onClick(String s) {

    }


    // Helpers

    /**
     * Show progress on loading data
     */
    public void showProgress() {
        // The dialog is built once and reused. It is shown only while the activity is alive, and a
        // dialog that is already showing is not shown again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.progressDialog);
            progressDialog.setMessage(getString(R.string.com_facebook_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            if (!isFinishing() && getBinding() != null) {
                progressDialog.show();
            }
        } else if (!progressDialog.isShowing() && !isFinishing() && getBinding() != null) {
            progressDialog.show();
        }
    }

    /**
     * Hide progress for loading data
     */
    public void hideProgress() {
        // Dismissal keeps the instance, so a later showProgress shows the same dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void checkForAppUpdate() {
        Logger2.debug("checkForUpdate()");
        try {
            // Immediate-mode update check with resumeUpdates on; request code 530 lets
            // onActivityResult restart the check when the user cancels.
            inAppUpdateManager = InAppUpdateManager.builder(this, updateRequestCode)
                    .resumeUpdates(true)
                    .mode(Constants.UpdateMode.IMMEDIATE)
                    .snackBarMessage(getString(R.string.msg_inapp_update))
                    .snackBarAction(getString(R.string.btn_Restart))
                    .handler(new InAppUpdateManager.UpdateListener() {
                        @Override
                        public void onUpdateStatus(UpdateStatus updateStatus) {
                            // Once the update is downloaded, an indefinite snackbar offers a
                            // restart that calls completeUpdate on the stored manager.
                            if (updateStatus.isDownloaded()) {
                                if (!isFinishing() && getBinding() != null) {
                                    Snackbar snackbar =
                                            Snackbar.make(
                                                    getWindow().getDecorView().findViewById(android.R.id.content),
                                                    R.string.msg_inapp_update,
                                                    Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction(
                                            R.string.btn_Restart, view -> getUpdateManager().completeUpdate());
                                    snackbar.show();
                                }
                            }
                        }

                        @Override
                        public void onUpdateError(int i, Throwable throwable) {

                        }
                    });

            // The manager is built in any case, but the check runs only while the activity is
            // alive.
            if (isFinishing() || getBinding() == null) {
                Logger2.info("checkForUpdate() activity finished!!");
            } else {
                inAppUpdateManager.checkForUpdate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showRewardDialog(int coins) {
        try {
            if (isFinishing() || getBinding() == null) {
                return;
            }
            // Only a positive amount shows the coin dialog. For example, a login bonus of 0 shows
            // nothing, and the avatar step goes on alone.
            if (coins > 0) {
                AnimateCoinDialogFragment fragment = new AnimateCoinDialogFragment(coins, Server.REWARD_TYPE.coin.name());
                fragment.show(getSupportFragmentManager(), fragment.getTag());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private ActivityLoginBinding getBinding() {
        return binding;
    }

    private void showError(String message) {
        showToast(message);
    }

    private void showToast(String message) {
        // A null or empty message falls back to the generic server error string, so a failure
        // never shows an empty toast.
        if (message == null || message.isEmpty()) {
            message = getString(R.string.err_server);
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void callInit2() {
        Logger2.info("callInit()");
        PreferenceStore store = new PreferenceStore(this);
        // Cached ad config in preferences skips the init request and shows the login sheet at
        // once.
        String json = store.getString("ad_json");
        if (json == null || json.length() <= 0) {
            showProgress();
            ApiClient.get(Server.initUrl)
                    .build()
                    .getAsObject(InItResponse.class, new ApiCallback<InItResponse>() {
                        @Override
                        public void onError(ANError anError) {
                            try {
                                if (isFinishing() || getBinding() == null) {
                                    return;
                                }
                                hideProgress();

                                // Makes sure a sheet exists so the failure can be shown on it.
                                if (getLoadingSheet() == null) {
                                    showLoadingSheet();
                                }
                                getLoadingSheet().onInitFailed();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(InItResponse response) {
                            try {
                                if (isFinishing() || getBinding() == null) {
                                    return;
                                }
                                hideProgress();

                                // A response without data counts as a failed init for the loading
                                // sheet.
                                if (response != null && response.getData() != null && response.getData().length() > 0) {

                                    // The config is saved first, because the network name, the
                                    // Unity game id and the ad unit pair below are all read back
                                    // from App.
                                    App.getInstance().saveAdJson(response.getData());
                                    String networkName = App.getInstance().getAdNetwork();
                                    String unityGameId = App.getInstance().getUnityGameId();

                                    // The first value of the pair is the ad network to use and the
                                    // second is the ad unit id for the
                                    // "reward_video_surprise_gift" placement.
                                    Pair<String, String> pairNetworkAndId = App.getInstance().getAdIdAndNetwork("reward_video_surprise_gift", networkName);
                                    String currentNetwork = pairNetworkAndId.first;
                                    String moPubId = pairNetworkAndId.second;
                                    Logger2.info("Current network: " + currentNetwork);
                                    Logger2.info("unityId: " + unityGameId);
                                    Logger2.info("Mopub Id: " + moPubId);
                                    // Without a network name the init counts as failed; the sheet
                                    // is told only when one already exists.
                                    if (currentNetwork == null || currentNetwork.length() <= 0) {
                                        if (getLoadingSheet() != null) {
                                            getLoadingSheet().onInitFailed();
                                        }
                                    } else {
                                        // MoPub starts only when it is the chosen network and has
                                        // a non-empty id; its completion listener is empty, so
                                        // nothing here waits for it.
                                        if (moPubId != null && moPubId.length() > 0 && currentNetwork.equals("mopub")) {

                                            App.getInstance().initMoPub(LoginActivity.this, moPubId, new SdkInitializationListener() {
                                                @Override
                                                public void onInitializationFinished() {
                                                }
                                            });
                                        }
                                        // Unity Ads starts whenever a game id is present,
                                        // whichever network was chosen.
                                        if (unityGameId != null && unityGameId.length() > 0) {

                                            App.getInstance().initUnityAds(unityGameId);
                                        }
                                        // An existing sheet only refreshes its buttons; otherwise
                                        // a new sheet is shown.
                                        if (getLoadingSheet() != null) {
                                            Logger2.info("callInit() :: updateBtnUI()");
                                            getLoadingSheet().updateBtnUI();

                                        } else {
                                            showLoadingSheet();
                                        }
                                    }
                                } else {
                                    // A response with no data creates a sheet and marks the init
                                    // as failed on it.
                                    showLoadingSheet();
                                    getLoadingSheet().onInitFailed();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            showLoadingSheet();
        }
    }

    private void showLoadingSheet() {
        try {
            // Each call creates a new sheet and stores it in loadingSheet, so later callbacks and
            // showAvatarPicker act on the latest one.
            loadingSheet = new LoadingSheetFragment();
            loadingSheet.setCancelable(false);

            Bundle args = new Bundle();
            loadingSheet.setArguments(args);
            loadingSheet.show(getSupportFragmentManager(), loadingSheet.getTag());

            // Set after show(); the Facebook and Google choices reach onItemClick.
            loadingSheet.setClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private LoadingSheetFragment getLoadingSheet() {
        return loadingSheet;
    }

    private InAppUpdateManager getUpdateManager() {
        return inAppUpdateManager;
    }

    private AvatarPickerFragment getAvatarPicker() {
        return avatarPicker;
    }
}
