/*
 * Checks what the music screens' media-store queries return under Robolectric. Songs are added to
 * a device media store, with their files in a temporary folder, and the album, artist, song and
 * favourite queries are then checked for the names they return and their order. Favourites are
 * stored as FavMusicItem rows in the default Realm and matched to songs by file path.
 */
package com.lanrilin.realcashgames.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrilin.realcashgames.pro.ui.music.core.model.Album;
import com.lanrilin.realcashgames.pro.ui.music.core.model.FavMusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import unnamed.MediaStoreHelper;

/** What the music screens read from the device's media store. */
@RunWith(RobolectricTestRunner.class)
public class MediaStoreRulesTest {

    /**
     * Each test gets a fresh folder, so song files written by addSong in one test never show up in
     * another.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /** Albums and artists: a limit caps the home rows; no limit (0, the "more" lists) gives them all, by name. */
    @Test
    public void albumsAndArtistsWithAndWithoutLimit() throws Exception {
        DeviceMediaStore store = DeviceMediaStore.install();
        // The last number is the album id: the Blue album's 20 comes back as Cara's album id
        // below.
        store.addSong(sdcard.getRoot(), "One", "Cara", 2, "Blue", 20);
        store.addSong(sdcard.getRoot(), "Two", "Abe", 1, "Amber", 10);
        store.addSong(sdcard.getRoot(), "Three", "Abe", 1, "Cedar", 30);

        // The albums were added as Blue, Amber, Cedar; a limit of 0 returns all three sorted by
        // name.
        assertEquals(List.of("Amber", "Blue", "Cedar"), names(MediaStoreHelper.queryAlbums(0)));
        // A limit of 2 keeps the first two by name and drops Cedar.
        assertEquals(List.of("Amber", "Blue"), names(MediaStoreHelper.queryAlbums(2)));
        List<Album> artists = MediaStoreHelper.getArtists();
        // Abe has two songs but is listed once, and Abe sorts before Cara.
        assertEquals(List.of("Abe", "Cara"), names(artists));
        assertTrue(artists.get(0).isArtist());
        // Cara's only song is on album 20, so her artist entry carries that id.
        assertEquals("20", artists.get(1).getAlbumId());
        // With a limit of 1, only the first artist by name is left.
        assertEquals(List.of("Abe"), names(MediaStoreHelper.queryArtists(1)));
    }

    /** Songs: a file gone from the card is left out; favourites are matched by path, none gives an empty list. */
    @Test
    public void songsAndFavourites() throws Exception {
        DeviceMediaStore store = DeviceMediaStore.install();
        File kept = store.addSong(sdcard.getRoot(), "Kept", "Abe", 1, "Amber", 10);
        // The file is deleted while its media-store row stays, so the query below must check that
        // the file is still on the card.
        assertTrue(store.addSong(sdcard.getRoot(), "Gone", "Abe", 1, "Amber", 10).delete());
        // Both songs are in album 10 "Amber", but only the song whose file still exists comes
        // back.
        List<MusicItem> songs = MediaStoreHelper.getSongsByAlbum("10", "Amber", null);
        assertEquals(1, songs.size());
        assertEquals("Kept", songs.get(0).getDisplayName());
        assertEquals("Amber", songs.get(0).getAlbum());

        // No FavMusicItem rows are stored yet, so the result is empty.
        assertTrue(MediaStoreHelper.getFavoriteSongs("Favourites").isEmpty());
        // The favourite is stored under the file's absolute path, since that path is what
        // favourites are matched on.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(new FavMusicItem(kept.getAbsolutePath()));
        realm.commitTransaction();
        List<MusicItem> favourites = MediaStoreHelper.getFavoriteSongs("Favourites");
        assertEquals(1, favourites.size());
        assertTrue(favourites.get(0).isFavorite());
        // The song from the album query is matched by its path, not by the favourites list's own
        // item.
        assertTrue(MediaStoreHelper.isFavorite(songs.get(0)));
    }

    /**
     * Keeps the list order, so the assertions above check the sort order as well as the contents.
     */
    private static List<String> names(List<Album> albums) {
        List<String> names = new ArrayList<>();
        for (Album album : albums)
            names.add(album.getName());
        return names;
    }
}
