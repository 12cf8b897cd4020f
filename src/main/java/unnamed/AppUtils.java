/*
 * Static helpers for an Android app, with no shared state beyond a constant log tag. They hand
 * work to other apps through intents: the store page, a browser or custom tab, an email client,
 * share targets and a file viewer. Most of these catch a failed start and show a toast or try a
 * fallback. They also play sounds only when the app's sound setting is on, and format text,
 * counts, countdowns and dates, where dates are read and written in UTC. The rest animate view
 * heights, show or hide the keyboard, and pick row backgrounds or gradients by position. Some
 * helpers build on others: openUrl uses withHttpScheme, timeAgo goes through parseDate and
 * createUtcFormat, and sendEmail appends buildShareFooter.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.R;
import com.lanrilin.realcashgames.pro.core.constants.Server;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Tries the store app's market scheme first; any failure there, including no app for that
     * scheme, falls back to the web listing through openUrl, which shows its own toast if nothing
     * can open it.
     */
    public static void openPlayStore(Context activity) {
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Throwable t) {
            AppUtils.openUrl(activity, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        }
    }


    public static void openUrl(Context activity, String url) {
        if (url == null || url.length() <= 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(withHttpScheme(url)));
        try {
            activity.startActivity(intent);
        } catch (Throwable e) {
            Toast.makeText(activity, activity.getString(R.string.err_install_browser), Toast.LENGTH_LONG).show();
        }
    }


    public static void openFile(Activity context, String path) {
        File file = new File(path);
        // The extension comes from the file name only, so a name with no dot gives no MIME type
        // and the intent falls back to the wildcard type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(extension);

        if (type == null)
            type = "*/*";

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file:// URI may not leave the app on Android 7 and up, so the viewer gets a content URI
        // from the app's FileProvider and the right to read it.
        Uri data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // FileProvider.getUriForFile throws when the file lies outside the paths the provider is
        // set up to share, and that call sits outside the try, so the exception reaches the caller
        // rather than the toast.
        intent.setDataAndType(data, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            Toast.makeText(context, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any Exception in building or launching the tab, such as no activity for the pinned browser
     * package, drops to a plain ACTION_VIEW on the same URL; a failure there is only printed.
     */
    public static void openInChromeTab(Context context, String url) {
        try {
            if (url == null || url.length() == 0)
                return;

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            // modify toolbar color
            CustomTabColorSchemeParams.Builder params = new CustomTabColorSchemeParams.Builder();
            params.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            builder.setDefaultColorSchemeParams(params.build());

            // hide title
            builder.setShowTitle(false);

            // exit animation
            builder.setExitAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out);

            ChromeTabLauncher.prepare(context);
            CustomTabsIntent customTabsIntent = builder.build();
            // Pinning the package makes launchUrl throw when that browser is absent, which is what
            // sends control to the plain-view fallback below.
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    public static void sendEmail(Context activity, String emailTo, String subject, String text) {
        try {
            // The mailto selector limits the chooser to email apps, while the ACTION_SEND intent
            // carries the recipient, subject and body extras.
            Intent dummyEmail = new Intent(Intent.ACTION_SENDTO);
            dummyEmail.setData(Uri.parse("mailto:"));
            Intent email = new Intent(Intent.ACTION_SEND);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The body gets the app and device details from buildShareFooter appended after the
            // caller's text.
            email.putExtra(Intent.EXTRA_TEXT, text + AppUtils.buildShareFooter(activity));
            email.setSelector(dummyEmail);
            activity.startActivity(Intent.createChooser(email, "Send email"));
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Logs an app event through the SDK's AppEventsLogger before opening the store page over
     * https; only ActivityNotFoundException is handled, so other start failures reach the caller.
     */
    public static void rateApp(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("fb_mobile_rate");
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context,
                    "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The completion listener resets and releases the player, so the returned reference is dead
     * once playback ends and must not be started again.
     */
    public static MediaPlayer playSound(Context context, int resSound) {
        // Returns null when sound is off or no player could be made, so callers must check
        // before using the player.
        if (!App.getInstance().isSoundOn()) {
            Logger2.debug("SOUND is OFF");
            return null;
        }
        MediaPlayer mp = MediaPlayer.create(context, resSound);
        if (mp == null) return null;
        mp.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.reset();
            mediaPlayer.release();
        });
        mp.start();
        return mp;
    }

    /**
     * Same gating and self-release as playSound, but with autoPlay false the caller must start the
     * player; it is still released when it finishes.
     */
    public static MediaPlayer createSound(Context context, int resSound, boolean autoPlay) {
        if (!App.getInstance().isSoundOn()) {
            Logger2.debug("SOUND is OFF");
            return null;
        }
        MediaPlayer mp = MediaPlayer.create(context, resSound);
        if (mp == null) return null;
        mp.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.reset();
            mediaPlayer.release();
        });
        if (autoPlay)
            mp.start();
        return mp;
    }

    /**
     * Removes every non-digit run, so "a-12 b3" becomes "123"; a null argument throws.
     */
    public static String digitsOnly(String txtUserAccount) {
        return txtUserAccount.replaceAll("\\D+", "");
    }

    public static void shareText(Activity activity, String postText, String postSub, String chooser) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, postSub);
        // The body is the caller's text, then the share_email_body string filled with the app
        // name, then the web store listing for this package.
        sendIntent.putExtra(Intent.EXTRA_TEXT, postText + String.format(activity.getString(R.string.share_email_body), activity.getString(R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());

        try {
            activity.startActivity(Intent.createChooser(sendIntent, chooser));
        } catch (Throwable t) {
            Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    public static void shareToApp(Context activity, String postText, String pkg) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // With no package the system picks any text/plain handler; with one, only that app can
        // receive the text.
        if (pkg != null && !pkg.isEmpty())
            sendIntent.setPackage(pkg);
        sendIntent.putExtra(Intent.EXTRA_TEXT, postText);
        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException t) {
            // no installed app can handle the share intent; Facebook falls back to its web sharer
            if (pkg != null && pkg.equals("com.facebook.katana")) {
                // The post text goes straight into the query parameter as given.
                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + postText;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl)));
            } else {
                Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Several space-separated words give their first letters in upper case, so "red blue green"
     * gives "RBG"; one word gives its first three characters upper-cased, "sports" gives "SPO" and
     * "ab" gives "AB"; null or empty gives "".
     */
    public static String getInitials(String sections) {
        String iniStr = "";
        if (sections != null && sections.length() > 0) {
            String[] names = sections.split(" ");

            if (names.length > 1) {
                for (String name : names) {
                    String str = name.substring(0, 1);
                    iniStr = iniStr.concat(str);
                    iniStr = iniStr.toUpperCase();
                }
            } else {
                iniStr = sections.length() > 3 ? sections.substring(0, 3) : sections;
                iniStr = iniStr.toUpperCase();
            }
        }
        return iniStr;
    }

    /**
     * All words but the last shrink to an upper-case initial followed by a space, and the last is
     * upper-cased whole, so "red blue green" gives "R B GREEN"; a single word is just upper-cased.
     */
    public static String getAbbreviatedName(String name) {
        String retStr = "";
        if (name != null && name.length() > 0) {
            String[] names = name.split(" ");

            if (names.length > 1) {
                for (int i = 0; i < names.length - 1; i++) {
                    String n = names[i];
                    String str = n.substring(0, 1);
                    retStr = retStr.concat(str).toUpperCase();
                    retStr += " ";
                }
                retStr = retStr.concat(names[names.length - 1].toUpperCase());
            } else {
                retStr = name.toUpperCase();
            }
        }
        return retStr;
    }

    public static void showKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * String.matches needs the whole trimmed text to fit the pattern; on a mismatch the error is
     * shown and focus moves to the field.
     */
    public static Boolean validateEditText(EditText editText, String pattern, String errMSG) {
        if (!editText.getText().toString().trim().matches(pattern)) {
            editText.setError(errMSG);
            editText.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    public static String toFileUrl(String url) {
        if (url == null)
            return null;

        if (!url.startsWith("file://"))
            url = "file://" + url;

        return url;
    }

    public static Boolean validateInputLayout(TextInputLayout editText, String pattern, String errMSG) {
        // getEditText returns null if the layout holds no EditText, so the layout must wrap one
        // before this is called.
        if (!editText.getEditText().getText().toString().trim().matches(pattern)) {
            editText.setErrorEnabled(true);
            editText.setError(errMSG);
            return false;
        } else {
            // Success turns the error display off, clearing any message left by an earlier failed
            // check.
            editText.setErrorEnabled(false);
            return true;
        }
    }

    public static String withHttpScheme(String url) {
        if (url == null)
            return "";
        if (!url.startsWith("https://") && !url.startsWith("http://"))
            return "http://" + url;

        return url;
    }

    public static void crossfadeBackground(Context context, View newView, Drawable currentBackground, Drawable nextBackground) {
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                currentBackground,
                nextBackground
        });

        newView.setBackground(transition);
        // The crossfade from the current to the next drawable runs over 1000 ms.
        transition.startTransition(1000);
    }

    /**
     * Builds a block of app name, package, version, Android version and OS from DeviceInfo; it is
     * logged before being returned.
     */
    public static String buildShareFooter(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        String placeHolder = "\n\nApp Name: %s" +
                "\nApp Package Name: %s" +
                "\nApp Version: %s" +
                "\n\nDevice Platform: Android(%s)" +
                "\nDevice OS: %s";

        String footer = String.format(placeHolder,
                context.getString(R.string.app_name),
                deviceInfo.getPackageName(),
                deviceInfo.getAppVersion(),
                deviceInfo.getAndroidVersion(),
                deviceInfo.getDeviceOs());
        Logger2.info("footer: " + footer);
        return footer;
    }

    /**
     * Integer division twice truncates, so 1,572,864 bytes gives 1.
     */
    public static long bytesToMb(long bytes) {
        return bytes / 1024 / 1024;
    }

    /**
     * Underscores become spaces and each word's first letter is upper-cased while the rest is
     * kept, so "HELLO_big world" gives "HELLO Big World"; empty pieces from repeated whitespace
     * are skipped.
     */
    public static String capitalizeWords(String str) {
        if (str == null || str.length() == 0)
            return "";

        StringBuilder result = new StringBuilder();
        for (String s : str.replace("_", " ").split("\\s")) {
            if (s.isEmpty())
                continue;
            result.append(s.substring(0, 1).toUpperCase())
                    .append(s.substring(1))
                    .append(" ");
        }

        return result.toString().trim();
    }

    public static String resolveServerUrl(String url) {
        if (url == null)
            return "";

        // Checking for "http" already covers "https"; anything else that is not a file URL counts
        // as relative and gets Server.baseUrl in front.
        if (!url.startsWith("http")
                && !url.startsWith("https")
                && !url.startsWith("file://")) {
            return Server.baseUrl + url;
        } else {
            return url;
        }
    }

    public static String playerImageUrl(String name) {
        // Null or empty names give null, not a URL.
        if (name == null || name.length() == 0)
            return null;
        return "https://cdn.sportsapp.example/images/players/" + name + ".png";
    }

    public static String resolveRelativeUrl(String url) {
        if (url == null)
            return "";

        // The same prefix test as resolveServerUrl, but relative paths are joined to a fixed image
        // host.
        if (!url.startsWith("http")
                && !url.startsWith("https")
                && !url.startsWith("file://")) {
            return "https://cdn.sportsapp.example/" + url;
        } else {
            return url;
        }
    }

    public static String teamImageUrl(String name) {
        if (name == null || name.length() == 0)
            return null;
        return "https://cdn.sportsapp.example/images/teams/" + name + ".png";
    }


    public static void finishAfterDelay(final Activity activity) {
        // The main-looper handler finishes the activity 2000 ms later; the null check runs only
        // when the delay ends.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (activity != null)
                activity.finish();
        }, 2000);
    }

    public static void collapseView(final View view) {
        // The current measured height is the start point, and the height shrinks linearly to zero
        // over 250 ms.
        final int initialHeight = view.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is set to GONE rather than given a zero height.
                if (interpolatedTime == 1.0F) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        anim.setDuration(250);
        view.startAnimation(anim);
    }

    /**
     * Any parse failure, whether null, non-numeric text such as "12a", or a value outside int
     * range, gives 0.
     */
    public static int parseIntOrZero(String value) {
        int retVal = 0;
        try {
            retVal = Integer.parseInt(value);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return retVal;
    }

    public static String formatDate(Date childUpdateDate, String dateFormat) {
        if (childUpdateDate == null) {
            return "";
        }
        Logger2.info("date: " + childUpdateDate);
        // The pattern is read with the default locale, but the date is shown in UTC whatever the
        // device zone is.
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return outputFormat.format(childUpdateDate);
    }

    public static void expandView(final View view) {
        // The view is measured at its parent's exact width with unbounded height to find its
        // natural height, so the parent must already be laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int initialHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation anim = new Animation() {

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The height grows linearly to the measured value, and on the last frame becomes
                // -2, which is WRAP_CONTENT, so later content changes can resize the view.
                view.getLayoutParams().height = interpolatedTime == 1.0F ? -2 : (int) (initialHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        anim.setDuration(250);
        view.startAnimation(anim);
    }

    /**
     * Values under 1000 use "#.##", so 12.5 gives "12.5"; larger values divide by a power of 1000,
     * so 1500 gives exp 1 and "1.5 k" and 2,500,000 gives "2.5 M".
     */
    public static String formatCount(double number) {
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            if (number < 1000) {
                return df.format(number);
            }
            int exp = (int) (Math.log(number) / Math.log(1000));
            return String.format("%.1f %c",
                    (number / Math.pow(1000, exp)),
                    "kMGTPE".charAt(exp - 1));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    /**
     * Adds a random 0 to 9 percent so the count looks approximate, then formats it like
     * formatCount; "5000" can become 5200 and then "5.2 k".
     */
    public static String formatApproxCount(String s) {
        if (s == null || s.length() == 0 || s.equals("0"))
            return "0";

        try {
            long approxNumber = Long.parseLong(s);
            try {
                // For values under 10 the range is 0, which makes nextInt throw; the inner catch
                // keeps the number unchanged, so "7" gives "7".
                int range = (int) (approxNumber * 0.1);
                Random rand = new Random();
                approxNumber = approxNumber + rand.nextInt(range);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (approxNumber < 1000) {
                return approxNumber + "";
            }
            int exp = (int) (Math.log(approxNumber) / Math.log(1000));
            return String.format("%.1f %c",
                    (approxNumber / Math.pow(1000, exp)),
                    "kMGTPE".charAt(exp - 1));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    /**
     * Switching on a null String throws NullPointerException, so sportId must not be null; "5" and
     * "11" share one icon, and any unmatched ID gets the cricket icon.
     */
    public static int sportIconRes(String sportId) {
        switch (sportId) {
            case "2":
                return R.drawable.pred_noti_football;
            case "4":
                return R.drawable.pred_noti_basketball;
            case "5":
            case "11":
                return R.drawable.pred_noti_ice_hockey;
            case "7":
                return R.drawable.pred_noti_rugby;
            case "8":
                return R.drawable.pred_noti_baseball;
            case "10":
                return R.drawable.pred_noti_softball;
            case "12":
                return R.drawable.pred_noti_volleyball;
            case "13":
                return R.drawable.pred_noti_tennis;
        }
        return R.drawable.pred_noti_cricket;
    }

    /**
     * Each call returns a new formatter, so callers on different threads never share one.
     */
    public static SimpleDateFormat createDefaultDateFormat() {
        SimpleDateFormat formatterSrc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        formatterSrc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatterSrc;
    }

    /**
     * The difference from now is bucketed; for example, 90 minutes gives minutes 90 and hours 1,
     * so the hour plural with 1.
     */
    public static String timeAgo(Context context, String formatterDefault, String strDate) {
        String convTime = "";
        try {
            Date past = parseDate(formatterDefault, strDate);
            Date now = new Date();
            Logger2.debug("now " + now + "\t" + past);

            // A string that fails to parse gives a null date, and the result stays "".
            if (past != null) {
                long diff = now.getTime() - past.getTime();
                int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(diff);
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                int hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
                int days = (int) TimeUnit.MILLISECONDS.toDays(diff);

                // A date in the future makes the difference negative, which is below 60 seconds,
                // so it reads as just now.
                if (seconds < 60) {
                    convTime = context.getString(R.string.just_now);
                } else if (minutes < 60) {
                    convTime = context.getResources().getQuantityString(R.plurals.minute, minutes, minutes);
                } else if (hours < 24) {
                    convTime = context.getResources().getQuantityString(R.plurals.hour, hours, hours);
                } else if (days >= 7) {
                    if (days > 360) {
                        convTime = context.getResources().getQuantityString(R.plurals.year, days / 360, days / 360);
                    } else if (days > 30) {
                        convTime = context.getResources().getQuantityString(R.plurals.month, days / 30, days / 30);
                    } else {
                        convTime = context.getResources().getQuantityString(R.plurals.week, days / 7, days / 7);
                    }
                } else {
                    convTime = context.getResources().getQuantityString(R.plurals.day, days, days);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug("ConvTimeE:" + e.getMessage());
        }

        return convTime;
    }

    public static Spanned toSpannedHtml(String detail) {
        // The CSS-colors option lets inline style color values take effect in the spans.
        return HtmlCompat.fromHtml(detail, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS);
    }

    /**
     * Clears the Glide load that an earlier bind kept in this view's tag under key, so that it
     * cannot land on the item a recycled row shows now. The caller keeps the new load's target
     * under the same key.
     */
    public static void clearPreviousLoad(View view, int key) {
        Object previousTarget = view.getTag(key);
        // An unset tag is null and fails instanceof, so a first bind clears nothing.
        if (previousTarget instanceof CustomTarget) {
            Glide.with(view.getContext()).clear((CustomTarget<?>) previousTarget);
        }
    }

    public static int getBackgroundRes(int position) {
        int colorRes = R.drawable.bg_purple;
        // A negative position gives a negative remainder that matches no case, so the default
        // drawable stays; position 10 gives 3 and the red background.
        switch (position % 7) {
            case 0:
                colorRes = R.drawable.bg_light;
                break;
            case 1:
                colorRes = R.drawable.bg_pink;
                break;
            case 2:
                colorRes = R.drawable.bg_purple;
                break;
            case 3:
                colorRes = R.drawable.bg_red;
                break;
            case 4:
                colorRes = R.drawable.bg_yellow;
                break;
            case 5:
                colorRes = R.drawable.bg_green;
                break;
            case 6:
                colorRes = R.drawable.bg_lightylw;
                break;
        }
        return colorRes;
    }

    public static Pair<Integer, Integer> getGradientColors(int position) {
        Pair<Integer, Integer> colorPair;
        // The pairs repeat every six positions, and a negative position falls through to the
        // default pair.
        switch (position % 6) {
            case 0:
                colorPair = new Pair<>(Color.parseColor("#4597DA"), Color.parseColor("#204A78"));
                break;
            case 1:
                colorPair = new Pair<>(Color.parseColor("#9D4FBD"), Color.parseColor("#6E49A8"));
                break;
            case 2:
                colorPair = new Pair<>(Color.parseColor("#A0CBBB"), Color.parseColor("#3A455C"));
                break;
            case 3:
                colorPair = new Pair<>(Color.parseColor("#55BE36"), Color.parseColor("#216F09"));
                break;
            case 4:
                colorPair = new Pair<>(Color.parseColor("#F28B02"), Color.parseColor("#EF3602"));
                break;
            case 5:
                colorPair = new Pair<>(Color.parseColor("#f772d1"), Color.parseColor("#bc4ef1"));
                break;
            default:
                colorPair = new Pair<>(Color.parseColor("#D11B54"), Color.parseColor("#D23013"));
                break;
        }
        return colorPair;
    }


    /**
     * Spans of a day or more give only the day count and minSec, so two days gives "2 days " plus
     * minSec; shorter spans give two-digit hours and minutes.
     */
    public static String formatCountdown(long diff, String minSec) {
        long days = diff / (1000 * 60 * 60 * 24);
        String tillTime;
        if (days > 0) {
            tillTime = days + (days > 1 ? " days" : " day").concat(" ").concat(minSec);
        } else {
            // In this branch days is zero for any non-negative diff, so deltaTime is the whole
            // diff and hours stays below 24, which keeps the int product in range.
            long daysInMilli = days * (1000 * 60 * 60 * 24);
            long deltaTime = diff - daysInMilli;
            int hours = (int) (deltaTime / (1000 * 60 * 60));
            long hoursInMilli = hours * (1000 * 60 * 60);
            deltaTime = deltaTime - hoursInMilli;
            int minutes = (int) (deltaTime / (1000 * 60));

            NumberFormat formatTwoDigit = new DecimalFormat("00");

            // Hours appear only when non-zero, so 5,400,000 ms gives "01h:30m" and 1,000 ms gives
            // "00m".
            tillTime = (hours > 0 ? formatTwoDigit.format(hours) + "h:" : "")
                    + (minutes > 0 ? formatTwoDigit.format(minutes) + "m" : "00m");
        }
        return tillTime;
    }

    public static SimpleDateFormat createUtcFormat(String formatter) {
        SimpleDateFormat formatterSrc = new SimpleDateFormat(formatter, Locale.getDefault());
        formatterSrc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatterSrc;
    }

    public static Date parseDefaultDate(String utcDateStr) {
        // Parse a UTC "yyyy-MM-dd HH:mm:ss" string into a Date, null if it doesn't match
        Date date;
        try {
            SimpleDateFormat formatterSrc = AppUtils.createUtcFormat("yyyy-MM-dd HH:mm:ss");
            // DateFormat.parse reads from the start of the string and ignores trailing text; a
            // null string throws NullPointerException, which this catch does not handle.
            date = formatterSrc.parse(utcDateStr);
        } catch (ParseException e) {
            date = null;
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDate(String formatter, String utcDateStr) {
        // Parse a UTC date string with the given pattern into a Date, null if it doesn't match
        Date date;
        try {
            SimpleDateFormat formatterSrc = AppUtils.createUtcFormat(formatter);
            // The caller's pattern is applied in UTC, so "yyyy-MM-dd" strings read as midnight
            // UTC.
            date = formatterSrc.parse(utcDateStr);
        } catch (ParseException e) {
            date = null;
            e.printStackTrace();
        }
        return date;
    }

    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard closes whichever view in the window
        // holds focus.
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
    }
}
