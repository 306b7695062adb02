/*
 * Thin instance wrapper over the static ConfigConstants layout settings: getters return the
 * current static values and setters write them, so every ConfigAccessor instance reads and changes
 * the same shared values.
 */
package app.file4;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;

public class ConfigAccessor
{
    public int getGridSpan()
    {
        return ConfigConstants.getGridSpan();
    }

    public int getListSpan()
    {
        return ConfigConstants.getListSpan();
    }

    public int getThumbnailSize()
    {
        return ConfigConstants.getThumbnailSize();
    }

    public int getIconSize()
    {
        return ConfigConstants.getIconSize();
    }

    public int getPageSize()
    {
        return ConfigConstants.getPageSize();
    }

    public void setLayoutSizes(int width, int height)
    {
        ConfigConstants.setLayoutWidth(width);
        ConfigConstants.setLayoutHeight(height);
    }

    public void setRowHeight(int rowHeight)
    {
        ConfigConstants.setRowHeight(rowHeight);
    }

    /**
     * Returns the same pager it was given so the call can be chained; a null pager throws a
     * NullPointerException before anything changes.
     */
    public FileViewPager setPagerScrollEnabled(FileViewPager pager, boolean enable)
    {
        pager.setEnableScroll(enable);
        return pager;
    }

    public void setSpacing(int spacing)
    {
        ConfigConstants.setSpacing(spacing);
    }
}
