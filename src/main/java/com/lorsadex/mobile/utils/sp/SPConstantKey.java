/*
 * Names SharedPreferences keys as String constants so code reads and writes stored values through
 * one shared spelling. The string values, not the constant names, end up in the preferences file,
 * so changing a value leaves data saved under the old string unreachable. All values in the class
 * are distinct; with SpHelperUtil keeping every key in one file, a new key that reused an existing
 * string would overwrite that entry.
 */
package com.lorsadex.mobile.utils.sp;


/**
 * Each key must be read with the type it was written with; SharedPreferences throws
 * ClassCastException when, say, a key saved as a String is read with getBoolean.
 */
public class SPConstantKey {
  public static final String IS_AUTO_LOGIN = "is_auto_login";


  public static final String NEXT_AUTO_LOGIN = "next_auto_login";

  public static final String IS_ARGEE_PERMISSION = "is_argee_permission";
  public static final String IS_AGREE = "is_agree";
  public static final String UID = "uid";
  public static final String TOKEN = "token";
  public static final String TIMESTAMP = "timestamp";
  public static final String BIND_PHONE = "bind_phone";
  public static final String NATIVE = "native";
  public static final String NAME = "name";
  public static final String IS_BIND_PHONE = "is_bind_phone";

  /**
   * The stored key is "username", not the constant's name; lookups match on the value only.
   */
  public static final String USER_NAME = "username";
  public static final String SESSION_ID = "session_id";
  /**
   * Keys are case-sensitive, so "cookieStr" and a lower-case spelling would be different entries.
   */
  public static final String COOKIE_STRING = "cookieStr";


  public static final String IS_AGREEMENTCB = "is_agreementCb";

  public static final String NOTICE = "notice";
  public static final String LAST_USERNAME = "last_username";
  public static final String USER_PHONE = "user_phone";
  public static final String LAST_PASSWORD = "last_password";
  public static final String LOGIN_SWIFT = "login_swift";
  public static final String IS_REGISTER = "is_register";
  public static final String FORGET_PHONE = "forget_phone";


  public static final String REGISTER_METHOD = "register_method";
  public static final String IS_SPLASH_ARGEE = "is_splash_argee";

  public static final String BUOY = "buoy";
  public static final String PRIVACY_PROTOCOL = "privacy_protocol";
  public static final String USER_PROTOCOL = "user_protocol";
  public static final String CUSTOMER_LIST = "customer_list";
  public static final String GM_URL = "gm_url";
  public static final String GM_PHONE = "gm_phone";
  public static final String GM_QQ = "gm_qq";
  public static final String PROTOCOL_SWITCH = "protocol_switch";
  public static final String THIRD_LOGIN_SWITCH = "third_login_switch";
  public static final String OPENID = "openid";
  public static final String CHANNEL_OPENID = "channel_openid";
  public static final String CHANNEL_CALLBACK = "channel_callback";
  /**
   * SpHelperUtil stores this as one comma-separated string such as "a.com,b.com", and
   * addFailDomain never adds a domain already in it.
   */
  public static final String FAIL_DOMAIN = "fail_domain";
  public static final String CONFIG_ERR_COUNT = "config_err_count";
  public static final String PRIVACY_DESCRIPTION = "privacy_description";

  public static final String WECHAT_APPID = "wechat_appid";
  public static final String RED_BAG_URL = "red_bag_url";
  public static final String GM_QQ_GROUP_KEY = "gm_qq_group_key";
  public static final String WECHAT_MP = "wechat_mp";


  public static final String BASE_URL = "base_url";
  public static final String DOWNLOAD_URL = "download_url";
  /**
   * These three values use camel case unlike their neighbours; the exact case must be kept for
   * existing data to be found.
   */
  public static final String UPDATE_URL = "updateUrl";
  public static final String UPDATE_CONTENT = "updateContent";
  public static final String UPDATE_IMEI = "updateImei";
  public static final String GAME_SID = "game_sid";
  public static final String IMEI = "imei";
  public static final String GAME_URL = "game_url";
  public static final String WECHAT_MP_IMG = "wechat_mp_img";


  public static final String ROLE_ID = "role_id";


  public static final String SDCARD_RECORD_TIME = "sdcard_record_time";

  public static final String IMEI_RECORD_TIME = "imei_record_time";

  public static final String IS_SHOW_REALNAME_POP = "is_show_realname_pop";


  public static final String REGISTER_METHOD_ISFIRST = "register_method_isfirst";
  public static final String ID_CARD = "id_card";
  public static final String KID_ONLINE_TIME = "kid_online_time";
  public static final String KID_BAN_TIME = "kid_ban_time";
  public static final String ADULT_VERIFY = "adult_verify";
  public static final String FORCE_ADULT_VERIFY = "force_adult_verify";
  public static final String ADULT = "adult";
  public static final String BIRTHDAY_AGE = "birthday_age";
  public static final String IS_REALNAME = "is_realname";


  /**
   * Stored under "realName_before_pay", which the constant name does not spell out.
   */
  public static final String BEFORE_PAY = "realName_before_pay";
  public static final String THIRDLY_USER_PROTOCOL = "thirdly_user_protocol";
  public static final String USER_EXTRA_DATA = "user_extra_data";



  public static final String BIND_CELLPHONE = "bind_cellphone";
  public static final String BIND_CELLPHONE_FREQUENCY = "bind_cellphone_frequency";
  public static final String BIND_CELLPHONE_MONEY = "bind_cellphone_money";
  public static final String PAY_TIMES = "pay_times";
  public static final String PAY_AMOUNT = "pay_amount";
  public static final String PAY_USER_AMOUNT = "pay_user_amount";
  public static final String ORDER_ID = "order_id";


  public static final String GDT_IS_FIRST = "gdt_is_first";
  public static final String EXAMINING = "examining";


  /**
   * Holds a JSON object mapping each username to its password, written by SpHelperUtil.addHistory
   * and read by getHistory.
   */
  public static final String HISTORY_ACCOUNT = "history_account";
  public static final String APK_PATH = "apk_path";
  public static final String STRATEGY_URL = "strategy_url";
  public static final String GET_CHANNEL = "get_channel";
  public static final String GET_CHANNEL_SUB = "get_channel_sub";

  /**
   * Stored under "icon_url", which does not match the constant's name.
   */
  public static final String FLOAT_ICON = "icon_url";

  public static final String GDT_REGISTER = "gdt_register";
  /**
   * A boolean that XPermissionUtils sets to true after a device activation request returns status
   * 0; while it is false or absent, the request is sent again.
   */
  public static final String DEVICE_ACTIVE = "device_active";


  public static final String PERMISSION_READ_PHONE_STATE = "permission_read_phone_state";
  public static final String PERMISSION_EXTERNAL_STORAGE = "permission_external_storage";
  public static final String SPLASH_PRIVACY = "splash_privacy";

  /**
   * These three keys are stored in upper case, unlike the rest.
   */
  public static final String AAID = "AAID";
  public static final String VAID = "VAID";
  public static final String OAID = "OAID";


}
