/*
 * Null-tolerant wrappers for view lookups, inflation, layout params, visibility, text and
 * reflection access return null or do nothing when their receiver is null. Most generic getters
 * cast without a check, so a wrong T surfaces as a ClassCastException where the caller assigns the
 * result. rotateBitmapForJpg reads a JPEG's EXIF orientation, turns the bitmap by 90, 180 or 270
 * degrees to match, and recycles the input when it makes a new bitmap.
 */
package app.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.honorcloud.base.log.Logger;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;

public class ViewUtil {
    public static <T extends View> T findActivityView(Activity activity, int id) {
        if (activity != null) {
            return activity.findViewById(id);
        }
        return null;
    }

    public static void setHidden(boolean hidden, View view) {
        // Hidden maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
        setVisibility(view, !hidden);
    }
    public static <T extends Preference> T findPreference(PreferenceFragment fragment, String key) {
        if (fragment != null) {
            return (T) fragment.findPreference(key);
        }
        return null;
    }
    public static <T extends View> T findChildView(View parent, int id) {
        if (parent != null) {
            return parent.findViewById(id);
        }
        return null;
    }
    public static <T extends View> T inflateView(LayoutInflater inflater, int resource) {
        if (inflater != null) {
            // With no parent and attachToRoot false, the layout_ attributes of the inflated root
            // are not applied.
            return (T) inflater.inflate(resource, null, false);
        }
        return null;
    }
    public static <T extends View> T findActionView(MenuItem item) {
        if (item != null) {
            return (T) item.getActionView();
        }
        return null;
    }

    public static <T extends View> T getListChild(AbsListView list, int position) {
        if (list != null) {
            // getChildAt indexes the currently laid-out children, not adapter positions, and gives
            // null for an index out of range; the pager helper below works the same way.
            return (T) list.getChildAt(position);
        }
        return null;
    }
    public static <T extends View> T getPagerChild(ViewPager pager, int position) {
        if (pager != null) {
            return (T) pager.getChildAt(position);
        }
        return null;
    }

    public static <T extends ViewGroup.LayoutParams> T getLayoutParamsOf(View view) {
        if (view != null) {
            return (T) view.getLayoutParams();
        }
        return null;
    }

    public static Bitmap rotateBitmapForJpg(Bitmap bitmap, String pathName) {
        try {
            ExifInterface exifInterface = new ExifInterface(pathName);
            Bitmap rotated = bitmap;
            // get angle attribute for camera
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // A file without the tag reads as ORIENTATION_UNDEFINED and also enters this branch;
            // for that and for flip values the matrix stays identity.
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                Matrix matrix = new Matrix();
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                    default:
                }
                rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // With an identity matrix createBitmap can hand back the same object, so the input
                // is recycled only when a different bitmap was made; otherwise the bitmap being
                // returned would be recycled.
                if (rotated != null && !rotated.equals(bitmap)) {
                    bitmap.recycle();
                }
            }
            return rotated;
        } catch (IOException e) {
            // Read or parse failures return the input bitmap untouched.
            Logger.e("ViewUtil", "rotateBitmapForJPG error");
            return bitmap;
        } catch (NumberFormatException e) {
            Logger.e("ViewUtil", "rotateBitmapForJPG NumberFormatException error");
            return bitmap;
        }
    }

    public static void setAccessible(AccessibleObject accessibleObject, boolean flag) {
        if (accessibleObject != null) {
            accessibleObject.setAccessible(flag);
        }
    }

    public static void disableFocusHighlight(View view) {
        if (view == null) {
            return;
        }
        view.setDefaultFocusHighlightEnabled(false);
    }

    public static void setTextSafely(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setVisibility(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
