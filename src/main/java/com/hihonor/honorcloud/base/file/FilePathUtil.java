package com.hihonor.honorcloud.base.file;

public class FilePathUtil {
}
