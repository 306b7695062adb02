package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Each call may throw RemoteException when the remote side fails.
 */
public interface IInfoService extends IInterface {

    Bundle getExtras(String name) throws RemoteException;


    int getVersion () throws RemoteException;


    /**
     * The version is passed as a String here, while getVersion returns an int.
     */
    long getTimestamp(String version) throws RemoteException;


    public static abstract class Stub extends Binder implements IInfoService {
        public static final int FLAG_NONE = 0;
    }
}
