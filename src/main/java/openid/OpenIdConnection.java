/*
 * Binds to a remote id service by intent action and package, keeping the binder as a typed service
 * field. getOpenId reads that field and returns null until the connection callback has set it.
 * Binding is asynchronous, so a call right after bind() returns null, and a disconnect resets the
 * field to null.
 */
package openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import context.callback.AttachCallback;

public class OpenIdConnection {

    public Context context;

    public ServiceConnection connection;

    public AttachCallback callback;

    public IOpenIdService service;

    public OpenIdConnection(Context context) {
        this.context = context;
    }

    public String getOpenId(){
        // Copies the field once, because onServiceDisconnected may null it between the check and
        // the call.
        IOpenIdService current = service;
        if (null == current) {
            return null;
        }
        // the service interface declares no methods, calls go through the proxy
        IOpenIdService.Stub.Proxy proxy = (IOpenIdService.Stub.Proxy) current;
        try{
            return proxy.getOpenId();
        }catch(Throwable e){
            // any failure is reported as a missing id
        }
        return null;
    }

    public void bind() {
        connection = new ServiceConnection() {
            @Override
            public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
                // Wraps the binder with asInterface so getOpenId can call through it.
                service = IOpenIdService.Stub.asInterface(binder);
                if (callback != null) {
                    // the callback is not notified
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the field makes getOpenId return null until the service reconnects.
                service = null;
            }
        };
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // BIND_AUTO_CREATE starts the service if needed; the result of bindService is not checked.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
