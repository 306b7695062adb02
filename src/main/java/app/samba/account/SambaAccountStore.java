package app.samba.account;

import file.list.FileNode;

/**
 * The account a Samba share was logged on with. Clearing it makes the next logon ask again.
 */
public final class SambaAccountStore {
    private SambaAccountStore() {
    }

    /**
     * Forgets the user the share holds; a null share is ignored.
     */
    public static void clearAccount(FileNode share) {
        if (share != null) {
            share.setUser(null);
        }
    }
}
