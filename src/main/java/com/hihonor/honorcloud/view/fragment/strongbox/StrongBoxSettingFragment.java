/*
 * Builds the strongbox settings screen as a preference list: a password entry and a
 * security-question row, then an advanced category with box switching, box location and an
 * optional biometric switch. The click listeners ignore repeated calls and forward to a
 * StrongBoxSettingInterface callback, while the biometric switch writes its state straight to
 * FingerprintAuth. onCreate adds the static entries and JumpPreference rows, and each onResume
 * adds or removes the StrongBoxSwitchPreference depending on fingerprint or face availability. In
 * split mode, onResume schedules a PieItemFocusController over fixed list rows, so key events
 * passed to onKeyDown and onKeyUp can move focus and trigger performItemClick.
 */
package com.hihonor.honorcloud.view.fragment.strongbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.splitmode.interfaces.PieItemFocusController;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.splitmode.interfaces.StrongBoxSettingInterface;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxSettingFragmentProxy;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.select.KeyDispatcher;
import app.strongbox.account.AccountHandler;
import app.strongbox.account.BindBoxManager;
import app.res3.DimenResourceIds;
import app.res3.LayoutIds;
import app.res3.MiscRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.ReportUtil;
import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.log3.FileLog;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;
import lockout.BoxObservable;
import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the extra constructor; when the framework re-creates the fragment it
 * uses the no-argument one, which leaves callback and chanceState null and context set only by
 * onAttach, so every callback use here is null-checked.
 */
@SuppressLint("ValidFragment")
public class StrongBoxSettingFragment extends PreferenceFragment {
    private static final String TAG = "StrongBoxSettingFragment";

    /**
     * Assigned only when JumpPreference binds its TYPE_CHANGE row, and dimmed by setChangeEnabled;
     * null until that row has been bound.
     */
    public RelativeLayout bodyLayout;

    public HwTextView titleView;

    /**
     * The Handler
     */
    public Handler handler;

    /** The Context */
    public Context context;

    /** The Callback */
    public StrongBoxSettingInterface callback;

    /**
     * Kept so setChangeEnabled can toggle the switch-box row after onCreate has added it.
     */
    public JumpPreference changePreference;

    /**
     * Chance State Observable
     */
    public BoxObservable chanceState;

    /**
     * Dialog
     */
    public HnDialogInterface dialog;

    /**
     * Created lazily on the first onResume where fingerprint or face is available, then reused so
     * later resumes add or remove the same instance.
     */
    public StrongBoxSwitchPreference biometricPreference;

    /**
     * Null until initPresenter runs, which happens only in split mode.
     */
    public PieItemFocusController presenter;

    /**
     * Rebuilt on each initPresenter call; while it is null, onKeyDown and onKeyUp report keys as
     * unhandled.
     */
    public KeyDispatcher keyHandler;

    public View rootView;

    /**
     * Read by createItem for row views and by performItemClick for adapter items.
     */
    public ListView listView;

    public HwColumnLinearLayout container;

    /**
     * Filled in onCreate; each is cast from a key in the XML resource, so the resource must define
     * "modify" and "advance" as categories.
     */
    public PreferenceCategory modifyCategory;

    public PreferenceCategory advanceCategory;

    /**
     * Used by the framework; callback, chanceState and handler stay null on this path.
     */
    public StrongBoxSettingFragment() {
    }

    /**
     * The Constructor
     *
     * @param context The Context
     * @param chanceState The Chance State Observable
     * @param callback The Callback
     */
    public StrongBoxSettingFragment(Context context, BoxObservable chanceState,
        StrongBoxSettingInterface callback) {
        this.context = context;
        this.chanceState = chanceState;
        this.callback = callback;
        // onBeforeDispatch closes the host's loading dialog through the callback; it captures the
        // constructor argument, not the field. The handler is handed to
        // activityManageAccountListener.
        this.handler = new AccountHandler(context) {
            @Override
            public void onBeforeDispatch() {
                callback.activityCloseLoadingDialog();
            }
            @Override
            public void onInitSuccess() {
            }
            @Override
            public void onAccountReady() {
            }
        };
    }

