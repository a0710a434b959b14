/*
 * Holds build-time constants: debugging off, the application id, and release build type.
 */
package torlemex;

public final class AppConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.platform_profile";
  public static final String BUILD_TYPE = "release";
}
