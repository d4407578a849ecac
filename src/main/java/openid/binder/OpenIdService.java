/*
 * Client side of a Binder interface identified by com.heytap.openid.IOpenID. asInterface turns a
 * raw IBinder into an OpenIdService, and Proxy sends each getOpenId call across the Binder as a
 * transaction.
 */
package openid.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    public static abstract class Stub extends Binder implements OpenIdService {

        public static OpenIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A same-process binder returns its local object directly; otherwise, or when that
            // object is of another type, calls go through a Proxy.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof OpenIdService)) {
                return new Proxy(binder);
            }
            return (OpenIdService) queryLocalInterface;
        }

        public static class Proxy implements OpenIdService {

            /**
             * 具体的远程服务对象
             */
            public IBinder remote;

            /**
             * 返回远程服务对象的引用
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            public Proxy(IBinder remoteService) {
                remote = remoteService;
            }

            public String getOpenId(String firstArg, String secondArg, String thirdArg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(firstArg);
                    data.writeString(secondArg);
                    data.writeString(thirdArg);
                    // Flag 0 makes the call synchronous, so reply is filled when transact returns.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception reported by the remote side before the string result
                    // is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels return to the pool even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
