// Stand-in for the vendor UserInfoEx: wraps the hidden android.content.pm.UserInfo.
package com.hihonor.android.content.pm;

import android.content.pm.UserInfo;

public class UserInfoEx {
    private final UserInfo userInfo;

    public UserInfoEx(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isClonedProfile() {
        return userInfo.isCloneProfile();
    }

    public int getUserInfoId() {
        return userInfo.id;
    }
}
