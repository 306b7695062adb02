package com.hihonor.honorcloud.common.model;

/**
 * 私密文件公共属性
 */
public interface PrivateFile {
    /**
     * 文件路径
     *
     * @return filePath 文件路径
     */
    String getFilePath();

    /**
     * 获取修改的文件路径
     *
     * @return filePath 文件修改路径
     */
    String getModifyFilePath();

    /**
     * 获取是否是私密文件
     *
     * @return isPrivate 是否是私密文件
     */
    boolean isPrivate();
}
