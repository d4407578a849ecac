/*
 * Exposes the remote open id as a key. attach must run first, because it creates and binds the
 * connection that getKey reads.
 */
package openid;

import android.content.Context;

import context.callback.AttachCallback;
import context.callback.ContextCallback;

public class OpenIdProvider implements ContextCallback {

    public OpenIdConnection connection;

    @Override
    public String getKey() {
        return connection.getOpenId();
    }

    @Override
    public void attach(Context context, AttachCallback callback) {
        this.connection = new OpenIdConnection(context);
        connection.bind();
    }
}
