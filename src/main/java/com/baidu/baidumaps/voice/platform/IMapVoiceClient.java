/*
 * Binder interface for a voice client with a single call, dispatch(type, uri, version, bundle),
 * which returns a Bundle. IMapVoiceClientStub is the receiving side: onTransact unpacks each
 * incoming transaction, calls the subclass's dispatch and packs the result. IMapVoiceClientProxy
 * is the sending side: it writes the same fields in the same order and blocks on transact.
 * asInterface decides which of the two a caller gets. ParcelUtils gives both sides one encoding
 * for Bundles that may be null. NullIMapVoiceClient answers every call with null.
 */
package com.baidu.baidumaps.voice.platform;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IMapVoiceClient extends android.os.IInterface {

    String DESCRIPTOR = "com.baidu.baidumaps.voice.platform.IMapVoiceClient";

    public Bundle dispatch(int i, String s, int i2, Bundle bundle) throws RemoteException;
    /**
     * A nullable Parcelable is written as an int flag, 1 followed by the object's own data, or 0
     * with nothing after; reader and writer must be called in matching order on both sides.
     */
    class ParcelUtils {
        private static <T> T readNullable(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeNullable(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class IMapVoiceClientStub extends android.os.Binder implements IMapVoiceClient {

        /**
         * The only transaction code, the first user code; proxy and stub must use the same value.
         */
        static final int TRANSACTION_dispatch = (android.os.IBinder.FIRST_CALL_TRANSACTION);

        public IMapVoiceClientStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * If the Binder lives in this process and carries this descriptor, the object itself is
         * returned and calls skip marshalling; otherwise it is wrapped in a proxy. A null Binder
         * gives null.
         */
        public static IMapVoiceClient asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)
                    && (iin instanceof IMapVoiceClient))) {
                return ((IMapVoiceClient) iin);
            }
            return new IMapVoiceClient.IMapVoiceClientStub.IMapVoiceClientProxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws RemoteException {
            // Only user codes carry the interface token written by the proxy; system codes such as
            // INTERFACE_TRANSACTION are handled without checking it.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_dispatch: {
                    // Fields are read in exactly the order the proxy writes them: type, uri,
                    // version, then the nullable Bundle.
                    int type = data.readInt();
                    String uri = data.readString();
                    int version = data.readInt();
                    Bundle params = ParcelUtils.readNullable(data, Bundle.CREATOR);
                    Bundle result = this.dispatch(type, uri, version, params);

                    // The reply holds the no-exception header, the nullable result, then params
                    // written back so the caller can copy changes into its own Bundle.
                    reply.writeNoException();
                    ParcelUtils.writeNullable(reply, result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    ParcelUtils.writeNullable(reply, params, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        private static class IMapVoiceClientProxy implements IMapVoiceClient {
            private android.os.IBinder remote;

            IMapVoiceClientProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Bundle dispatch(int type, String uri, int version, Bundle params)
                    throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(uri);
                    _data.writeInt(version);
                    ParcelUtils.writeNullable(_data, params, 0);
                    this.remote.transact(TRANSACTION_dispatch, _data, _reply, 0);
                    // Rethrows an exception the stub recorded in the reply, before any result is
                    // read.
                    _reply.readException();
                    _result = (Bundle) ParcelUtils.readNullable(_reply, Bundle.CREATOR);
                    // The stub writes params back with flag 1 only when it received non-null
                    // params, so a null argument here gives flag 0 and nothing is read.
                    if ((0 != _reply.readInt())) {
                        params.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * Implementation that does nothing: dispatch returns null, and asBinder returns null, so there
     * is no Binder to pass to another process.
     */
    class NullIMapVoiceClient implements IMapVoiceClient {

        @Override
        public Bundle dispatch(int uri, String funcName,
                               int funcId, Bundle param) throws RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
