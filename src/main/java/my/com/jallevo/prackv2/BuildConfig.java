package my.com.jallevo.prackv2;

/**
 * Build constants of the debug build (the build system writes this class in a Gradle build).
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
