/*
 * Build constants for a library module: a release build with debugging off, no flavor, version
 * code 18 and version name 2.0.1.
 */
package unnamed;

public final class BuildConfig3 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.simplecityapps.recyclerview_fastscroll";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "2.0.1";
}
