/*
 * Holds typed references to the ten child views of the fragment_music_home layout, whose root is a
 * NestedScrollView. Callers either inflate, which creates the tree and passes it through bind, or
 * call bind on a tree they already have. bind resolves the views in a fixed order and throws
 * naming the first one absent. Each row is one list plus two text views, and all of them are
 * required, so a row whose list exists but whose title or more link is missing still fails the
 * whole bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanrilin.realcashgames.pro.R;

/**
 * View binding for the {@code fragment_music_home} layout: the recent, album and artist rows, each
 * with its title and "more" link, and the native ad container.
 */
public final class FragmentMusicHomeBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot typed as NestedScrollView so callers need no cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final RecyclerView albumList;

    @NonNull
    public final TextView albumMore;

    @NonNull
    public final TextView albumTitle;

    @NonNull
    public final RecyclerView artistList;

    @NonNull
    public final TextView artistMore;

    @NonNull
    public final TextView artistTitle;

    /**
     * The recent row's list is looked up after every album and artist view, so a missing recent
     * view is reported only once those all exist.
     */
    @NonNull
    public final RecyclerView recentList;

    @NonNull
    public final TextView recentMore;

    @NonNull
    public final TextView recentTitle;

    /**
     * Private, so only bind creates instances, and only after every lookup has succeeded; the
     * parameters follow the same order in which bind finds the views.
     */
    private FragmentMusicHomeBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout adContainer, @NonNull RecyclerView albumList,
            @NonNull TextView albumMore, @NonNull TextView albumTitle,
            @NonNull RecyclerView artistList, @NonNull TextView artistMore,
            @NonNull TextView artistTitle, @NonNull RecyclerView recentList,
            @NonNull TextView recentMore, @NonNull TextView recentTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.albumList = albumList;
        this.albumMore = albumMore;
        this.albumTitle = albumTitle;
        this.artistList = artistList;
        this.artistMore = artistMore;
        this.artistTitle = artistTitle;
        this.recentList = recentList;
        this.recentMore = recentMore;
        this.recentTitle = recentTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusicHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's layout_ attributes are ignored,
        // since no parent creates layout params for them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusicHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_music_home, parent, false);
        // addView uses the layout params the inflater took from parent; a true flag with a null
        // parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusicHomeBinding bind(@NonNull View rootView) {
        // id holds the ID looked up last, so the error below names the missing view.
        int id;
        // A break from any check jumps past the return below to the throw, with id still holding
        // the lookup that failed.
        missingId: {
            // findViewById also matches rootView itself and returns the first match it meets in
            // the tree, so a duplicated ID resolves to the earliest view carrying it.
            id = R.id.adContainer;
            LinearLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.albumList;
            RecyclerView albumList = rootView.findViewById(id);
            if (albumList == null) {
                break missingId;
            }

            id = R.id.albumMore;
            TextView albumMore = rootView.findViewById(id);
            if (albumMore == null) {
                break missingId;
            }

            id = R.id.albumTitle;
            TextView albumTitle = rootView.findViewById(id);
            if (albumTitle == null) {
                break missingId;
            }

            id = R.id.artistList;
            RecyclerView artistList = rootView.findViewById(id);
            if (artistList == null) {
                break missingId;
            }

            id = R.id.artistMore;
            TextView artistMore = rootView.findViewById(id);
            if (artistMore == null) {
                break missingId;
            }

            id = R.id.artistTitle;
            TextView artistTitle = rootView.findViewById(id);
            if (artistTitle == null) {
                break missingId;
            }

            id = R.id.recentList;
            RecyclerView recentList = rootView.findViewById(id);
            if (recentList == null) {
                break missingId;
            }

            id = R.id.recentMore;
            TextView recentMore = rootView.findViewById(id);
            if (recentMore == null) {
                break missingId;
            }

            id = R.id.recentTitle;
            TextView recentTitle = rootView.findViewById(id);
            if (recentTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a NestedScrollView.
            return new FragmentMusicHomeBinding((NestedScrollView) rootView, adContainer,
                    albumList, albumMore, albumTitle, artistList, artistMore, artistTitle,
                    recentList, recentMore, recentTitle);
        }
        // Converts the numeric ID to its full resource name, so, for example, a missing album
        // title is reported by its albumTitle name rather than as a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
