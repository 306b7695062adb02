/*
 * Gathers the numeric codes shared by the Samba runnables: Handler message what values,
 * SUCCESS/FAIL results, error codes from existence checks, mount and unmount statuses, and a few
 * size and timing limits. The runnables compare elapsed currentTimeMillis differences with
 * SAMBA_TIME_OUT and put SUCCESS or FAIL into a Response, so changing a value here changes what
 * every receiver of those messages sees.
 */
package com.hihonor.honorcloud.samba.dynamiclink;

public final class SambaConstant {
  /**
   * Milliseconds, since the runnables compare it with a currentTimeMillis difference: a check that
   * takes over 5000 ms (5 s) is treated as a timeout, while exactly 5000 ms is not.
   */
  public static final int SAMBA_TIME_OUT = 5000;
  /**
   * 30 * 1024 * 1024 = 31,457,280 bytes, that is 30 MiB.
   */
  public static final int SAMBA_FILE_MAX = 30 * 1024 * 1024;
  public static final int SAMBA_PATH_OPERATE_LEVEL = 3;
  public static final int SAMBA_TIME_DELAY = 300;
  public static final int SMB_VERSION = 2;

  public static final int TYPE_SHARE_FOLDER_SMBJ_RPC = 0;

  public static final int SUCCESS = 0;
  public static final int FAIL = -1;

  // open file
  public static final int OPEN_FILE_DIRECT = 1;
  /**
   * These two values travel in Message.arg2 of the open messages, telling the receiver whether to
   * open the file directly or with a menu.
   */
  public static final int OPEN_WITH_MENU = 2;

  private static final String FILE_SHARING_PATH = "/vendor/lib64/libfile_sharing_service.so";

  public static String fsharePath() {
    return FILE_SHARING_PATH;
  }

  // logon
  public static final int LOGON = 50;
  // get sharefolder
  public static final int GET_SHAREFOLDER = 51;
  public static final int REFRESH_SHAREFOLDER = 52;

  // handler msg
  public static final int SHOW_WAIT_DIALOG = 64;
  /**
   * The codes from 50 upward are Handler message what values and must stay distinct, because one
   * Handler receives several of them, such as SHOW_WAIT_DIALOG, DISMISS_WAIT_DIALOG and
   * ACTION_OPEN_SAMBA_FILE.
   */
  public static final int DISMISS_WAIT_DIALOG = 65;

  public static final int MOUNT_SHAREFOLDER = 66;
  public static final int DISCONNECT_ONLINE = 67;
  public static final int DISCONNECT_OFFINE = 68;

  public static final int SHOW_REFRESHING_BAR = 69;
  public static final int DISMISS_REFRESHING_BAR = 70;

  // open file
  public static final int ACTION_OPEN_SAMBA_FILE = 71;
  public static final int ACTION_RENAME_SAMBA_FILE = 72;

  // newfolder
  public static final int ACTION_CREATE_SAMBA_FOLDER = 73;

  // state
  public static final int STATE_BEGIN = 74;
  public static final int STATE_END = 75;
  public static final int STATE_ERROR = 76;
  public static final int STATE_MESSAGE = 77;
  public static final int STATE_SIZE = 78;
  public static final int STATE_CANCEL = 79;
  public static final int STATE_OPEN = 80;

  /**
   * ERR_NONE (0) is what a successful existence check yields and every other code here is
   * negative; callers map only 0 to SUCCESS.
   */
  public static class ErrCode {
    public static final int ERR_NONE = 0;
    public static final int ERR_BAD_NETWORK = -1;
    public static final int ERR_NETWORK_TIMEOUT = -2;
    public static final int ERR_UNKNOWN = -3;
    public static final int ERR_ACCESS_DENIED = -4;
    public static final int ERR_UNKNOWN_HOST = -5;
    public static final int ERR_BAD_USERPWD = -6;
    public static final int ERR_NO_CONNECT_TO_SERVER = -8;
    public static final int ERR_BAD_NETWORK_NAME = -9;
    public static final int ERR_NO_DEVICES = -10;
  }

  public static class MountCode {
    public static final int MOUNT_SUCCESS = 0;
    public static final int MOUNT_NONEXISTENT_SHARE = -1;
    public static final int MOUNT_BAD_USER_OR_PASSWD = -2;
    public static final int MOUNT_BAD_NETWORK = -3;
    public static final int MOUNT_SYSTEM_ERROR = -4;
    public static final int MOUNT_BAD_PARAMS = -5;
    public static final int MOUNT_BUSY_DEVICE = -6;
    public static final int MOUNT_IP_NONEXISTENT = -8;
    public static final int MOUNT_TIMEOUT = -9;
    public static final int MOUNT_ACCESS_DENIED = -10;
    public static final int MOUNT_OTHER = -11;
  }

  public static class UnMountCode {
    public static final int UNMOUNT_SUCCESS = 0;
    public static final int UNMOUNT_DEVICE_NONEXISTENT = -7;
    public static final int UNMOUNT_OTHER = -9;
  }

  /**
   * Private, so the class serves only as a holder of constants and fsharePath().
   */
  private SambaConstant() {
  }
}
