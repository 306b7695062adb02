/*
 * Shows a list of play speed labels in a RecyclerView and colours the label at the selected index
 * differently from the rest. setData replaces both the list and the index and redraws every row.
 * Each bound label stores its position as the view tag and forwards taps to the single listener
 * set through setOnClickListener, so that listener can read the tag to tell which label was
 * tapped.
 */
package com.hihonor.honorcloud.view.adapter.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class VideoPlaySpeedAdapter extends RecyclerView.Adapter<VideoPlaySpeedAdapter.PlaySpeedHolder> {
    private static final String TAG = "VideoPlaySpeedAdapter";
    private Context mContext;
    private List<String> playSpeedLists;
    /**
     * Position drawn in the selected colour. A value outside 0..size-1 leaves every label in the
     * white colour.
     */
    private int selectedIndex;
    private View.OnClickListener onClickListener;

    public VideoPlaySpeedAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据
     *
     * @param playSpeedLists 数据源
     * @param selectedIndex selectedIndex
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<String> playSpeedLists, int selectedIndex) {
        this.playSpeedLists = playSpeedLists;
        this.selectedIndex = selectedIndex;
        // A full redraw is needed because both the list and the highlighted index may change in
        // one call.
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public PlaySpeedHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_video_play_speed, parent, false);
        return new PlaySpeedHolder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull PlaySpeedHolder holder, int position) {
        if (getItemCount() <= 0) {
            return;
        }
        if (position < 0 || position >= getItemCount()) {
            //校验position
            return;
        }
        holder.itemPlaySpeed.setText(playSpeedLists.get(position));
        // The tag holds the position as an Integer, which the shared click listener can read from
        // the view it receives.
        holder.itemPlaySpeed.setTag(position);
        FilesLogger.i(TAG, "selectedIndex: " + selectedIndex);
        if (position == selectedIndex) {
            holder.itemPlaySpeed.setTextColor(mContext.getResources().getColor(R.color.video_play_speed_selected, null));
        } else {
            holder.itemPlaySpeed.setTextColor(mContext.getResources().getColor(R.color.white_text_color, null));
        }
        // This wrapper reads onClickListener at click time, so a listener set after binding still
        // gets taps. With no listener set, taps are ignored.
        holder.itemPlaySpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, which also makes onBindViewHolder return
        // at once.
        if (playSpeedLists != null) {
            return playSpeedLists.size();
        } else {
            return 0;
        }
    }

    class PlaySpeedHolder extends RecyclerView.ViewHolder {
        private HwTextView itemPlaySpeed;

        private PlaySpeedHolder(@NonNull View itemView) {
            super(itemView);
            itemPlaySpeed = itemView.findViewById(R.id.item_video_play_speed);
        }
    }
}
