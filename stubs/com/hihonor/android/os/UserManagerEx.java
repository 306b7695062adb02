// Stand-in for the vendor UserManagerEx: reads the users and profiles through the hidden
// UserManager calls and wraps each UserInfo in a UserInfoEx.
package com.hihonor.android.os;

import android.content.pm.UserInfo;
import android.os.UserManager;

import com.hihonor.android.content.pm.UserInfoEx;

import java.util.ArrayList;
import java.util.List;

public class UserManagerEx {
    public static List<UserInfoEx> getProfiles(UserManager userManager, int userId) {
        List<UserInfoEx> profiles = new ArrayList<>();
        if (userManager == null) {
            return profiles;
        }
        List<UserInfo> infos = userManager.getProfiles(userId);
        if (infos != null) {
            for (UserInfo info : infos) {
                profiles.add(new UserInfoEx(info));
            }
        }
        return profiles;
    }

    public static UserInfoEx getUserInfoEx(UserManager userManager, int userId) {
        if (userManager == null) {
            return null;
        }
        UserInfo info = userManager.getUserInfo(userId);
        return info == null ? null : new UserInfoEx(info);
    }
}
