/*
 * Resolves a color state list or a drawable from a styled attribute array. It prefers an
 * AppCompatResources lookup by resource id and falls back to the TypedArray's own value. Both
 * methods take the same steps and may return null when neither path yields a value.
 */
package app.attr;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleableRes;

import androidx.appcompat.content.res.AppCompatResources;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ResourceAttributes {
    @Nullable
    public static ColorStateList resolveColorStateList(
            Context context, TypedArray attributes, @StyleableRes int index) {
        ColorStateList result = null;
        if (attributes.hasValue(index)) {
            // An id of 0 means the attribute holds no resource reference, for example a literal
            // color, so the AppCompat lookup is skipped.
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                result = AppCompatResources.getColorStateList(context, resourceId);
                if (result != null) {
                    return result;
                }
            }
        }

        // Reached when the attribute is absent, is not a reference, or AppCompat returned null;
        // the TypedArray then resolves the value itself.
        result = attributes.getColorStateList(index);
        return result;
    }

    @Nullable
    public static Drawable resolveDrawable(
            Context context, TypedArray attributes, @StyleableRes int index) {
        Drawable result = null;
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                result = AppCompatResources.getDrawable(context, resourceId);
                if (result != null) {
                    return result;
                }
            }
        }

        // Same fallback as for colors: an absent attribute gives the TypedArray's own result.
        result = attributes.getDrawable(index);
        return result;
    }
}
