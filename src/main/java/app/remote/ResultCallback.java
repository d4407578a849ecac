/*
 * Delivers a result Bundle through send, which may fail with RemoteException when the receiving
 * side is gone.
 */
package app.remote;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Takes a result back to the process that asked for it.
 */
public interface ResultCallback {
    void send(Bundle result) throws RemoteException;
}