    /**
     * onAttach
     * @param activity the activity
    */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces the constructor's context with the attaching activity, so a framework-created
        // instance also has one.
        this.context = activity;
    }

    /**
     * onCreate
     * @param savedInstanceState savedInstanceState
    */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: findPreference and ViewUtil.findPreference below look up "modify_pass",
        // "modify" and "advance" from this resource.
        addPreferencesFromResource(MiscRes.strongbox_setting);

        Preference modifyPassword = findPreference("modify_pass");
        modifyPassword.setOnPreferenceClickListener(modifyPassClickListener);
        modifyCategory = (PreferenceCategory) ViewUtil.findPreference(this, "modify");
        Preference modifyQuesPreference = new JumpPreference(getActivity(),JumpPreference.TYPE_MODIFY_QUES);
        modifyQuesPreference.setOnPreferenceClickListener(modifyQuesClickListener);
        modifyQuesPreference.setTitle(StringResources.strongbox_security_ques_set);
        modifyCategory.addPreference(modifyQuesPreference);

        advanceCategory = (PreferenceCategory) ViewUtil.findPreference(this, "advance");
        changePreference = new JumpPreference(getActivity(), JumpPreference.TYPE_CHANGE);
        changePreference.setTitle(StringResources.strongbox_setting_change);
        changePreference.setOnPreferenceClickListener(switchBoxClickListener);
        // The switch row starts disabled once the remaining chance reaches zero or below, e.g.
        // getRemainingChance() returning 0; with no chanceState it stays enabled.
        if (null != chanceState && chanceState.getRemainingChance() <= 0) {
            changePreference.setEnabled(false);
        }
        advanceCategory.addPreference(changePreference);
        Preference locationPreference = new JumpPreference(getActivity(),JumpPreference.TYPE_LOCATION);
        locationPreference.setTitle(StringResources.strongbox_setting_location);
        locationPreference.setOnPreferenceClickListener(boxLocationClickListener);
        advanceCategory.addPreference(locationPreference);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
        @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(LayoutIds.setting_fragment_layout, container, false);
        listView = (ListView) ViewUtil.findChildView(rootView, android.R.id.list);
        this.container = (HwColumnLinearLayout) ViewUtil.findChildView(rootView, ResourceIds.strongbox_setting_container);
        // Applied here for the first layout and again in onConfigurationChanged when the window
        // size changes.
        CommonUtil.applyFoldWindowWidth(this.container,getActivity());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LayoutUtils.splitModeEnabled) {
            // The 100 ms delay on the main looper gives the list time to lay out its rows before
            // initPresenter reads them with getChildAt, which returns null for indexes that are
            // not currently shown.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initPresenter();
                    presenter.scheduleCommit();
                }
            }, 100);
        }
        // Either fingerprint or face availability is enough to show the switch; if neither holds,
        // a previously added switch is removed.
        if (isBiometricAvailable() || isFaceIdAvailable()) {
            if (biometricPreference == null) {
                biometricPreference = new StrongBoxSwitchPreference(getActivity(),
                        StrongBoxSwitchPreference.TYPE_BIOMETRIC);
            }
            biometricPreference.setTitle(StringResources.box_setting_biometric_id_change);
            biometricPreference.setSummary(StringResources.box_setting_biometric_id_change_msg);
            advanceCategory.addPreference(biometricPreference);
        } else if (biometricPreference != null) {
            advanceCategory.removePreference(biometricPreference);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes dividers from the list view that AppInfo2 resolves for this fragment; a null
        // result is skipped.
        android.widget.ListView listView = AppInfo2.getListView(this);
        if (listView != null) {
            listView.setDivider(null);
        }
    }

    /**
     * onActivityResult
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 4 and 5 go to separate callback methods; any other code goes only to the
        // superclass.
        if (callback != null && requestCode == 4) {
            callback.activityOnActivityResultForReqChooseBox(resultCode);
        } else if (callback != null && requestCode == 5) {
            callback.activityOnActivityResultForReqChoosePath(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public OnPreferenceClickListener modifyPassClickListener = new OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Every listener returns true, so a click swallowed by the repeated-call guard still
            // counts as handled.
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            if (callback != null) {
                callback.activityModifyPassPassListener();
            }
            return true;
        }
    };

    public OnPreferenceClickListener modifyQuesClickListener = new OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            if (callback != null) {
                callback.activityModifyQuesListener();
            }
            return true;
        }
    };

    /**
     * Forwards only when the current box's folder name has a bound account, passing the handler
     * whose onBeforeDispatch closes the loading dialog.
     */
    public OnPreferenceClickListener manageAccountClickListener = new OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            final BindBoxManager bindManager = BindBoxManager.getInstance();
            if (callback != null && bindManager.isAccountBound(StrongBoxManager.getInstance().getBoxInfo().getBoxFolderName())) {
                callback.activityManageAccountListener(true, handler);
            }
            return true;
        }
    };

    public OnPreferenceClickListener switchBoxClickListener = new OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            // 埋点：切换密码箱
            ReportUtil.reportOperateCloud(6);
            // The report call above runs before this null check, so it is sent even without a
            // callback.
            if (callback != null) {
                callback.activitySwitchBoxListener();
            }
            return true;
        }
    };

    public OnPreferenceClickListener boxLocationClickListener = new OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            // 埋点：修改密码箱地址
            ReportUtil.reportOperateCloud(7);
            if (callback != null) {
                callback.activityBoxLocationListener();
            }
            return true;
        }
    };

    /**
     * set change state.
     * @param enabled enabled
     */
    public void setChangeEnabled(boolean enabled) {
        // Disabled rows use alpha 0.38. Before the switch row is bound, bodyLayout and titleView
        // are null and only the preference's enabled state changes.
        if (changePreference != null) {
            changePreference.setEnabled(enabled);
        }
        if (bodyLayout != null) {
            bodyLayout.setAlpha(enabled ? 1.0f : 0.38f);
        }
        if (titleView != null) {
            titleView.setAlpha(enabled ? 1.0f : 0.38f);
        }
    }

    /**
     * Reuses one controller but reattaches a freshly built item list and creates a new
     * KeyDispatcher on every call, so each split-mode resume picks up the current row views.
     */
    public final void initPresenter() {
        if (presenter == null) {
            presenter = new PieItemFocusController();
        }
        presenter.attachActivity(buildItems(), getActivity());
        keyHandler = new KeyDispatcher(presenter);
    }

    /**
     * The same index serves as the child-view index here and as the adapter position in
     * performItemClick; the Integer the controller passes to the click lambda is ignored.
     */
    public final PieItemFocusController.ItemHolder createItem(final int pos) {
        return new PieItemFocusController.ItemHolder(
                listView.getChildAt(pos),
                integer -> onItemClick(pos, integer));
    }

    public final List<PieItemFocusController.ItemHolder> buildItems() {
        List<PieItemFocusController.ItemHolder> items = new ArrayList<>();
        // The row indexes are fixed: 0 and 4 are not included, so those rows get no focus item.
        items.add(createItem(1));
        items.add(createItem(2));
        items.add(createItem(3));
        items.add(createItem(5));
        items.add(createItem(6));

        // The reset button is added as the last item only when the parent fragment is the
        // split-mode proxy; its click goes to the proxy, not to performItemClick.
        if (getParentFragment() instanceof StrongBoxSettingFragmentProxy) {
            final StrongBoxSettingFragmentProxy handlers = (StrongBoxSettingFragmentProxy) getParentFragment();

            items.add(new PieItemFocusController.ItemHolder(handlers.getResetButton(),
                    integer -> handlers.clickResetButton(), true));
        }
        return items;
    }

    public final void onItemClick(final int position, Integer integer) {
        performItemClick(position);
    }

    /**
     * Both conditions must hold: a face is bound and face authentication is currently available.
     */
    public final boolean isFaceIdAvailable() {
        FaceIdAuth faceAuth = FaceIdAuth.getInstance();
        return FaceIdAuth.isFaceBound() && faceAuth.isFaceAuthAvailable();
    }

    /**
     * Requires both a stored association and device fingerprint support; isBiometricAvailable and
     * isFaceIdAvailable together decide whether the switch row exists and how the location row's
     * card type is set.
     */
    public final boolean isBiometricAvailable() {
        FingerprintAuth instance = FingerprintAuth.getInstance();
        return instance.getAssociation() && instance.isFingerprintSupport();
    }

    /**
     * Static, so it reaches outer state only through the context and mode it is given.
     */
    public static final class StrongBoxSwitchPreference extends Preference {

        /**
         * 解绑指纹来源类型
         */
        static final int TYPE_BIOMETRIC = 3;

        public Context context;

        public int mode;

        public HwSwitch switchView;

        public StrongBoxSwitchPreference(Context context, int mode) {
            super(context);
            this.context = context;
            this.mode = mode;
            setLayoutResource(LayoutIds.prefrence_view_switch_strongbox);
        }

        @Override
        public void onBindView(View view) {
            // Binding stops early without a view or context, before any lookup that would
            // dereference them.
            if (view == null || context == null) {
                return;
            }
            // The minimum height is set before super.onBindView fills the row.
            view.setMinimumHeight(context.getResources()
                    .getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_48));
            super.onBindView(view);
            switchView = (HwSwitch) ViewUtil.findChildView(view, ResourceIds.preference_swith);

            // The row is hidden when there is neither a fingerprint association nor a bound face.
            // Otherwise the switch is checked only when the stored flag equals exactly 1.
            if (mode == TYPE_BIOMETRIC) {
                if (!FingerprintAuth.getInstance().getAssociation() && !FaceIdAuth.isFaceBound()) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    switchView.setChecked(FingerprintAuth.getInstance().getNewBiometricNeedVerify() == 1);
                }
            }

            // The listener is attached after setChecked, so on a first bind restoring the state
            // does not write back. On a rebind, a listener still on the view writes back the value
            // it just read.
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    updateVerifyState(isChecked, switchView);
                }
            });
        }

        /**
         * A checked switch stores 1 and an unchecked one stores 0; modes other than TYPE_BIOMETRIC
         * change nothing.
         */
        public final void updateVerifyState(boolean isChecked, HwSwitch preferenceSwitch) {
            if (mode == TYPE_BIOMETRIC) {
                if (isChecked) {
                    FingerprintAuth.getInstance().setNewBiometricNeedVerify(1);
                } else {
                    FingerprintAuth.getInstance().setNewBiometricNeedVerify(0);
                }
            }
        }
    }

    /**
     * Not static, so onBindView can assign the outer bodyLayout and titleView and call the outer
     * availability checks.
     */
    public final class JumpPreference extends Preference {

        /**
         * 修改问题类型
         */
        static final int TYPE_MODIFY_QUES = 0;

        /**
         * 切换保险箱类型
         */
        static final int TYPE_CHANGE = 1;

        /**
         * 设置保险箱地址类型
         */
        static final int TYPE_LOCATION = 2;

        public int type;

        /**
         * Constructor
         * @param context context
         * @param type type
         */
        public JumpPreference(Context context, int type) {
            super(context);
            setLayoutResource(LayoutIds.prefrence_view_jump);
            this.type = type;
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            HnListCardLayout layout =(HnListCardLayout) ViewUtil.findChildView(view,
                    ResourceIds.preference_listcard_layout);

            // The card type depends on the row: the question row uses 3 and the switch-box row 1.
            // The location row uses 2 when the biometric switch is present and 3 otherwise, e.g.
            // fingerprint available gives 2. Unknown types keep 1.
            int cardType = 1;
            switch (type) {
                case TYPE_MODIFY_QUES:
                    cardType = 3;
                    break;
                case TYPE_CHANGE:
                    cardType = 1;
                    bodyLayout = (RelativeLayout) ViewUtil.findChildView(view, ResourceIds.body_layout);
                    titleView = (HwTextView) ViewUtil.findChildView(view, android.R.id.title);
                    break;
                case TYPE_LOCATION:
                    cardType = isBiometricAvailable()||isFaceIdAvailable() ? 2 : 3;
                    break;
                default:
                    break;
            }
            layout.setCardType(cardType);
        }
    }

    /**
     * performItemClick
     * @param position position
     */
    public final void performItemClick(int position) {
        // Calls the adapter item's click listener directly instead of going through the list's
        // click dispatch. The instanceof test also skips a null listener, since instanceof is
        // false for null.
        Preference preference = ((Preference) listView.getAdapter().getItem(position));
        if (preference.getOnPreferenceClickListener() instanceof Preference.OnPreferenceClickListener) {
            preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        }
    }

    /**
     * onKeyDown
     * @param keyCode keyCode
     * @param keyEvent keyEvent
    */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Not a framework callback; the host must forward key events here, and they are only
        // handled after initPresenter has run.
        if (keyHandler != null) {
            return keyHandler.handleKeyDown(keyCode, keyEvent);
        }
        return false;
    }

    /**
     * onKeyUp
     * @param keyCode keyCode
     * @param keyEvent keyEvent
    */
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyHandler != null) {
            return keyHandler.handleKeyUp(keyCode, keyEvent);
        }
        return false;
    }

    /**
     * onConfigurationChanged
     * @param newConfig newConfig
    */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CommonUtil.applyFoldWindowWidth(container, getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (null != activity) {
            // The secure flag is set on every start, whether or not split mode is on.
            CommonUtil.setSecureWindow(getActivity().getWindow(), true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Activity activity = getActivity();
        // In split mode the flag is left set after stopping; only outside split mode is it cleared
        // here.
        if (null != activity && !LayoutUtils.splitModeEnabled) {
            CommonUtil.setSecureWindow(getActivity().getWindow(), false);
        }
    }

    /**
     * Dismiss the Dialog
     */
    public void dismissDialog() {
        // Dismisses and forgets the dialog; any exception from dismiss is caught and logged with a
        // fixed message.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            FileLog.error(TAG, "onDestroy error");
        }

    }
}
