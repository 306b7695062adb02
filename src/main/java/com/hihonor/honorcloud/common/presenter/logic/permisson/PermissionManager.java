package com.hihonor.honorcloud.common.presenter.logic.permisson;

public class PermissionManager {
}
