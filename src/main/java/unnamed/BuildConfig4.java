/*
 * Constants for a release build of a library package, with debugging off.
 */
package unnamed;

public final class BuildConfig4 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.tedpark.tedpermission.rx2";
  public static final String BUILD_TYPE = "release";
}
