package com.hl.pda;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hl.pda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "UHFDH";
  public static final String FLAVOR_device = "UHF";
  public static final String FLAVOR_customecode = "DH";
  public static final boolean CSV_ON = true;
  public static final boolean USER_POWER = false;
  public static final boolean AUTO_WRITE_AFTER_REMOTE = true;
  public static final String HOST_DEFAULT = "203.0.113.10";
  public static final int PORT_DEFAULT = 80;
  public static final String HTTP_PROTOCOL_DEFAULT = "http";
  public static final int AUTO_WRITE_DELAY = 1;
  public static final String provider_authorities = "com.hl.pda.provider";
  public static final int DEVICE_POWER = 30;
  public static final int UI_INFO_TYPE = 1;
  public static final int VERSION_CODE = 10705;
  public static final String VERSION_NAME = "1.7.5";
}
