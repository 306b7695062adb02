/*
 * Shows a list of storage locations the user can pick and reports the chosen one through the
 * inherited result callback. onCreate builds a fresh selection state and adapter, then starts
 * PathLoader on the scan thread pool. The loader builds and sorts the items off the calling thread
 * and posts them to handler7, which fills the adapter that onCreateView bound to the list view.
 * The same load runs again from onPreLoad and onPostLoad. Clicks, Enter, D-pad and Tab keys all
 * act on the same selection state and focus index, and Enter is routed into onItemClick.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ResultCallBack;

import app.filepicker.ui.CardSelectPathAdapter;

import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.device.DeviceFlags;
import app.util3.UIUtil;

import ui.motion.GenericMotionHandler;

import app.filemodel.PinnedFileItem;

import app.filemanager.ui.ListNavigationUtils;

import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.file3.CommonFileHelper;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.scan3.StoragePathManager;
import app.log3.FileLog;
import app.select.SelectionState;

public class SelectPathFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Created in onSelectionChanged, which onCreate calls, so it exists before onCreateView binds
     * it to the list view.
     */
    public CardSelectPathAdapter adapter;

    /**
     * Read from the "key_type" argument, or -1 when the fragment has no arguments; only the value
     * 1 picks the create-path title.
     */
    public int type;

    /**
     * Read from "key_file_name"; when non-null it takes precedence over type as the page title.
     */
    public String fileName;

    public View rootView3;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment. Only what == 0 is handled: the posted list replaces the adapter's
     * items and the list view is made visible. The list is null when the loader had no context or
     * name.
     */
    public Handler handler7 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                listView.setVisibility(View.VISIBLE);
                ArrayList<PinnedFileItem> list = (ArrayList<PinnedFileItem>) msg.obj;
                adapter.clearItems();
                adapter.setItems(list);
            }
        }
    };

    @Override
    public void onSelectionChanged() {
        super.onSelectionChanged();
        // Each call builds a new selection state and adapter, and wires the adapter to that state
        // before the load starts, so loaded items land in an adapter that tracks selection.
        selectionManager = new SelectionState();
        adapter = new CardSelectPathAdapter(getActivity());
        adapter.setSelectionHelper(selectionManager);
        CommonFileHelper.executeOnScanThreadPool(new PathLoader(getActivity(), handler7, ConfigConstants.getPathName()));
    }

    @Override
    public int getItemCount() {
        // Falls back to the base count until the adapter exists.
        if (adapter != null) {
            return adapter.getCount();
        }
        return super.getItemCount();
    }

    /**
     * Collects the internal storage and the portable storages and posts the sorted list to the handler.
     */
    public static final class PathLoader implements Runnable {
        public Context context;

        public Handler handler;

        public String name;

        public PathLoader(Context context, Handler handler, String name) {
            this.context = context;
            this.handler = handler;
            this.name = name;
        }

        /**
         * Uses what = 0 to match handleMessage; with no handler the result is dropped.
         */
        public final void sendResult(ArrayList<PinnedFileItem> list) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = list;
                handler.sendMessage(msg);
            }
        }

        public final ArrayList<PinnedFileItem> loadPaths(Context context, String name) {
            // Returns null when context or name is null; name is not used beyond this check.
            if (context == null || name == null) {
                return null;
            }
            ArrayList<PinnedFileItem> list = new ArrayList<PinnedFileItem>();
            String mnName = context.getString(UIUtil.getMyTitleRes());
            String mnPath = StoragePathManager.getInstance().getInternalStoragePath();
            boolean internalMnLock = StoragePathManager.getInstance().isInternalStorageReady();
            // The internal storage entry comes first and is added only when both its localized
            // title and its path are non-empty.
            if ((mnName.length() > 0) && !TextUtils.isEmpty(mnPath)) {
                PinnedFileItem item = new PinnedFileItem(mnPath, mnName, 1);
                item.setIconRes(UIUtil.getClassifyBackground());
                item.setPinned(false);
                // onItemClick reads this flag: while internal storage is not ready, the entry
                // stays listed but clicks on it are ignored.
                item.setLocked(internalMnLock);
                list.add(item);
            }

            List<AbsStoragePath.StoragePathInfo> mnList = StoragePathManager.getInstance().getPortablePathMap(true);
            if (mnList != null) {
                for (AbsStoragePath.StoragePathInfo mn : mnList) {
                    String storageName = mn.getDisplayName();
                    String storagePath = mn.getPath();
                    // Volumes with an empty display name are left out; the rest are always marked
                    // locked, so clicks on them are always accepted.
                    if (storageName.length() > 0) {
                        PinnedFileItem item = new PinnedFileItem(storagePath, storageName, 4);
                        item.setIconRes(mn.getIconRes());
                        item.setPinned(true);
                        item.setLocked(true);
                        list.add(item);
                    }
                }
            }

            // Order comes from PinnedFileItem's natural ordering; if the comparison throws, the
            // error is logged and the list is returned as it stands.
            try {
                Collections.sort(list);
            } catch (Exception e) {
                FileLog.error("PathLoader", "CollectionsSort error");
            }
            return list;
        }

        @Override
        public void run() {
            ArrayList<PinnedFileItem> container = loadPaths(context, name);
            sendResult(container);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Drops rapid repeated clicks.
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        if (parent != null) {
            Adapter adapter = parent.getAdapter();
            if (adapter == null) {
                return;
            }

            int action = -1;
            // The parent's adapter can include header rows, so the item id it reports for pos, not
            // pos itself, is used as the index into this fragment's adapter.
            int realPos = (int) adapter.getItemId(pos);
            Object object = null;
            if (this.adapter != null) {
                object = this.adapter.getItem(realPos);
            }

            // Items whose locked flag is false are ignored; a null object or one of another type
            // still reaches the callback.
            if (object != null && object instanceof PinnedFileItem) {
                if (!((PinnedFileItem) object).isLocked()) {
                    return;
                }
            }
            if (resultCallBack != null) {
                // Reports result code 1 with action -1; the object is null when this fragment's
                // adapter is missing.
                resultCallBack.onResult(1, action, object);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the fold-window width to the column layout after the base handling.
        CommonUtil.applyFoldWindowWidth(columnLayout, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSelectionChanged();
        initActionBar();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("key_type");
            fileName = bundle.getString("key_file_name");
        } else {
            type = -1;
        }
        // Set only after the arguments are read, because getPathTitle depends on fileName and
        // type.
        setPageTitle(getPathTitle());
    }

    /**
     * Example: newInstance(1, null) gives the create-path string, newInstance(1, "a") gives "a",
     * and any other type with a null name gives an empty title.
     */
    private String getPathTitle() {
        if (fileName != null) {
            return fileName;
        }
        if (type == 1) {
            return getString(StringResources.strongbox_crerat_path);
        }
        return "";
    }

    @Override
    public void setPageTitle(String title) {
        super.setPageTitle(title);
        if (actionBar != null) {
            actionBar.setTitle(title);
            this.title = title;
            // The content description comes from getPathTitle rather than from the title argument,
            // and is set only when an action bar exists.
            getActivity().getWindow().getDecorView().setContentDescription(getPathTitle());
        }
    }

    /**
     * The arguments are read back in onCreate under the same keys.
     */
    public static SelectPathFragment newInstance(int type, String fileName) {
        SelectPathFragment fragment = new SelectPathFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putString("key_file_name", fileName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Orientation is taken once here; the footer is re-added below only in portrait.
        final boolean isLandscape = DeviceFlags.isLandscape(getActivity());
        rootView3 = inflater.inflate(LayoutIds.box_path_select_view, container, false);
        columnLayout = ViewUtil.findChildView(rootView3, ResourceIds.box_path_select_container);
        CommonUtil.applyFoldWindowWidth(columnLayout, getActivity());

        listView = ViewUtil.findChildView(rootView3, ResourceIds.list);
        // The header is added and the base footer removed before the adapter is set.
        addHeader(listView);
        removeFooter(listView);
        // Depends on onCreate having already created the adapter.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnGenericMotionListener(new GenericMotionHandler(
                getActivity(), listView, null, () -> getDefaultValue(), selectionManager));
        if (!isLandscape) {
            addFooter(listView);
        }
        updateLayoutMode();
        return rootView3;
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // Acts only on a focus index inside the item count. The child index is relative to the
        // first visible row, and the position adds the header count so onItemClick sees the same
        // position a touch would give; for example, one header, first visible row 0 and focusIndex
        // 2 give child 2 and position 3.
        if (focusIndex >= 0 && focusIndex < getItemCount()) {
            int first = listView.getFirstVisiblePosition();
            onItemClick(listView, listView.getChildAt(focusIndex - first),
                    focusIndex + listView.getHeaderViewsCount(), 0);
        }
        // Returns true so the key is consumed even when nothing is focused.
        return true;
    }

    @Override
    public boolean eventDpadPressing(int keyCode) {
        // Mirror left and right for right-to-left layouts.
        if (CommonUtil.isRtlLocale(getActivity())) {
            if (keyCode == View.FOCUS_LEFT) {
                keyCode = View.FOCUS_RIGHT;
            } else if (keyCode == View.FOCUS_RIGHT) {
                keyCode = View.FOCUS_LEFT;
            }
        }
        // Moves focus, makes the focused row the only selected one, then redraws the adapter so
        // the highlight follows.
        focusIndex = ListNavigationUtils.getNextPosition(listView,
                selectionManager, keyCode, false);
        selectionManager.updateFocus(focusIndex, true, false);
        selectionManager.selectOnly(focusIndex);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // Tab moves in reading direction, left for right-to-left locales and right otherwise, and
        // passes true where the D-pad path passes false.
        if (CommonUtil.isRtlLocale(getActivity())) {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager, View.FOCUS_LEFT, true);
        } else {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager, View.FOCUS_RIGHT, true);
        }
        selectionManager.updateFocus(focusIndex, true, false);
        selectionManager.selectOnly(focusIndex);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Key handling is delegated to the inherited keyHandler; without one the key is not
        // consumed.
        if (keyHandler != null) {
            return keyHandler.handleKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler != null) {
            return keyHandler.handleKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public void onPreLoad() {
        // Reloads into the current adapter through handler7 without replacing the selection state
        // or adapter, unlike onSelectionChanged.
        CommonFileHelper.executeOnScanThreadPool(new PathLoader(getActivity(), handler7, ConfigConstants.getPathName()));
    }

    @Override
    public void onPostLoad() {
        CommonFileHelper.executeOnScanThreadPool(new PathLoader(getActivity(), handler7, ConfigConstants.getPathName()));
    }

    private static Integer getDefaultValue() {
        return 1;
    }
}
