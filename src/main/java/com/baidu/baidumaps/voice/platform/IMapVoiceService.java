/*
 * Binder interface for a voice service with two calls. request(type, uri, params) returns a
 * Bundle, and registerListener hands the service a Binder object. IMapVoiceServiceStub unpacks
 * transactions on the service side and calls the subclass's implementations. IMapVoiceServiceProxy
 * packs calls on the caller side and waits for each reply. asInterface picks between the local
 * object and a proxy. ServiceParcelUtils encodes Bundles that may be null, and
 * NullIMapVoiceService does nothing.
 */
package com.baidu.baidumaps.voice.platform;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IMapVoiceService extends android.os.IInterface {

    String DESCRIPTOR = "com.baidu.baidumaps.voice.platform.IMapVoiceService";

    public Bundle request(int type, String uri, Bundle params) throws RemoteException;

    public void registerListener(android.os.IBinder clientBinder) throws RemoteException;
    /**
     * Same flag-then-data layout as in the client interface: 1 followed by the object, or 0 alone
     * for null.
     */
    class ServiceParcelUtils {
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

    abstract class IMapVoiceServiceStub extends android.os.Binder implements IMapVoiceService {

        /**
         * Codes are consecutive from the first user code: request is first and registerListener
         * next. Reordering them on only one side would route calls to the wrong method.
         */
        static final int TRANSACTION_request = (android.os.IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_registerListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public IMapVoiceServiceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object directly when the Binder is local and implements this interface;
         * otherwise a proxy that sends transactions. Null in gives null out.
         */
        public static IMapVoiceService asInterface(android.os.IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)
                    && (iin instanceof IMapVoiceService))) {
                return ((IMapVoiceService) iin);
            }
            return new IMapVoiceService.IMapVoiceServiceStub.IMapVoiceServiceProxy(binder);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws RemoteException {
            // The token is checked only for user codes, because the proxy writes it only for those
            // calls.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_request: {
                    // Reads type, uri and the nullable params in the order the proxy's request
                    // writes them.
                    int type = data.readInt();
                    String uri = data.readString();
                    Bundle params = ServiceParcelUtils.readNullable(data, Bundle.CREATOR);
                    Bundle _result = this.request(type, uri, params);

                    // The reply holds the exception header, the nullable result, then params,
                    // which the proxy reads back into the caller's Bundle.
                    reply.writeNoException();
                    ServiceParcelUtils.writeNullable(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    ServiceParcelUtils.writeNullable(reply, params, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_registerListener: {
                    android.os.IBinder clientBinder;
                    // For a caller in another process, this is a proxy to the caller's Binder
                    // object.
                    clientBinder = data.readStrongBinder();
                    this.registerListener(clientBinder);
                    // There is no return value; only the exception header is written, which the
                    // proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        private static class IMapVoiceServiceProxy implements IMapVoiceService {
            private android.os.IBinder remote;

            IMapVoiceServiceProxy(android.os.IBinder remote) {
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
            public Bundle request(int type, String uri, Bundle params)
                    throws RemoteException {
                // Pooled parcels are recycled in finally, whether transact succeeds or throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(uri);
                    // The outgoing side writes with flags 0; the stub uses
                    // PARCELABLE_WRITE_RETURN_VALUE when it writes its results.
                    ServiceParcelUtils.writeNullable(_data, params, 0);
                    this.remote.transact(TRANSACTION_request, _data, _reply, 0);
                    _reply.readException();
                    _result = (Bundle) ServiceParcelUtils.readNullable(_reply, Bundle.CREATOR);
                    // Nonzero only when the stub received non-null params and wrote them back, so
                    // a null params argument never reaches readFromParcel.
                    if ((0 != _reply.readInt())) {
                        params.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerListener(android.os.IBinder binder)
                    throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the Binder as an object reference, so the receiving process gets a
                    // handle to it rather than a copy.
                    _data.writeStrongBinder(binder);
                    // Flags 0 make a blocking call that waits for the reply; readException then
                    // rethrows any remote exception.
                    remote.transact(TRANSACTION_registerListener,
                            _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * request returns null, registerListener ignores its argument, and asBinder returns null.
     */
    class NullIMapVoiceService implements IMapVoiceService {
        @Override
        public Bundle request(int type, String uri, Bundle params) throws RemoteException {
            return null;
        }

        @Override
        public void registerListener(android.os.IBinder clientBinder) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
