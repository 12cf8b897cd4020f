/*
 * Describes one game entry that Gson fills from JSON and that Realm can persist, since it extends
 * RealmObject. Identity rests on the id alone: equals and hashCode read only getId(), so two Game
 * objects with the same id match in hash-based collections whatever their other fields hold. The
 * public itemType field is set only by the int constructor and feeds getItemType, which a
 * multi-item list adapter reads to choose a row layout.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Game extends RealmObject implements Serializable, MultiItemEntity {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("parent_id")
    private Integer parentId;

    @Expose
    @SerializedName("coin")
    private Integer coin;

    @Expose
    @SerializedName("orientation")
    private String orientation;

    @Expose
    @SerializedName("time")
    private Integer time;

    @Expose
    @SerializedName("interaction_count")
    private Integer interactionCount;

    /**
     * Has no JSON annotation, so it is 0 for instances built by Gson or by the other constructors,
     * and getItemType treats 0 as type 1.
     */
    public int itemType;

    public Game(int itemType) {
        this.itemType = itemType;
    }

    /**
     * No-argument constructor, which Realm requires on RealmObject subclasses.
     */
    public Game(){}

    public Game(String id) {
        this.id = id;
    }

    /**
     * Compares ids with Objects.equals, so two games whose ids are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Game)) return false;
        Game game = (Game) o;
        return Objects.equals(getId(), game.getId());
    }

    public Integer getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getInteractionCount() {
        return interactionCount;
    }

    /**
     * Collapses every value to 1 or 2: itemType 2 gives 2, while 0, 1 or 7 all give 1.
     */
    @Override
    public int getItemType() {
        return itemType!=2 ? 1:2;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getOrientation() {
        return orientation;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * Hashes only the id so it stays consistent with equals; a null id hashes to a fixed 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInteractionCount(Integer interactionCount) {
        this.interactionCount = interactionCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out type and orientation.
     */
    @Override
    @NotNull
    public String toString() {
        return "Game{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                ", parentId=" + parentId +
                ", coin=" + coin +
                ", interactionCount=" + interactionCount +
                ", time=" + time +
                ", itemType="+itemType+
                '}';
    }
}
