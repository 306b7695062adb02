/*
 * Shows one list of transfer rows backed by the UploadManager singleton. Positions below the
 * active task list's size come from getTask; later positions come from getUploadedTask with that
 * size subtracted. getView routes each position to getUploadView or getDownloadView, which share
 * one row layout and a cached TransferViewHolder. The bind methods fill name, icon, size and
 * divider and hand the row's views to the task; bindItemStatus then picks size text and progress
 * widget state from the task's upload status. refreshItem repeats only that status step for an
 * already-bound row.
 */
package app.directory;

import static app.directory.TransferListAdapter.TransferViewHolder.getDividerLayout;
import static app.directory.TransferListAdapter.TransferViewHolder.getIconImage;
import static app.directory.TransferListAdapter.TransferViewHolder.getNameText;
import static app.directory.TransferListAdapter.TransferViewHolder.getProgressWidget;
import static app.directory.TransferListAdapter.TransferViewHolder.getSizeText;
import static app.directory.TransferListAdapter.TransferViewHolder.getStatusText;
import static app.directory.TransferListAdapter.TransferViewHolder.getVideoIcon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import huawei.widget.HwDownLoadWidget;

import app.cloud.util.CloudFileHelper;
import app.cloud.util.CommonUtil;
import app.cloud.util.ViewUtils;
import app.cloud.util.HiDiskCommonUtil;
import app.cloudconfig.CloudUiUtil;
import app.cloudconfig.CloudUtil;
import app.docs.core.UploadManager;
import app.file.UploadSizeChecker;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import app.bitmap.LocalBitmapCache;
import app.logging.DocsLogger;
import app.res3.ColorIds;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;
import upload.UploadTask;

public class TransferListAdapter extends BaseAdapter {
    public View.OnClickListener clickListener;
    public Context context;

