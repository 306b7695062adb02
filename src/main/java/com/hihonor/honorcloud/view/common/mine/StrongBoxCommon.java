/*
 * Drives the strong box entry screen for either an activity host or a split-screen fragment proxy
 * host. init reads the caller's extras (caller kind, files, position, key_path) and then, going by
 * the path and the box state from StrongBoxManager, does one of four things: opens security setup,
 * prompts for a box or path through host-supplied consumers, shows the startup fragment, or opens
 * the verify screen. Child screens report back through onActivityResult. It routes request codes
 * to handlers that set a result and finish, move to the main box activity, or re-prompt. Those
 * handlers branch on invokeFrom and mCurrentUIState, which init and the switch methods set.
 */
package com.hihonor.honorcloud.view.common.mine;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.inter.ThreeConsumer;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.strongbox.StrongboxConstants;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.SelectPathItem;
import com.hihonor.honorcloud.model.strongbox.db.DataCache;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxMainActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetNewQuesActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetSecurityActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyPassWithFingerActivity;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxStartupFragment;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public class StrongBoxCommon extends StrongBoxBaseCommon {

    /**
     * Default fragment tag passed to the privacy check in init; split-screen mode uses a proxy tag
     * instead.
     */
    private static final String STRONGBOX_TAG = "strongBox";

    /**
     * Left null until the host calls the matching setter; read each time a prompt runs rather than
     * copied earlier.
     */
    private Consumer promptChooseBoxUIConsumer;
    private Consumer promptChoosePathUIConsumer;
    
    /**
     * Static listener that only dismisses its dialog; being created in a static initializer, it
     * holds no reference to any instance.
     */
    private static DialogInterface.OnClickListener mListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };    

    /**
     * Reused by switchStartupUI but replaced with a new instance by toSelectBoxOrStartUp; both
     * fragment getters return it and may return null before either runs.
     */
    private StrongBoxStartupFragment mStrongBoxStartupFragment;
    /**
     * Last screen this host moved to, starting at UNKNOWN; the result handlers, the home button
     * and the foreground check all branch on it.
     */
    private StrongboxConstants.UIState mCurrentUIState = StrongboxConstants.UIState.UNKNOWN;
    
    /**
     * Caller kind from intent_key_from, 0 when absent. Values 1 and 2 hand files and position back
     * to the caller, 8 and 10 end through the finger/face setting paths, and 5 and 7 allow a
     * direct key_path.
     */
    private int invokeFrom = 0;

    // files passed in by the caller
    private ArrayList<String> mIntentFiles = null;
    
    // position passed in by the caller
    private int mPosition;
    
    /**
     * When true, the next onResume shows the update-answer dialog; showUpdateAnsDialog clears it
     * so it appears once.
     */
    private boolean mNeedUpdateAns = false;
    
    /**
     * Set by toSelectBoxOrStartUp when boxes exist but the agreement is not yet confirmed, so that
     * confirming it opens the box chooser instead of only showing the action bar.
     */
    private boolean isHasBox = false;
    
    public StrongBoxCommon(StrongBoxBaseFragmentProxy fragmentProxy, String tag){
        super(fragmentProxy, tag);
    }
    
    public StrongBoxCommon(StrongBoxBaseActivity activity, String tag) {
        super(activity, tag);
    }

    public void setPromptChooseBoxUI(Consumer consumer){
        promptChooseBoxUIConsumer = consumer;
    }

    public void setPromptChoosePathUI(Consumer consumer){
        promptChoosePathUIConsumer = consumer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Consumer next) {
        FilesLogger.i(TAG , "onCreate");
        super.onCreate(savedInstanceState, next);
    }

    /**
     * The host step runs first and the pending dialog second, so the dialog is built after the
     * host has resumed.
     */
    public void onResume(Consumer next) {
        runConsumer(next);
        if(mNeedUpdateAns)
            showUpdateAnsDialog();
    }

    /**
     * Dismisses both dialogs after the host step so neither outlives the window.
     */
    public void onDestroy(Consumer next) {
        runConsumer(next);
        this.closeDialog();
    }

    /**
     * State -2 takes precedence over box data: it warns with the current box name, or an empty
     * name when no box is current. Otherwise no box at all leads to the path chooser and any box
     * to the box chooser. Example: state -1 with no box data runs promptChoosePathUI.
     */
    private void dealBoxUI(int boxState){
        boolean hasBoxData = StrongBoxManager.getInstance().checkHasAnyBox();
        if(boxState == -2){
            StrongBoxOject box = StrongBoxManager.getInstance().getCurrBoxObject();
            String boxName;
            if(box != null){
                boxName = box.getBoxName();
            }else {
                boxName = "";
            }

            promptChooseBoxDialog(boxName);
        }else if(!hasBoxData){
            promptChoosePathUI();
        }else {
            promptChooseBoxUI();
        }
    }

    /**
     * Whether the caller is one that passes a box path (5 or 7) and the path is not empty.
     */
    private boolean checkBoxFromAndPath(String path){
        // Example: invokeFrom 5 with a non-empty path gives true; invokeFrom 5 with a null or
        // empty path, or invokeFrom 1 with any path, gives false.
        if( invokeFrom != 5
                && invokeFrom != 7){
            return false;
        }
        if(path == null || path.isEmpty()){
            return false;
        }
        return true;
    }

    private void promptChooseBoxDialog(String boxName){
        String dialogMsg = mActivity.getString(R.string.strongbox_deleted_show_message, boxName);
        chooseBoxDialog = WidgetBuilder.createDialog(mActivity);
        chooseBoxDialog.setTitle(R.string.warning_title);
        chooseBoxDialog.setMessage(dialogMsg);
        // OK re-checks box data at click time. Cancel and dismissing the dialog both leave through
        // finishAll.
        chooseBoxDialog.setPositiveButton(android.R.string.ok, new ChooseBoxPosListener());
        chooseBoxDialog.setNegativeButton(R.string.cancel, new ChooseBoxNegListener());
        chooseBoxDialog.setOnCancelListener(new ChooseBoxCancelListener());
        chooseBoxDialog.show();
    }

    /**
     * Runs the consumer that shows the box chooser.
     */
    private void promptChooseBoxUI(){
        runConsumer(promptChooseBoxUIConsumer);
    }

    /**
     * Runs the consumer that shows the path chooser.
     */
    private void promptChoosePathUI(){
        runConsumer(promptChoosePathUIConsumer);
    }

    private HnDialogInterface chooseBoxDialog;
    /**
     * Each field is nulled after dismissing, so a second call does nothing and a later dialog is
     * not dismissed twice.
     */
    protected void closeDialog(){
        if(chooseBoxDialog != null){
            chooseBoxDialog.dismiss();
            chooseBoxDialog = null;
        }
        if(mAppClickDialog != null){
            mAppClickDialog.dismiss();
            mAppClickDialog = null;
        }
    }

    public void onComebackForeGround(Consumer next) {
        // only runs the consumer while the box main UI is shown
        if(mCurrentUIState == StrongboxConstants.UIState.StrongBoxUI){
            runConsumer(next);
        }
    }

    /**
     * The startup and login switches ignore the extra, so this form is enough for them.
     */
    public void switchFragment(StrongboxConstants.UIState nextUI){
        switchFragment(nextUI, null);
    }

    /**
     * Switch ui to the next UI
     */
    public void switchFragment(StrongboxConstants.UIState nextUI, Object extra) {
        FilesLogger.i(TAG , "switchFragment nextUI:"+nextUI);
        // UNKNOWN and any other unlisted state fall to default and change nothing.
        switch (nextUI){
            case StartupUI:
                switchStartupUI();
                break;
            case StartupSecurityUI:
                switchSetSecurityUI(extra);
                break;
            case StrongBoxUI:
                swithcMainUI(extra);
                break;
            case LoginUI:
                switchLoginUI();
                break;
            default:
                break;
        }
    }
    /**
     * If the login screen is showing for caller 1 or 2, isSetResultCancel has already set result 3
     * and finished, so the startup fragment is not added.
     */
    private void switchStartupUI(){
        if(isSetResultCancel())
            return;
        FragmentTransaction ta = getFragmentManager().beginTransaction();
        // Kept across switches so returning to startup reuses the same fragment instance.
        if(mStrongBoxStartupFragment == null){
            mStrongBoxStartupFragment = new StrongBoxStartupFragment();
        }
        mCurrentUIState = StrongboxConstants.UIState.StartupUI;
        ta.replace(R.id.strongbox_main_ui, mStrongBoxStartupFragment, "StartupUI");
        ta.commit();
    }

    private void switchSetSecurityUI(Object object){
        mCurrentUIState = StrongboxConstants.UIState.StartupSecurityUI;
        // Internal storage is the default; only a String extra overrides it, so null or any other
        // type keeps the default.
        String folderPath = PathManager.getInstance().getInternalStoragePath();
        if(object != null && object instanceof String){
            folderPath = (String)object;
        }
        Intent intent = new Intent(mActivity, StrongBoxSetSecurityActivity.class);
        intent.putExtra("key_path", folderPath);
        intent.putExtra("intent_key_from", 0);
        // The caller kind travels under isFromFingerOrFace, while intent_key_from is fixed at 0
        // for the setup screen.
        intent.putExtra("isFromFingerOrFace", invokeFrom);
        intent.putExtra("FRAGMENT_TYPE", 13);

        // The result comes back as request 1000, which onActivityResult routes to reqSetSecurity;
        // the two lambdas start the screen from the activity or from the fragment proxy.
        runTask( arg-> activity.startActivityForResult(intent, 1000),
                 arg-> {
                     fragmentProxy.startFragmentForResult(intent ,
                     fragmentProxy,
                     1000);
                 });
    }
    private void swithcMainUI(Object object){
        Intent intent = new Intent();
        if(object != null){
            // Concatenating with "" turns any extra into a String; both password keys get the same
            // text, and a null extra passes no password at all.
            intent.putExtra("passwd",""+object);
            intent.putExtra("strongbox_passwd",""+object);
        }
        intent.setClass(mActivity, StrongBoxMainActivity.class);
        // finish is requested right after the start, so this entry screen does not stay under the
        // main box activity.
        startActivity(intent, 16);
        finish();
    }
    private void switchLoginUI(){
        // State becomes LoginUI before the start, so reqCodeVerifyPass sees it when request 1003
        // returns.
        mCurrentUIState = StrongboxConstants.UIState.LoginUI;
        Intent intent = new Intent(mActivity, StrongBoxVerifyPassWithFingerActivity.class);
        intent.putExtra("intent_key_from", invokeFrom);
        intent.putExtra("FRAGMENT_TYPE", 25);
        intent.putExtra("FRAGMENT_MAIN_VIEW", true);

        runTask( arg-> {
            activity.startActivityForResult(intent, 1003);
        },
        arg-> {
            fragmentProxy.startFragmentForResult(intent, fragmentProxy, 1003);
        });

        // With auth view flag 2 the screen change uses a fade in and fade out.
        if(FingerprintAuth.getInstance().getAuthViewFlag() == 2){
            mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
    // While the login UI is shown for callers 1 and 2,
    // hands the files back with result 3 and finishes.
    private boolean isSetResultCancel(){
        // Example: state LoginUI, invokeFrom 2, files set and position -1 give a result-3 intent
        // carrying only the file list. Any other state or caller returns false and nothing
        // happens.
        if(mCurrentUIState == StrongboxConstants.UIState.LoginUI){
            if(invokeFrom == 2
                    || invokeFrom == 1){
                Intent intent = new Intent();
                if(mIntentFiles != null)
                    intent.putStringArrayListExtra("intent_key_files", mIntentFiles);
                if(mPosition != -1)
                    intent.putExtra("intent_key_files_position", mPosition);
                setResult(3, intent);
                finish();
                return true;
            }
        }
        return false;
    }

    private HnDialogInterface mAppClickDialog;

    private void showUpdateAnsDialog() {
        // Cleared first so a later onResume cannot open a second copy.
        mNeedUpdateAns = false;
        mAppClickDialog = WidgetBuilder.createDialog(mActivity); 
        mAppClickDialog.setTitle(R.string.strongbox_answer_simple_dlg_title);
        String strUnmatch = mActivity.getString(R.string.strongbox_answer_simple_dlg_txt_new, 3, 16);
        mAppClickDialog.setMessage(strUnmatch);
        // Confirm opens the new-question screen; cancel uses the shared mListener, which only
        // dismisses.
        mAppClickDialog.setPositiveButton(R.string.conform, new DialogInterface.OnClickListener() {           
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mActivity, StrongBoxSetNewQuesActivity.class);
                startActivity(intent, 26);
            }
        });
        mAppClickDialog.setNegativeButton(R.string.cancel, mListener);
        mAppClickDialog.show();
    }
    
    /**
     * Passes the child's result code through with no data, then closes everything via finishAll.
     */
    private void procFromFingerOrFaceSetting(int resultCode) {
        FilesLogger.i(TAG , "procFromFingerOrFaceSetting resultCode:" + resultCode);
        setResult(resultCode);
        finishAll();
    }

    private class ChooseBoxPosListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Box data is read at click time, so boxes created while the dialog was open count.
            boolean hasBox = StrongBoxManager.getInstance().checkHasAnyBox();
            FilesLogger.i(TAG , "ChooseBoxPosListener onClick hasBoxData:"+hasBox);
            if(hasBox){
                promptChooseBoxUI();
            }else {
                promptChoosePathUI();
            }
        }
    }

    private class ChooseBoxNegListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Declining the warning ends the whole flow rather than staying on this screen.
            finishAll();
        }
    }

    private class ChooseBoxCancelListener implements DialogInterface.OnCancelListener{

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the dialog behaves like the negative button.
            finishAll();       
        }
    }
    
    public boolean onOptionsItemSelected(MenuItem item, Function<MenuItem, Boolean> function) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home on the login screen for caller 1 or 2 returns result 3 with files and
                // position, as isSetResultCancel does, and consumes the event. Home in any other
                // case breaks out to the delegate below.
                if (mCurrentUIState == StrongboxConstants.UIState.LoginUI
                    && (invokeFrom == 2
                        || invokeFrom == 1)) {
                    Intent intent = new Intent();
                    if (mIntentFiles != null) {
                        intent.putStringArrayListExtra("intent_key_files", mIntentFiles);
                    }    
                    if (mPosition != -1) {
                        intent.putExtra("intent_key_files_position", mPosition);
                    }
                    // in this case, do nothing. Only finish self.
                    setResult(3, intent);
                    finish();
                    return true;
                }
                break;
            default:
                return function.apply(item);
        }
        // Reached only by home outside the caller 1/2 login case; the host function decides the
        // return value.
        return function.apply(item);
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data, ThreeConsumer next) {
        FilesLogger.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // The wrapped intent, not the raw data, is what handlers and next receive.
        CloudSafeIntent intent = new CloudSafeIntent(data);
        // Requests 1000 and 1003 return before next runs. Requests 1004, 1005 and any other code
        // reach next when it is non-null. Example: request 1005 with RESULT_OK runs reqChooseBox
        // and then next.
        if (requestCode == 1000) {
            reqSetSecurity(resultCode, intent);
            return;
        } else if ( requestCode == 1003) {
            reqCodeVerifyPass(resultCode, intent);
            return;
        } else if ( requestCode == 1004) {
            reqChoosePath(resultCode);
        } else if (requestCode == 1005){
            reqChooseBox(resultCode);
        }
        Optional.ofNullable(next).ifPresent(ne -> ne.accept(requestCode, resultCode, intent));
    }
    /**
     * Example: state StartupUI with result 1 and a passwd extra opens the main box UI with that
     * password. Result 1 with no data opens it with no password, and any other result calls
     * finish(true). On the login screen, callers 1/2 forward the child's result code with files
     * and position, while 8/10 go through procFromFingerOrFaceSetting.
     */
    protected void reqCodeVerifyPass(int resultCode, Intent data) {
        if(mCurrentUIState == StrongboxConstants.UIState.LoginUI
                && (invokeFrom == 2
                || invokeFrom == 1)){
            Intent intent = new Intent();
            if(mIntentFiles != null)
                intent.putStringArrayListExtra("intent_key_files", mIntentFiles);
            if(mPosition != -1)
                intent.putExtra("intent_key_files_position", mPosition);
            setResult(resultCode, intent);
            finish();
        } else if(mCurrentUIState == StrongboxConstants.UIState.LoginUI
                && (invokeFrom == 8
                || invokeFrom == 10)) {
            procFromFingerOrFaceSetting(resultCode);
        }else {
            if (resultCode == 1) {
                String passwd = null;
                if(data != null)
                    passwd = data.getStringExtra("passwd");
                switchFragment(StrongboxConstants.UIState.StrongBoxUI, passwd);
            }else {
                finish(true);
            }
        }
    }
    /**
     * Unlike reqCodeVerifyPass, the caller checks here ignore mCurrentUIState, and caller 10 takes
     * procFromFaceSetting. For other callers, result 1 stores the password and opens the main UI;
     * results 2 and 3 call finishAll. Any other result does nothing, so this screen stays open.
     */
    private void reqSetSecurity(int resultCode, Intent data) {
        if (invokeFrom == 2
                || invokeFrom == 1) {
            Intent intent = new Intent();
            if (mIntentFiles != null)
                intent.putStringArrayListExtra("intent_key_files", mIntentFiles);
            if (mPosition != -1)
                intent.putExtra("intent_key_files_position", mPosition);
            setResult(resultCode, intent);
            finish();
        } else if (invokeFrom == 8) {
            procFromFingerOrFaceSetting(resultCode);
        } else if (invokeFrom == 10) {
            procFromFaceSetting(resultCode, data);
        } else if (resultCode == 1) {
            // normal case, when enter box right.
            setPwdSuccess(data);
        } else if (resultCode == 2
                || resultCode == 3) {
            finishAll();
        }
    }

    /**
     * The chosen path is read from DataCache, not from the result intent. RESULT_OK with no
     * SelectPathItem cached does nothing; the cache is cleared only on the non-OK branch, after
     * finishAll.
     */
    private void reqChoosePath(int resultCode) {
        if(resultCode == Activity.RESULT_OK){
            Object extra = DataCache.getInstance().getSelectedObjectCache();
            if(extra != null && extra instanceof  SelectPathItem){
                SelectPathItem item = (SelectPathItem)extra;
                switchFragment(StrongboxConstants.UIState.StartupSecurityUI ,item.getFilePath());
            }
        }else {
            finishAll();
            DataCache.getInstance().clearSelectedObjectCache();
        }
    }
    /**
     * A box that needs creating goes to the path chooser. An existing box is switched to and then
     * verified through LoginUI; if switchToOtherBox returns false, nothing further happens. No
     * cached box, or a non-OK result, ends with finishAll and a cleared cache.
     */
    private void reqChooseBox(int resultCode) {
        if(resultCode == Activity.RESULT_OK){
            Object o = DataCache.getInstance().getSelectedObjectCache();
            if(o != null && o instanceof StrongBoxOject){
                StrongBoxOject boxOject = (StrongBoxOject) o;
                if(boxOject.isNeedCreateBox()){
                    promptChoosePathUI();
                }else {
                    if(StrongBoxManager.getInstance().switchToOtherBox(boxOject)){
                        switchFragment(StrongboxConstants.UIState.LoginUI);
                    }
                }
            }else{
                // not have a box to use
                finishAll();
                DataCache.getInstance().clearSelectedObjectCache();
            }
        }else{
            finishAll();
            DataCache.getInstance().clearSelectedObjectCache();
        }
    }

    /**
     * The write runs whenever a box is current, even with a null password. The bind-account flag
     * is added only when a password came back and fingerprint is not enabled; without a password
     * the main activity gets no password extras.
     */
    private void setPwdSuccess(Intent data) {
        String passwd = null;
        if (data != null) {
            passwd = data.getStringExtra("passwd");
        }
        StrongBoxOject boxObject = StrongBoxManager.getInstance().getCurrBoxObject();
        if (boxObject != null) {
            BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile(boxObject.getBoxFolderName(), passwd);
        }
        Intent intent = new Intent();
        boolean isFinger = FingerprintAuth.getInstance().isEnable();
        if (passwd != null) {
            intent.putExtra("passwd", passwd);
            intent.putExtra("strongbox_passwd", passwd);
            if (!isFinger) {
                intent.putExtra("strongbox_show_bind_account", true);
            }
        }
        intent.setClass(mActivity, StrongBoxMainActivity.class);
        startActivity(intent, 16);
        // A null activity means the host is the fragment proxy, which is finished with 0 instead.
        if (activity != null) {
            activity.finish();
        } else {
            fragmentProxy.finish(0);
        }
    }
    
    /**
     * On result 1, binding succeeds only when a password came back and the write returns true, and
     * only then is face association set. Result 2 shows the failure toast. Every branch passes the
     * child's result code on and ends with finishAll.
     */
    private void procFromFaceSetting(int resultCode, Intent data) {
        FilesLogger.i(TAG , "procFromFaceSetting resultCode:" + resultCode);
        if (resultCode == 1) {
            String passwd = null;
            if (data != null) {
                passwd = data.getStringExtra("passwd");
            }
            if (passwd != null && BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile("", passwd)) {
                FaceIDAuth.getInstance().setAssociation(true);
                Toast.makeText(getContext(), R.string.strongbox_bind_face_success,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.strongbox_bind_face_fail, Toast.LENGTH_SHORT)
                        .show();
            }
            setResult(resultCode);
        } else if(resultCode == 2) {
            setResult(resultCode);
            Toast.makeText(getContext(), R.string.strongbox_bind_face_fail, Toast.LENGTH_SHORT)
                    .show();
        }else {
            setResult(resultCode);
        }
        finishAll();
    }
    
    @Override
    public int getLayoutResourceId() {
        return R.layout.strongbox_category_main;
    }

    public void sendMessageValue(int extra){
        FilesLogger.i(TAG , "sendMessageValue");
        doFilemanagerExplicitResult(extra);
    }

    /**
     * Only 25 takes the confirmation branch, the one that logs agreement confirmed; any other
     * value closes everything through finishAll.
     */
    private void doFilemanagerExplicitResult(int extra) {
        if (extra == 25) {
            FilesLogger.i(TAG , "agreement confirmed");

            // The flag and AppManager are updated before analytics starts and before the broadcast
            // goes out, so the confirmed state is recorded first.
            HiDiskCommonUtil.setIsAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.initHiAnalytics(AppManager.getInstance().getApplicationContext());
            
            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastManager.getInstance(AppManager.getInstance().getApplicationContext())
            .sendBroadcast(intent);

            // Hides the same container init gave to the privacy check. Then it runs the box
            // chooser deferred by toSelectBoxOrStartUp, or only shows the action bar.
            View view = ViewUtil.findViewById(mActivity, R.id.content);
            view.setVisibility(View.GONE);

            if(isHasBox){
                promptChooseBoxUI();
            }else{
                getActionBar().show();
            }
            
        } else {
            finishAll();
        }
    }

    @Override
    public void init(Bundle savedInstanceState, View view) {
        String fragmentTAG = STRONGBOX_TAG;
        // Analytics starts here only when the build is not (non-local with APK sharing) and the
        // agreement is already confirmed.
        if (!(!ConfigConstants.IS_LOCAL && ConfigConstants.IS_SUPPORT_APK_SHARE_FEATURE)
                && AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.initHiAnalytics(AppManager.getInstance().getApplicationContext());
        }
        // The same container id that doFilemanagerExplicitResult later looks up and hides.
        int containerId = R.id.content;
        // Split-screen hosts use a different fragment tag for the privacy check.
        if (this.isSplitScreen()) {
            fragmentTAG = "StrongBoxFragmentProxy";
        }
        HiDiskCommonUtil.isShowFileManagerPrivacy(mActivity, containerId, fragmentTAG, null, getActionBar());
        HiDiskCommonUtil.initReportInfo(getContext());
        initActionBar();
        setActionBarTitle(R.string.category_strongbox_title);
        
        String boxPath = null;
        // Defaults are 0 for the caller kind, an empty list for files and -1 for position; init
        // continues to the routing below even after finishCurrStack.
        if (getIntent() != null) {
            FilesLogger.i(TAG , "onCreate intent != null");
            invokeFrom = getValueFromIntent("intent_key_from", 0);
            mIntentFiles = getValueFromIntent("intent_key_files", new ArrayList<String>());
            mPosition = getValueFromIntent("intent_key_files_position", -1);
            boxPath = getValueFromIntent("key_path");
            int screenExpired = getValueFromIntent("screenExpired" , -1);
            if(1 == screenExpired){// screen expired, finish the current stack
                FilesLogger.i(TAG , "onCreate finishAll");
                finishCurrStack();
            }
        }

        // Routing order: a direct path for caller 5 or 7 wins. Box state -1 or -2 then leads to
        // choosing, through dealBoxUI for callers 1 and 2 and toSelectBoxOrStartUp for others. Any
        // other state opens the login screen.
        int boxState = StrongBoxManager.getInstance().getBoxState();

        FilesLogger.i(TAG , "onCreate getBoxState:"+boxState);
        if(checkBoxFromAndPath(boxPath)){
            switchFragment(StrongboxConstants.UIState.StartupSecurityUI, boxPath);
        }else if(boxState == -1
                || boxState == -2){
            if(invokeFrom == 2
                    || invokeFrom == 1) {
                dealBoxUI(boxState);
            }else{
                toSelectBoxOrStartUp();
            }
            // Recorded after the prompt call, whichever prompt or fragment was shown.
            mCurrentUIState = StrongboxConstants.UIState.StartupUI;
        }else {
            switchFragment(StrongboxConstants.UIState.LoginUI);
            mCurrentUIState = StrongboxConstants.UIState.LoginUI;
        }
    }

    /**
     * Does nothing when DataCache already holds a selected box. With boxes present and state -1 it
     * opens the chooser, or defers it through isHasBox until the agreement is confirmed. Otherwise
     * it shows a startup fragment; init then records StartupUI.
     */
    private void toSelectBoxOrStartUp(){

        Object select = DataCache.getInstance().getSelectBox();
        if(select instanceof StrongBoxOject){
            // a box is already selected, nothing to do
            return;
        }

        boolean hasBox = StrongBoxManager.getInstance().checkHasAnyBox();
        if(hasBox && StrongBoxManager.getInstance().getBoxState() == -1){
            // -- do go to select box ; all have data and active
            if(!AppManager.getInstance().isAgreementConfirmed()){
                 isHasBox = true;
            }else {
                promptChooseBoxUI();
            }

        }else {
            // -- do go to start up
            FragmentTransaction ta = getFragmentManager().beginTransaction();
            // A new instance here, unlike switchStartupUI, which reuses the existing one.
            mStrongBoxStartupFragment = new StrongBoxStartupFragment();
            ta.replace(R.id.strongbox_main_ui, mStrongBoxStartupFragment, "StartupUI");
            ta.commit();
        }

    }

    /**
     * Returns the startup fragment whatever screen is current, and null before any startup switch
     * has created one.
     */
    public Fragment getCurrentFragment(){
        return mStrongBoxStartupFragment;
    }

    public StrongBoxStartupFragment getStrongBoxStartupFragment(){
        return mStrongBoxStartupFragment;
    }

    public StrongboxConstants.UIState getCurrentUIState(){
        return mCurrentUIState;
    }
    public int getInvokeFrom(){
        return invokeFrom;
    }
    @Override
    protected void setContentViewBefore(Bundle savedInstanceState) {
    }

}
