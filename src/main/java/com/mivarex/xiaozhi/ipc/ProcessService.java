/*
 * Defines a one-method Binder interface: Stub is the service-side base class that unpacks incoming
 * calls, and Proxy is the client side that packs them into Parcels. asInterface picks between the
 * two, returning the Stub itself for a binder from the same process and wrapping any other binder
 * in a Proxy. Both sides rely on the same descriptor and transaction code, so each end must be
 * built from identical code.
 */
package com.mivarex.xiaozhi.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The keep-alive binder between RemoteService and its clients, as the AIDL tool makes it. */
public interface ProcessService extends IInterface {

    String getMessage() throws RemoteException;

    abstract class Stub extends Binder implements ProcessService {
        private static final String DESCRIPTOR = "com.mivarex.xiaozhi.ipc.ProcessService";
        /**
         * The lowest code open to user calls; the proxy and onTransact both compare against this
         * same value.
         */
        static final int TRANSACTION_getMessage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ProcessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached with the same
            // descriptor.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ProcessService) {
                return (ProcessService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getMessage) {
                // Checks the token that writeInterfaceToken wrote; a mismatch throws
                // SecurityException.
                data.enforceInterface(DESCRIPTOR);
                String result = getMessage();
                // The status goes before the result, because the proxy reads it first with
                // readException and only then reads the string.
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ProcessService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getMessage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getMessage, data, reply, 0);
                    // Rethrows an exception the remote side reported, before the string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Pooled Parcels are recycled in finally, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
