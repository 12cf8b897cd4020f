/*
 * Screen that shows the user's referral code and lets them copy, share or e-mail a referral link.
 * Each action goes through generateDynamicLink2, which either reuses a link cached in
 * PreferenceStore under "SHARE_LINK" or asks Firebase Dynamic Links to build a short one and
 * caches it on success. Both paths end in shareReferral with a mode: 1 copies, 2 shares to an app,
 * 3 sends an e-mail. onClick sets shareTarget and shareRequested, and shareReferral reads them.
 * Because of this, the link built when the view is created is cached but never opens a share
 * sheet.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import org.jetbrains.annotations.NotNull;

public class ReferFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package name of the app to share to. It is set by each share button, and left empty for the
     * generic share button.
     */
    private String shareTarget = "";
    /**
     * Set by every click that should open a share. shareReferral reads it and then clears it.
     */
    private boolean shareRequested = false;
    /**
     * Async callbacks check this for null, because onDestroyView may clear it before they arrive.
     */
    private FragmentReferBinding binding;


    @Override
    public void onAttach(@NotNull Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentReferBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared only when the App reports binding as enabled; otherwise the
        // reference outlives the view.
        if (App.getInstance().isBindingEnabled()) {
            binding = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hideLoading();
        // The user's unique value doubles as the referral code. It is shown only when non-null and
        // non-empty; otherwise the layout's own text stays.
        String refer_code = App.getInstance().getCurrentUser().getUnique();
        Logger2.info("======>refer_code: " + refer_code);
        if (refer_code != null && !refer_code.isEmpty()) {
            binding.tvReferCode.setText(refer_code);
        }

        binding.layRefer.setOnClickListener(this);
        binding.linkReferUser.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.shareWp.setOnClickListener(this);
        binding.shareFb.setOnClickListener(this);
        binding.shareInsta.setOnClickListener(this);
        binding.shareMail.setOnClickListener(this);
        binding.shareTele.setOnClickListener(this);
        binding.shareOther.setOnClickListener(this);
        // Pre-generate the link without sharing it
        generateDynamicLink2(2);

        // The ad container stays hidden until the banner reports it has loaded.
        loadBannerAd();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layRefer) {
            shareRequested = true;
            // Mode 1 copies to the clipboard and leaves shareTarget as it was.
            generateDynamicLink2(1);
        } else if (id == R.id.shareWp) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("value", "ShareWp");
                // Analytics failures are caught and printed so they can never stop the share that
                // follows.
                FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Picks the target app by package name, then asks for a link in share mode.
            shareTarget = "com.whatsapp";
            shareRequested = true;
            generateDynamicLink2(2);
        } else if (id == R.id.shareFb) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("value", "ShareFb");
                FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareTarget = "com.facebook.katana";
            shareRequested = true;
            generateDynamicLink2(2);
        } else if (id == R.id.shareInsta) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("value", "shareInsta");
                FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareTarget = "com.instagram.android";
            shareRequested = true;
            generateDynamicLink2(2);
        } else if (id == R.id.shareTele) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("value", "shareTele");
                FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareTarget = "org.telegram.messenger";
            shareRequested = true;
            generateDynamicLink2(2);
        } else if (id == R.id.shareOther) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("value", "btShare");
                FirebaseAnalytics.getInstance(activity).logEvent("share", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty target is used for the generic share button.
            shareTarget = "";
            shareRequested = true;
            generateDynamicLink2(2);
        } else if (id == R.id.shareMail) {
            // The e-mail path logs no analytics event and does not touch shareTarget.
            shareRequested = true;
            generateDynamicLink2(3);
        } else if (id == R.id.btnBack) {
            activity.finish();
        } else if (id == R.id.linkReferUser) {
            // Opens the shared fragment host, using the extra to select which fragment it shows.
            Intent intent = new Intent(getContext(), BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", "RUF");
            startActivity(intent);
        }
    }


    private void loadBannerAd() {
        try {
            // Hidden first; the load callback shows the container again once the banner arrives.
            binding.adContainer.setVisibility(View.GONE);
            new AdManager().loadBanner5(activity, "banner_leader_board", binding.adContainer, () -> {
                showBannerAd();
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showBannerAd() {
        // The ad callback can fire after the fragment is detached or its view is gone, so both are
        // checked.
        if (!isAdded()) return;
        if (binding != null)
            binding.adContainer.setVisibility(View.VISIBLE);
    }

    private void generateDynamicLink2(int isFrom) {
        Logger2.debug("generateDynamicLink() Unique: " + App.getInstance().getCurrentUser().getUnique());
        try {
            PreferenceStore preferenceStore = new PreferenceStore(activity);
            // A cached non-empty link skips the network request, so shareReferral runs at once,
            // before this method returns.
            String SHARE_LINK = preferenceStore.getString("SHARE_LINK");
            if (SHARE_LINK != null && SHARE_LINK.length() > 0) {
                shareReferral(isFrom, SHARE_LINK);
                return;
            }

            // The deep link is the base URL plus "refer/" plus the unique code, for example base +
            // "refer/" + "AB12". Android falls back to the store listing for this package.
            String url = "https://links.example/".concat("refer/").concat(App.getInstance().getCurrentUser().getUnique());
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(url))
                    .setDomainUriPrefix("https://links.example/")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder()
                            .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                            .build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder(activity.getPackageName()).build()
                    )
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnSuccessListener(shortDynamicLink -> {
                        // Success arrives asynchronously, so the handler re-checks the fragment
                        // state before using it.
                        onDynamicLinkCreated(preferenceStore, isFrom, shortDynamicLink);
                    })
                    .addOnFailureListener(e -> {
                        onDynamicLinkFailed(isFrom, e);
                    });
        } catch (Exception e) {
            // Exceptions while building the request are only printed, and nothing is shared.
            e.printStackTrace();

        }
    }

    private void onDynamicLinkCreated(PreferenceStore preferenceStore, int isFrom, ShortDynamicLink shortDynamicLink) {
        // The fragment may have been detached or its view destroyed while the link was being
        // built.
        if (!isAdded() || binding == null) return;
        if (shortDynamicLink != null && shortDynamicLink.getShortLink() != null) {
            // An empty short link is neither cached nor shared.
            if (shortDynamicLink.getShortLink().toString().length() > 0) {
                String SHARE_LINK = String.valueOf(shortDynamicLink.getShortLink());
                // Caching here lets later calls, including later screen visits, skip link
                // creation. The preview link is stored alongside it.
                preferenceStore.putString("SHARE_LINK", SHARE_LINK);
                preferenceStore.putString("P_LINK",
                        String.valueOf(shortDynamicLink.getPreviewLink()));
                Logger2.debug("generateDynamicLink() Unique: " + App.getInstance().getCurrentUser().getUnique());
                Logger2.debug("generateDynamicLink() SHARE_LINK: " + SHARE_LINK);
                shareReferral(isFrom, SHARE_LINK);
            }
        }
    }

    private void onDynamicLinkFailed(int isFrom, Exception e) {
        if (!isAdded() || binding == null) return;
        // On failure the link is null. Copy then falls back to the raw code, share falls back to
        // the store URL, and e-mail receives null.
        shareReferral(isFrom, null);
    }

    // isFrom: 1 = copy to clipboard, 2 = share to app, 3 = send by e-mail
    private void shareReferral(int isFrom, String SHARE_LINK) {
        try {
            if (!isAdded()) return;
            if (binding == null) return;
            // The flag is read and then cleared before branching, so every mode resets it, even
            // modes that ignore it.
            boolean requested = shareRequested;
            shareRequested = false;
            if (isFrom==1) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // With no link, the clipboard gets the unique code itself, for example "AB12"
                // instead of a short URL.
                ClipData clip = ClipData.newPlainText("ReferCode", SHARE_LINK != null ? SHARE_LINK : App.getInstance().getCurrentUser().getUnique());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, getResources().getString(R.string.referCopied), Toast.LENGTH_SHORT).show();
            } else if (isFrom==2) {
                // Message layout: the share text, a newline, the link (or the store URL when
                // null), a blank line, then the code label and the unique code.
                String message = activity.getResources().getString(R.string.share_ref_code).concat("\n")
                        .concat(SHARE_LINK != null ? SHARE_LINK :
                        "https://play.google.com/store/apps/details?id=".concat(activity.getPackageName()))
                        .concat("\n\nMy Referral Code Is : ")
                        .concat(App.getInstance().getCurrentUser().getUnique());

                Logger2.debug("isClicked: " + requested + "\tgenerateDynamicLink(): " + SHARE_LINK);

                // The link generated when the view is created reaches here with shareRequested
                // still false, so it is built but not shared. Each request clears the flag.
                if (requested)
                    AppUtils.shareToApp(activity, message, shareTarget);

            } else if (isFrom==3) {
                // The message has an empty recipient, the subject "Referral code" and the link as
                // its body. The body can be null if link creation failed.
                AppUtils.sendEmail(getContext(), "", "Referral code", SHARE_LINK);
            }
        } catch (Throwable e) {
            // Any Throwable, including an error from clipboard or share calls, is printed so the
            // click handler never crashes the screen.
            e.printStackTrace();
        }
    }
}
