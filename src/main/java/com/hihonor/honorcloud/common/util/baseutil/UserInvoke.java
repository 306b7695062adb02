/*
 * Finds the id of a secondary user profile by calling UserManager.getProfiles and reading
 * UserInfo.id through reflection. It returns 0 when either input is null, when no profile
 * qualifies, or when any reflective step fails, and each failure kind is logged separately.
 */
package com.hihonor.honorcloud.common.util.baseutil;

import android.content.Context;
import android.os.UserManager;

import app.appctx.SystemUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class UserInvoke {
    private static final String TAG = "UserInvoke";

    /**
     * get current user id
     *
     * @param context
     * @param userManager UserManager
     * @return userid
     */
    public static int getUserId(Context context, UserManager userManager) {
        int userId = 0;
        if (context == null || userManager == null) {
            return userId;
        }
        try {
            final Class<?> userInfoClass = Class.forName("android.content.pm.UserInfo");
            List<?> userList
                    = (List<?>) UserManager.class.getMethod("getProfiles", new Class[]
                    {int.class})
                    .invoke(userManager, 0);
            // Profiles are requested for user 0. With ids 0, 10, 11 in that order, the result is
            // 10 unless SystemUtil.isParallelSpaceId(10) holds, in which case it is 11. An empty
            // or null list leaves 0.
            if (userList != null && userList.size() > 0) {
                // first profile that is neither the owner nor a parallel space
                for (Object userInfo : userList) {
                    int id = userInfoClass.getDeclaredField("id").getInt(userInfo);
                    if (id != 0 && !SystemUtil.isParallelSpaceId(id)) {
                        userId = id;
                        break;
                    }
                }
            }
        } catch (NoSuchMethodException exp) {
            FilesLogger.e(TAG, "no such method exception when getUserId");
        } catch (IllegalAccessException exp) {
            FilesLogger.e(TAG, "illegal access exception when getUserId");
        } catch (InvocationTargetException exp) {
            FilesLogger.e(TAG, "invocation target exception when getUserId");
        } catch (ClassNotFoundException exp) {
            FilesLogger.e(TAG, "no such class exception when getUserId");
        } catch (Exception exp) {
            // The generic catch also covers a missing id field or a result that is not a List, and
            // the 0 default is kept.
            FilesLogger.e(TAG, "getUserId other exception");
        }
        return userId;
    }
}
