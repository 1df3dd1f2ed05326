/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
public interface IPlatformMessageCallback extends android.os.IInterface
{
  /** Default implementation for IPlatformMessageCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IPlatformMessageCallback
  {
    /**
     * Both methods do nothing, so an installed default swallows any notice or response that the
     * remote side fails to handle.
     */
    @Override public void onPlatformMessageNotice(java.lang.String message, long msgId) throws android.os.RemoteException
    {
    }
    @Override public void onPlatformMessageRsp(int result) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IPlatformMessageCallback
  {
    /**
     * Token the proxy writes ahead of the arguments and the stub verifies with enforceInterface; a
     * mismatch rejects the call.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IPlatformMessageCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Binds this object to the descriptor so queryLocalInterface finds it and asInterface
      // returns it unwrapped for same-process callers.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IPlatformMessageCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IPlatformMessageCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Finding a local interface means there is no process boundary, so the object is cast and
      // used directly; otherwise a proxy is built around the binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IPlatformMessageCallback))) {
        return ((com.rennorex.communication.service.aidl.IPlatformMessageCallback)iin);
      }
      return new com.rennorex.communication.service.aidl.IPlatformMessageCallback.Stub.Proxy(obj);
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
        // Answers a descriptor query with the interface name, without calling any method.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onPlatformMessageNotice:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // Reads the string and then the long, the same order in which the proxy's
          // onPlatformMessageNotice writes them; swapping the reads would misparse the parcel, and
          // a null message written by the proxy comes back as null.
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          this.onPlatformMessageNotice(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onPlatformMessageRsp:
        {
          // Each method case repeats the token check, since enforceInterface must consume the
          // token before the int can be read.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onPlatformMessageRsp(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes this stub does not know fall through to Binder, which returns false for them, so
          // the proxy may use its default.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IPlatformMessageCallback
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
      @Override public void onPlatformMessageNotice(java.lang.String message, long msgId) throws android.os.RemoteException
      {
        // Both parcels are pooled and returned in the finally block, whichever way the call ends.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(message);
          _data.writeLong(msgId);
          // Flags 0 makes the caller wait for the remote method to finish; the code sent is
          // FIRST_CALL_TRANSACTION, that is 1.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPlatformMessageNotice, _data, _reply, 0);
          // Only an unhandled code with a default installed reroutes the call locally, and it
          // returns before the reply is read.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onPlatformMessageNotice(message, msgId);
            return;
          }
          // Turns an exception recorded in the reply back into one thrown here.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onPlatformMessageRsp(int result) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(result);
          // Same pattern as the notice call, but with code 2 and a single int payload.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPlatformMessageRsp, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onPlatformMessageRsp(result);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Shared by all proxies of this interface in the process, and settable once through
       * setDefaultImpl.
       */
      public static com.rennorex.communication.service.aidl.IPlatformMessageCallback sDefaultImpl;
    }
    /**
     * Codes follow declaration order from FIRST_CALL_TRANSACTION, so the notice is 1 and the
     * response is 2; reordering the declarations changes both codes, so both processes must use
     * the same ordering.
     */
    static final int TRANSACTION_onPlatformMessageNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onPlatformMessageRsp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IPlatformMessageCallback impl) {
      // Accepts only the first non-null implementation; after that, or for null, it returns false
      // and keeps the existing one.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rennorex.communication.service.aidl.IPlatformMessageCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onPlatformMessageNotice(java.lang.String message, long msgId) throws android.os.RemoteException;
  public void onPlatformMessageRsp(int result) throws android.os.RemoteException;
}
