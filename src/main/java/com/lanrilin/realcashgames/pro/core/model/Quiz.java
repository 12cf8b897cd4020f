/*
 * Describes one quiz entry that Gson fills from JSON, that Realm can store and that a multi-type
 * list adapter can show. Its accessors, getItemType and the itemType constructor included, go
 * through realmGet$/realmSet$ so they work on a plain object and on a Realm-managed proxy.
 * Identity is by id alone: equals and hashCode use only getId(), so two objects with the same id
 * count as the same quiz in sets, maps and list lookups whatever their other values.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_lanrilin_realcashgames_pro_core_model_QuizRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Quiz extends RealmObject implements Serializable, MultiItemEntity,
        com_lanrilin_realcashgames_pro_core_model_QuizRealmProxyInterface {

    /**
     * Public, but direct reads or writes skip the realmGet$/realmSet$ path that getItemType and
     * the constructor use. It has no JSON annotation, yet it has Realm accessors like the stored
     * fields.
     */
    public int itemType;

    /**
     * Injects the Realm context before realmSet$itemType runs, because on a proxy that setter
     * depends on it.
     */
    public Quiz(int itemType) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$itemType(itemType);
    }

    /**
     * Realm and Gson use this no-argument constructor. itemType stays 0 here, and getItemType
     * reports that as 1.
     */
    public Quiz() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int getItemType() {
        // Every value except 2 is folded into 1. For example 0 gives 1 and 2 gives 2.
        return realmGet$itemType() == 2 ? 2 : 1;
    }

    /**
     * A primitive int, so a missing "active_user" key leaves 0 rather than null.
     */
    @SerializedName("active_user")
    @Expose
    private int activeUser;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("name")
    @Expose
    private String name;


    @SerializedName("type")
    @Expose
    private String type;

    public int getActiveUser() {
        return realmGet$activeUser();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getImage() {
        return realmGet$image();
    }

    public String getLink() {
        return realmGet$link();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setActiveUser(int activeUser) {
        realmSet$activeUser(activeUser);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @NotNull
    @Override
    public String toString() {
        // Prints id, name, image and activeUser. link, type and itemType are left out.
        return "Quiz{" +
                "id='" + realmGet$id() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", image='" + realmGet$image() + '\'' +
                ", activeUser=" + realmGet$activeUser() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by id only. Two quizzes with id "5" are equal even if their names differ,
        // and two with null ids are also equal because Objects.equals(null, null) is true.
        if (this == o) return true;
        // instanceof rather than a class comparison, so a Realm proxy subclass and a plain Quiz
        // with the same id compare equal.
        if (!(o instanceof Quiz)) return false;
        Quiz quiz = (Quiz) o;
        return Objects.equals(getId(), quiz.getId());
    }

    @Override
    public int hashCode() {
        // Hashes the single value that equals compares, so equal objects get equal hashes. A null
        // id always hashes to the same fixed value.
        return Objects.hash(getId());
    }

    /**
     * These realmGet$/realmSet$ bodies touch the fields directly only on plain instances; a Realm
     * proxy overrides them.
     */
    @Override
    public int realmGet$activeUser() {
        return activeUser;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public int realmGet$itemType() {
        return itemType;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$activeUser(int activeUser) {
        this.activeUser = activeUser;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$itemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
