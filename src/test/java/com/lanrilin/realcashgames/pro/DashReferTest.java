/*
 * Robolectric test of the refer-and-earn fragment, opened in the host with code RAEF. It checks
 * that the code shown equals the user's unique value, then waits for the share link the fragment
 * stores under SHARE_LINK in PreferenceStore. That link is resolved through FirebaseDynamicLinks
 * to check its target. The test then checks the clipboard copy, the share intent, and the link
 * that opens the host with code RUF.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.lanrilin.realcashgames.pro.core.model.User;
import com.lanrilin.realcashgames.pro.ui.activity.BaseFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PreferenceStore;

/** J8: refer & earn, as the REFER redirect opens it: the code shown, the link copied and shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DashReferTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void showsCodeCopiesAndSharesLink() {
        User user = AppTestSupport.signIn("referer");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", "RAEF");
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        AppTestSupport.step();
        // The referral code shown must equal the user's unique value exactly.
        assertEquals(user.getUnique(), ((TextView) host.findViewById(R.id.tvReferCode)).getText().toString());
        PreferenceStore prefs = new PreferenceStore(host);
        // The link is stored some time after the fragment opens, so the test waits until the
        // stored string is no longer empty.
        AppTestSupport.waitFor("the share link made", () -> !prefs.getString("SHARE_LINK").isEmpty());
        String link = prefs.getString("SHARE_LINK");
        // The stored link is resolved back to its long form, which must be the refer URL ending in
        // the user's unique value.
        assertEquals("https://links.example/refer/" + user.getUnique(),
                FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(link)).getResult().getLink().toString());

        host.findViewById(R.id.layRefer).performClick();
        AppTestSupport.step();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put the exact stored link as the clip's first item.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        host.findViewById(R.id.shareOther).performClick();
        AppTestSupport.step();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text only has to contain the link, so the wording around it can change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        host.findViewById(R.id.linkReferUser).performClick();
        // The referred-users link starts the host again, this time with code RUF.
        assertEquals("RUF", shadowOf(host).getNextStartedActivity().getStringExtra("EXTRA_FRAGMENT_SIGNUP"));
    }
}
