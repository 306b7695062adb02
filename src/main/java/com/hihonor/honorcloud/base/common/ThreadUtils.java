package com.hihonor.honorcloud.base.common;

public class ThreadUtils {
}
