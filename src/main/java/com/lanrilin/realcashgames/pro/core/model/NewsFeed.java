/*
 * Holds one news item that Gson fills from a JSON object and that Realm can store as a
 * RealmObject. Every public getter and setter goes through the matching realmGet$ or realmSet$
 * method instead of touching a field. That way the same calls work on a plain object, where those
 * methods read and write the private fields, and on a Realm-managed proxy, which overrides them to
 * reach the database. Both constructors attach the Realm context first when the instance is a
 * proxy, before any value is set.
 */
package com.lanrilin.realcashgames.pro.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_lanrilin_realcashgames_pro_core_model_NewsFeedRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * All twelve stored values are Strings, the date and the id included, so any parsing or comparison
 * by value is left to the caller.
 */
public class NewsFeed extends RealmObject
        implements com_lanrilin_realcashgames_pro_core_model_NewsFeedRealmProxyInterface {

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("file_type")
    @Expose
    private String fileType;

    @SerializedName("files")
    @Expose
    private String files;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("source_image")
    @Expose
    private String sourceImage;

    @SerializedName("source_link")
    @Expose
    private String sourceLink;

    @SerializedName("source_text")
    @Expose
    private String sourceText;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Getters read through realmGet$ so that a managed proxy can answer from its Realm record
     * instead of from the Java field.
     */
    public String getCategoryId() {
        return realmGet$categoryId();
    }

    public String getDate() {
        return realmGet$date();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getFileType() {
        return realmGet$fileType();
    }

    public String getFiles() {
        return realmGet$files();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public String getSourceImage() {
        return realmGet$sourceImage();
    }

    public String getSourceLink() {
        return realmGet$sourceLink();
    }

    public String getSourceText() {
        return realmGet$sourceText();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getType() {
        return realmGet$type();
    }

    /**
     * Setters likewise go through realmSet$. On a managed object Realm accepts such writes only
     * inside a write transaction.
     */
    public void setCategoryId(String categoryId) {
        realmSet$categoryId(categoryId);
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setFileType(String fileType) {
        realmSet$fileType(fileType);
    }

    public void setFiles(String files) {
        realmSet$files(files);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    public void setSourceImage(String sourceImage) {
        realmSet$sourceImage(sourceImage);
    }

    public void setSourceLink(String sourceLink) {
        realmSet$sourceLink(sourceLink);
    }

    public void setSourceText(String sourceText) {
        realmSet$sourceText(sourceText);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * Realm and Gson need this public no-argument constructor to create instances. The instanceof
     * test is true only for a Realm proxy subclass, which must get its object context injected
     * before any accessor is used.
     */
    public NewsFeed(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Builds an item with eight of the twelve values. categoryId, description, fileType and slug
     * stay null until their setters are called.
     */
    public NewsFeed(String id, String type, String files, String title, String sourceText, String sourceImage, String sourceLink, String date) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Values are set only after the context injection above, because on a proxy realmSet$
        // depends on that context.
        realmSet$id(id);
        realmSet$type(type);
        realmSet$files(files);
        realmSet$title(title);
        realmSet$sourceText(sourceText);
        realmSet$sourceImage(sourceImage);
        realmSet$sourceLink(sourceLink);
        realmSet$date(date);
    }

    /**
     * On a plain instance each realmGet$ simply returns the field. A Realm proxy overrides these
     * methods, which is why the public getters call them rather than reading fields directly.
     */
    @Override
    public String realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$fileType() {
        return fileType;
    }

    @Override
    public String realmGet$files() {
        return files;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public String realmGet$sourceImage() {
        return sourceImage;
    }

    @Override
    public String realmGet$sourceLink() {
        return sourceLink;
    }

    @Override
    public String realmGet$sourceText() {
        return sourceText;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    /**
     * The realmSet$ methods mirror the getters: here they are plain field writes, and in a proxy
     * override they become database writes.
     */
    @Override
    public void realmSet$categoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void realmSet$date(String date) {
        this.date = date;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$fileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    public void realmSet$files(String files) {
        this.files = files;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public void realmSet$sourceImage(String sourceImage) {
        this.sourceImage = sourceImage;
    }

    @Override
    public void realmSet$sourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    @Override
    public void realmSet$sourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
