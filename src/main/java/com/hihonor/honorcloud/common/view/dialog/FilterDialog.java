/*
 * Shows a filter dialog with two tag lists, suggestions and file types, loaded from FilterUtil for
 * the given position, and lets the user reset or commit them. Each call to showDialog inflates a
 * new layout, reloads both lists and rebuilds the dialog if it is not on screen. On Done, the type
 * and suggestion selections are committed, and any change posts message 0 to the handler with an
 * all-selected flag. dismissDialog clears the context, dialog and builder; mInitialContext
 * restores the context on the next show. The static mFileTypeList and mDialogPickFrom, set through
 * setPickParameters, shape the type list and choose the note-pad reset and commit paths.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.FilterItem;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.FilterUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.adapter.CapsuleViewLayoutManager;
import com.hihonor.honorcloud.common.view.adapter.FilterTagAdapter;
import com.hihonor.honorcloud.common.view.widget.SpaceItemDecoration;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter dialog
 *
 */
public class FilterDialog implements View.OnClickListener {
    /**
     * Used only for the log line written when the cutout reflection fails.
     */
    private static final String TAG = "FilterDialog";

    /**
     * specified filter tag format of right margin and top margin
     */
    private static final int FILTER_TAG_RIGHT_DP = 8;

    /**
     * Both margins go through dp2px before reaching SpaceItemDecoration, so 8 is in
     * density-independent pixels.
     */
    private static final int FILTER_TAG_TOP_DP = 8;

    /**
     * video suggestion conlumns count
     */
    public static final int VIDEO_SUGGESTION_COLUMNS_COUNT = 3;

    /**
     * Nulled by dismissDialog and restored from mInitialContext at the start of the next show.
     */
    private Context mContext;

    /**
     * Fixed at construction to the caller's context or, if that was null, the AppManager
     * application context.
     */
    private final Context mInitialContext;

    /**
     * May be null; Done then commits without posting any message.
     */
    private Handler mHandler;

    /**
     * Selects which lists FilterUtil returns and which title getTypeTitle picks.
     */
    private int mPosition;

    private AlertDialog.Builder mBuilder;

    private AlertDialog mFilterDialog;

    private HwButton mReset;

    private HwButton mDone;

    /**
     * Inflated anew on every show, so views, adapters and item decorations never carry over
     * between displays.
     */
    private View filterLayout;

    /**
     * Passed to FilterUtil, and compared with "note_pad" in onClick to pick the note-import reset
     * and commit paths.
     */
    private String mDialogPickFrom;

    /**
     * Get select file type by this array list variable:mFileTypeList.
     */
    public static ArrayList<String> mFileTypeList;

    /**
     * Both adapters are assigned only when their list is non-empty during initViews.
     */
    private FilterTagAdapter mSuggestFilterTagAdapter;

    private FilterTagAdapter mTypeFilterTagAdapter;

    /**
     * Reloaded on each show; isSelectAll and the commit calls read selection state from these
     * items.
     */
    private List<FilterItem> filterSuggestionItems;

    private List<FilterItem> filterTypeItems;

    /**
     * Construction function of FilterDialog.
     *
     * @param handler
     *            Handler of activity or fragment
     * @param context
     *            Context of activity or fragment
     * @param position
     *            Position of activity or fragment
     */
    public FilterDialog(Handler handler, Context context, int position) {
        mContext = context;
        mPosition = position;
        // Falls back to the application context so the builder below is not given a null context.
        if (mContext == null) {
            mContext = AppManager.getInstance().getApplicationContext();
        }
        mInitialContext = mContext;
        // Building the dialog here means isShowing and dismissDialog have a dialog to query before
        // the first show.
        mBuilder = new AlertDialog.Builder(mContext);
        mFilterDialog = mBuilder.create();
        mHandler = handler;
    }

    /**
     * Show FilterDialog or refresh dialog.
     */
    public void showDialog() {
        showFilterDialog();
    }

