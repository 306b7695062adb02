// Stand-in for the vendor UserHandleEx: hands on to android.os.UserHandle.
package com.hihonor.android.os;

import android.os.UserHandle;

public class UserHandleEx {
    public static UserHandle getUserHandle(int userId) {
        return UserHandle.of(userId);
    }
}
