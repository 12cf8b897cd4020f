package unnamed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "ren.yale.android.cachewebviewlib";
  public static final String BUILD_TYPE = "release";
}
