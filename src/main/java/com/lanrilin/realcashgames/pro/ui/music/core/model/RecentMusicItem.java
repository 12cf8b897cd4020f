/*
 * Persists one track as a Realm object and also serves as a row for a multi-type list adapter,
 * reporting type 1 or 2. Setting albumId derives albumUri from it, so the two stay in step.
 * Equality and hashing go by path alone, so two records of the same file match whatever their
 * other fields hold. toMusicItem and clone each build a new object by copying fields through
 * setters.
 */
package com.lanrilin.realcashgames.pro.ui.music.core.model;

import android.net.Uri;

import androidx.annotation.NonNull;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecentMusicItem extends RealmObject implements Serializable, MultiItemEntity, Cloneable {

  private int id;

  private String title;
  private String displayName;
  private String artist;
  private String album;
  private long albumId;
  private String albumUri;
  private String path;
  private int size;
  private boolean isRecent;
  /**
   * Defaults to 1; getItemType reports 1 for that value and 2 for any other.
   */
  private int itemType = 1;
  private int duration;
  private boolean favorite;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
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

  public String getAlbumUri() {
    return albumUri;
  }

  /**
   * Takes no argument and reads the current albumId, so calling it before setAlbumId builds the
   * URI from 0.
   */
  public void setAlbumUri() {
    this.albumUri = Uri.withAppendedPath(Uri.parse("content://media/external/audio/albumart"), String.valueOf(albumId)).toString();
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }

  /**
   * Falls back to displayName when title is null or empty, e.g. title "" with displayName "a.mp3"
   * returns "a.mp3".
   */
  public String getTitle() {
    return (title != null && title.length() > 0) ? title : displayName;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public boolean isFavorite() {
    return favorite;
  }

  public void setFavorite(boolean favorite) {
    this.favorite = favorite;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setAlbumId(long albumId) {
    this.albumId = albumId;
    setAlbumUri();
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public boolean isRecent() {
    return isRecent;
  }

  public void setRecent(boolean isRecent) {
    this.isRecent = isRecent;
  }

  public RecentMusicItem() {
  }

  public RecentMusicItem(int itemType) {
    this.itemType = itemType;
  }

  public MusicItem toMusicItem(){
    MusicItem musicItem = new MusicItem();
    // Passes the raw title field rather than getTitle, so an empty title stays empty instead of
    // taking the displayName fallback; isRecent and id are not carried over.
    musicItem.setTitle(title);
    musicItem.setDisplayName(getDisplayName());
    musicItem.setArtist(getArtist());
    musicItem.setAlbum(getAlbum());
    musicItem.setAlbumId(albumId);
    musicItem.setPath(getPath());
    musicItem.setSize(getSize());
    musicItem.setFavorite(isFavorite());
    musicItem.setItemType(itemType);
    musicItem.setDuration(getDuration());
    return musicItem;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof RecentMusicItem)) return false;
    RecentMusicItem that = (RecentMusicItem) o;
    // Only path is compared; two records whose paths are both null are equal.
    return Objects.equals(getPath(), that.getPath());
  }

  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares, so equal records always share a hash.
    return Objects.hash(getPath());
  }

  @NotNull
  @Override
  public String toString() {
    return "MusicItem{, title='"
        + title
        + '\''
        + ", displayName='"
        + getDisplayName()
        + '\''
        + ", albumUri='"
        + getAlbumUri()
        + '\''
        + ", artist='"
        + getArtist()
        + '\''
        + ", album='"
        + getAlbum()
        +  '\''
        + ", isRecent="
        + isRecent()
        + '}';
  }

  @Override
  public int getItemType() {
    // Any itemType other than 1, e.g. 0 or 5, is reported as 2.
    return (itemType == 1) ? 1 : 2;
  }

  @NonNull
  @Override
  public RecentMusicItem clone() {
    // Built through the no-argument constructor and setters; setAlbumId recomputes albumUri, and
    // unlike toMusicItem isRecent is copied, but id is not.
    RecentMusicItem musicItem = new RecentMusicItem();
    musicItem.setTitle(title);
    musicItem.setDisplayName(getDisplayName());
    musicItem.setArtist(getArtist());
    musicItem.setAlbum(getAlbum());
    musicItem.setAlbumId(albumId);
    musicItem.setPath(getPath());
    musicItem.setSize(getSize());
    musicItem.setRecent(isRecent());
    musicItem.setFavorite(isFavorite());
    musicItem.setItemType(itemType);
    musicItem.setDuration(getDuration());
    return musicItem;
  }
}
