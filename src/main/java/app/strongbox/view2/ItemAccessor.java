/*
 * Stateless accessors over transfer and state objects. getCurrent and getPrevious read
 * BusinessStateInfo's successCount and failureCount, which KeyAccessor.pushPosition fills as a
 * current and previous pair. getOrder, getSortCount and getFlags return the success, fail and skip
 * counts of TransferStats, and getSession returns the password store of the StrongBoxManager
 * singleton.
 */
package app.strongbox.view2;

import app.filemodel.BusinessStateInfo;
import app.filemodel.PinnedFileItem;
import app.filemodel.TransferStats;

import lockout.BoxObservable;

import strongbox.StrongBoxManager;

public class ItemAccessor {
    public int getCurrent(BusinessStateInfo businessStateInfo) {
        return businessStateInfo.successCount;
    }

    public int getSortCount(TransferStats transferStats) {
        return transferStats.getFailCount();
    }

    public String getLabelText(PinnedFileItem pinnedFileItem) {
        return pinnedFileItem.getSummary();
    }

    public int getPrevious(BusinessStateInfo businessStateInfo) {
        return businessStateInfo.failureCount;
    }

    public BoxObservable getSession() {
        return StrongBoxManager.getInstance().getPasswdStore();
    }

    public int getOrder(TransferStats transferStats) {
        return transferStats.getSuccessCount();
    }

    public int getFlags(TransferStats transferStats) {
        return transferStats.getSkipCount();
    }
}
