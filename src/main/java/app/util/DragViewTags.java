/*
 * Two view-tag keys, taken from resource ids, for drag handling.
 */
package app.util;

import app.resources.ResourceIds;

public class DragViewTags {
    public static final int dragFileTag = ResourceIds.Drag_File_Tag;
    public static final int viewTypeKey = ResourceIds.View_Type_Key;
}
