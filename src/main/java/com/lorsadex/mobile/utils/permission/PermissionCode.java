/*
 * Three distinct int constants, 1 to 3, usable as request codes that tell permission requests
 * apart.
 */
package com.lorsadex.mobile.utils.permission;

public class PermissionCode {

  public static final int READ_PHONE_STATE = 1;

  public static final int EXTERNAL_STORAGE = 2;
  public static final int WRITE_EXTERNAL_STORAGE =  3;

}
