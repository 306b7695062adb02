/*
 * Holds public references to the views that make up one folder or file row, so that binding code
 * can reach them without looking each one up again. The class does not inflate or assign any of
 * these views. Every field stays null until a caller sets it. The only behaviour is the
 * getContentLayout accessor.
 */
package app.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.common.model.label.LabelView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ImageSetItemViews {
    /**
     * 文件夹所在内层布局
     */
    public RelativeLayout contentLayout;

    /**
     * 缩略图位置布局
     */
    public RelativeLayout thumbLayout;

    /**
     * 底部布局
     */
    public LinearLayout bottomLayout;

    /**
     * 文件夹名
     */
    public HwTextView nameView;

    /**
     * 缩略图
     */
    public HwImageView thumbView;

    /**
     * 阴影缩略图
     */
    public HwImageView thumbShadowView;

    /**
     * Second shadow thumbnail, alongside thumbShadowView; like every field here it is null until a
     * caller assigns it.
     */
    public HwImageView thumbShadowView2;

    /**
     * Third shadow thumbnail; it is set and read only by outside code, as the class itself never
     * touches it.
     */
    public HwImageView thumbShadowView3;

    /**
     * 文件数量
     */
    public HwTextView countView;

    /**
     * 虚线
     */
    public View divider;

    /**
     * 分类图标
     */
    public HwImageView iconView;

    /**
     * 文件类型
     */
    public HwTextView typeView;

    /**
     * 文件时间
     */
    public HwTextView timeView;

    /**
     * 文件大小
     */
    public HwTextView sizeView;

    /**
     * 文件状态
     */
    public HwTextView statusView;

    /**
     * 勾选框
     */
    public HwCheckBox checkBox;

    /**
     * 详细信息
     */
    public HwImageView moreIcon;

    /**
     * 标签、名称、路径布局
     */
    public LinearLayout labelLayout;

    /**
     * 标签View以及标签下划线布局
     */
    public LinearLayout tagLayout;

    /**
     * 标签View
     */
    public HwTextView tagView;

    /**
     * 标签View
     */
    public LabelView labelView;

    /**
     * 日期View
     */
    public HwTextView dateView;

    /**
     * 路径View
     */
    public HwTextView pathView;

    /**
     * 摘要View
     */
    public HwTextView summaryView;

    /**
     * 阴影View
     */
    public View shadowDivider;

    /**
     * Returns the field as it stands, so the result is null if no caller has assigned
     * contentLayout yet.
     */
    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * The row's mask view (ResourceIds.mask_view).
     */
    public View maskView;
}
