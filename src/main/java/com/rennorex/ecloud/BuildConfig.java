package com.rennorex.ecloud;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.future.ecloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "PRO";
  public static final int VERSION_CODE = 102112;
  public static final String VERSION_NAME = "1.02.112";
  public static final String ICON_FONT_VERSION = "1.2";
  public static final int TYPE = 3;
  public static final String UPDATE_TIME = "2020-12-16";
  public static final boolean IS_RC = false;
  public static final String RC_SERIAL_NUMBER = "4";
  public static final String INNER_UPDATE_TIME = "2021-02-26 16:54:29";
}
