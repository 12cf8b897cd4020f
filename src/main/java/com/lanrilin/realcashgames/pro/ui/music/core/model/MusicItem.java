/*
 * Holds one playable entry for the player's lists. A device song is filled through setters, and
 * setAlbumId also derives its cover. A station is built by the four-argument constructor, which
 * RadioItem.toMusicItem uses. While a station plays, parseMetaData swaps in the now-playing text
 * as display name. toRecentMusicItem copies the entry into a RecentMusicItem.
 */
package com.lanrilin.realcashgames.pro.ui.music.core.model;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A song of the device or a radio station. Item type 1 is a song or station, 2 an ad row, 3 the
 * favourites tile. equals and hashCode use only path, so an item made from a url finds its
 * station in a list.
 */
public class MusicItem implements Serializable, MultiItemEntity {

    private String id;
    private String title;
    private String displayName;
    private String artist;
    private String album;
    private long albumId;
    private String coverImg;
    private String path;
    private int size;
    private int duration;
    private boolean favorite;
    /**
     * Defaults to 1, so the no-argument, path and station constructors all make a normal row; only
     * MusicItem(int) gives an ad row or the favourites tile.
     */
    private int itemType = 1;

    public MusicItem() {
    }

    public MusicItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Carries nothing but the path, which is enough to find the matching item through equals, for
     * example with List.indexOf.
     */
    public MusicItem(String path) {
        this.path = path;
    }

    /**
     * A station: the name is shown as title and display name, coverImg is its logo.
     */
    public MusicItem(String title, String artist, String path, String coverImg) {
        this.title = title;
        // Starts equal to the name; parseMetaData may later replace displayName, while title keeps
        // the station name.
        this.displayName = title;
        this.artist = artist;
        this.path = path;
        this.coverImg = coverImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        // Falls back to displayName when title is null or empty; for example, title "" and
        // displayName "song.mp3" give "song.mp3".
        return (title != null && title.length() > 0) ? title : displayName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * A song's cover is the MediaStore album art of its album.
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
        this.coverImg = Uri.withAppendedPath(Uri.parse("content://media/external/audio/albumart"), String.valueOf(albumId)).toString();
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Takes the station's now-playing text ("StreamTitle") as the display name; the title stays
     * the station's.
     */
    public void parseMetaData(HashMap<String, String> metaData) {
        String streamTitle = metaData.get("StreamTitle");
        // A missing or empty StreamTitle keeps the previous display name; the map itself must not
        // be null, or get throws NullPointerException.
        if (streamTitle != null && streamTitle.length() > 0) {
            displayName = streamTitle;
        }
    }

    /**
     * Copies every field except id and coverImg; albumId goes through RecentMusicItem's own
     * setAlbumId.
     */
    public RecentMusicItem toRecentMusicItem() {
        RecentMusicItem recentMusicItem = new RecentMusicItem();
        recentMusicItem.setTitle(title);
        recentMusicItem.setDisplayName(displayName);
        recentMusicItem.setArtist(artist);
        recentMusicItem.setAlbum(album);
        recentMusicItem.setAlbumId(albumId);
        recentMusicItem.setPath(path);
        recentMusicItem.setSize(size);
        recentMusicItem.setFavorite(favorite);
        recentMusicItem.setItemType(itemType);
        recentMusicItem.setDuration(duration);
        return recentMusicItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance with the same path also counts as equal; two
        // items with null paths are equal.
        if (!(o instanceof MusicItem)) return false;
        return Objects.equals(path, ((MusicItem) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes only path to match equals; changing path while the item sits in a hashed
        // collection makes it unreachable there.
        return Objects.hash(path);
    }

    @NotNull
    @Override
    public String toString() {
        return "MusicItem{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", displayName='" + displayName + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", path='" + path + '\'' +
                ", itemType=" + itemType +
                '}';
    }
}
