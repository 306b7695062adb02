/*
 * Shows the user's strongboxes in a list and returns the one the user picks. onCreate calls
 * onSelectionChanged, which builds the adapter, selection state and key dispatcher, asks
 * StrongBoxManager to refresh (what 0) and schedules a progress dialog 1200 ms later (what 1). A
 * type 13 event that carries data is relayed to handler6 as what 2, which cancels the pending
 * dialog and fills the list. A touch or Enter on a row goes through onItemClick. Arrow and Tab
 * keys move focus and single selection together.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

import app.common3.BaseCommonUtil;
import app.common.CommonUtil;
import app.filepicker.ui.StrongboxListAdapter;
import app.strongbox.view.DismissClickListener;
import event.EventDispatcher;
import app.ui2.LayoutUtils;
import lockout.BoxObservable;
import app.log3.FileLog;
import storage.StrongBox;
import ui.motion.GenericMotionHandler;
import app.filemanager.ui.ListNavigationUtils;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.select.KeyDispatcher;
import app.select.SelectionState;
import strongbox.StrongBoxManager;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import java.util.ArrayList;

/**
 * 选择保险柜Fragment<BR>
 */
public class SelectBoxFragment extends SelectBaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "SelectBoxFragment";

    /**
     * Read from the "key_file_name" argument; when not null it wins over the type-based title in
     * getTitleText.
     */
    private String fileName;

    /**
     * Read from "key_type"; set to -1 when the fragment has no arguments. Only 0 gives a non-empty
     * fallback title.
     */
    private int type;

    /**
     * Replaced on every onSelectionChanged call; handler6 refills it when what 2 arrives.
     */
    private StrongboxListAdapter boxAdapter;

    /**
     * Kept so dismissDialog can close an open warning dialog when the fragment is destroyed.
     */
    private HnDialogInterface dialog;

    /**
     * Stays null until onSelectionChanged runs; both key callbacks return false while it is null.
     */
    private KeyDispatcher keyEventHandler;

    /**
     * Handler built with no Looper, so it binds to the Looper of the thread that creates the
     * fragment. Protocol: 0 asks for a refresh, 1 shows progress, 2 carries an
     * ArrayList<StrongBox> of loaded boxes.
     */
    private final Handler handler6 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FileLog.info(TAG, "mHandler msg.what:" + msg.what);
            if (msg.what == 0) {
                StrongBoxManager.getInstance().postRefresh();
            } else if (msg.what == 1) {
                // Sent with a 1200 ms delay, so the progress dialog appears only if the box list
                // has not arrived by then.
                showProgressDialog();
            } else if (msg.what == 2) {
                // removeMessages drops every pending what 1, so no progress dialog appears after
                // the list shows, even when several loads queued one.
                handler6.removeMessages(1);
                dismissProgress();
                ArrayList<StrongBox> incomes = (ArrayList<StrongBox>) msg.obj;
                // Copies into a fresh list so that appending the create entry leaves the sender's
                // list unchanged. A null payload becomes an empty list.
                ArrayList<StrongBox> boxes = new ArrayList<>();
                if (incomes != null) {
                    boxes.addAll(incomes);
                }
                final BoxObservable pwdStore = StrongBoxManager.getInstance().getPasswdStore();
                // The synthetic "create new" row goes last, and only while a password store exists
                // with chances left. Example: 2 incoming boxes and 3 remaining chances give 3
                // rows; 0 chances give 2.
                if (null != pwdStore && pwdStore.getRemainingChance() > 0) {
                    StrongBox box = new StrongBox();
                    box.setCreateTime(System.currentTimeMillis());
                    box.setBoxName(newBoxName);
                    box.setAdded(true);
                    boxes.add(box);
                }
                // Cleared before setItems so the new list replaces the old rows.
                boxAdapter.clear();
                listView.setVisibility(View.VISIBLE);
                boxAdapter.setItems(boxes);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Label of the synthetic create row; loaded in onSelectionChanged, so it is set before any
     * what 2 message.
     */
    private String newBoxName;

    private View rootView2;

    /**
     * newInstance<BR>
     *
     * @param type 类型
     * @param title 标题
     * @return SelectBoxFragment 选择箱子Fragment
     */
    public static SelectBoxFragment newInstance(int type, String title) {
        SelectBoxFragment fragment = new SelectBoxFragment();
        Bundle args = new Bundle();
        // These keys are read back in onCreate.
        args.putInt("key_type", type);
        args.putString("key_file_name", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onHandleMessage(Message msg) {
        // Only a type 13 message with a non-null payload is relayed, as what 2 with the same
        // object. handler6 casts that object to ArrayList<StrongBox>. Every message still reaches
        // the base class.
        switch (msg.what) {
            case 13:
                if (msg.obj != null) {
                    final Message relayed = handler6.obtainMessage();
                    relayed.what = 2;
                    relayed.obj = msg.obj;
                    handler6.sendMessage(relayed);
                }
                break;
            default:
                break;
        }
        return super.onHandleMessage(msg);
    }

    @Override
    public void onPrepare() {
        // Registered with the inherited handler; onRelease undoes this with the same id.
        EventDispatcher.getInstance().register(13, handler);
        super.onPrepare();
    }

    @Override
    public void setPageTitle(String title) {
        // Does nothing before initActionBar has found an action bar. Otherwise it keeps the title
        // field and the window's accessibility description in step with the shown title.
        if (actionBar != null) {
            actionBar.setTitle(title);
            this.title = title;
            getActivity().getWindow().getDecorView().setContentDescription(getTitleText());
        }
    }

    @Override
    public void onRelease() {
        EventDispatcher.getInstance().unregister(13, handler);
        super.onRelease();
    }

    @Override
    public void onPreLoad() {
        // Each call sends a new refresh and re-arms the delayed progress. onPostLoad does the
        // same.
        if (null != handler6) {
            handler6.sendEmptyMessage(0);
            handler6.sendEmptyMessageDelayed(1, 1200);
        }
    }

    @Override
    public void onPostLoad() {
        if (null != handler6) {
            handler6.sendEmptyMessage(0);
            handler6.sendEmptyMessageDelayed(1, 1200);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Called from onCreate before onCreateView, so the adapter and selection state exist when
        // the list view is given them.
        boxAdapter = new StrongboxListAdapter(getActivity());
        handler6.sendEmptyMessage(0);
        handler6.sendEmptyMessageDelayed(1, 1200);
        selectionManager = new SelectionState();
        boxAdapter.setSelection(selectionManager);
        keyEventHandler = new KeyDispatcher(this);
        // getString needs an attached fragment, which holds when this runs from onCreate.
        newBoxName = getString(StringResources.strongbox_creat_new);
    }

    @Override
    public void onSelectionCleared() {
        super.onSelectionCleared();
        if (null != listView) {
            HiDiskCommonUtil.scrollViewToTop(listView);
        }
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    @Override
    public boolean eventDpadPressing(int keyCode) {
        // In right-to-left locales left and right are swapped before the next row is computed.
        // Focus and single selection then both move to that row, and the adapter is redrawn to
        // show it.
        boolean isRtl = CommonUtil.isRtlLocale(getActivity());
        if (isRtl) {
            if (keyCode == View.FOCUS_LEFT) {
                keyCode = View.FOCUS_RIGHT;
            } else if (keyCode == View.FOCUS_RIGHT) {
                keyCode = View.FOCUS_LEFT;
            }
        }
        int nextPos = ListNavigationUtils.getNextPosition(listView, selectionManager, keyCode, false);
        focusIndex = nextPos;
        selectionManager.updateFocus(nextPos, true, false);
        selectionManager.selectOnly(focusIndex);
        boxAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // Ignores out-of-range focus. The on-screen child is focusIndex minus the first visible
        // position (focus 5, first visible 3 gives child 2). The header count is added back
        // because onItemClick expects a raw list position.
        if (focusIndex >= 0 && focusIndex < getItemCount()) {
            int firstPos = ((AdapterView<?>) listView).getFirstVisiblePosition();
            View firstItem = ((ViewGroup) listView).getChildAt(focusIndex - firstPos);
            onItemClick((AdapterView<?>) listView, firstItem, focusIndex + listView.getHeaderViewsCount(), 0);
        }
        return true;
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        // Tab always steps forward in reading direction: right in left-to-right locales, left in
        // right-to-left.
        boolean isRtl = CommonUtil.isRtlLocale(getActivity());
        if (isRtl) {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager, View.FOCUS_LEFT, true);
        } else {
            focusIndex = ListNavigationUtils.getNextPosition(listView, selectionManager, View.FOCUS_RIGHT, true);
        }
        selectionManager.updateFocus(focusIndex, true, false);
        selectionManager.selectOnly(focusIndex);
        boxAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public int getItemCount() {
        // Falls back to the base count before onSelectionChanged has built the adapter.
        if (null != boxAdapter) {
            return boxAdapter.getCount();
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CommonUtil.applyFoldWindowWidth(columnLayout, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. The adapter must exist before onCreateView, and the action bar must be
        // set up before setPageTitle, which does nothing without one. The arguments must be read
        // before getTitleText uses fileName and type.
        onSelectionChanged();
        initActionBar();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("key_type");
            fileName = bundle.getString("key_file_name");
        } else {
            type = -1;
        }
        setPageTitle(getTitleText());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView2 = inflater.inflate(LayoutIds.box_path_select_view, container, false);
        columnLayout = (HwColumnLinearLayout) ViewUtil.findChildView(rootView2, ResourceIds.box_path_select_container);
        CommonUtil.applyFoldWindowWidth(columnLayout, getActivity());
        listView = (CustomListView) ViewUtil.findChildView(rootView2, ResourceIds.list);
        // A header is added and the footer is removed; a footer is added again only in portrait.
        addHeader(listView);
        removeFooter(listView);
        listView.setAdapter(boxAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnGenericMotionListener(
                new GenericMotionHandler(getActivity(), listView, null, () -> getInitialPosition(), selectionManager));
        if (!HiDiskCommonUtil.isLandscape(getActivity())) {
            addFooter(listView);
        }
        updateLayoutMode();
        return rootView2;
    }

    private static Integer getInitialPosition() {
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated calls are dropped, as are calls without a parent or adapter.
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        if (parent == null) {
            return;
        }
        Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        // The index comes from the adapter's item id, not the raw position, which can include
        // header rows. It serves as both the focus index and the boxAdapter item index.
        int selectIndex = (int) adapter.getItemId(position);
        focusIndex = selectIndex;
        selectionManager.updateFocus(selectIndex, true, false);
        StrongBox strongBox = null;
        if (null != boxAdapter) {
            strongBox = (StrongBox) boxAdapter.getItem(selectIndex);
        }
        if (strongBox != null) {
            // Picking the box that StrongBoxManager already holds returns nothing to the caller.
            boolean isSamb = strongBox.isSameBox(StrongBoxManager.getInstance().getBoxInfo());
            if (isSamb) {
                FileLog.info(TAG, "isSameBox");
                return;
            }
            // An inactive box shows a warning and returns no result. The domestic build offers
            // confirm and cancel; other builds offer one confirm button. Every button only
            // dismisses the dialog.
            if (!strongBox.active) {
                dialog = WidgetBuilder.createDialog(getActivity());
                dialog.setTitle(StringResources.warning_title);
                if (ConfigConstants.IS_DOMESTIC) {
                    dialog.setMessage(StringResources.strongbox_open_fail_update);
                    dialog.setPositiveButton(StringResources.conform, new DialogDismissListener(getActivity()));
                    dialog.setNegativeButton(StringResources.cancel, new DismissClickListener());
                } else {
                    dialog.setMessage(StringResources.strongbox_open_fail_update_oversea);
                    dialog.setPositiveButton(StringResources.conform, new DismissClickListener());
                }
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                return;
            }
        }
        // Reached for active boxes and whenever strongBox is null. The null case happens when
        // boxAdapter is missing or has no item at that index, and it still reports RESULT_OK.
        if (null != resultCallBack) {
            resultCallBack.onResult(0, Activity.RESULT_OK, strongBox);
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return keyEventHandler != null && keyEventHandler.handleKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyEventHandler != null && keyEventHandler.handleKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void dismissDialog() {
        // Set to null after dismissal, so a second call does nothing.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private String getTitleText() {
        // Precedence: fileName, then the select string for type 0, otherwise the empty string.
        if (null != fileName) {
            return fileName;
        }
        String title = "";
        if (type == 0) {
            title = getString(StringResources.strongbox_select);
        }
        return title;
    }

    private void initActionBar() {
        actionBar = getActionBar();
        if (actionBar != null) {
            // In split mode a FragmentActionBar first gets setHomeUpPending, then home-as-up is
            // enabled on any action bar.
            if (LayoutUtils.splitModeEnabled && actionBar instanceof FragmentActionBar) {
                FragmentActionBar fragmentActionBar = (FragmentActionBar) actionBar;
                fragmentActionBar.setHomeUpPending();
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Button listener that only dismisses the dialog it belongs to.
     */
    private static class DialogDismissListener implements DialogInterface.OnClickListener {
        private Activity activity;

        public DialogDismissListener(Activity activity) {
            this.activity = activity;
        }

        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
