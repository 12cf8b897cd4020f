/*
 * Opens the news screen the way the dashboard does for a NEWS redirect with id 2, then drives its
 * three-page pager: bookmarks at 0, the feed at 1, the full article WebView at 2. The tests cover
 * the feed starting at the redirect's item, narrowing it by a category, the article loading the
 * source of the item on screen, a bookmark landing in Realm and on page 0, share messages whose
 * deep link path names the item and the user, the back icon, and the picker after the back end is
 * stopped. The static helpers find pager pages by tag and read items from the adapter's data.
 */
package com.lanrilin.realcashgames.pro;

import static com.lanrilin.realcashgames.pro.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.lanrilin.realcashgames.pro.core.model.NewsFeed;
import com.lanrilin.realcashgames.pro.ui.activity.DashBoardActivity;
import com.lanrilin.realcashgames.pro.ui.newsfeed.NewsfeedMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import unnamed.NewsCategoryDialog;

/** News: opened from the dashboard's "NEWS" redirect, as a push notification's extras carry it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MediaNewsTest {

    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** The redirect opens the item first, then the feed; a category narrows it; a bookmark lands in Realm and on page 0. */
    @Test
    public void feedCategoriesBookmark() {
        AppTestSupport.signIn("reader");
        NewsfeedMainActivity host = open();
        // At least five items are needed, since later steps use position 4.
        waitFor("the feed", () -> feedCount(host) >= 5);
        RecyclerView feed = feedList(host);
        // The redirect's id 2 is the first item in the feed's data.
        assertEquals("2", feedItem(feed, 0).getId());

        // Categories: pick "Sports" (id 3) and apply; the feed holds only its items.
        host.findViewById(R.id.btnCat).performClick();
        // Three drawn rows mean the categories have arrived; the first row is the one the comment
        // above calls Sports.
        waitFor("the category picker", () -> dialog(host) != null && dialog(host).getView() != null
                && ((RecyclerView) dialog(host).getView().findViewById(R.id.recyclerView)).getChildCount() == 3);
        RecyclerView cats = dialog(host).getView().findViewById(R.id.recyclerView);
        cats.getChildAt(0).performClick();
        // Apply only becomes visible after a category is picked, so this wait follows the click.
        waitFor("apply", () -> dialog(host).getView().findViewById(R.id.applyButton).isShown());
        dialog(host).getView().findViewById(R.id.applyButton).performClick();
        // Exactly two items, ids 1 and 4, are the Sports feed.
        waitFor("the Sports feed", () -> feedCount(host) == 2);
        assertEquals("1", feedItem(feedList(host), 0).getId());
        assertEquals("4", feedItem(feedList(host), 1).getId());

        // The full view (page 2) opens the source of the item on screen.
        ((ViewPager2) host.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The shadow's last loaded URL stands in for the rendered page and must equal item 0's
        // source link in the narrowed feed.
        waitFor("the full article", () -> page(host, 2) != null && page(host, 2).getView() != null
                && feedItem(feedList(host), 0).getSourceLink().equals(
                shadowOf((WebView) page(host, 2).getView().findViewById(R.id.webView)).getLastLoadedUrl()));
        host.onBackPressed();

        // Bookmark the item on screen: stored in Realm, shown on the bookmarks page.
        feedFragment(host).getView().findViewById(R.id.btnBm).performClick();
        Realm realm = Realm.getDefaultInstance();
        // Item 1 is first in the Sports feed, so this checks the bookmark took the item on screen.
        assertNotNull(realm.where(NewsFeed.class).equalTo("id", "1").findFirst());
        // The same button opens page 0 from the feed; articleBackIconReturnsToFeed shows it
        // returns to page 1 from the article.
        host.findViewById(R.id.btnMbm).performClick();
        // An item count of 1 means only the one bookmark is listed.
        waitFor("the bookmarks page", () -> ((ViewPager2) host.findViewById(R.id.viewPager)).getCurrentItem() == 0
                && page(host, 0) != null && page(host, 0).getView() != null
                && list(page(host, 0)).getAdapter() != null && list(page(host, 0)).getAdapter().getItemCount() == 1);
    }

    /** Each share carries its own item's link; after the bookmarks page the full article is still the feed's item on screen. */
    @Test
    public void sharesAndArticleAfterBookmarks() {
        String unique = AppTestSupport.signIn("sharer").getUnique();
        NewsfeedMainActivity host = open();
        waitFor("the feed", () -> feedCount(host) >= 5);
        // Before scrolling, the item on screen is the redirect's item 2, and the path carries the
        // user's unique code.
        assertEquals("/news/2/refer/" + unique, share(host));
        // Bookmarks item 2, so the bookmarks page later draws one row.
        feedFragment(host).getView().findViewById(R.id.btnBm).performClick();

        feedList(host).scrollToPosition(4);
        // scrollToPosition takes effect on the next layout, so this waits until position 4 is
        // first visible.
        waitFor("item 4 on screen", () -> ((LinearLayoutManager) feedList(host).getLayoutManager()).findFirstVisibleItemPosition() == 4);
        NewsFeed shown = feedItem(feedList(host), 4);
        assertEquals("/news/" + shown.getId() + "/refer/" + unique, share(host));

        host.findViewById(R.id.btnMbm).performClick();
        waitFor("the bookmark drawn", () -> page(host, 0) != null && page(host, 0).getView() != null
                && list(page(host, 0)).getChildCount() == 1);
        // Back from bookmarks, then the article page: it must load item 4's source, the feed's
        // item on screen, not the bookmarked item 2.
        host.onBackPressed();
        ((ViewPager2) host.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor("the full article of " + shown.getSourceLink(), () -> page(host, 2) != null && page(host, 2).getView() != null
                && shown.getSourceLink().equals(shadowOf((WebView) page(host, 2).getView().findViewById(R.id.webView)).getLastLoadedUrl()));
    }

    /** The back icon on the full article returns to the feed. */
    @Test
    public void articleBackIconReturnsToFeed() {
        AppTestSupport.signIn("returner");
        NewsfeedMainActivity host = open();
        waitFor("the feed", () -> feedCount(host) >= 5);
        ViewPager2 pager = host.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        waitFor("the full article", () -> page(host, 2) != null && page(host, 2).getView() != null);
        // On the article page this button acts as the back icon and moves the pager from 2 to 1.
        host.findViewById(R.id.btnMbm).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /** A failed category request leaves the picker usable: apply is shown. */
    @Test
    public void categoryPickerAfterFailedRequest() {
        AppTestSupport.signIn("offline");
        NewsfeedMainActivity host = open();
        waitFor("the feed", () -> feedCount(host) >= 5);
        // The back end is stopped only after the feed has loaded, so just the category request
        // fails.
        AppTestSupport.stopBackend();
        try {
            host.findViewById(R.id.btnCat).performClick();
            waitFor("apply after the failed request", () -> dialog(host) != null && dialog(host).getView() != null
                    && dialog(host).getView().findViewById(R.id.applyButton).isShown());
        } finally {
            // In finally so the back end restarts even when the wait fails, keeping later tests
            // working.
            AppTestSupport.startBackend();
        }
    }

    /** The dashboard's "NEWS" redirect for item 2: the news screen it starts. */
    static NewsfeedMainActivity open() {
        // Extras type NEWS and id 2, the form a push notification's extras take.
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)
                        .putExtra("type", "NEWS").putExtra("id", "2")).setup().get();
        // The intent the dashboard started is reused so the news screen gets the redirect's
        // extras.
        Intent news = AppTestSupport.waitForStarted(dash, NewsfeedMainActivity.class);
        return Robolectric.buildActivity(NewsfeedMainActivity.class, news).setup().get();
    }

    /** Shares the feed's item on screen: the message must carry one link, whose deep link path this answers. */
    static String share(NewsfeedMainActivity host) {
        feedFragment(host).getView().findViewById(R.id.btnShare).performClick();
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] sent = new Intent[1];
        // Each poll consumes one started activity and drops any that is not ACTION_SEND.
        waitFor("the share", () -> (sent[0] = shadowOf(host).getNextStartedActivity()) != null
                && Intent.ACTION_SEND.equals(sent[0].getAction()));
        String text = sent[0].getStringExtra(Intent.EXTRA_TEXT);
        // The link is the text after the last space; the format check below confirms formatting
        // the share string with that link rebuilds the whole message.
        String link = text.substring(text.lastIndexOf(' ') + 1);
        assertEquals(host.getString(R.string.news_share_text, link), text);
        // Only the path is returned, e.g. "/news/2/refer/" plus the user's unique code.
        return FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(link)).getResult().getLink().getPath();
    }

    static Fragment page(NewsfeedMainActivity host, int position) {
        // ViewPager2's FragmentStateAdapter tags each page "f" followed by its item id, which here
        // is taken to be the position.
        return host.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    static Fragment feedFragment(NewsfeedMainActivity host) {
        return page(host, 1);
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    static RecyclerView feedList(NewsfeedMainActivity host) {
        Fragment f = feedFragment(host);
        // Null until the feed page and its view exist, so waits can poll safely.
        return f == null || f.getView() == null ? null : list(f);
    }

    static int feedCount(NewsfeedMainActivity host) {
        RecyclerView list = feedList(host);
        // -1 tells a page not yet ready apart from an empty list, which would return 0.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static NewsFeed feedItem(RecyclerView list, int position) {
        // Reads the adapter's data list, so position is a data index, not a drawn child.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<NewsFeed, ?>) list.getAdapter()).getData().get(position);
    }

    static NewsCategoryDialog dialog(NewsfeedMainActivity host) {
        // Found by class-name tag; null while the picker is not shown.
        return (NewsCategoryDialog) host.getSupportFragmentManager().findFragmentByTag(NewsCategoryDialog.class.getName());
    }
}
