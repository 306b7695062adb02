/*
 * Holds the fully qualified jcifs class names, and the names of methods and fields on those
 * classes, as string constants, next to one class-wide DexClassLoader slot. The string constants
 * carry no behaviour of their own, so anything that looks these classes up by name depends on the
 * exact spelling given here. The loader slot is static, so one instance is shared by every caller
 * in the process. Both of its accessors synchronize on the DynamicLink class, so a loader stored
 * on one thread is seen by a read on another.
 */
package com.hihonor.honorcloud.samba.dynamiclink;

import dalvik.system.DexClassLoader;

public class DynamicLink {
  private static final String TAG = "DynamicLink";

  private static final String OPTIMIZED_DIRECTORY = "dex";

  public static final String CONFIG = "jcifs.Config";
  public static final String NBT_ADDRESS = "jcifs.netbios.NbtAddress";
  public static final String SMB_AUTH_EXCEPTION = "jcifs.smb.SmbAuthException";
  public static final String SMB_EXCEPTION = "jcifs.smb.SmbException";
  public static final String SMB_SESSION = "jcifs.smb.SmbSession";
  public static final String SMB_FILE = "jcifs.smb.SmbFile";
  public static final String NTLM_PASS_AUTHENTICATION = "jcifs.smb.NtlmPasswordAuthentication";
  public static final String UNI_ADDRESS = "jcifs.UniAddress";

  public static final String CONFIG_METHOD_SET_PROPERTY = "setProperty";

  /**
   * Constants are keyed by owner class as well as by member. For example,
   * UNI_ADDRESS_METHOD_GET_BY_NAME and NBT_ADDRESS_METHOD_GET_BY_NAME both hold getByName, so pick
   * the one whose class the member is looked up on.
   */
  public static final String UNI_ADDRESS_METHOD_GET_BY_NAME = "getByName";
  public static final String NBT_ADDRESS_METHOD_GET_ALL_BY_ADDRESS = "getAllByAddress";
  public static final String NBT_ADDRESS_METHOD_GET_HOST_NAME = "getHostName";
  public static final String NBT_ADDRESS_METHOD_GET_BY_NAME = "getByName";
  public static final String NBT_ADDRESS_METHOD_GET_INET_ADDRESS = "getInetAddress";
  public static final String NBT_ADDRESS_METHOD_FIRST_CALLED_NAME = "firstCalledName";
  public static final String NBT_ADDRESS_METHOD_NEXT_CALLED_NAME = "nextCalledName";
  public static final String SMB_SESSION_METHOD_LOGON = "logon";
  public static final String SMB_EXCEPTION_METHOD_GET_NT_STATUS = "getNtStatus";
  public static final String SMB_EXCEPTION_METHOD_GET_ROOT_CAUSE = "getRootCause";
  public static final String SMB_AUTH_EXCEPTION_METHOD_GET_NT_STATUS = "getNtStatus";
  public static final String SMB_AUTH_EXCEPTION_METHOD_GET_ROOT_CAUSE = "getRootCause";
  public static final String SMB_FILE_CONSTRUCTOR = "SmbFile";
  public static final String SMB_FILE_METHOD_EXISTS = "exists";
  public static final String SMB_FILE_METHOD_CONNECT = "connect";
  public static final String SMB_FILE_METHOD_LIST_FILES = "listFiles";
  public static final String SMB_FILE_METHOD_LIST = "list";
  public static final String SMB_FILE_METHOD_GET_DISK_FREE_SPACE = "getDiskFreeSpace";
  public static final String SMB_FILE_METHOD_GET_SHARE = "getShare";
  public static final String NTLM_PASS_AUTHENTICATION_FIELD_ANONYMOUS = "ANONYMOUS";

  /**
   * Starts null and stays null until the synchronized setter below stores a loader, so any read
   * before that returns null.
   */
  private static DexClassLoader mClassLoader = null;

  private static synchronized DexClassLoader classLoader() {
    return mClassLoader;
  }

  private static synchronized void classLoader(DexClassLoader classLoader) {
    mClassLoader = classLoader;
  }
}
