/*
 * A mutable holder filled field by field through setters, one per album or artist row. The same
 * class serves both kinds of row: isArtist tells them apart, and for an artist row albumId points
 * at one of that artist's albums. itemType lets a list tell content rows from others. toString
 * summarises the row for logs.
 */
package com.lanrilin.realcashgames.pro.ui.music.core.model;

import org.jetbrains.annotations.NotNull;

/**
 * An album, or an artist (isArtist) with the id of one of its albums, read from the MediaStore.
 */
public class Album {

    private String albumId;
    private String artistId;
    private String name;
    private String artist;
    private String albumArt;
    /**
     * Written through setNoOfSongs; the only reader here is toString.
     */
    private int noOfSongs;
    /**
     * False unless setIsArtist(true) is called, so a row counts as an album by default.
     */
    private boolean isArtist;
    /**
     * Starts at 1, and no setter here changes it.
     */
    private int itemType = 1;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public void setNoOfSongs(int noOfSongs) {
        this.noOfSongs = noOfSongs;
    }

    public boolean isArtist() {
        return isArtist;
    }

    public void setIsArtist(boolean isArtist) {
        this.isArtist = isArtist;
    }

    /**
     * 1 for an album or artist row; 2 marks an ad row.
     */
    public int getItemType() {
        return itemType;
    }

    @NotNull
    @Override
    public String toString() {
        // albumArt is left out of the summary.
        return "Album{" +
                "albumId='" + albumId + '\'' +
                ", artistId='" + artistId + '\'' +
                ", name='" + name + '\'' +
                ", artist='" + artist + '\'' +
                ", noOfSongs=" + noOfSongs +
                ", isArtist=" + isArtist +
                '}';
    }
}
