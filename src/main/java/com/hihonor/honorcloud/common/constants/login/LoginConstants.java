/*
 * Records which screen started login in one process-wide static int, set by setFrom and read by
 * getFrom; LoginFrom lists the values it takes.
 */
package com.hihonor.honorcloud.common.constants.login;

/**
 * 记录登录入口
 */
public class LoginConstants {
    /**
     * Starts at 0, the value of FROM_LOGIN_FRAGMENT, until setFrom is first called.
     */
    private static int mFrom;

    public static int getFrom() {
        return mFrom;
    }

    public static void setFrom(int from) {
        mFrom = from;
    }

    public static final class LoginFrom {
        /**
         * 从登录页面点击进入登录
         */
        public static final int FROM_LOGIN_FRAGMENT = 0;

        /**
         * 从我的页面点击进入登录
         */
        public static final int FROM_MINE_FRAGMENT = 1;

        /**
         * 从快捷访问点击进入登录
         */
        public static final int FROM_QUICK_ACCESS = 2;
    }
}
