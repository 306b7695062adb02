package unnamed;

import android.os.RemoteException;

/**
 * Of these callbacks, only onFinished declares no RemoteException.
 */
public interface ISyncListener {

    void onStarted () throws RemoteException;


    void onData ( byte[] payload ) throws RemoteException;


    void onFinished ();

}
