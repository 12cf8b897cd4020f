/*
 * Constants for a release build of a library package, with debugging off, -1 as the default int
 * and an empty string as the default string.
 */
package unnamed;

public final class BuildConfig5 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yarolegovich.slidingrootnav";
  public static final String BUILD_TYPE = "release";
  public static final int DEFAULT_INT = -1;
  public static final String DEFAULT_STRING = "";
}
