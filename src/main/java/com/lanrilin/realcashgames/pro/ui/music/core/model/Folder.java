package com.lanrilin.realcashgames.pro.ui.music.core.model;

import java.util.List;

/**
 * The songs loaded into the player, in play order.
 */
public class Folder {

    private final List<MusicItem> songs;

    public Folder(List<MusicItem> songs) {
        this.songs = songs;
    }

    public List<MusicItem> getSongs() {
        return songs;
    }
}
