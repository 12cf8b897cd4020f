/*
 * Reads audio albums, artists and songs from the device MediaStore through content queries, and
 * marks songs as favourites by checking their file path against a Realm table of FavMusicItem
 * records. Album and artist listings both produce Album objects. Artist entries are flagged with
 * setIsArtist(true) and get the id of one matching album from a second query per artist. The two
 * song queries build MusicItem objects the same way: they skip rows whose file is missing from
 * disk and call isFavorite for each kept row, so each returned song costs one Realm lookup. All
 * CursorLoader queries run through loadInBackground, which blocks the calling thread until the
 * query returns.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.lanrilin.realcashgames.pro.App;
import com.lanrilin.realcashgames.pro.ui.music.core.model.Album;
import com.lanrilin.realcashgames.pro.ui.music.core.model.FavMusicItem;
import com.lanrilin.realcashgames.pro.ui.music.core.model.MusicItem;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreHelper {

    /*
    Checks whether the item's path is stored among the favorites in the DB
    */
    public static boolean isFavorite(MusicItem cMusic) {

        // result stays false if the Realm lookup throws, so a database error reads as "not a
        // favourite" instead of reaching the caller.
        boolean result = false;
        try {
            Realm realm = Realm.getDefaultInstance();
            // Matching is by exact path string, and finding any one FavMusicItem with that path is
            // enough.
            FavMusicItem musicItem = realm.where(FavMusicItem.class).equalTo("path", cMusic.getPath()).findFirst();
            Logger2.debug("Check if DB contains the MusicItem?");
            result = musicItem != null;
            if (!realm.isClosed()) realm.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    /*
     * ALBUMS
     */

    public static List<Album> getAlbums() {
        // Returns every album with a non-null name, sorted by name ascending.
        return queryAlbums(0);
    }

    /**
     * Returns up to limit albums with a non-null name, ordered by album name ascending; for
     * example, queryAlbums(5) yields at most five. A null or empty cursor gives an empty list.
     */
    public static List<Album> queryAlbums(int limit) {
        List<Album> albumList = new ArrayList<>();
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        };
        Cursor c;
        Bundle queryArgs = new Bundle();
        // From Android O, sorting, limit and selection go in the Bundle of query args. A limit of 0
        // means no limit, as in the branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Audio.Albums.ALBUM});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING);
            if (limit > 0) queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, MediaStore.Audio.Albums.ALBUM + " not null ");
            c = App.getInstance().getApplicationContext().getContentResolver().query(uri, projection, queryArgs, null);
        } else {
            // Before O the limit rides on the sort-order string, so queryAlbums(10) sends "ALBUM
            // ASC LIMIT 10" as the ORDER BY argument.
            String orderBy = limit > 0 ? MediaStore.Audio.Albums.ALBUM + " ASC LIMIT " + limit : MediaStore.Audio.Albums.ALBUM + " ASC";
            String sel = MediaStore.Audio.Albums.ALBUM + " not null ";
            c = new CursorLoader(App.getInstance().getApplicationContext(), uri, projection, sel, null, orderBy).loadInBackground();
        }

        // A null cursor or zero rows leave albumList empty.
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Album album = new Album();
                    // The album id is kept as a string here, while song queries parse it into a
                    // long for MusicItem.
                    album.setAlbumId(c.getString(c.getColumnIndex(MediaStore.Audio.Albums._ID)));
                    album.setName(c.getString(c.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
                    album.setArtist(c.getString(c.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
                    album.setAlbumArt(c.getString(c.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)));
                    album.setNoOfSongs(c.getInt(c.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS)));
                    albumList.add(album);
                } while (c.moveToNext());
                Logger2.debug("-----------" + albumList.toString());
                c.close();
            }
        }
        return albumList;
    }

    /*
     * ARTISTS
     */
    public static List<Album> getArtists() {
        // Returns every artist with a non-null name, sorted by name ascending.
        return queryArtists(0);
    }

    /**
     * Builds one Album per artist row. Artist id, name and track count come from the artists
     * table, while the album id comes from a separate albums query, so N artists cost N+1 queries.
     * The limit works as in queryAlbums.
     */
    public static List<Album> queryArtists(int limit) {
        List<Album> list = new ArrayList<>();
        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS
        };
        Cursor c;
        Bundle queryArgs = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Audio.Artists.ARTIST});
            queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING);
            if (limit > 0) queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, MediaStore.Audio.Artists.ARTIST + " not null ");
            c = App.getInstance().getApplicationContext().getContentResolver().query(uri, projection, queryArgs, null);
        } else {
            String orderBy = limit > 0 ? MediaStore.Audio.Artists.ARTIST + " ASC LIMIT " + limit : MediaStore.Audio.Artists.ARTIST + " ASC";
            String sel = MediaStore.Audio.Artists.ARTIST + " not null ";
            c = new CursorLoader(App.getInstance().getApplicationContext(), uri, projection, sel, null, orderBy).loadInBackground();
        }

        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Album album = new Album();
                    album.setArtistId(c.getString(c.getColumnIndex(MediaStore.Audio.Artists._ID)));
                    album.setName(c.getString(c.getColumnIndex(MediaStore.Audio.Artists.ARTIST)));

                    //Getting album with matching artist
                    Uri albumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
                    // Selects albums whose ARTIST equals this artist's name exactly. The name is
                    // bound as a selection argument, so quotes in names need no escaping. With no
                    // sort order given, which matching album comes first is left to the provider.
                    CursorLoader cursorLoader = new CursorLoader(App.getInstance().getApplicationContext(), albumUri,
                            new String[]{MediaStore.Audio.Albums.ARTIST,
                                    MediaStore.Audio.Albums._ID},
                            MediaStore.Audio.Albums.ARTIST + "= ?",
                            new String[]{album.getName()}, null);
                    Cursor c2 = cursorLoader.loadInBackground();
                    // Only the first matching album's id is taken. When none match, the album id
                    // stays unset and only a warning is logged.
                    if (c2 != null && c2.getCount() > 0 && c2.moveToFirst()) {
                        album.setAlbumId(c2.getString(c2.getColumnIndex(MediaStore.Audio.Albums._ID)));
                        Logger2.debug("album_id: " + album.getAlbumId());
                    } else {
                        Logger2.warn("Artist: " + album.getName());
                    }
                    album.setNoOfSongs(c.getInt(c.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)));
                    // The flag lets consumers tell artist entries from album entries, since both
                    // use the Album type.
                    album.setIsArtist(true);

                    list.add(album);
                } while (c.moveToNext());
                Logger2.debug("-----------" + list.toString());
                c.close();
            }
        }

        return list;
    }

    /*
    SONGS
    */

    public static List<MusicItem> getSongsByAlbum(String albumId, String albumName, String artistId) {
        // Passes a null limit, so no LIMIT is appended and all matching songs are returned.
        return querySongs(albumId, albumName, artistId, null);
    }

    /**
     * Returns MP3 music rows with size above zero, optionally filtered by album id and artist id,
     * sorted by display name. limit is a string appended after LIMIT, so "20" gives "DISPLAY_NAME
     * ASC LIMIT 20"; null or "" means no limit.
     */
    public static List<MusicItem> querySongs(String albumId, String albumName, String artistId, String limit) {
        List<MusicItem> musicList = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        List<String> selectionArgs = new ArrayList<>();
        String where = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " +
                MediaStore.Audio.Media.MIME_TYPE + "='audio/mpeg' AND " +
                MediaStore.Audio.Media.SIZE + ">0";
        // When albumId is given, the base clause is rebuilt with an ALBUM_ID placeholder.
        // selectionArgs take values in the same order as the ? marks, album first and then artist,
        // so albumId "7" with artistId "3" gives ["7", "3"].
        if (albumId != null && albumId.length() > 0) {
            where = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " +
                    MediaStore.Audio.Media.MIME_TYPE + "='audio/mpeg' AND " +
                    MediaStore.Audio.Media.SIZE + ">0" +
                    " AND " + MediaStore.Audio.Media.ALBUM_ID + " = ?";
            selectionArgs.add(albumId);
        }

        // The artist filter is appended to whichever clause came before, so the album and artist
        // filters combine with AND.
        if (artistId != null && artistId.length() > 0) {
            where += " AND " + MediaStore.Audio.Media.ARTIST_ID + " = ?";
            selectionArgs.add(artistId);
        }

        Logger2.debug("WHERE: " + where);

        String orderBy = limit != null && limit.length() > 0 ? MediaStore.Audio.Media.DISPLAY_NAME + " ASC LIMIT " + limit : MediaStore.Audio.Media.DISPLAY_NAME + " ASC";
        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        };

        // The CursorLoader constructor creates a Handler, which throws on a thread without a
        // Looper, so one is prepared before the loader is built below.
        if (Looper.myLooper() == null) {
            // Current Thread is not a Looper thread!
            Looper.prepare();
        }
        // With no filters given, toArray yields an empty array that matches the clause's lack of
        // placeholders.
        Cursor c = new CursorLoader(App.getInstance().getApplicationContext(), uri, projection, where, selectionArgs.toArray(new String[0]), orderBy).loadInBackground();
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    String path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // Rows whose file is missing from disk are dropped, so the result can be
                    // shorter than the cursor's row count and than the LIMIT.
                    if (new File(path).exists()) {
                        MusicItem cMusic = new MusicItem();

                        try {
                            // If parsing fails, the album id stays at MusicItem's default, and the
                            // song is still added.
                            cMusic.setAlbumId(Long.parseLong(c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))));
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        cMusic.setTitle(c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                        String displayName = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        // Strips a lowercase ".mp3" suffix only: "song.mp3" becomes "song", while
                        // "song.MP3" is kept as is.
                        if (displayName.endsWith(".mp3")) {
                            displayName = displayName.substring(0, displayName.length() - 4);
                        }
                        cMusic.setDisplayName(displayName);

                        cMusic.setArtist(c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                        cMusic.setDuration(c.getInt(c.getColumnIndex(MediaStore.Audio.Media.DURATION)));

                        cMusic.setSize(c.getInt(c.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                        cMusic.setPath(path);
                        // The album name comes from the caller, not from the row.
                        cMusic.setAlbum(albumName);
                        // Each kept row triggers its own Realm lookup through isFavorite.
                        cMusic.setFavorite(isFavorite(cMusic));

                        musicList.add(cMusic);
                    }
                } while (c.moveToNext());
                Logger2.debug("-----------" + musicList.toString());
                c.close();
            }
        }

        return musicList;

    }


    /*
    Favorites
    */
    public static List<MusicItem> getFavoriteSongs(String albumName) {
        // Loads every stored favourite and turns each path into a quoted SQL literal.
        // sqlEscapeString wraps the path in single quotes and doubles any inner quote, so
        // /a/it's.mp3 becomes '/a/it''s.mp3'.
        List<FavMusicItem> results = Realm.getDefaultInstance().where(FavMusicItem.class).findAll();

        List<String> uriPaths = new ArrayList<>();
        for (FavMusicItem p : results) {
            uriPaths.add(DatabaseUtils.sqlEscapeString(p.getPath()));
        }

        List<MusicItem> musicList = new ArrayList<>();
        // With no favourites the IN list below would be empty, which is not valid SQL.
        if (uriPaths.isEmpty()) {
            return musicList;
        }
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // List.toString gives "['/a.mp3', '/b.mp3']", and stripping the brackets leaves "'/a.mp3',
        // '/b.mp3'" as the IN list.
        String where = MediaStore.Audio.Media.DATA + " IN (" + uriPaths.toString().replace("[", "").replace("]", "") + ")";
        Logger2.debug("WHERE: " + where);

        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
        };

        // The paths are inlined in the clause, so no selection arguments are passed.
        Cursor c = new CursorLoader(App.getInstance().getApplicationContext(), uri, projection, where, null, MediaStore.Audio.Media.DISPLAY_NAME + " ASC").loadInBackground();
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    String path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // A favourite whose file is gone from disk stays in Realm but is left out of
                    // the result.
                    if (new File(path).exists()) {
                        MusicItem cMusic = new MusicItem();

                        try {
                            cMusic.setAlbumId(Long.parseLong(c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))));
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        cMusic.setTitle(c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                        String displayName = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        if (displayName.endsWith(".mp3")) {
                            displayName = displayName.substring(0, displayName.length() - 4);
                        }
                        cMusic.setDisplayName(displayName);

                        cMusic.setArtist(c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                        cMusic.setDuration(c.getInt(c.getColumnIndex(MediaStore.Audio.Media.DURATION)));

                        cMusic.setSize(c.getInt(c.getColumnIndex(MediaStore.Audio.Media.SIZE)));
                        cMusic.setPath(path);
                        // Every returned favourite gets the caller's albumName, whatever album it
                        // belongs to.
                        cMusic.setAlbum(albumName);
                        // The favourite flag still comes from a fresh Realm lookup per row rather
                        // than being set to true directly.
                        cMusic.setFavorite(isFavorite(cMusic));

                        musicList.add(cMusic);
                    }
                } while (c.moveToNext());
                Logger2.debug("-----------" + musicList.toString());
                c.close();
            }
        }

        return musicList;
    }


    /**
     * Unlike the static methods, this needs an instance. It returns album names for music whose
     * ARTIST equals the argument exactly, ordered by album. The single projected column carries a
     * DISTINCT prefix so each name is requested once.
     */
    public List<String> getAlbumNamesByArtist(String artist) {
        List<String> result = new ArrayList<>();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {
                "DISTINCT " + MediaStore.Audio.Media.ALBUM
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.ARTIST + " = ?";
        String[] selectionArgs = {
                artist
        };

        CursorLoader cursorLoader = new CursorLoader(App.getInstance().getApplicationContext(), uri, projection, selection, selectionArgs, MediaStore.Audio.Media.ALBUM);
        Cursor cursor = cursorLoader.loadInBackground();

        // The cursor starts before the first row, so moveToNext visits every row; column 0 is the
        // only projected column.
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }

        cursor.close();

        return result;
    }

    /**
     * Returns the _ID of each music row whose ARTIST equals the argument exactly, ordered by
     * title, as strings.
     */
    public List<String> getSongIdsByArtist(String artist) {
        List<String> result = new ArrayList<>();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {
                MediaStore.Audio.Media._ID
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.ARTIST + " = ?";
        String[] selectionArgs = {
                artist
        };

        CursorLoader cursorLoader = new CursorLoader(App.getInstance().getApplicationContext(), uri, projection, selection, selectionArgs, MediaStore.Audio.Media.TITLE);
        Cursor cursor = cursorLoader.loadInBackground();

        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }

        cursor.close();

        return result;
    }

}
