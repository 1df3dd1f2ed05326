/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
/**
 * Binder callback with one call, onSuccess, which carries two ints and a string result. A sender
 * wraps the remote binder with asInterface and calls the Proxy. The Proxy writes the interface
 * token, type, subType and result in that order, then blocks in transact until the receiving Stub
 * has read them back in the same order and run onSuccess. If the receiver leaves the code
 * unhandled, the call goes instead to the default set through setDefaultImpl.
 */
public interface IEditUserCallback extends android.os.IInterface
{
  /** Default implementation for IEditUserCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IEditUserCallback
  {
    /**
     * Default discards the result, so a registered Default turns unhandled transactions into a
     * quiet no-op.
     */
    @Override public void onSuccess(int type, int subType, java.lang.String result) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IEditUserCallback
  {
    /**
     * The Stub registers under this token and every Proxy call writes it first. It must be
     * identical in sender and receiver.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IEditUserCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IEditUserCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IEditUserCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // A local Stub is returned as-is, so same-process callers run onSuccess directly on their
      // own thread without any Parcel.
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IEditUserCallback))) {
        return ((com.rennorex.communication.service.aidl.IEditUserCallback)iin);
      }
      return new com.rennorex.communication.service.aidl.IEditUserCallback.Stub.Proxy(obj);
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
        case TRANSACTION_onSuccess:
        {
          // Throws SecurityException unless the first thing in data is this interface's token.
          // That check keeps calls written for other interfaces from being read as onSuccess
          // arguments.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          java.lang.String _arg2;
          // result is read last, after both ints, because Proxy wrote it last. A null string
          // written by Proxy reads back as null.
          _arg2 = data.readString();
          this.onSuccess(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IEditUserCallback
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
      @Override public void onSuccess(int type, int subType, java.lang.String result) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        // Both Parcels are pooled, and the finally block recycles them however the call ends.
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeInt(subType);
          _data.writeString(result);
          // With flags 0 the caller waits for the reply, so onSuccess in the receiver has finished
          // by the time this returns.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          // transact returns false only when the remote onTransact declined the code. In that case
          // a registered default handles the call locally and the reply is never read.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onSuccess(type, subType, result);
            return;
          }
          // Rethrows an exception recorded by the receiver. A reply written with writeNoException
          // passes without effect.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.rennorex.communication.service.aidl.IEditUserCallback sDefaultImpl;
    }
    /**
     * onSuccess is the only call, so its code is FIRST_CALL_TRANSACTION + 0. A second method
     * declared after it would take + 1.
     */
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IEditUserCallback impl) {
      // Only the first non-null implementation is kept. Null or a later call returns false, so a
      // default cannot be swapped once set.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rennorex.communication.service.aidl.IEditUserCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onSuccess(int type, int subType, java.lang.String result) throws android.os.RemoteException;
}