    public TransferListAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.clickListener = listener;
    }

    /**
     * arg0 is the overall list position, used only for the divider check; index is the position
     * inside the uploaded-task list and is used for the lookup. If no task is found, the recycled
     * or fresh view is returned unbound.
     */
    public final View getDownloadView(View convertView, int arg0, int index, ViewGroup parent) {
        UploadTask uploadTest;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context)
                    .inflate(ZenrodorLayoutIds.zenrodor_download_item, parent, false);
        }
        uploadTest = UploadManager.getInstance().getUploadedTask(index);

        if (uploadTest != null) {
            TransferViewHolder holder = bindDownloadItem(view, arg0, uploadTest, parent);
            bindItemStatus(holder, uploadTest);
        }
        return view;
    }

    public View getUploadView(View convertView, int arg0, ViewGroup parent) {
        UploadTask uploadTest;
        View view = convertView;

        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(ZenrodorLayoutIds.zenrodor_download_item, parent, false);
        }

        // The same position serves both the lookup and the divider check because active tasks
        // start at list position 0.
        uploadTest = UploadManager.getInstance().getTask(arg0);
        if (uploadTest != null) {
            DocsLogger.debug("UploadAdapter",
                    "getUploadView uploadedSize:" + uploadTest.getFileSize());
            TransferViewHolder holder = bindUploadItem(view, arg0, uploadTest, parent);
            bindItemStatus(holder, uploadTest);
        }

        return view;
    }

    public final TransferViewHolder bindUploadItem(View convertView, int position, UploadTask uploadTest,
            ViewGroup parent) {
        TransferViewHolder holder;
        // Both row kinds inflate the same layout, so a holder created by either bind method fits a
        // view recycled into the other kind.
        if (convertView.getTag() == null) {
            holder = new TransferViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransferViewHolder) convertView.getTag();
        }

        // The last row hides its divider. Example: 2 active and 3 uploaded tasks give getCount 5,
        // so only position 4 hides it.
        if (position == getCount() - 1) {
            getDividerLayout(holder).setVisibility(View.GONE);
        } else {
            getDividerLayout(holder).setVisibility(View.VISIBLE);
        }

        bindIcon(holder, uploadTest);

        getNameText(holder).setText(uploadTest.getFileName());

        // Progress comes from the task's uploaded length and its file size as stored on the task
        // at bind time.
        getProgressWidget(holder)
                .setProgress(CloudUtil.percent(uploadTest.getUploadLength(), uploadTest.getFileSize()));
        getProgressWidget(holder).a(0);
        getSizeText(holder).setVisibility(View.VISIBLE);
        getProgressWidget(holder).setVisibility(View.VISIBLE);
        getProgressWidget(holder).setOnClickListener(clickListener);
        // The task keeps references to this row's views, and the progress widget's tag points back
        // at the task, so the shared click listener can read the clicked widget's tag to get its
        // task.
        uploadTest.setIconView(getIconImage(holder));
        uploadTest.setDownloadWidget(getProgressWidget(holder));
        uploadTest.setTitleView(getNameText(holder));
        uploadTest.setStatusView(getSizeText(holder));
        getProgressWidget(holder).setTag(uploadTest);
        return holder;
    }

    /**
     * Re-applies only the status part to a row that was already bound. index is looked up among
     * active tasks only, and nothing happens when the view has no holder or the task is gone.
     */
    public void refreshItem(View view, int index) {
        TransferViewHolder holder = (TransferViewHolder) view.getTag();
        UploadTask uploadTest = UploadManager.getInstance().getTask(index);

        if (holder == null || uploadTest == null) {
            return;
        }
        bindItemStatus(holder, uploadTest);
    }

    /**
     * Chooses the failure message by matching the status code one value at a time; 312 and 10113
     * give the same message. When no code matches, a file above UploadSizeChecker.getMaxSize gets
     * the size-limit message, and any other file keeps the size text it already had. With a
     * context, every path then sets the resume pause text and the red percentage color.
     */
    public final void bindOtherFailure(TransferViewHolder holder, UploadTask uploadTest) {
        if (this.context != null) {
            DocsLogger.info("UploadAdapter", "procOtherUploadFail itemStatus = " + uploadTest.getUploadStatus());
            if (uploadTest.getUploadStatus() == 314) {
                getSizeText(holder).setText(context.getString(StringIds.zenrodor_target_folder_limited));
            } else if (uploadTest.getUploadStatus() == 313) {
                getSizeText(holder).setText(context.getString(StringIds.zenrodor_upload_file_contains_illegal_characters));
            } else if (uploadTest.getUploadStatus() == 315) {
                getSizeText(holder).setText(context.getString(StringIds.zenrodor_upload_file_contains_illegal_information));
            } else if (uploadTest.getUploadStatus() == 312) {
                getSizeText(holder).setText(context.getString(StringIds.zenrodor_netdisk_space_not_enough_new));
            } else if (uploadTest.getUploadStatus() == 10112) {
                getSizeText(holder).setText(context.getString(StringIds.zenrodor_upfile_name_too_long));
            } else if (uploadTest.getUploadStatus() == 102) {
                getSizeText(holder).setText(context.getString(StringIds.zenrodor_src_file_not_exit));
            } else if (uploadTest.getUploadStatus() == 10113) {
                getSizeText(holder).setText(context.getString(StringIds.zenrodor_netdisk_space_not_enough_new));
            } else if (uploadTest.getUploadStatus() == 301) {
                getSizeText(holder).setText(context.getString(StringIds.zenrodor_dest_same_file));
            } else if (uploadTest.getFileSize() > UploadSizeChecker.getMaxSize()) {
                getSizeText(holder).setText(
                        CloudUiUtil.getUploadSizeErrorMsg(context, UploadSizeChecker.getMaxSize()));
            }
            getProgressWidget(holder).setPauseText(context.getString(StringIds.zenrodor_upload_resume));
            getProgressWidget(holder).getPercentage()
                    .setTextColor(context.getColor(ColorIds.zenrodor_hidisk_color_failed_red));
        } else {
            // Without a context no string resources can be read, so only the formatted file size
            // is set and the pause text and color stay as they were.
            getSizeText(holder).setText(CommonUtil.formatStorageSizeRtl(uploadTest.getFileSize()));
        }
        // Whatever text was chosen, the row ends with the widget visible and the separate status
        // text hidden.
        getProgressWidget(holder).setVisibility(View.VISIBLE);
        getStatusText(holder).setVisibility(View.GONE);
        getProgressWidget(holder).d();
    }

    /**
     * Unlike bindUploadItem, this sets the size text to the file size and leaves progress,
     * visibility and the click listener alone; bindItemStatus follows to set the widget state.
     */
    public final TransferViewHolder bindDownloadItem(View convertView, int position,
            UploadTask uploadTest, ViewGroup parent) {
        TransferViewHolder holder;
        if (convertView.getTag() == null) {
            holder = new TransferViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransferViewHolder) convertView.getTag();
        }

        if (position == getCount() - 1) {
            getDividerLayout(holder).setVisibility(View.GONE);
        } else {
            getDividerLayout(holder).setVisibility(View.VISIBLE);
        }
        bindIcon(holder, uploadTest);

        getNameText(holder).setText(uploadTest.getFileName());

        getSizeText(holder).setText(CommonUtil.formatStorageSizeRtl(uploadTest.getFileSize()));
        uploadTest.setIconView(getIconImage(holder));
        uploadTest.setDownloadWidget(getProgressWidget(holder));
        uploadTest.setTitleView(getNameText(holder));
        uploadTest.setStatusView(getSizeText(holder));
        getProgressWidget(holder).setTag(uploadTest);
        return holder;
    }

    /**
     * A zero-byte file gets the length-error message formatted with a size of 0. Otherwise the
     * size text shows the file size.
     */
    public final void bindUploadFailure(TransferViewHolder holder, UploadTask uploadTest) {
        DocsLogger.info("UploadAdapter", "procUploadFail itemStatus = " + uploadTest.getUploadStatus());
        if (this.context != null) {
            if (uploadTest.getFileSize() == 0) {
                getSizeText(holder).setText(context.getString(
                        StringIds.zenrodor_locale_pcdir_upload_file_length_error,
                        Formatter.formatShortFileSize(context, 0)));
            } else {
                getSizeText(holder).setText(CommonUtil.formatStorageSizeRtl(uploadTest.getFileSize()));
            }

            getProgressWidget(holder).setPauseText(context.getString(StringIds.zenrodor_upload_resume));
            getProgressWidget(holder).getPercentage()
                    .setTextColor(context.getColor(ColorIds.zenrodor_hidisk_color_failed_red));
        } else {
            getSizeText(holder).setText(CommonUtil.formatStorageSizeRtl(uploadTest.getFileSize()));
        }
        getProgressWidget(holder).setVisibility(View.VISIBLE);
        getStatusText(holder).setVisibility(View.GONE);
        getProgressWidget(holder).d();
    }

    @Override
    public int getCount() {
        // The manager's total drives the row count, while getItem and getView split positions by
        // the active list's size alone.
        int size = UploadManager.getInstance().getTotalTaskCount();
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Example: with 3 active tasks, position 5 maps to uploaded task 2 and position 1 to
        // active task 1; a negative position returns null.
        if (position >= UploadManager.getInstance().getTaskList().size()) {
            return UploadManager.getInstance()
                    .getUploadedTask(position - UploadManager.getInstance().getTaskList().size());
        } else if (position >= 0) {
            return UploadManager.getInstance().getTask(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup parent) {
        View view = null;
        if (arg0 >= UploadManager.getInstance().getTaskList().size()) {
            int position = arg0 - UploadManager.getInstance().getTaskList().size();
            view = getDownloadView(convertView, arg0, position, parent);
        } else if (arg0 >= 0) {
            view = getUploadView(convertView, arg0, parent);
        } else {
            // A negative position gets a bare TextView so a view is still returned.
            view = new TextView(context);
        }
        return view;
    }

    public final void bindItemStatus(TransferViewHolder holder, UploadTask uploadTest) {
        // A recorded length beyond the file size is reset to 0 on the task itself, so progress is
        // computed from 0 rather than from that length. Example: 120 bytes recorded for a 100-byte
        // file becomes 0.
        if (uploadTest.getUploadLength() > uploadTest.getFileSize()) {
            uploadTest.setUploadLength(0L);
        }
        HiDiskCommonUtil.setDownloadWidth(getProgressWidget(holder), this.context);
        getProgressWidget(holder).c();
        // Statuses 0, 1 and 2 show the progress widget with progress and differ only in size text:
        // the waiting string, the init string, or the file size. Status 5 swaps the widget for the
        // status text, 3 goes to bindUploadFailure, 6 shows the continuing pause text in the
        // primary color, and any other value goes to bindOtherFailure.
        switch (uploadTest.getUploadStatus()) {
            case 0:
                // setText with an int loads the string resource of that id, not the number itself.
                getSizeText(holder).setText(StringIds.zenrodor_uploadoad_waiting);
                getProgressWidget(holder).setVisibility(View.VISIBLE);
                getStatusText(holder).setVisibility(View.GONE);
                getProgressWidget(holder)
                        .setProgress(CloudUtil.percent(uploadTest.getUploadLength(),
                                uploadTest.getFileSize()));
                getProgressWidget(holder).a(0);
                break;
            case 5:
                getSizeText(holder).setText(CommonUtil.formatStorageSizeRtl(uploadTest.getFileSize()));
                getProgressWidget(holder).setVisibility(View.GONE);
                getStatusText(holder).setVisibility(View.VISIBLE);
                getProgressWidget(holder).d();
                break;
            case 2:
                getSizeText(holder).setText(CommonUtil.formatStorageSizeRtl(uploadTest.getFileSize()));
                getProgressWidget(holder).setVisibility(View.VISIBLE);
                getStatusText(holder).setVisibility(View.GONE);
                getProgressWidget(holder)
                        .setProgress(CloudUtil.percent(uploadTest.getUploadLength(),
                                uploadTest.getFileSize()));
                getProgressWidget(holder).a(0);
                break;
            case 1:
                getSizeText(holder).setText(StringIds.zenrodor_upload_init);
                getProgressWidget(holder).setVisibility(View.VISIBLE);
                getStatusText(holder).setVisibility(View.GONE);
                getProgressWidget(holder)
                        .setProgress(CloudUtil.percent(uploadTest.getUploadLength(),
                                uploadTest.getFileSize()));
                getProgressWidget(holder).a(0);
                break;
            case 3:
                bindUploadFailure(holder, uploadTest);
                break;
            case 6:
                getSizeText(holder).setText(CommonUtil.formatStorageSizeRtl(uploadTest.getFileSize()));
                getProgressWidget(holder).setVisibility(View.VISIBLE);
                getStatusText(holder).setVisibility(View.GONE);
                getProgressWidget(holder).setPauseText(context.getString(StringIds.zenrodor_continuing));
                getProgressWidget(holder).getPercentage()
                        .setTextColor(context.getColor(ColorIds.emui_text_primary));
                getProgressWidget(holder).d();
                break;
            default:
                bindOtherFailure(holder, uploadTest);
                break;
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * For files whose category passes CloudUtil.isStatusReady, a cached bitmap keyed by file path
     * is shown directly. A miss, or a recycled bitmap that cannot be drawn, shows the file-type
     * icon and starts CloudFileHelper.loadThumbnail with both image views. Other files get the
     * file-type icon, with the file name as the icon's tag.
     */
    public final void bindIcon(TransferViewHolder holder, UploadTask task) {
        if (CloudUtil.isStatusReady(task.getFileCategory())) {
            String url = task.getFilePath();
            BitmapDrawable cached = LocalBitmapCache.getInstance().getCacheBitmap(url);
            // A missing cache entry and an entry holding no bitmap are both handled as a miss.
            Bitmap value = cached == null ? null : cached.getBitmap();
            if (value == null || value.isRecycled()) {
                getIconImage(holder).setImageResource(FileMimeTypeUtil.getCloudIconByFilePath(task.getFileName(), false));
                getVideoIcon(holder).setVisibility(View.GONE);
                CloudFileHelper.loadThumbnail(task.getFilePath(), task.getFileCategory(), task.getFileSize(),
                        getIconImage(holder), getVideoIcon(holder));
            } else {
                getIconImage(holder).setImageBitmap(value);
                // Only category 4 shows videoIcon over a cached bitmap; on the thumbnail path it
                // is hidden and passed to the loader instead.
                if (task.getFileCategory() == 4) {
                    getVideoIcon(holder).setVisibility(View.VISIBLE);
                } else {
                    getVideoIcon(holder).setVisibility(View.GONE);
                }
            }
        } else {
            getIconImage(holder).setTag(task.getFileName());
            getIconImage(holder).setImageResource(FileMimeTypeUtil.getCloudIconByFilePath(task.getFileName(), false));
            getVideoIcon(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Holds the seven child views found once when a row is inflated, so rebinding a recycled row
     * needs no view lookups. The static getters are the accessors imported at the top of the
     * adapter.
     */
    public static class TransferViewHolder {
        public HwDownLoadWidget progressWidget;
        public TextView sizeText;
        public TextView statusText;
        public LinearLayout dividerLayout;
        public TextView nameText;
        public ImageView iconImage;
        public ImageView videoIcon;

        public TransferViewHolder(View itemView) {
            this.iconImage = (ImageView) ViewUtils.findChildView(itemView, ViewIds.downloading_image);

            this.videoIcon = (ImageView) ViewUtils.findChildView(itemView, ViewIds.file_icon_video);

            this.nameText = (TextView) ViewUtils.findChildView(itemView, ViewIds.appName);

            this.sizeText = (TextView) ViewUtils.findChildView(itemView, ViewIds.appSize);

            this.dividerLayout =
                    (LinearLayout) ViewUtils.findChildView(itemView, ViewIds.download_item_divider);

            this.progressWidget = (HwDownLoadWidget) ViewUtils.findChildView(itemView, ViewIds.loadWidget);

            this.statusText = (TextView) ViewUtils.findChildView(itemView, ViewIds.download_item_tv);
        }

        public static HwDownLoadWidget getProgressWidget(TransferViewHolder holder) {
            return holder.progressWidget;
        }

        public static TextView getSizeText(TransferViewHolder holder) {
            return holder.sizeText;
        }

        public static TextView getStatusText(TransferViewHolder holder) {
            return holder.statusText;
        }

        public static LinearLayout getDividerLayout(TransferViewHolder holder) {
            return holder.dividerLayout;
        }

        public static TextView getNameText(TransferViewHolder holder) {
            return holder.nameText;
        }

        public static ImageView getIconImage(TransferViewHolder holder) {
            return holder.iconImage;
        }

        public static ImageView getVideoIcon(TransferViewHolder holder) {
            return holder.videoIcon;
        }
    }
}
