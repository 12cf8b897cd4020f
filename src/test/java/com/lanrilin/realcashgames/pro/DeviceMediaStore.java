/*
 * Answers ContentResolver queries under the media authority from an in-memory SQLite database
 * holding audio rows, plus album and artist views grouped from them. install registers the
 * provider with Robolectric; onCreate builds the schema, and each addSong both writes a small WAV
 * file and inserts its row, so the views grow with every song. Both query forms pick the table
 * from the URI's last path segment; the Bundle form also turns the resolver's query arguments into
 * sort order and limit. Insert, delete and update through the resolver throw.
 */
package com.lanrilin.realcashgames.pro;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The device's media store (authority "media") as a phone serves it to the app: audio rows with
 * their albums and artists, in SQLite, answering the selection, sort order and limit the app asks
 * for. Each song is a real file (one second of silent 16-bit PCM in a WAV container).
 */
public class DeviceMediaStore extends ContentProvider {

    /**
     * Created in onCreate, which must run before addSong or any query.
     */
    private SQLiteDatabase db;

    /** Registers the store for this test; songs are added with {@link #addSong}. */
    public static DeviceMediaStore install() {
        return Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database with no backing file, so its rows go when the
        // provider does.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER, _size INTEGER,"
                + " is_music INTEGER, mime_type TEXT)");
        // One row per album_id with numsongs as its count; album_art is always NULL, and album and
        // artist come from one of the group's rows.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, NULL AS album_art,"
                + " COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist_id");
        return true;
    }

    /** A song file in dir, and its row as the media scanner would write it. */
    public File addSong(File dir, String title, String artist, long artistId, String album, long albumId) throws IOException {
        File file = new File(dir, title + ".mp3");
        // 8000 mono 16-bit samples make 16000 data bytes for one second; with the 44-byte header
        // the buffer is 16044 bytes.
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size 36 + 16000 = 16036, the file length minus its first 8 bytes; then fmt size 16,
        // PCM format 1, one channel, rate 8000, byte rate 16000, block align 2, 16 bits, data size
        // 16000. The sample bytes stay zero from allocate, which is silence.
        wav.put("RIFF".getBytes()).putInt(36 + rate * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(rate * 2);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("title", title);
        row.put("_display_name", file.getName());
        row.put("artist", artist);
        row.put("artist_id", artistId);
        row.put("album", album);
        row.put("album_id", albumId);
        // 1000 ms, matching the one second of samples written above.
        row.put("duration", 1000);
        // Read after the stream is closed, so it is the full 16044 bytes.
        row.put("_size", file.length());
        row.put("is_music", 1);
        row.put("mime_type", "audio/mpeg");
        db.insert("audio", null, row);
        return file;
    }

    private static String table(Uri uri) {
        String last = uri.getLastPathSegment();
        // Any other last segment, a numeric id or null included, falls back to the audio table.
        return "albums".equals(last) ? "albums" : "artists".equals(last) ? "artists" : "audio";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        // An explicit SQL sort order wins; otherwise one is built from the sort columns, e.g.
        // columns {"title"} with descending direction gives "title DESC", and a missing direction
        // reads as 0, which is ascending.
        String order = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] columns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (order == null && columns != null) {
            order = String.join(", ", columns) + (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION)
                    == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING ? " DESC" : " ASC");
        }
        // Null, meaning no limit, unless the caller set one; e.g. a limit of 5 becomes "5".
        String limit = args.containsKey(ContentResolver.QUERY_ARG_LIMIT)
                ? String.valueOf(args.getInt(ContentResolver.QUERY_ARG_LIMIT)) : null;
        // Group-by and having are always null; the views already do the grouping.
        return db.query(table(uri), projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, order, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The older five-argument form passes through unchanged, with no limit.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
