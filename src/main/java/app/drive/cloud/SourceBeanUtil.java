/*
 * Filters recent-content sources down to the displayable ones and picks a fixed icon for a few
 * known source packages.
 */
package app.drive.cloud;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;

import app.res3.DrawableIds;

/**
 * 来源信息工具类
 */
public class SourceBeanUtil {

    /**
     * 过滤已安装的来源信息，返回可显示来源信息
     *
     * @param sources 来源信息列表
     * @param count 指定获取来源数量，默认排序
     * @return 已安装的来源信息
     */
    public static ArrayList<SourceBean> filterInstalledSources(ArrayList<SourceBean> sources, int count) {
        // Always returns a new list; a null input gives an empty one.
        ArrayList<SourceBean> frontSources = new ArrayList<>();
        if (sources == null) {
            return frontSources;
        }
        for (SourceBean source : sources) {
            if (isVisibleSource(source)) {
                frontSources.add(source);
            }
            // The size check runs after each source, so collection stops once count visible
            // sources are gathered. Example: count 2 over [visible, hidden, visible, visible]
            // returns the first and third.
            if (frontSources.size() == count) {
                break;
            }
        }
        return frontSources;
    }

    public static boolean setSourceIcon(String pkgName, HwImageView imageView) {
        if ("com.android.providers.downloads".equals(pkgName)) {
            // 最近内容-最近打开-下载内容
            imageView.setImageResource(DrawableIds.source_download);
            return true;
        }
        if ("com.hihonor.android.instantshare".equals(pkgName)) {
            // 最近内容-最近打开-分享内容
            imageView.setImageResource(DrawableIds.source_share);
            return true;
        }
        if ("com.tencent.mm".equals(pkgName)) {
            // 最近内容-最近打开-微信内容
            imageView.setImageResource(DrawableIds.source_wechat);
            return true;
        }
        if ("com.tencent.mobileqq".equals(pkgName)) {
            // 最近内容-最近打开-QQ内容
            imageView.setImageResource(DrawableIds.source_qq);
            return true;
        }
        if ("com.hihonor.all.sourcebean".equals(pkgName)) {
            // 最近内容-最近打开-更多内容
            imageView.setImageResource(DrawableIds.hidisk_category_public_app_filled_slide);
            return true;
        }
        // Unknown packages leave the image view untouched and return false, so the caller can set
        // its own icon.
        return false;
    }

    public static boolean isVisibleSource(SourceBean sourceBean) {
        // A source is shown when it is installed or its package name has the CUSTOM_SOURCE:
        // prefix, and its sort is not -1. Example: an uninstalled custom source with sort 3 is
        // shown; an installed one with sort -1 is not.
        boolean isVisible = sourceBean.isInstalled() || sourceBean.getPkgName().startsWith("CUSTOM_SOURCE:");
        return isVisible && sourceBean.getSort() != -1;
    }

}
