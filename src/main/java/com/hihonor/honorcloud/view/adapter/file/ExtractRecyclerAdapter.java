/*
 * Feeds the rows of the extract dialog: a radio row for the default save path, a row for a custom
 * path with an action to choose a folder, and a row that opens a charset picker. Even positions
 * use ExtractRadioViewHolder and odd ones ExtractDetailViewHolder, so with three items position 0
 * is the default path, 1 the custom path and 2 the encoding. Clicks go through handleItemClick
 * either to notifyButtonClick or to showEncodingDialog. notifyButtonClick sets
 * defaultPathSelected, reports 0 or 1 to OnButtonClickImpl and rebinds both path rows.
 * showEncodingDialog writes the chosen charset to ConfigConstants. The constructor resets that
 * charset to the first entry and loads the save path and the default selection from CloudPrefs.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

import app.dialogs.DialogHelper;
import app.path.PathUtils;
import app.storage.paths.CloudPaths;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.util3.CloudPrefs;
import app.util3.HiDiskCommonUtil;

/**
 * 解压弹框adapter
 *
 */
public class ExtractRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * showDecodeOption
     */
    public static boolean showDecodeOption = true;

    /**
     * context
     */
    public Context context;
    /**
     * Row labels; their count is the row count and each label goes into the row's leftText.
     */
    public List<String> items = null;
    /**
     * While null, path row clicks change nothing, because notifyButtonClick returns before
     * touching defaultPathSelected.
     */
    public OnButtonClickImpl buttonClickListener;

    // 记录原文件路径
    public String currentPath;
    // 记录页面展示路径
    public String currentPathDisplay;
    /**
     * Null until OK is pressed in the encoding dialog; after that it holds the chosen label, which
     * for index 0 is the default label text.
     */
    public String encoding = null;
    /**
     * Last index confirmed with OK; cancel and dismiss go back to it.
     */
    public int savedEncodingIndex = 0;
    /**
     * Row checked in the open encoding dialog; it starts each dialog at the last value left here.
     */
    public int encodingIndex = 0;
    /**
     * True when the default path row is checked; the custom path row shows the opposite state.
     */
    public boolean defaultPathSelected;
    /**
     * Detail text of the last bound custom path row, kept so setPathText can update the shown path
     * without a rebind.
     */
    public HwTextView pathView;
    /**
     * ExtractRecyclerAdapter
     *
     * @param items items
     * @param context context
     * @param flag flag
     */
    public ExtractRecyclerAdapter(List<String> items, Context context, boolean flag) {
        // The field is static, so this flag holds for every instance until the next constructor
        // call.
        showDecodeOption = flag;
        this.items = items;
        this.context = context;
        // Starts each adapter on the first charset, matching encodingIndex 0.
        ConfigConstants.setCharset(ConfigConstants.getCharsets()[0]);
        initPath();
        initDefaultSelection();
    }

    @Override
    public int getItemViewType(int position) {
        // Odd positions give type 1 and even positions type 0; for example, position 3 gives 1 and
        // position 2 gives 0.
        return position % 2 == 1 ? 1 : 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolderByType(viewType, parent);
    }

    /**
     * 根据viewType生成ViewHolder
     *
     * @param viewType viewType
     * @param parent parent
     * @return RecyclerView.ViewHolder
     */
    public final RecyclerView.ViewHolder createViewHolderByType(int viewType, ViewGroup parent) {
        // Without a context no row can be inflated, so a null holder is returned.
        if (context == null) {
            return null;
        }

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                // Inflated with a null parent, so the XML root's layout parameters are not applied
                // and the RecyclerView supplies its own.
                viewHolder = new ExtractDetailViewHolder(LayoutInflater.from(context).inflate(LayoutIds.extract_dialog_item_layout_new, null));
                break;
            case 0:
                viewHolder = new ExtractRadioViewHolder(LayoutInflater.from(context).inflate(LayoutIds.extract_dialog_item_layout, parent, false));
                break;
            // Any other type also yields a null holder.
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * notifyChoosePath
     */
    public final void choosePath(){
        if (buttonClickListener != null) {
            buttonClickListener.onChoosePath();
        }
    }
    /**
     * 获取当前路径
     *
     * @return String
     */
    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * 获取当前编码名称
     *
     * @return String
     */
    public String getEncodingName() {
        // A null or empty encoding reads as the default label.
        return TextUtils.isEmpty(encoding) ? context.getString(StringResources.acquiescent) : encoding;
    }

    /**
     * 获取当前选中路径
     *
     * @return int
     */
    public int getPathItemState() {
        // 0 for the default path and 1 for the custom path, the same codes onButtonClick receives.
        return defaultPathSelected ? 0 : 1;
    }

    /**
     * Radio rows handle the default path and encoding clicks; detail rows handle the custom path
     * click.
     */
    public final void handleItemClick(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExtractRadioViewHolder) {
            dispatchSelectClick(((ExtractRadioViewHolder) holder).detailText, position);
            return;
        }
        if (holder instanceof ExtractDetailViewHolder) {
            handleDetailClick((ExtractDetailViewHolder) holder, position);
        }
    }

    public final void notifyButtonClick(boolean isDefault, int position) {
        if (buttonClickListener == null) {
            return;
        }

        // The selection changes only here, and only when a listener is set.
        defaultPathSelected = isDefault;
        if (isDefault) {
            buttonClickListener.onButtonClick(0);
        } else {
            buttonClickListener.onButtonClick(1);
        }

        // Two rows from position - 1 are refreshed, but from 0 when position is 0; a click at 0
        // refreshes rows 0 and 1, and a click at 1 also refreshes rows 0 and 1, so both radio
        // buttons redraw together.
        if (position == 0) {
            notifyItemRangeChanged(position, 2);
        } else {
            notifyItemRangeChanged(position - 1, 2);
        }
    }

    // 初始化默认保存路径
    public final void initPath() {
        // No saved location means the internal storage path plus CloudPaths.rootDirAlt.
        String outPath = CloudPrefs.getExtractCustomLocation();
        if (TextUtils.isEmpty(outPath)) {
            currentPath = StoragePathManager.getInstance().getInternalStoragePath() + CloudPaths.rootDirAlt;
        } else {
            if (PathUtils.isValidPath(outPath)) {
                currentPath = outPath;
            } else {
                // 本地保存的路径非法则删除SharePreference，用默认值覆盖
                CloudPrefs.removeExtractCustomLocation();
                currentPath = StoragePathManager.getInstance().getInternalStoragePath() + CloudPaths.rootDirAlt;
            }
            // A saved location equal to this fixed extract folder is also shown as the default
            // path, whether or not it passed the validity check.
            if (outPath.equals(StoragePathManager.getInstance().getInternalStoragePath() + ConfigConstants.dirPrefix + "/CloudDrive/extractfiles")) {
                currentPath = StoragePathManager.getInstance().getInternalStoragePath() + CloudPaths.rootDirAlt;
            }
        }
        // The display form is derived once here; later changes come in through setPathText.
        currentPathDisplay = HiDiskCommonUtil.getDisplayPath(currentPath);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ExtractRadioViewHolder) {
            bindRadioItem((ExtractRadioViewHolder) holder, position);
        } else if (holder instanceof ExtractDetailViewHolder) {
            bindDetailItem((ExtractDetailViewHolder) holder, position);
        }
        // The position is taken at bind time and passed unchanged to handleItemClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 判断是否是默认路径
     *
     * @return boolean
     */
    public boolean isDefaultPath() {
        // True only when the current path equals the internal storage path plus
        // CloudPaths.rootDirAlt, the value initPath uses as default.
        return (StoragePathManager.getInstance().getInternalStoragePath() + CloudPaths.rootDirAlt).equals(getCurrentPath());
    }

    /**
     * 初始化radio选择
     */
    public void initDefaultSelection() {
        // 判断是否记住上一次保存路径
        defaultPathSelected = !CloudPrefs.isExtractRecordSelection() && showDecodeOption;
    }

    /**
     * 设置原始文件路径
     *
     * @param path 路径
     */
    public void setCurrentPath(String path) {
        this.currentPath = path;
    }

    /**
     * 设置显示的路径
     *
     * @param path 路径
     */
    public void setPathText(String path) {
        // Also updates the bound custom path row right away when one exists.
        this.currentPathDisplay = path;
        if (pathView != null) {
            pathView.setText(path);
        }
    }

    /**
     * 按钮选择点击监听注册
     *
     * @param buttonClickListener buttonClickListener
     */
    public void setButtonClickListener(final OnButtonClickImpl buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Shows a single choice list of charsets starting at encodingIndex and writes the text of the
     * picked row into textView on OK.
     */
    public final void showEncodingDialog(final HwTextView textView) {
        if (context == null) {
            return;
        }
        DialogHelper dialogHelper = new DialogHelper(context);
        dialogHelper.setTitle(StringResources.decode_mode);
        // A label's index is also the index into ConfigConstants.getCharsets() and the value
        // stored in encodingIndex.
        final String[] list = {
                context.getString(StringResources.acquiescent),
                "Simplified Chinese (GBK)",
                "Unicode (UTF-8)",
                "Western Europe (ISO-8859-1)",
                "Western languages (Windows)",
                "Korean (EUC-KR)",
                "Japanese (EUC-JP)",
                "Japanese (Shift_JIS)",
                "Japanese (ISO-2022-JP)",
                "Traditional Chinese (BIG5)",
                "Cyrillic (Windows-1251)",
                "Cp866 (Russian DOS)",
                "ISO-8859-2",
                "ISO-8859-3",
                "ISO-8859-4",
                "Cyrillic alphabet (ISO-8859-6)",
                "Greek (ISO-8859-7)",
                "Hebrew (ISO-8859-8)",
                "ISO-8859-9",
                "ISO-8859-10",
                "Thai (ISO-8859-11)",
                "ISO-8859-13",
                "ISO-8859-14",
                "ISO-8859-15",
                "ISO-8859-16",
                "ANSI (ASCII)",
                "Unicode (UTP-16LE)",
                "Unicode (UTP-16BE)",
        };
        dialogHelper.setSingleChoiceItems(list, encodingIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The charset is applied as soon as a row is picked. Cancel and dismiss restore
                // both the charset and encodingIndex.
                ConfigConstants.setCharset(ConfigConstants.getCharsets()[which]);
                encodingIndex = which;
            }
        });
        dialogHelper.setPositiveButton(StringResources.menu_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stored first, so a dismiss that follows OK restores this same index and the
                // confirmed charset stays.
                savedEncodingIndex = encodingIndex;
                if (encodingIndex == 0) {
                    textView.setText(context.getString(StringResources.acquiescent));
                } else {
                    textView.setText(list[encodingIndex]);
                }
                // For index 0 this stores the default label text, not null.
                encoding = list[encodingIndex];
            }
        });
        dialogHelper.setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                encodingIndex = savedEncodingIndex;
                ConfigConstants.setCharset(ConfigConstants.getCharsets()[savedEncodingIndex]);
            }
        });
        dialogHelper.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                encodingIndex = savedEncodingIndex;
                ConfigConstants.setCharset(ConfigConstants.getCharsets()[savedEncodingIndex]);
            }
        });
        dialogHelper.show();
    }

    /**
     * Position 0 shows the default path radio, or collapses to nothing when showDecodeOption is
     * false; positions 1 and 2 show a label, arrow and detail text without a radio.
     */
    public final void bindRadioItem(ExtractRadioViewHolder holder, int position) {
        if (position == 0) {
            if (!showDecodeOption) {
                holder.setExpanded(false);
                holder.divider.setVisibility(View.GONE);
                holder.arrow.setVisibility(View.GONE);
                holder.detailText.setVisibility(View.GONE);
                holder.radioButton.setVisibility(View.GONE);
                holder.leftText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.GONE);
                holder.detailText.setVisibility(View.GONE);
                holder.radioButton.setVisibility(View.VISIBLE);
                holder.leftText.setVisibility(View.VISIBLE);
                holder.radioButton.setChecked(defaultPathSelected);
                holder.leftText.setText(items.get(position));
                holder.divider.setVisibility(View.VISIBLE);
                // detailText is hidden on this row, so its alpha only matters if another bind
                // makes it visible.
                holder.detailText.setAlpha(defaultPathSelected ? 1.0f : 0.38f);
            }
        } else if (position == 1 || position == 2) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.VISIBLE);
            holder.detailText.setVisibility(View.VISIBLE);
            holder.leftText.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.GONE);
            holder.leftText.setText(items.get(position));
            // Set visible above and hidden here, so on these rows the divider ends up hidden.
            holder.divider.setVisibility(View.GONE);
            // Until an encoding is confirmed, detailText keeps whatever text it already has.
            if (encoding != null) {
                holder.detailText.setText(encoding);
            }
        }
    }

    /**
     * The custom path radio is checked and its update action enabled only when the default path is
     * not selected; when disabled, the update text is dimmed to 0.38.
     */
    public final void bindDetailItem(ExtractDetailViewHolder holder, int position) {
        if (position == 0 || position == 1) {
            holder.detailContainer.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.VISIBLE);
            holder.radioButton.setChecked(!defaultPathSelected);
            holder.updateText.setEnabled(!defaultPathSelected);
            holder.updateText.setAlpha(defaultPathSelected ? 0.38f : 1.0f);
            // Remembered so setPathText can update this row later.
            pathView = holder.detailText;
            holder.detailText.setText(currentPathDisplay);
            holder.radioButton.setChecked(!defaultPathSelected);
            holder.leftText.setText(items.get(position));
            // Tapping the update text asks the listener to choose a new folder, if a listener is
            // set.
            holder.updateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choosePath();
                }
            });
        }
    }

    /**
     * Position 0 selects the default path; positions 1 and 2 open the encoding dialog, which
     * writes its result into this row's detailText.
     */
    public final void dispatchSelectClick(HwTextView detailText, int position) {
        if (position == 0) {
            notifyButtonClick(true, position);
            return;
        }

        if (position == 1 || position == 2) {
            showEncodingDialog(detailText);
        }
    }

    /**
     * Positions 0 and 1 select the custom path.
     */
    public final void handleDetailClick(ExtractDetailViewHolder holder, int position) {
        if (position == 0 || position == 1) {
            notifyButtonClick(false, position);
        }
    }

    public class ExtractRadioViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public HwTextView leftText;

        public HwTextView detailText;

        public HwImageView arrow;

        public View divider;

        public HwRadioButton radioButton;

        public ExtractRadioViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            radioButton = itemView.findViewById(ResourceIds.extract_dialog_rbt);
            leftText = itemView.findViewById(ResourceIds.extract_dialog_tv_left);
            arrow = itemView.findViewById(ResourceIds.extract_dialog_arrow);
            detailText = itemView.findViewById(ResourceIds.extract_dialog_tv);
            divider = itemView.findViewById(ResourceIds.extract_dialog_divider);
        }

        /**
         *  Set expand to manage child view.
         * @param expand boolean
         */
        public void setExpanded(final boolean expand) {
            // Collapsing sets the row to 0 by 0 and GONE; expanding sets both sizes to
            // MATCH_PARENT and VISIBLE.
            View root = itemView;
            ViewGroup.LayoutParams origin = root.getLayoutParams();
            // Nothing changes unless the row already has RecyclerView layout parameters.
            if (origin instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) origin;
                if (expand) {
                    params.height = RecyclerView.LayoutParams.MATCH_PARENT;
                    params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                    root.setVisibility(View.VISIBLE);
                } else {
                    params.height = 0;
                    params.width = 0;
                    root.setVisibility(View.GONE);
                    root.setVisibility(View.GONE);
                }
                root.setLayoutParams(params);
            }
        }
    }


    public class ExtractDetailViewHolder extends RecyclerView.ViewHolder {
        public HwRadioButton radioButton;
        public HwTextView leftText;
        public HwTextView updateText;
        public HwTextView detailText;
        public LinearLayout detailContainer;
        public LinearLayout textContainer;

        public ExtractDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            textContainer = itemView.findViewById(ResourceIds.extract_item_text);
            radioButton = itemView.findViewById(ResourceIds.extract_dialog_rbt);
            leftText = itemView.findViewById(ResourceIds.extract_dialog_tv_left);
            // Looks up the same id as textContainer, so both fields hold the same view.
            detailContainer = itemView.findViewById(ResourceIds.extract_item_text);
            detailText = itemView.findViewById(ResourceIds.extract_dialog_tv_left_detail);
            updateText = itemView.findViewById(ResourceIds.extract_dialog_tv_right_update);
        }
    }

    /**
     * OnButtonClickImpl
     */
    public interface OnButtonClickImpl {
        /**
         * onButtonClick
         *
         * @param postion item
         */
        void onButtonClick(int postion);

        /**
         * onPositiveClick
         */
        void onPositiveClick();

        /**
         * onNegativeClick
         */
        void onNegativeClick();

        /**
         * onChoosePath
         */
        void onChoosePath();
    }
}
