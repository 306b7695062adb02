/*
 * Shows a filter dialog with two tag lists, suggestion tags and type tags, for a numeric
 * filterType. showDialog inflates a new content view, builds both item lists through FilterUtil,
 * wires the lists and the reset and done buttons in setupTagLists, then creates the AlertDialog
 * again when needed and shows it. Reset resets or restores selections in the adapters. Done
 * commits both lists through FilterUtil. If either commit returns true, it sends handler message 0
 * carrying isAllDeselected(), then dismisses. filterTypes is static and so shared by every
 * instance; setFilterSource must run before showDialog for the type list to use the source and
 * types.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.adapter.CapsuleViewLayoutManager;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.cloudfile.ListItemState;
import app.file4.FilterUtil;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.view.widget.SpaceItemDecoration;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import filter.FilterAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FileFilterDialog implements View.OnClickListener {
    public Context context;

    public int filterType;

    public Handler handler;

    public View contentView;

    public HwButton resetButton;

    public HwButton doneButton;

    public AlertDialog.Builder builder;

    public AlertDialog dialog;

    public FilterAdapter typeAdapter;

    public FilterAdapter suggestAdapter;

    public List<ListItemState> typeItems;

    public List<ListItemState> suggestItems;

    public String source;

    public static ArrayList<String> filterTypes;

    private final Context initialContext;

    /**
     * With a null ctx, the context falls back to AppManager's context. initialContext keeps it so
     * showDialog can recover after dismissDialog nulls context.
     */
    public FileFilterDialog(Handler handler, Context ctx, int type) {
        this.context = ctx;
        this.filterType = type;
        if (ctx == null) {
            this.context = AppManager.getInstance().getContext();
        }
        this.initialContext = context;
        builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        this.handler = handler;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.getWindow() != null) {
            dialog.dismiss();
            dialog = null;
            builder = null;
            context = null;
        }
    }

    /**
     * Maps filterType to a title string, for example 2 gives the video types title, and 6, 15, 30
     * and 32 share one title. Any other value returns null, which setText shows as empty text.
     */
    public final String getTitleForType() {
        if (filterType == 0) {
            return context.getString(StringIds2.filter_image_types_title);
        } else if (filterType == 2) {
            return context.getString(StringIds2.filter_video_types_title);
        } else if (filterType == 1) {
            return context.getString(StringIds2.filter_audio_type_title);
        } else if (filterType == 3) {
            return context.getString(StringIds2.filter_document_type_title);
        } else if (filterType == 4) {
            return context.getString(StringIds2.filter_compress_type_title);
        } else if (filterType == 30
                || filterType == 15
                || filterType == 6
                || filterType == 32) {
            return context.getString(StringIds2.split_document_filetype);
        }
        return null;
    }

    public final void setupTagLists() {
        if (contentView != null) {
            LinearLayout suggestLl = (LinearLayout) ViewUtil.findChildView(contentView, ResourceIds.suggest_ll);
            LinearLayout typeLl = (LinearLayout) ViewUtil.findChildView(contentView, ResourceIds.type_ll);
            HwRecyclerView suggestRecyclerView =
                    (HwRecyclerView) ViewUtil.findChildView(contentView, ResourceIds.suggest_tag_rv);
            HwRecyclerView typeRecyclerView =
                    (HwRecyclerView) ViewUtil.findChildView(contentView, ResourceIds.type_tag_rv);
            TextView suggestTitleTv = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.suggest_title_tv);
            TextView typeTitleTv = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.type_title_tv);
            resetButton = (HwButton) ViewUtil.findChildView(contentView, ResourceIds.reset);
            resetButton.setText(context.getString(StringIds2.menu_reset).toUpperCase());

            doneButton = (HwButton) ViewUtil.findChildView(contentView, ResourceIds.done);
            doneButton.setText(context.getString(StringIds2.menu_done).toUpperCase());

            resetButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            // A null or empty suggestion list hides the whole suggestion section.
            if (suggestItems == null || suggestItems.size() == 0) {
                suggestLl.setVisibility(View.GONE);
            } else {
                suggestTitleTv.setText(context.getString(StringIds2.filter_suggestion_title));
                suggestAdapter = new FilterAdapter(context);
                suggestAdapter.setItems(suggestItems);
                suggestRecyclerView.setLayoutManager(new CapsuleViewLayoutManager());
                suggestRecyclerView.setAdapter(suggestAdapter);
                // Spacing is 8 dp both ways between capsules. Because each showDialog inflates a
                // new view, each RecyclerView gets this decoration only once.
                SpaceItemDecoration spacing =
                        new SpaceItemDecoration(HiDiskCommonUtil.dpToPxForAppContext(8),
                                HiDiskCommonUtil.dpToPxForAppContext(8));
                suggestRecyclerView.addItemDecoration(spacing);
                suggestLl.setVisibility(View.VISIBLE);
            }
            // A null or empty type list hides the type section the same way.
            if (typeItems == null || typeItems.size() == 0) {
                typeLl.setVisibility(View.GONE);
            } else {
                typeTitleTv.setText(getTitleForType());
                typeAdapter = new FilterAdapter(context);
                typeAdapter.setItems(typeItems);
                typeRecyclerView.setLayoutManager(new CapsuleViewLayoutManager());
                typeRecyclerView.setAdapter(typeAdapter);
                SpaceItemDecoration spacing =
                        new SpaceItemDecoration(HiDiskCommonUtil.dpToPxForAppContext(8),
                                HiDiskCommonUtil.dpToPxForAppContext(8));
                typeRecyclerView.addItemDecoration(spacing);
                typeLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A list counts here when it is null, empty, or its first item is selected. Both lists must
     * meet that test, for example a type list whose item 0 is selected plus null suggestions gives
     * true.
     */
    public final boolean isAllDeselected() {
        boolean isAllTypeDeselected;
        boolean isAllSuggestionDeselected;
        if (typeItems == null || typeItems.isEmpty() || typeItems.get(0).isSelected()) {
            isAllTypeDeselected = true;
        } else {
            isAllTypeDeselected = false;
        }
        if (suggestItems == null || suggestItems.isEmpty() || suggestItems.get(0).isSelected()) {
            isAllSuggestionDeselected = true;
        } else {
            isAllSuggestionDeselected = false;
        }
        return isAllTypeDeselected && isAllSuggestionDeselected;
    }

    public boolean isDialogShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    /**
     * Writing the static field changes the type list for every instance, not just this one.
     */
    public void setFilterSource(String source, ArrayList<String> filterTypes) {
        this.source = source;
        FileFilterDialog.filterTypes = filterTypes;
    }

    public void show() {
        showDialog();
    }

    /**
     * Shows the filtration pop-up box.
     */
    public final void showDialog() {
        // Restores the context that dismissDialog cleared, so a dialog can be shown again after
        // being dismissed.
        if (context == null) {
            context = initialContext;
        }
        contentView = View.inflate(context, LayoutIds2.file_filter_dialog_view, null);
        // The item lists are rebuilt on each show, so selections not committed through Done are
        // dropped.
        suggestItems = FilterUtil.buildSuggestionItems(filterType);
        typeItems = FilterUtil.buildFilterItems(filterType, source, filterTypes);
        setupTagLists();
        // Recreated here when dismissDialog cleared it, or when it was cancelled, since a dialog
        // shown once does not take a new view.
        if (dialog == null || !dialog.isShowing()) {
            // The builder is null after dismissDialog, so it is recreated from the restored
            // context.
            if (builder == null) {
                builder = new AlertDialog.Builder(context);
            }
            dialog = builder.create();
        }
        dialog.setTitle(StringIds2.filtrate);
        dialog.setView(contentView);
        // The listener consumes every key by returning true. Back goes through dismissDialog,
        // which also clears the fields, instead of the dialog's default cancel.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FileFilterDialog.this.dismissDialog();
                }
                return true;
            }
        });

        // Sets the window's display-cutout mode through reflection. Any failure, including a null
        // window, is only logged, and the dialog is still shown.
        try {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            Field layoutInDisplayCutoutMode = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            layoutInDisplayCutoutMode.setAccessible(true);
            layoutInDisplayCutoutMode.set(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        } catch (Exception e) {
            FileLog.error("FilterDialog", "showFilterDialog exception");
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.reset) {
            if (suggestAdapter != null) {
                suggestAdapter.resetSelection(suggestItems);
            }
            if (typeAdapter != null) {
                // For the note_pad source in the whitelist, reset restores the type selection from
                // filterTypes instead of clearing it.
                if (HiDiskCommonUtil.isInWhitelist(source) && source.equals("note_pad")) {
                    typeAdapter.restoreSelection(typeItems, filterTypes);
                } else {
                    typeAdapter.resetSelection(typeItems);
                }
            }
        } else if (view.getId() == ResourceIds.done) {
            boolean typeCommitFlag;
            // The same source check chooses the note document commit over the general commit.
            if (HiDiskCommonUtil.isInWhitelist(source) && source.equals("note_pad")) {
                typeCommitFlag = FilterUtil.commitNoteDocumentFilter(typeItems);
            } else {
                typeCommitFlag = FilterUtil.commitFilter(context, typeItems, filterType);
            }
            boolean suggestCommitFlag = FilterUtil.commitSuggestion(context, suggestItems, filterType);
            // The handler is notified only when at least one commit returns true; the message
            // carries the isAllDeselected result as a Boolean.
            if (suggestCommitFlag || typeCommitFlag) {
                if (handler != null) {
                    Message msg = handler.obtainMessage(0);
                    msg.obj = isAllDeselected();
                    msg.sendToTarget();
                }
            }
            // Dismisses first, then clears typeItems; showDialog rebuilds the list next time.
            dismissDialog();
            typeItems.clear();
        }
    }
}
