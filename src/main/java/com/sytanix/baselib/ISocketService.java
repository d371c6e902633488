package com.sytanix.baselib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The socket service's binder interface, as its AIDL declares it: send a message over the open
 * socket, or connect again. SocketConnService runs in the app's own process, so a bound client
 * gets the service's Stub itself.
 */
public interface ISocketService extends IInterface {

    boolean sendMessage(String message) throws RemoteException;

    void retryConnect() throws RemoteException;

    abstract class Stub extends Binder implements ISocketService {
        private static final String DESCRIPTOR = "com.sytanix.baselib.ISocketService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The Stub that the binder holds; null for no binder or one of another interface. */
        public static ISocketService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISocketService ? (ISocketService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
