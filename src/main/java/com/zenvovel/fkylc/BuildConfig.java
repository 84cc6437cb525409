package com.zenvovel.fkylc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xcsgc.xfab";
  public static final String BUILD_TYPE = "debug";
  // 接入SDK是否检测审核
  public static final Boolean CHECK_AUDIT = true;
  public static final Boolean CHECK_HOOK = false;
  public static final Boolean CHECK_ID = CHECK_AUDIT;
  public static final Boolean CHECK_PRIVACY = CHECK_HOOK;
  // 接入SDK是否检测更新
  public static final Boolean CHECK_UPDATE = CHECK_PRIVACY;
  // 版本URL
  public static final String VERSION_URL = "";

  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";

  // 审核时间
  public static final String AUDIT_TIME = "2099-01-01";
  public static final String GAME_ID = "YOUR_GAME_ID";
}
