/*
 * Binder interface with a static Stub that turns an IBinder into a typed service object.
 * asInterface returns the in-process implementation when the binder has one under the descriptor,
 * otherwise it returns a Proxy that marshals calls across processes. Proxy.getOpenId is the only
 * remote call shown.
 */
package openid;

import android.os.IInterface;

public interface IOpenIdService extends IInterface {
    public static abstract class Stub extends android.os.Binder implements openid.IOpenIdService {
        private static final java.lang.String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public static openid.IOpenIdService asInterface(android.os.IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process under
            // the same descriptor.
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof openid.IOpenIdService)) {
                return ((openid.IOpenIdService) iin);
            }
            return new openid.IOpenIdService.Stub.Proxy(obj);
        }

        public static class Proxy implements openid.IOpenIdService {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getOpenId() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Transaction code 1 with flags 0 is a blocking two-way call; readException
                    // rethrows a failure reported by the remote side before the string is read.
                    remote.transact((1), _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Runs even when transact or readException throws, so both pooled parcels are
                    // always returned.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
