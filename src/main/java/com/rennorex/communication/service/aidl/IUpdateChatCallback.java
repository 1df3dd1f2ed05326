/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
/**
 * Delivers a group update (an int result plus group id and name) across processes:
 * Proxy.onGroupUpdate packs the arguments into a Parcel and transacts, and Stub.onTransact on the
 * receiving side unpacks them in the same order and calls the implementation.
 */
public interface IUpdateChatCallback extends android.os.IInterface
{
  /** Default implementation for IUpdateChatCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IUpdateChatCallback
  {
    /**
     * Empty body: a default implementation drops the update without error.
     */
    @Override public void onGroupUpdate(int result, java.lang.String group_id, java.lang.String group_name) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IUpdateChatCallback
  {
    /**
     * The Proxy writes this as the interface token and enforceInterface in onTransact checks it,
     * so both sides need the same string.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IUpdateChatCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IUpdateChatCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IUpdateChatCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Non-null only for a binder in this process that was attached under DESCRIPTOR; calls on it
      // then skip parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IUpdateChatCallback))) {
        return ((com.rennorex.communication.service.aidl.IUpdateChatCallback)iin);
      }
      return new com.rennorex.communication.service.aidl.IUpdateChatCallback.Stub.Proxy(obj);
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
        case TRANSACTION_onGroupUpdate:
        {
          // Throws SecurityException when the incoming token isn't DESCRIPTOR, before any argument
          // is read.
          data.enforceInterface(descriptor);
          int _arg0;
          // Read order must match the Proxy's writes: int result, then group_id, then group_name;
          // swapping either side mixes up the two strings.
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.onGroupUpdate(_arg0, _arg1, _arg2);
          // Marks the reply as exception-free, which the Proxy's readException checks.
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IUpdateChatCallback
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
      @Override public void onGroupUpdate(int result, java.lang.String group_id, java.lang.String group_name) throws android.os.RemoteException
      {
        // Pooled parcels; the finally block recycles both on every path, including the
        // default-implementation return and a thrown RemoteException.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(result);
          _data.writeString(group_id);
          _data.writeString(group_name);
          // Flag 0 makes the call wait until the receiver has run onGroupUpdate and written its
          // reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGroupUpdate, _data, _reply, 0);
          // transact returns false when the receiver didn't handle this code; the call then goes
          // to the implementation set by setDefaultImpl, if one is set.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGroupUpdate(result, group_id, group_name);
            return;
          }
          // Rethrows locally any exception the receiver wrote into the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.rennorex.communication.service.aidl.IUpdateChatCallback sDefaultImpl;
    }
    /**
     * First user transaction code; Proxy and Stub must agree on it.
     */
    static final int TRANSACTION_onGroupUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IUpdateChatCallback impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rennorex.communication.service.aidl.IUpdateChatCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onGroupUpdate(int result, java.lang.String group_id, java.lang.String group_name) throws android.os.RemoteException;
}
