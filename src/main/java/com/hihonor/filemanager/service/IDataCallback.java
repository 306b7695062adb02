package com.hihonor.filemanager.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.filemanager.service.bean.SortOption;

/**
 * Binder callback a client hands to IIxveTroService's data calls; IxveTroService answers through
 * it (one-way), a result in chunks of JSON with status 1 on the last chunk, or a count.
 */
public interface IDataCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.filemanager.service.IDataCallback";

    void onCategoryDataFinished(int categoryType, int dataType, int status, SortOption sortOption, String json)
            throws RemoteException;

    void onAlbumDataFinished(int categoryType, String bucketId, int status, SortOption sortOption, String json)
            throws RemoteException;

    void onSourceDataFinished(String pkgName, int status, SortOption sortOption, String json)
            throws RemoteException;

    void onCategoryDataCountFinished(int categoryType, long count) throws RemoteException;

    void onSourceDataCountFinished(String pkgName, long count) throws RemoteException;

    abstract class Stub extends Binder implements IDataCallback {
        static final int TRANSACTION_onCategoryDataFinished = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onAlbumDataFinished = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSourceDataFinished = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onCategoryDataCountFinished = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onSourceDataCountFinished = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDataCallback) {
                return (IDataCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onCategoryDataFinished || code > TRANSACTION_onSourceDataCountFinished) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onCategoryDataFinished:
                    onCategoryDataFinished(data.readInt(), data.readInt(), data.readInt(), readSortOption(data),
                            data.readString());
                    break;
                case TRANSACTION_onAlbumDataFinished:
                    onAlbumDataFinished(data.readInt(), data.readString(), data.readInt(), readSortOption(data),
                            data.readString());
                    break;
                case TRANSACTION_onSourceDataFinished:
                    onSourceDataFinished(data.readString(), data.readInt(), readSortOption(data), data.readString());
                    break;
                case TRANSACTION_onCategoryDataCountFinished:
                    onCategoryDataCountFinished(data.readInt(), data.readLong());
                    break;
                default:
                    onSourceDataCountFinished(data.readString(), data.readLong());
                    break;
            }
            return true;
        }

        private static SortOption readSortOption(Parcel data) {
            return (SortOption) IIxveTroService.ParcelHelper.readNullableParcelable(data, SortOption.CREATOR);
        }

        private static class Proxy implements IDataCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCategoryDataFinished(int categoryType, int dataType, int status, SortOption sortOption,
                    String json) throws RemoteException {
                Parcel data = start();
                data.writeInt(categoryType);
                data.writeInt(dataType);
                data.writeInt(status);
                IIxveTroService.ParcelHelper.writeNullableParcelable(data, sortOption, 0);
                data.writeString(json);
                send(TRANSACTION_onCategoryDataFinished, data);
            }

            @Override
            public void onAlbumDataFinished(int categoryType, String bucketId, int status, SortOption sortOption,
                    String json) throws RemoteException {
                Parcel data = start();
                data.writeInt(categoryType);
                data.writeString(bucketId);
                data.writeInt(status);
                IIxveTroService.ParcelHelper.writeNullableParcelable(data, sortOption, 0);
                data.writeString(json);
                send(TRANSACTION_onAlbumDataFinished, data);
            }

            @Override
            public void onSourceDataFinished(String pkgName, int status, SortOption sortOption, String json)
                    throws RemoteException {
                Parcel data = start();
                data.writeString(pkgName);
                data.writeInt(status);
                IIxveTroService.ParcelHelper.writeNullableParcelable(data, sortOption, 0);
                data.writeString(json);
                send(TRANSACTION_onSourceDataFinished, data);
            }

            @Override
            public void onCategoryDataCountFinished(int categoryType, long count) throws RemoteException {
                Parcel data = start();
                data.writeInt(categoryType);
                data.writeLong(count);
                send(TRANSACTION_onCategoryDataCountFinished, data);
            }

            @Override
            public void onSourceDataCountFinished(String pkgName, long count) throws RemoteException {
                Parcel data = start();
                data.writeString(pkgName);
                data.writeLong(count);
                send(TRANSACTION_onSourceDataCountFinished, data);
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void send(int code, Parcel data) throws RemoteException {
                try {
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
