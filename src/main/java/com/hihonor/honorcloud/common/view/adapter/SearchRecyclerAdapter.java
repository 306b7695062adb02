/*
 * Shows each string of a list as a capsule button in a RecyclerView, and every button shares one
 * click listener. The list is kept by reference and must not be null, since getItemCount calls
 * size on it. The listener is read when each item binds, so setOnClickListener should be called
 * before the items are shown. A later change reaches only buttons bound after it.
 */
package com.hihonor.honorcloud.common.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

/**
 * 按钮adapter
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mList;
    private final LayoutInflater mLayoutInflater;
    private View.OnClickListener onClickListener;

    public SearchRecyclerAdapter(Context context, List<String> list) {
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_search_capsule, parent, false);
        return new SearchCapsuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only SearchCapsuleViewHolder, so this check always passes and
        // only guards the cast.
        if (holder instanceof SearchCapsuleViewHolder) {
            SearchCapsuleViewHolder searchViewHolder = (SearchCapsuleViewHolder) holder;
            searchViewHolder.textView.setText(mList.get(position));
            // The same listener goes on every button, so it can tell which item was tapped only
            // from the clicked view it receives.
            searchViewHolder.textView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return mList.size();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    static class SearchCapsuleViewHolder extends RecyclerView.ViewHolder {
        HwButton textView;
        View divide;

        public SearchCapsuleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            divide = itemView.findViewById(R.id.search_item_divide);
        }
    }
}
