package io.realm;

/**
 * Stand-in for the interface the Realm annotation processor generates for NewsFeed: the accessors of
 * its stored fields.
 */
public interface com_lanrilin_realcashgames_pro_core_model_NewsFeedRealmProxyInterface {
    String realmGet$categoryId();
    String realmGet$date();
    String realmGet$description();
    String realmGet$fileType();
    String realmGet$files();
    String realmGet$id();
    String realmGet$slug();
    String realmGet$sourceImage();
    String realmGet$sourceLink();
    String realmGet$sourceText();
    String realmGet$title();
    String realmGet$type();
    void realmSet$categoryId(String categoryId);
    void realmSet$date(String date);
    void realmSet$description(String description);
    void realmSet$fileType(String fileType);
    void realmSet$files(String files);
    void realmSet$id(String id);
    void realmSet$slug(String slug);
    void realmSet$sourceImage(String sourceImage);
    void realmSet$sourceLink(String sourceLink);
    void realmSet$sourceText(String sourceText);
    void realmSet$title(String title);
    void realmSet$type(String type);
}
