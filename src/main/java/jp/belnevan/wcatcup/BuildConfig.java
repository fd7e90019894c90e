package jp.belnevan.wcatcup;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "jp.belnevan.wcatcup";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20300;
  public static final String VERSION_NAME = "2.3.0";
}
