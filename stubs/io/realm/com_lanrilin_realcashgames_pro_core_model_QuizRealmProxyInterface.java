package io.realm;

/**
 * Stand-in for the interface the Realm annotation processor generates for Quiz: the accessors of
 * its stored fields.
 */
public interface com_lanrilin_realcashgames_pro_core_model_QuizRealmProxyInterface {
    int realmGet$activeUser();
    String realmGet$id();
    String realmGet$image();
    int realmGet$itemType();
    String realmGet$link();
    String realmGet$name();
    String realmGet$type();
    void realmSet$activeUser(int activeUser);
    void realmSet$id(String id);
    void realmSet$image(String image);
    void realmSet$itemType(int itemType);
    void realmSet$link(String link);
    void realmSet$name(String name);
    void realmSet$type(String type);
}
