/*
 * Defines a Binder interface for cross-process calls that pass a data or update callback to the
 * service and get back an int. Stub is the service side: onTransact checks the interface token,
 * unpacks arguments in the order the Proxy wrote them and calls the matching abstract method.
 * Proxy is the client side: each method writes the token and arguments into a Parcel, makes a
 * blocking transact with the agreed code, then reads back any exception and the int result.
 * ParcelHelper gives both sides the same null-flag format for the optional SortOption, so writer
 * and reader stay in step.
 */
package com.hihonor.filemanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.filemanager.service.bean.SortOption;

public interface IIxveTroService extends IInterface {

    /**
     * Every Proxy call writes this token first, and Stub checks it before any call code runs. Both
     * processes must use the identical string or enforceInterface rejects the call.
     */
    public static final String DESCRIPTOR = "com.hihonor.filemanager.service.IIxveTroService";

    public int getVersionCode() throws RemoteException;

    /**
     * The reply parcel carries only the int result, so anything else the service returns has to
     * travel through the callback object passed here.
     */
    public int getRecentData(IDataCallback dataCallback) throws RemoteException;

    public int getCategoryData(int selectType, IDataCallback dataCallback) throws RemoteException;

    /**
     * The Sorted variants add a SortOption that may be null. It is sent as a flag int, followed by
     * the option's own fields only when the flag is 1.
     */
    public int getCategoryDataSorted(int selectType, SortOption sortOption, IDataCallback dataCallback)
            throws RemoteException;

    public int getAlbumData(int subTaskType, String fileSource, IDataCallback dataCallback)
            throws RemoteException;

    public int getAlbumDataSorted(int subTaskType, String fileSource, SortOption sortOption,
                                  IDataCallback dataCallback) throws RemoteException;

    public int getSourceData(String sourcePackageName, IDataCallback dataCallback)
            throws RemoteException;

    public int getSourceDataSorted(String sourcePackageName, SortOption sortOption,
                                   IDataCallback dataCallback) throws RemoteException;

    public int getCategoryDataCount(int selectType, IDataCallback dataCallback)
            throws RemoteException;

    public int getSourceDataCount(String sourcePackageName, IDataCallback dataCallback)
            throws RemoteException;

    /**
     * Unlike the data calls, this one takes an IDataUpdateCallback. unRegisterDataUpdateCallback
     * sends only the string, so the service side has only that string to identify what to remove.
     */
    public int registerDataUpdateCallback(String sourcePackageName, IDataUpdateCallback updateCallback)
            throws RemoteException;

    public int unRegisterDataUpdateCallback(String sourcePackageName)
            throws RemoteException;

