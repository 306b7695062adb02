/*
 * Shows one header row at the top of a grid by wrapping the real adapter. setCloudHeadView must be
 * called before wrapAdapter, because it places the header view in a container that the wrapper
 * then serves. The wrapper reserves numColumns positions ahead of the real items. The first
 * position returns the container and the rest return invisible fillers of the same height, so the
 * real items start on the second row. onMeasure keeps the wrapper's column count in step with the
 * grid, and a changed count notifies observers.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.hihonor.android.widget.HwGridView;

import app.menu.CloudHeaderLayout;

import app.resources.ResourceIds;

/**
 * CloudHeaderGridView
 */
@SuppressLint({"NewApi", "MagicNewApi"})
public class CloudHeaderGridView extends HwGridView {
    public CloudHeaderView headView;

    public CloudHeaderLayout headContainer;

    public CloudHeaderGridView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly because this class's override ignores setClipChildren, so clipping
        // stays off for the view's lifetime.
        super.setClipChildren(false);
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Ignored; clipping stays disabled
    }

    /**
     * Sets the adapter that provides the data and the views to represent the data in this widget.
     *
     * @param adapter The {@link ListAdapter to set}
     * @param listener The {@link HeaderViewGridAdapter.OnBindHeadViewListener} to set
     */
    public void wrapAdapter(ListAdapter adapter, HeaderViewGridAdapter.OnBindHeadViewListener listener) {
        // The wrapper captures the current headContainer and headView; a header set later does not
        // reach an adapter that is already wrapped.
        HeaderViewGridAdapter wrapAdapter = new HeaderViewGridAdapter(adapter, listener, headContainer, headView);

        int columnCount = getNumColumns();
        // Only counts above one are passed on: the wrapper already defaults to one, and
        // setNumColumns throws for values below one.
        if (columnCount > 1) {
            wrapAdapter.setNumColumns(columnCount);
        }
        super.setAdapter(wrapAdapter);
    }

    /**
     * CloudHeaderView getter
     *
     * @return The {@link CloudHeaderView}
     */
    public CloudHeaderView getCloudHeadView() {
        return headView;
    }

    /**
     * Number of header placeholders
     *
     * @return The count
     */
    public int getNumHeadersAndPlaceholders() {
        // Zero until a HeaderViewGridAdapter is installed; otherwise one row of slots, for example
        // 3 in a three-column grid.
        if (getAdapter() instanceof HeaderViewGridAdapter) {
            return ((HeaderViewGridAdapter) getAdapter()).getHeaderPlaceholderCount();
        }
        return 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ListAdapter adapter = getAdapter();
        // Runs after super.onMeasure has resolved the column count, so the header row matches the
        // current columns; an unchanged count sends no notification.
        if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /**
     * CloudHeaderView setter
     *
     * @param headerView headerView
     */
    public void setCloudHeadView(CloudHeaderView headerView) {
        this.headView = headerView;
        // Each call builds a new container; the header view gets a fixed id, and the container
        // gets a back reference to this grid.
        this.headContainer = new CloudHeaderLayout(getContext());
        this.headView.setId(ResourceIds.cloud_header_view);
        this.headContainer.addView(this.headView);
        this.headContainer.setGridView(this);
    }

    /**
     * HeaderViewGridAdapter For GettingView for the cloudHeaderView
     */
    public static class HeaderViewGridAdapter implements WrapperListAdapter, Filterable {
        /**
         * Observable for the wrapper's own changes, such as a new column count; observers are
         * registered both here and on the wrapped adapter.
         */
        public final DataSetObservable observable = new DataSetObservable();

        public final CloudHeaderView headerView;

        public final CloudHeaderLayout headWrapper;

        public final OnBindHeadViewListener listener;

        public final ListAdapter wrappedAdapter;

        /**
         * Starts at one and is kept at one or more by setNumColumns.
         */
        public int numColumns = 1;

        /**
         * HeaderViewGridAdapter For GettingView for the cloudHeaderView
         *
         * @param adapter adapter
         * @param listener listener
         * @param container container
         * @param headerView headerView
         */
        public HeaderViewGridAdapter(ListAdapter adapter, OnBindHeadViewListener listener,
                                     CloudHeaderLayout container, CloudHeaderView headerView) {
            this.wrappedAdapter = adapter;
            this.listener = listener;
            this.headWrapper = container;
            this.headerView = headerView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // With more than one column the filler slots are disabled, so not every item is
            // enabled.
            return numColumns == 1 && (wrappedAdapter == null || wrappedAdapter.areAllItemsEnabled());
        }


        public int getHeaderCount() {
            return 1;
        }

        /**
         * Present adapter a number of Header View Column Number
         * @return the count
         */
        public int getHeaderPlaceholderCount() {
            // One header times numColumns: with 4 columns, positions 0 to 3 belong to the header
            // row.
            return numColumns * getHeaderCount();
        }

        public void notifyDataChanged() {
            observable.notifyChanged();
        }

        public void setNumColumns(int numColumns) {
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            // Notifies only on an actual change, so repeated calls from onMeasure send no extra
            // notifications.
            if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyDataChanged();
            }
        }

        @Override
        public int getCount() {
            // An empty wrapped adapter hides the header as well, because the count drops to 0.
            // Otherwise 3 columns and 10 items give 13.
            if (wrappedAdapter.getCount() == 0) {
                return 0;
            }
            int placeholderCount = getHeaderPlaceholderCount();
            int totalCount = placeholderCount + wrappedAdapter.getCount();
            return totalCount;
        }

        @Override
        public Filter getFilter() {
            return null;
        }

        @Override
        public Object getItem(int position) {
            int placeholderCount = getHeaderPlaceholderCount();
            if (position < placeholderCount) {
                // Only the first slot of the header row carries the header info; the other slots
                // are null fillers.
                if (position % numColumns == 0) {
                    return CloudHeaderView.headerInfo;
                }
                return null;
            }

            // Real items are shifted by the placeholder count: with 3 columns, position 5 maps to
            // item 2.
            int index = position - placeholderCount;
            return wrappedAdapter != null ? wrappedAdapter.getItem(index) : null;
        }

        @Override
        public long getItemId(int position) {
            int placeholderCount = getHeaderPlaceholderCount();
            if (wrappedAdapter != null && position >= placeholderCount) {
                return wrappedAdapter.getItemId(position - placeholderCount);
            }

            // Header and filler slots report -1.
            return -1;
        }

        @Override
        public int getItemViewType(int position) {
            int headerPlaceHolderCount = getHeaderPlaceholderCount();
            if (position < headerPlaceHolderCount) {
                if (position % numColumns == 0) {
                    // -2 and -1 match AdapterView's header-or-footer and ignore types, so the
                    // header slot and the fillers are kept apart from the wrapped adapter's view
                    // types.
                    return -2;
                }
                return -1;
            }

            if (wrappedAdapter != null && position >= headerPlaceHolderCount) {
                return wrappedAdapter.getItemViewType(position - headerPlaceHolderCount);
            }

            // Reached only when there is no wrapped adapter.
            return -2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerPlaceholderCount = getHeaderPlaceholderCount();
            if (position < headerPlaceholderCount) {
                // Reuses a recycled container if the grid offers one, otherwise the shared
                // headWrapper.
                CloudHeaderLayout container = (convertView instanceof CloudHeaderLayout)
                        ? (CloudHeaderLayout) convertView : headWrapper;
                if (position % numColumns == 0) {
                    if (listener != null) {
                        // The listener fills the header view; without a listener the header is
                        // reset instead.
                        listener.onBind(headerView);
                    } else {
                        headerView.resetView();
                    }
                    return container;
                }
                if (convertView == null) {
                    // Fillers are invisible views with the container's height, so the rest of the
                    // header row lines up; the height is 0 until the container has been laid out.
                    convertView = new View(parent.getContext());
                }
                convertView.setVisibility(INVISIBLE);
                convertView.setMinimumHeight(container.getHeight());
                return convertView;
            }

            int idx = position - headerPlaceholderCount;
            if (wrappedAdapter != null) {
                return wrappedAdapter.getView(idx, convertView, parent);
            }

            return null;
        }

        @Override
        public int getViewTypeCount() {
            // Adds two view types beyond the wrapped adapter's, one for the header slot and one
            // for the fillers.
            final int defViewTypeCount = 2;
            return wrappedAdapter.getViewTypeCount() + defViewTypeCount;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        @Override
        public boolean hasStableIds() {
            boolean hasStableIds = false;
            if (wrappedAdapter != null) {
                hasStableIds = wrappedAdapter.hasStableIds();
            }
            return hasStableIds;
        }

        @Override
        public boolean isEmpty() {
            return wrappedAdapter == null || wrappedAdapter.isEmpty();
        }

        @Override
        public boolean isEnabled(int position) {
            int headerPlaceholderCount = getHeaderPlaceholderCount();
            if (position < headerPlaceholderCount) {
                return position % numColumns == 0;
            }

            int idx = position - headerPlaceholderCount;
            return (wrappedAdapter != null) && wrappedAdapter.isEnabled(idx);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registers on both observables, so changes from either the wrapper or the wrapped
            // adapter reach the grid.
            observable.registerObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterDataSetObserver(observer);
            }
        }

        public interface OnBindHeadViewListener {
            void onBind(CloudHeaderView headerView);
        }
    }
}
