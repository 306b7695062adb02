/*
 * Accessors for strong-box data, plus pushPosition, which treats BusinessStateInfo as a two-slot
 * history.
 */
package app.strongbox.view2;

import com.hihonor.honorcloud.presenter.strongbox.encrypt.KeyManager;

import app.filemodel.BusinessStateInfo;
import app.filemodel.UserWorkInfo;

import storage.StrongBox;

public class KeyAccessor {
    public String getTitle(StrongBox strongBox) {
        return strongBox.getBoxFolderName();
    }

    public BusinessStateInfo pushPosition(BusinessStateInfo businessStateInfo, int position) {
        // The old successCount moves to failureCount before the new position is stored, and the
        // same object is changed and returned: with successCount 3, pushPosition(info, 7) leaves
        // failureCount 3 and successCount 7.
        businessStateInfo.failureCount = businessStateInfo.successCount;
        businessStateInfo.successCount = position;
        return businessStateInfo;
    }

    public UserWorkInfo getKeyHolder(KeyManager keyManager) {
        return keyManager.getKeyEntity();
    }
}
