package com.hihonor.honorcloud.base.common.system;

public class StorageInvoke {
}
