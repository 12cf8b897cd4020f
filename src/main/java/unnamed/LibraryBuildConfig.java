/*
 * Compile-time constants marking a release, non-debug library build.
 */
package unnamed;

public final class LibraryBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "gun0912.tedimagepicker";
  public static final String BUILD_TYPE = "release";
}
