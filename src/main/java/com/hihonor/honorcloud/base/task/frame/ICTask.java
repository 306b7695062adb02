package com.hihonor.honorcloud.base.task.frame;

public interface ICTask {
}
