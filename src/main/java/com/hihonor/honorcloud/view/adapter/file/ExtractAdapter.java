/*
 * Backs a list of extraction options. Rows 0 and 1 are radio rows, checked when they match the
 * selected row. Row 2 shows the chosen character encoding with an arrow and opens a single-choice
 * encoding dialog when tapped. A tap on row 0 or 1 passes its position to the registered
 * OnButtonClickImpl, records it as selected and refreshes the list. The encoding state is kept in
 * two indexes: currentWhich is the pending choice and beforeWhich the confirmed one. Each index
 * selects both a dialog label and an entry of ConfigConstants.cloneEncodeStr().
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.dialog.CustomDialog;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class ExtractAdapter extends BaseAdapter {
    private static final String TAG = "ExtractAdapter";

    private Context context;

    private List<String> mExtractList;

    /**
     * Label of the last encoding confirmed with OK; it stays null until then, and row 2 keeps the
     * text its layout gives it.
     */
    private String encodeMode = null;

    /**
     * Row whose radio button is checked; it starts at 0 and changes only through taps on rows 0 or
     * 1.
     */
    private int mSelectPosition = 0;

    public interface OnButtonClickImpl {
        void onButtonClick(int position);
    }

    private OnButtonClickImpl mOnButtonClickImpl;

    /**
     * beforeWhich is the confirmed index and currentWhich the one being picked; for example, with
     * 3 confirmed, tapping 5 and then cancelling puts currentWhich back to 3 and resets the encode
     * mode to entry 3.
     */
    private int beforeWhich = 0;
    private int currentWhich = 0;

    /***
     * 首先加载相应list的构造函数
     */
    public ExtractAdapter(List<String> list) {
        super();
        this.mExtractList = list;
    }

    @Override
    public int getCount() {
        return mExtractList != null ? mExtractList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mExtractList == null) ? null : mExtractList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mExtractList == null || position >= mExtractList.size()) {
            return null;
        }

        //设置已确认的编码
        ConfigConstants.setEncodeMode(ConfigConstants.cloneEncodeStr()[beforeWhich]);

        // The context is captured here, so showEncodeDialog does nothing until at least one row
        // has been bound.
        context = parent.getContext();
        String title = mExtractList.get(position);

        ViewHolder holder = null;
        View view = convertView;

        // A new row is inflated and its views are cached in a holder stored as the view's tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {

            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.extract_dialog_item_layout, null, false);
            holder.extract_dialog_rbt = view.findViewById(R.id.extract_dialog_rbt);
            holder.tvLeft = view.findViewById(R.id.extract_dialog_tv_left);
            holder.arrow = view.findViewById(R.id.extract_dialog_arrow);
            holder.tvRight = view.findViewById(R.id.extract_dialog_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvLeft.setText(title);

        // The text is only written when a label exists, so before the first OK a recycled row
        // keeps its earlier text.
        if (null != encodeMode) {
            holder.tvRight.setText(encodeMode);
        }

        // Row 2 is the encoding row and every other row a radio row; the checked state is set both
        // ways because a recycled view keeps its old state.
        if (position != 2) {
            holder.extract_dialog_rbt.setVisibility(View.VISIBLE);
            holder.tvRight.setVisibility(View.GONE);
            holder.arrow.setVisibility(View.GONE);
            if (mSelectPosition == position) {
                holder.extract_dialog_rbt.setChecked(true);
            } else {
                holder.extract_dialog_rbt.setChecked(false);
            }
        } else {
            holder.extract_dialog_rbt.setVisibility(View.GONE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.VISIBLE);
        }

        final int finalPosition = position;

        // The listener is replaced on each bind so it carries this bind's position; the tag read
        // from the clicked view is the holder set above.
        view.setOnClickListener(new View.OnClickListener() {
            //在onClickListener中获取到holder，进而可以获取到tv中的内容
            @Override
            public void onClick(View v) {
                ViewHolder holder = (ViewHolder) v.getTag();
                dealExtractItemClick(finalPosition, (HwTextView) holder.tvRight);
            }
        });
        return view;
    }

    //处理解压点击事件
    private void dealExtractItemClick(int position, HwTextView tv) {
        // Rows 0 and 1 change the selection only when a listener is registered;
        // notifyDataSetChanged rebinds the rows so only the new row shows as checked.
        switch (position) {
            case 0:
            case 1:
                if (mOnButtonClickImpl != null && position != 2) {
                    mOnButtonClickImpl.onButtonClick(position);
                    mSelectPosition = position;
                    notifyDataSetChanged();
                }
                break;
            case 2:
                showEncodeDialog(tv);
                break;
            default:
                FilesLogger.i(TAG, "no position1 for this --> " + position);
                break;
        }
    }

    private void showEncodeDialog(final HwTextView tv) {

        if (null == context) {
            return;
        }

        CustomDialog builder = new CustomDialog(context);

        builder.setCustomTitle(R.string.decode_mode);

        // Index 0 is the localized default label, and each index here must line up with
        // ConfigConstants.cloneEncodeStr(), because the same index picks from both.
        final String[] encodeString = {context.getString(R.string.acquiescent), "Simplified Chinese (GBK)", "Unicode (UTF-8)",
                "Western Europe (ISO-8859-1)",
                "Western languages (Windows)", "Korean (EUC-KR)",
                "Japanese (EUC-JP)", "Japanese (Shift_JIS)",
                "Japanese (ISO-2022-JP)", "Traditional Chinese (BIG5)",
                "Cyrillic (Windows-1251)", "Cp866 (Russian DOS)",
                "ISO-8859-2", "ISO-8859-3", "ISO-8859-4",
                "Cyrillic alphabet (ISO-8859-6)", "Greek (ISO-8859-7)",
                "Hebrew (ISO-8859-8)", "ISO-8859-9", "ISO-8859-10",
                "Thai (ISO-8859-11)", "ISO-8859-13", "ISO-8859-14",
                "ISO-8859-15", "ISO-8859-16", "ANSI (ASCII)",
                "Unicode (UTP-16LE)", "Unicode (UTP-16BE)"};


        // The dialog opens on the pending index, and each tap applies its encoding to
        // ConfigConstants at once, before OK is pressed.
        builder.setSingleChoiceItems(encodeString, currentWhich, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfigConstants.setEncodeMode(ConfigConstants.cloneEncodeStr()[which]);
                currentWhich = which;
            }
        });

        builder.setCustomPositiveButton(R.string.menu_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK makes the pending index the confirmed one and stores its label in encodeMode,
                // so later rebinds of row 2 show the same text.
                beforeWhich = currentWhich;
                if (currentWhich == 0) {
                    tv.setText(context.getString(R.string.acquiescent));
                } else {
                    tv.setText(encodeString[currentWhich]);
                }
                encodeMode = encodeString[currentWhich];

            }
        });

        //取消时，截至上一次的currentWhich
        builder.setCustomNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Besides restoring the index, this resets ConfigConstants to the confirmed entry,
                // undoing any taps made in the dialog.
                currentWhich = beforeWhich;
                ConfigConstants.setEncodeMode(ConfigConstants.cloneEncodeStr()[beforeWhich]);
            }
        });


        builder.show();

    }

    /**
     * Until this is called, taps on rows 0 and 1 are ignored.
     */
    public void setOnButtonClick(OnButtonClickImpl listener) {
        mOnButtonClickImpl = listener;
    }

    /**
     * Views of one list row, kept as the row's tag.
     */
    private static class ViewHolder {
        HwRadioButton extract_dialog_rbt;
        HwTextView tvLeft;
        HwTextView tvRight;
        HwImageView arrow;
    }
}
