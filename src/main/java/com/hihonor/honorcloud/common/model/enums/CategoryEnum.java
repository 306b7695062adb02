package com.hihonor.honorcloud.common.model.enums;

/**
 * 分类枚举
 *
 */
public enum CategoryEnum {
    Unknown,         //未识别
    Audio,           //音频
    Video,           //视频
    Image,           //图片
    Document,        //文档
    Compress,        //压缩包
    CommonSource,
    Appplication,    //安装包
    AppGame,         //应用 游戏目录
    AppInstallApk,   //应用 程序
    AppUninstallApk, //应用 未安装应用
    AppRecommendApk, //应用 推荐应用
    Bookmark,        //书签
    SafeBox,         //保险箱
    AppDownload,
    Recent,          //最近添加
    ImageBuckets,    //照片目录
    ImageBucketItem, //照片目录项
    VideoBucketItem,  //视频目录项
    VideoBuckets,        //视频目录
    GlobalSearch,    //全局搜索
    Samba,
    Other,
    AUTOBOOKMARK,       //自动书签
    HonorShare,       //荣耀分享
    Local,
    ;

    /**
     * 根据字符串获取枚举
     *
     * @param name name
     * @return 枚举
     */
    public static CategoryEnum getEnumfromString(String name) {
        // The match is exact and case-sensitive against the constant name, so "audio" or
        // "Autobookmark" fall through. Null or unmatched input yields Unknown, never null.
        for (CategoryEnum value : CategoryEnum.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return Unknown;
    }
}