    /**
     * The service implementation subclasses this and supplies the twelve abstract methods, while
     * this class handles Binder dispatch.
     */
    public static abstract class Stub extends Binder implements IIxveTroService {
        /**
         * Transaction codes run from FIRST_CALL_TRANSACTION (1) up to 12 in declaration order.
         * Proxy and Stub must share them, so a new call has to take the next free offset rather
         * than renumber the existing ones.
         */
        static final int TRANSACTION_getVersionCode = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getRecentData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCategoryData = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getCategoryDataSorted = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getAlbumData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getAlbumDataSorted = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getSourceData = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getSourceDataSorted = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getCategoryDataCount = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getSourceDataCount = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_registerDataUpdateCallback = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_unRegisterDataUpdateCallback = IBinder.FIRST_CALL_TRANSACTION + 11;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in
         * asInterface can return it directly when client and service share a process.
         */
        public Stub() {
            this.attachInterface(this, IIxveTroService.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub itself when the binder lives in this
         * process, and otherwise a Proxy that marshals each call across processes.
         */
        public static IIxveTroService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(IIxveTroService.DESCRIPTOR);
            if (iIn != null && iIn instanceof IIxveTroService) {
                return (IIxveTroService) iIn;
            }
            return new IIxveTroService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns true for each handled code after writing the reply. Unknown codes go to Binder's
         * own onTransact, and its result is returned.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // The token check covers only the user call range, so INTERFACE_TRANSACTION and other
            // system codes need not carry a token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IIxveTroService.DESCRIPTOR);
            }
            switch (code) {
                // Lets a client ask which interface the binder implements; the descriptor goes
                // straight into the reply with no exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(IIxveTroService.DESCRIPTOR);
                    return true;

                // Each case writes the no-exception header before the int, which is the order
                // Proxy reads back with readException and then readInt.
                case TRANSACTION_getVersionCode:
                    int _result0 = this.getVersionCode();
                    reply.writeNoException();
                    reply.writeInt(_result0);
                    break;

                // The callback is read as a raw binder and converted by
                // IDataCallback.Stub.asInterface before the call. It must be the last thing read
                // because Proxy writes it last.
                case TRANSACTION_getRecentData:
                    IDataCallback _arg0 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result1 = this.getRecentData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    break;

                // Reads selectType and then the callback, mirroring Proxy.getCategoryData; reading
                // in any other order would mix up the int and the binder.
                case TRANSACTION_getCategoryData:
                    int _arg0_1 = data.readInt();
                    IDataCallback _arg1_1 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_1 = this.getCategoryData(_arg0_1, _arg1_1);
                    reply.writeNoException();
                    reply.writeInt(_result_1);
                    break;

                // Example: Proxy sent the token, 3, then 1 and the SortOption fields, then the
                // callback. Here readInt gets 3, the helper reads the flag 1 and builds a
                // SortOption from the bytes that follow, and then the binder is read. Had
                // sortOption been null, the flag would be 0 and no fields would follow.
                case TRANSACTION_getCategoryDataSorted:
                    int _arg0_2 = data.readInt();
                    SortOption _arg1_2 = (SortOption) ParcelHelper.readNullableParcelable(data, SortOption.CREATOR);
                    IDataCallback _arg2_2 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_2 = this.getCategoryDataSorted(_arg0_2, _arg1_2, _arg2_2);
                    reply.writeNoException();
                    reply.writeInt(_result_2);
                    break;

                // The String read second is whatever Proxy wrote as dirPath; the argument order,
                // not the parameter names, ties the two sides together.
                case TRANSACTION_getAlbumData:
                    int _arg0_3 = data.readInt();
                    String _arg1_3 = data.readString();
                    IDataCallback _arg2_3 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_3 = this.getAlbumData(_arg0_3, _arg1_3, _arg2_3);
                    reply.writeNoException();
                    reply.writeInt(_result_3);
                    break;

                // Same layout as getAlbumData, with the nullable SortOption inserted between the
                // string and the callback.
                case TRANSACTION_getAlbumDataSorted:
                    int _arg0_4 = data.readInt();
                    String _arg1_4 = data.readString();
                    SortOption _arg2_4 = (SortOption) ParcelHelper.readNullableParcelable(data, SortOption.CREATOR);
                    IDataCallback _arg3_4 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_4 = this.getAlbumDataSorted(_arg0_4, _arg1_4, _arg2_4, _arg3_4);
                    reply.writeNoException();
                    reply.writeInt(_result_4);
                    break;

                // A string that Proxy wrote as null is read back as null here and passed on
                // unchanged.
                case TRANSACTION_getSourceData:
                    String _arg0_5 = data.readString();
                    IDataCallback _arg1_5 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_5 = this.getSourceData(_arg0_5, _arg1_5);
                    reply.writeNoException();
                    reply.writeInt(_result_5);
                    break;

                // Layout is string, nullable SortOption, callback, matching the write order of
                // Proxy.getSourceDataSorted.
                case TRANSACTION_getSourceDataSorted:
                    String _arg0_6 = data.readString();
                    SortOption _arg1_6 = (SortOption) ParcelHelper.readNullableParcelable(data, SortOption.CREATOR);
                    IDataCallback _arg2_6 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_6 = this.getSourceDataSorted(_arg0_6, _arg1_6, _arg2_6);
                    reply.writeNoException();
                    reply.writeInt(_result_6);
                    break;

                // Same argument layout as getCategoryData; only the transaction code tells the two
                // calls apart.
                case TRANSACTION_getCategoryDataCount:
                    int _arg0_7 = data.readInt();
                    IDataCallback _arg1_7 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_7 = this.getCategoryDataCount(_arg0_7, _arg1_7);
                    reply.writeNoException();
                    reply.writeInt(_result_7);
                    break;

                // Same argument layout as getSourceData, told apart only by its code.
                case TRANSACTION_getSourceDataCount:
                    String _arg0_8 = data.readString();
                    IDataCallback _arg1_8 = IDataCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_8 = this.getSourceDataCount(_arg0_8, _arg1_8);
                    reply.writeNoException();
                    reply.writeInt(_result_8);
                    break;

                // Reads an IDataUpdateCallback rather than an IDataCallback, so the client must
                // pass the update callback type in this slot.
                case TRANSACTION_registerDataUpdateCallback:
                    String _arg0_9 = data.readString();
                    IDataUpdateCallback _arg1_9 = IDataUpdateCallback.Stub.asInterface(data.readStrongBinder());
                    int _result_9 = this.registerDataUpdateCallback(_arg0_9, _arg1_9);
                    reply.writeNoException();
                    reply.writeInt(_result_9);
                    break;

                // Only a string follows the token; no binder is read for this code.
                case TRANSACTION_unRegisterDataUpdateCallback:
                    String _arg0_10 = data.readString();
                    int _result_10 = this.unRegisterDataUpdateCallback(_arg0_10);
                    reply.writeNoException();
                    reply.writeInt(_result_10);
                    break;

                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Every call case reaches this after its break, telling Binder the transaction was
            // handled.
            return true;
        }

        /**
         * Client-side wrapper around a remote binder. Each method blocks the calling thread until
         * the reply arrives.
         */
        public static class Proxy implements IIxveTroService {
            /**
             * The binder each call is sent through, also returned by asBinder.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getVersionCode() throws RemoteException {
                // Both parcels come from the shared pool and are returned in the finally block,
                // including when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    // Flags 0 makes this a two-way call, so transact waits for onTransact to fill
                    // reply before readException runs.
                    this.remote.transact(Stub.TRANSACTION_getVersionCode, data, reply, 0);
                    // Rethrows an exception that the service side wrote into the reply; otherwise
                    // it consumes the no-exception header so readInt sees the result.
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * The payload is just the token and the callback binder, which the
             * TRANSACTION_getRecentData case reads.
             */
            @Override
            public int getRecentData(IDataCallback dataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getRecentData, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Writes selectType before the callback, the order in which the getCategoryData case
             * reads them.
             */
            @Override
            public int getCategoryData(int selectType, IDataCallback dataCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeInt(selectType);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getCategoryData, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Writes the flag-prefixed SortOption between selectType and the callback through
             * ParcelHelper, the same helper the Stub uses to read it.
             */
            @Override
            public int getCategoryDataSorted(int selectType, SortOption sortOption,
                                             IDataCallback dataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeInt(selectType);
                    // Flags 0 are passed on to SortOption.writeToParcel; a null option writes only
                    // the int 0.
                    ParcelHelper.writeNullableParcelable(data, sortOption, 0);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getCategoryDataSorted, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * dirPath lands in the string slot that Stub reads and passes to getAlbumData as
             * fileSource.
             */
            @Override
            public int getAlbumData(int subTaskType, String dirPath, IDataCallback dataCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeInt(subTaskType);
                    data.writeString(dirPath);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getAlbumData, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Order: subTaskType, dirPath, flagged SortOption, callback.
             */
            @Override
            public int getAlbumDataSorted(int subTaskType, String dirPath, SortOption sortOption,
                                          IDataCallback dataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeInt(subTaskType);
                    data.writeString(dirPath);
                    ParcelHelper.writeNullableParcelable(data, sortOption, 0);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getAlbumDataSorted, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Order: package name string, then the callback.
             */
            @Override
            public int getSourceData(String sourcePackageName, IDataCallback dataCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeString(sourcePackageName);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getSourceData, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Order: package name string, flagged SortOption, callback.
             */
            @Override
            public int getSourceDataSorted(String sourcePackageName, SortOption sortOption,
                                           IDataCallback dataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeString(sourcePackageName);
                    ParcelHelper.writeNullableParcelable(data, sortOption, 0);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getSourceDataSorted, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Same payload as getCategoryData, but sent with the count transaction code.
             */
            @Override
            public int getCategoryDataCount(int selectType, IDataCallback dataCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeInt(selectType);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getCategoryDataCount, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Same payload as getSourceData, but sent with the count transaction code.
             */
            @Override
            public int getSourceDataCount(String sourcePackageName, IDataCallback dataCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeString(sourcePackageName);
                    data.writeStrongInterface(dataCallback);
                    this.remote.transact(Stub.TRANSACTION_getSourceDataCount, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * token fills the string slot that Stub passes to registerDataUpdateCallback as
             * sourcePackageName, followed by the update callback binder.
             */
            @Override
            public int registerDataUpdateCallback(String token, IDataUpdateCallback updateCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeString(token);
                    data.writeStrongInterface(updateCallback);
                    this.remote.transact(Stub.TRANSACTION_registerDataUpdateCallback, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            /**
             * Sends only the token string, so unregistering carries no callback object.
             */
            @Override
            public int unRegisterDataUpdateCallback(String token)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;

                try {
                    data.writeInterfaceToken(IIxveTroService.DESCRIPTOR);
                    data.writeString(token);
                    this.remote.transact(Stub.TRANSACTION_unRegisterDataUpdateCallback, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * Nested in an interface, so it is implicitly static. It encodes a possibly null Parcelable as
     * an int flag, 1 for present and 0 for null, followed by the object's own fields only when
     * present.
     */
    class ParcelHelper {
        public static <T> T readNullableFromParcel(Parcel in, Parcelable.Creator<T> creator) {
            // Any nonzero flag counts as present, while the writer below emits only 1 or 0.
            int isNull = in.readInt();
            return isNull != 0 ? creator.createFromParcel(in) : null;
        }

        public static <T extends Parcelable> void writeNullableToParcel(Parcel out, T t, int parcelableFlags) {
            if (t != null) {
                out.writeInt(1);
                t.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }

        }

        /**
         * Raw Creator wrapper; callers cast its Object result, as onTransact does with SortOption.
         */
        public static Object readNullableParcelable(Parcel in, Parcelable.Creator creator) {
            return readNullableFromParcel(in, creator);
        }

        /**
         * Proxy uses this wrapper, so the write side goes through the same flag format that
         * readNullableParcelable expects.
         */
        public static void writeNullableParcelable(Parcel out, Parcelable parcelable, int parcelableFlags) {
            writeNullableToParcel(out, parcelable, parcelableFlags);
        }
    }
}
