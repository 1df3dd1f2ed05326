/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
/**
 * Passes a Map of user statuses across processes: Proxy.onUserStatusChange flattens it into a
 * Parcel with writeMap, and Stub.onTransact rebuilds it as a HashMap and calls the implementation.
 */
public interface IUserStatusCallback extends android.os.IInterface
{
  /** Default implementation for IUserStatusCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IUserStatusCallback
  {
    /**
     * Empty body: a default implementation ignores the change.
     */
    @Override public void onUserStatusChange(java.util.Map userStatus) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IUserStatusCallback
  {
    /**
     * The Proxy uses this as the interface token, enforceInterface checks it, and it is the answer
     * to INTERFACE_TRANSACTION.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IUserStatusCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IUserStatusCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IUserStatusCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IUserStatusCallback))) {
        // Same-process case: the stub itself is returned, and calls pass the caller's own Map
        // object without parceling.
        return ((com.rennorex.communication.service.aidl.IUserStatusCallback)iin);
      }
      return new com.rennorex.communication.service.aidl.IUserStatusCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onUserStatusChange:
        {
          // Rejects a call whose token isn't DESCRIPTOR with SecurityException before the map is
          // read.
          data.enforceInterface(descriptor);
          java.util.Map _arg0;
          // Class loader used to unmarshal keys and values whose classes need one, such as
          // Parcelable types; the stub's own loader is used.
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          // A map written as null comes back as null; otherwise the result is a new HashMap,
          // whatever Map class the sender used.
          _arg0 = data.readHashMap(cl);
          this.onUserStatusChange(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IUserStatusCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onUserStatusChange(java.util.Map userStatus) throws android.os.RemoteException
      {
        // Both parcels are recycled in finally on every path.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Every key and value must be a type that Parcel.writeValue accepts; otherwise this
          // throws RuntimeException before anything is sent.
          _data.writeMap(userStatus);
          // Flag 0: the caller blocks until the receiver returns from onUserStatusChange.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onUserStatusChange, _data, _reply, 0);
          // A false result means the receiver didn't handle the code; the default implementation
          // from setDefaultImpl then gets the map, if one is set.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onUserStatusChange(userStatus);
            return;
          }
          // Rethrows any exception the receiver reported in the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.rennorex.communication.service.aidl.IUserStatusCallback sDefaultImpl;
    }
    static final int TRANSACTION_onUserStatusChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /**
     * Only the first non-null implementation sticks; later calls return false.
     */
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IUserStatusCallback impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rennorex.communication.service.aidl.IUserStatusCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onUserStatusChange(java.util.Map userStatus) throws android.os.RemoteException;
}
