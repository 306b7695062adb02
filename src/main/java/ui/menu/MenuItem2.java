/*
 * Holder for one menu entry: title, icon, an optional overlay drawable, id, sort order and a flag.
 * The overlay starts null in both constructors and changes only through setOverlay; the
 * four-argument constructor sets the flag to -1.
 */
package ui.menu;

import android.graphics.drawable.Drawable;

public class MenuItem2 {
    public String title;                   // 菜单标题
    public Drawable icon;                  // 菜单图标
    public Drawable overlay;               // 菜单覆盖图标
    public int menuId;                     // 菜单ID
    public int sortOrder;                  // 菜单顺序
    public int flag;

    public MenuItem2(String title, Drawable icon, int id, int order, int flag) {
        overlay = null;
        this.title = title;
        this.icon  = icon;
        this.menuId = id;
        this.sortOrder = order;
        this.flag = flag;
    }

    public MenuItem2(String title, Drawable icon, int id, int order) {
        flag = -1;
        overlay = null;
        this.title = title;
        this.icon  = icon;
        this.menuId = id;
        this.sortOrder = order;
    }

    public String getTitle()           { return title;     }
    public int    getSortOrder()       { return sortOrder; }
    public Drawable getIcon()          { return icon;      }
    public int    getMenuId()          { return menuId;    }

    /**
     * Replaces any earlier overlay; passing null removes it.
     */
    public void setOverlay(Drawable d) { overlay = d;      }
}
