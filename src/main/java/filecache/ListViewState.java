/*
 * Snapshot of a list's scroll window: the first visible position and the visible item count,
 * stored with the AbsListView and FileListAdapter they belong to.
 */
package filecache;

import android.widget.AbsListView;

import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;

public class ListViewState {
    public FileListAdapter adapter;
    /**
     * Holds the view and the adapter by strong reference for as long as this object is kept.
     */
    public AbsListView listView;
    public int firstVisible;
    public int visibleCount;

    public ListViewState(int firstVisible, int visibleCount, AbsListView listView, FileListAdapter adapter) {
        this.firstVisible = firstVisible;
        this.visibleCount = visibleCount;
        this.listView = listView;
        this.adapter = adapter;
    }

    public FileListAdapter getAdapter() {
        return this.adapter;
    }

    public int getVisibleCount() {
        return this.visibleCount;
    }

    public int getFirstVisible() {
        return this.firstVisible;
    }

    public AbsListView getListView() {
        return this.listView;
    }
}
