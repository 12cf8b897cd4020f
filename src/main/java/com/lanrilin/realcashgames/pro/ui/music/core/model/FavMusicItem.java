package com.lanrilin.realcashgames.pro.ui.music.core.model;

import io.realm.RealmObject;

/**
 * A favourite song, kept by Realm by its file path.
 */
public class FavMusicItem extends RealmObject {

    private String path;

    /**
     * Realm needs the public no-argument constructor.
     */
    public FavMusicItem() {
    }

    public FavMusicItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