    private void showFilterDialog() {
        // dismissDialog sets mContext to null, so it is restored before inflating.
        if (mContext == null) {
            mContext = mInitialContext;
        }
        filterLayout = View.inflate(mContext, R.layout.file_filter_dialog_view, null);
        // Reloading here discards any uncommitted selections from an earlier display.
        filterSuggestionItems = FilterUtil.getFilterSuggestionsByPosition(mPosition);
        filterTypeItems = FilterUtil.getFilterTypesByPosition(mPosition, mDialogPickFrom, mFileTypeList);
        // Must follow the list loading, since initViews decides section visibility from these
        // lists.
        initViews();

        // dismissDialog() nulls the dialog and builder, and a cancelled dialog cannot take a new
        // view, so they are rebuilt here before the next show.
        if (mFilterDialog == null || !mFilterDialog.isShowing()) {
            if (mBuilder == null) {
                mBuilder = new AlertDialog.Builder(mContext);
            }
            mFilterDialog = mBuilder.create();
        }

        mFilterDialog.setTitle(R.string.filtrate);
        mFilterDialog.setView(filterLayout);
        // Returns true for every key, so all keys are consumed; back goes through dismissDialog so
        // the fields are cleared, unlike a cancel.
        mFilterDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                }
                return true;
            }
        });
        try {
            // Sets layoutInDisplayCutoutMode to short edges by reflection so the window may extend
            // into the display cutout; any exception is logged and the dialog is still shown.
            WindowManager.LayoutParams attributes = mFilterDialog.getWindow().getAttributes();
            Class attributesClass = attributes.getClass();
            Field cutoutModeField = attributesClass.getDeclaredField("layoutInDisplayCutoutMode");
            cutoutModeField.setAccessible(true);
            cutoutModeField.set(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        } catch (Exception e) {
            FilesLogger.e(TAG, "showFilterDialog exception");
        }
        // Touch-outside and cancel close the dialog without calling dismissDialog(), so the
        // dialog, builder and context fields stay set until the next show rebuilds the dialog.
        mFilterDialog.setCanceledOnTouchOutside(true);
        mFilterDialog.setCancelable(true);
        mFilterDialog.show();
    }

    /**
     * Whether the commit apply is select all or not
     *
     * @return true: commit apply is select all false: commit apply is not select all
     */
    private boolean isSelectAll() {
        // A list counts as fully selected when it is null, empty, or its first item is selected;
        // only index 0 is checked. Example: types [first selected, second not] and no suggestions
        // gives true && true = true.
        boolean typeSelectAll = filterTypeItems == null || filterTypeItems.isEmpty()
                || filterTypeItems.get(0).isSelected();
        boolean suggestionSelectAll = filterSuggestionItems == null || filterSuggestionItems.isEmpty()
                || filterSuggestionItems.get(0).isSelected();
        return typeSelectAll && suggestionSelectAll;
    }

    /**
     * Dismiss current dialog.
     */
    public void dismissDialog() {
        // Only acts when a dialog with a window exists, so a second call after dismissal does
        // nothing.
        if (mFilterDialog != null && mFilterDialog.getWindow() != null) {
            mContext = null;
            mFilterDialog.dismiss();
            mFilterDialog = null;
            mBuilder = null;
        }
    }

    /**
     * Finds out whether current dialog is showing.
     *
     * @return true if current dialog is showing; else false
     */
    public boolean isShowing() {
        // False after dismissDialog, which nulls the dialog.
        if (mFilterDialog == null) {
            return false;
        }
        return mFilterDialog.isShowing();
    }

    private void initViews() {
        // Set by showFilterDialog just before this call.
        if (filterLayout != null) {
            LinearLayout suggestLl = ViewUtil.findViewById(filterLayout, R.id.suggest_ll);
            LinearLayout typeLl = ViewUtil.findViewById(filterLayout, R.id.type_ll);
            HwRecyclerView suggestTagRv = ViewUtil.findViewById(filterLayout, R.id.suggest_tag_rv);
            HwRecyclerView typeTagRv = ViewUtil.findViewById(filterLayout, R.id.type_tag_rv);
            HwTextView suggestTitleTv = ViewUtil.findViewById(filterLayout, R.id.suggest_title_tv);
            HwTextView typeTitleTv = ViewUtil.findViewById(filterLayout, R.id.type_title_tv);
            mReset = ViewUtil.findViewById(filterLayout, R.id.reset);
            // Labels are upper-cased in code rather than taken as-is from resources.
            mReset.setText(mContext.getString(R.string.menu_reset).toUpperCase());
            mDone = ViewUtil.findViewById(filterLayout, R.id.done);
            mDone.setText(mContext.getString(R.string.menu_done).toUpperCase());
            // Both buttons route to onClick, which branches on the view id.
            mReset.setOnClickListener(this);
            mDone.setOnClickListener(this);

            // init suggest and type tag recyclerView
            if (filterSuggestionItems != null && filterSuggestionItems.size() != 0) {
                suggestTitleTv.setText(mContext.getString(R.string.filter_suggestion_title));
                mSuggestFilterTagAdapter = new FilterTagAdapter(mContext);
                mSuggestFilterTagAdapter.setFilterTagList(filterSuggestionItems);
                suggestTagRv.setLayoutManager(new CapsuleViewLayoutManager());
                suggestTagRv.setAdapter(mSuggestFilterTagAdapter);
                suggestTagRv.addItemDecoration(new SpaceItemDecoration(HiDiskCommonUtil.dp2px(FILTER_TAG_RIGHT_DP),
                        HiDiskCommonUtil.dp2px(FILTER_TAG_TOP_DP)));
                suggestLl.setVisibility(View.VISIBLE);
            } else {
                suggestLl.setVisibility(View.GONE);
            }

            if (filterTypeItems != null && filterTypeItems.size() != 0) {
                // getTypeTitle returns null for positions outside its mapping.
                typeTitleTv.setText(getTypeTitle());
                mTypeFilterTagAdapter = new FilterTagAdapter(mContext);
                mTypeFilterTagAdapter.setFilterTagList(filterTypeItems);
                typeTagRv.setLayoutManager(new CapsuleViewLayoutManager());
                typeTagRv.setAdapter(mTypeFilterTagAdapter);
                typeTagRv.addItemDecoration(new SpaceItemDecoration(HiDiskCommonUtil.dp2px(FILTER_TAG_RIGHT_DP),
                        HiDiskCommonUtil.dp2px(FILTER_TAG_TOP_DP)));
                typeLl.setVisibility(View.VISIBLE);
            } else {
                typeLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Get type title according to position
     *
     */
    private String getTypeTitle() {
        // Maps fixed position numbers to titles: 0 images, 1 audio, 2 video, 3 documents, 4
        // archives. Positions 30, 15, 6 and 32 share the document file-type title, and anything
        // else returns null.
        if (mPosition == 0) {
            return mContext.getString(R.string.filter_image_types_title);
        } else if (mPosition == 2) {
            return mContext.getString(R.string.filter_video_types_title);
        } else if (mPosition == 1) {
            return mContext.getString(R.string.filter_audio_type_title);
        } else if (mPosition == 3) {
            return mContext.getString(R.string.filter_document_type_title);
        } else if (mPosition == 4) {
            return mContext.getString(R.string.filter_compress_type_title);
        } else if (mPosition == 30
                || mPosition == 15
                || mPosition == 6
                || mPosition == 32) {
            return mContext.getString(R.string.split_document_filetype);
        } else {
            return null;
        }
    }

    /**
     * Set pick parameters: mDialogPickFrom and mFileTypeList.
     *
     * @param dialogPickFrom
     *            From where to pick document.
     * @param fileTypeList
     *            File types to filter.
     */
    public void setPickParameters(String dialogPickFrom, ArrayList<String> fileTypeList) {
        // Takes effect only on the next showDialog, where both fields are read while loading the
        // type items.
        this.mDialogPickFrom = dialogPickFrom;
        FilterDialog.mFileTypeList = fileTypeList;
    }

    @Override
    public void onClick(View view) {
        // Reset returns the items to their default selection through the adapters, but neither
        // commits nor closes the dialog.
        if (view.getId() == R.id.reset) {
            if (mSuggestFilterTagAdapter != null) {
                mSuggestFilterTagAdapter.resetSelectedItems(filterSuggestionItems);
            }

            if (mTypeFilterTagAdapter != null) {
                if (HiDiskCommonUtil.isDocPickedFromExternal(mDialogPickFrom)
                        && mDialogPickFrom.equals("note_pad")) {
                    // The note-pad external pick passes the shared mFileTypeList so the reset
                    // follows the externally given types.
                    mTypeFilterTagAdapter.resetSelectedItemsForNoteImport(filterTypeItems, mFileTypeList);
                } else {
                    mTypeFilterTagAdapter.resetSelectedItems(filterTypeItems);
                }
            }
        } else if (view.getId() == R.id.done) {
            // Types are committed first, using the note-pad switch path or the regular
            // per-position path.
            boolean changed = false;
            if (HiDiskCommonUtil.isDocPickedFromExternal(mDialogPickFrom)
                    && mDialogPickFrom.equals("note_pad")) {
                changed = FilterUtil.commitNoteDocSwitchTypeSelections(filterTypeItems);
            } else {
                changed = FilterUtil.commitTypeSelections(mContext, filterTypeItems, mPosition);
            }

            // The call comes before || changed, so suggestions are always committed even when the
            // type commit already reported a change.
            changed = FilterUtil.commitSuggestionSelections(mContext, filterSuggestionItems, mPosition) || changed;
            if (changed) {
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(0);
                    // obj carries a Boolean from isSelectAll, computed after both commits.
                    msg.obj = isSelectAll();
                    msg.sendToTarget();
                }
            }
            dismissDialog();
            // Emptied after committing; the next show fetches a new list from FilterUtil.
            filterTypeItems.clear();
        }
    }
}
