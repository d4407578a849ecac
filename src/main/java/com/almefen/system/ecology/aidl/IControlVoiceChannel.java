/*
 * Defines a Binder IPC contract with one call that takes two strings and returns one string. A
 * client passes an IBinder to Stub.asInterface and gets either the in-process implementation or a
 * Proxy2. Proxy2 writes the interface token and both strings into a Parcel and transacts. On the
 * serving side, a Stub subclass implements sendCommand. Its onTransact checks the token, reads the
 * strings in the same order, calls sendCommand, and writes a no-exception marker followed by the
 * result. The transaction code and argument order must agree on both sides.
 */
package com.almefen.system.ecology.aidl;

public interface IControlVoiceChannel extends android.os.IInterface {
    public static abstract class Stub extends android.os.Binder implements IControlVoiceChannel {
        public static IControlVoiceChannel asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder is a Stub living in this
            // process, so same-process callers skip parceling entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IControlVoiceChannel))) {
                return ((IControlVoiceChannel) iin);
            }
            return new IControlVoiceChannel.Stub.Proxy2(obj);
        }

        /**
         * Both Proxy2 and onTransact use this code; changing it on one side alone sends the call
         * to the default branch.
         */
        static final int TRANSACTION_sendCommand = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface hand back
            // this object to in-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String _arg0;
            java.lang.String _arg1;
            // Every call transaction must carry this interface's token
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                // enforceInterface throws if the token the proxy wrote names a different
                // interface, so a mismatched caller never reaches sendCommand.
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendCommand: {
                    // Strings are read in the order Proxy2 writes them: taskType first, then
                    // params.
                    _arg0 = data.readString();
                    _arg1 = data.readString();
                    java.lang.String _result = this.sendCommand(_arg0, _arg1);
                    // The marker must come before the result because Proxy2 calls readException
                    // before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy2 implements IControlVoiceChannel {
            private android.os.IBinder mRemote;

            Proxy2(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String sendCommand(java.lang.String taskType, java.lang.String params) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(taskType);
                    _data.writeString(params);
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel.
                    mRemote.transact(Stub.TRANSACTION_sendCommand, _data, _reply, 0);
                    // Rethrows an exception raised on the serving side, so the result is read only
                    // from a normal reply.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels come from a pool; recycling them in finally returns them even
                    // when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    java.lang.String DESCRIPTOR = "com.almefen.system.ecology.aidl.IControlVoiceChannel";

    /**
     * Sends two string arguments over the channel and returns the remote reply.
     */
    java.lang.String sendCommand(java.lang.String taskType, java.lang.String params) throws android.os.RemoteException;

    /**
     * DefaultImpl for IControlVoiceChannel.
     */
    class DefaultImpl implements IControlVoiceChannel {
        /**
         * Both methods return null, so callers get neither a reply nor a binder.
         */
        @Override
        public java.lang.String sendCommand(java.lang.String taskType, java.lang.String params) throws android.os.RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
