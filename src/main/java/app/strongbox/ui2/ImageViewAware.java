package app.strongbox.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.filemodel.ImageFitMode;
import app.log3.FileLog;
import app.view.ViewUtil;

import com.hihonor.honorcloud.common.view.widget.MultiImageView;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ImageAware;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Exposes an HwImageView to the image loading code through ImageAware. The view is held weakly, so
 * this wrapper alone never keeps it alive.
 */
public class ImageViewAware implements ImageAware {

	/** Wrapped {@link HwImageView} reference */
	public Reference<HwImageView> viewRef;
	/**
	 * When true, the measured view size is tried before the layout params and the max size.
	 */
	public boolean useLayoutSize;
	public boolean multiImage = false;
	public  Reference<MultiImageView> multiImageRef;

	/**
	 * Constructor. <br />
	 * <br />
	 * <b>NOTE:</b> The view is referenced as {@linkplain java.lang.ref.WeakReference weak}.
	 * 
	 * @param imageView
	 *            {@link HwImageView} to work with
	 */
	public ImageViewAware(HwImageView imageView) {
		this(imageView, true, false);
	}

	/**
	 * Constructor. <br />
	 * <br />
	 * <b>NOTE:</b> The view is referenced as {@linkplain java.lang.ref.WeakReference weak}.
	 * 
	 * @param imageView
	 *            {@link HwImageView} to work with
	 * @param useLayoutSize
	 *            Determines whether {@linkplain #getWidth() width} and {@linkplain #getHeight() height} should
	 *            use the view's actual size (unless its layout size is WRAP_CONTENT)
	 * @param isMultiImage
	 *            Whether images are set on the multi image view instead of the wrapped view
	 */
	public ImageViewAware(HwImageView imageView, boolean useLayoutSize, boolean isMultiImage) {
		this.viewRef = new WeakReference<HwImageView>(imageView);
		this.useLayoutSize = useLayoutSize;

		this.multiImage = isMultiImage;
	}

	/**
	 * Reads an int field declared on ImageView by reflection, for example "mMaxHeight". A
	 * missing or unreadable field is logged, not thrown, and gives 0.
	 */
	public static int getImageViewFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			ViewUtil.setAccessible(field, true);
			Integer fieldValue = (Integer) field.get(object);
			if (fieldValue == null) {
				return 0;
			}
			// Only 1 to Integer.MAX_VALUE - 1 is accepted. Zero, negatives and MAX_VALUE all give
			// 0.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			FileLog.error("ImageViewAware", "getImageViewFieldValue error");
		}
		return value;
	}

	@Override
	public HwImageView getWrappedView() {
		return viewRef.get();
	}

	@Override
	public int getHeight() {
		// Fallback order: measured height, then layout params height, then mMaxHeight.
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so they fall through. The
		// result is 0 once the view is collected.
		HwImageView imageView = viewRef.get();
		int height = 0;
		if (imageView != null) {
			ViewGroup.LayoutParams params = imageView.getLayoutParams();

			if (useLayoutSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				// Before layout this is 0, so the later fallbacks still run.
				height = imageView.getHeight(); // Get actual view height
			}
			if (height <= 0 && params != null)
				height = params.height; // Get layout height parameter
			if (height <= 0)
				height = getImageViewFieldValue(imageView, "mMaxHeight");
		}
		return height;
	}

	@Override
	public int getId() {
		HwImageView imageView = viewRef.get();
		// After collection the id switches from the view's hash to this wrapper's own hash.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}

	@Override
	public ImageFitMode getScaleType() {
		HwImageView imageView = viewRef.get();
		if (imageView != null) {
			return ImageFitMode.fromImageView(imageView);
		}
		return null;
	}

	@Override
	public Object getTag() {
		Object object = null;
		HwImageView imageView = viewRef.get();
		if (imageView != null) {
			object = imageView.getTag();
		}
		return object;
	}

	@Override
	public int getWidth() {
		// Same fallback order as getHeight, using width and mMaxWidth.
		HwImageView imageView = viewRef.get();
		int width = 0;
		if (imageView != null) {
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			if (useLayoutSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				width = imageView.getWidth(); // Get actual view width
			}
			if (width <= 0 && params != null)
				width = params.width; // Get layout width parameter
			if (width <= 0)
				width = getImageViewFieldValue(imageView, "mMaxWidth");
		}
		return width;
	}

	@Override
	public boolean isCollected() {
		return viewRef.get() == null;
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		// Views are touched only on the main thread. From any other thread this returns false and
		// sets nothing.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (this.multiImage) {
				MultiImageView imageView = multiImageRef.get();
				if (imageView != null) {
					imageView.setImage(bitmap);
					// The same bitmap serves as the image and as both backdrops.
					imageView.setStackBackground(bitmap, bitmap);
				}
			} else {
				HwImageView imageView = viewRef.get();
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					return false; // View is collected by GC
				}
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		// Always targets the wrapped HwImageView, even in multi-image mode.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			HwImageView imageView = viewRef.get();
			if (imageView != null) {
				imageView.setImageDrawable(drawable);
			} else {
				return false; // View is collected by GC
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean setImageResId(int imageResource) {
		// Resource ids are applied only in multi-image mode. Otherwise this returns false.
		if (this.multiImage) {
			MultiImageView imageView = multiImageRef.get();
			if (imageView != null) {
				imageView.setImage(imageResource);
				imageView.setStackBackground(imageResource, imageResource);
			}
		} else {
			return false;
		}
		return true;
	}
}
