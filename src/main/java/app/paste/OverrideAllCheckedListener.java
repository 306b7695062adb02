/*
 * Forwards an "apply to all" checkbox change to the paste thread. It sets the override-all flag
 * for files or for folders, depending on the type given at construction.
 */
package app.paste;

import android.widget.CompoundButton;

import com.hihonor.honorcloud.presenter.file.thread.PasteThread;

public class OverrideAllCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Fixed at construction; it chooses which flag onCheckedChanged sets.
     */
    public int targetType;

    public PasteThread pasteThread;

    public OverrideAllCheckedListener(int overrideType, PasteThread paste){
        this.targetType = overrideType;
        this.pasteThread = paste;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a paste thread, toggling the checkbox has no effect.
        if (pasteThread != null) {
            // 0 targets files, anything else targets folders
            if (targetType == 0) {
                pasteThread.setOverrideAllFile(isChecked);
            } else {
                pasteThread.setOverrideAllFolder(isChecked);
            }
        }
    }
}
