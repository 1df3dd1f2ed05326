/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
/**
 * Two-method callback contract carried over Binder. The side that makes the calls holds a Proxy
 * that parcels each call, and the side that receives them extends Stub, whose onTransact unpacks
 * the call and runs the method.
 */
public interface IChatYhbyMessageCallback extends android.os.IInterface
{
  /** Default implementation for IChatYhbyMessageCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IChatYhbyMessageCallback
  {
    /**
     * Every Default method ignores its arguments and returns at once. An instance is therefore
     * only useful as the fallback that Stub.setDefaultImpl installs for Proxy calls the remote
     * side rejects.
     */
    @Override public void onMessageReceive(int msgtype, java.lang.String msg) throws android.os.RemoteException
    {
    }
    @Override public void onMessageReadNotice(int chattype, int isread, long msgid) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // Returning null means a Default object has no Binder behind it. If it is marshalled with
      // writeStrongBinder, it arrives on the other side as null.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IChatYhbyMessageCallback
  {
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IChatYhbyMessageCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Attaching under DESCRIPTOR lets queryLocalInterface in asInterface return this very object
      // when caller and implementation share a process, so those calls never go through a Parcel.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IChatYhbyMessageCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IChatYhbyMessageCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IChatYhbyMessageCallback))) {
        return ((com.rennorex.communication.service.aidl.IChatYhbyMessageCallback)iin);
      }
      // A new Proxy is made on every call, so two lookups of the same remote binder give distinct
      // objects, and reference identity cannot pair them.
      return new com.rennorex.communication.service.aidl.IChatYhbyMessageCallback.Stub.Proxy(obj);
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
        // enforceInterface throws SecurityException if the token is not DESCRIPTOR, before
        // anything else is read. Then msgtype and msg are read in the order Proxy.onMessageReceive
        // writes them.
        case TRANSACTION_onMessageReceive:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onMessageReceive(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Reads int chattype, int isread, then long msgid. The long comes after the two ints, so
        // any change to this order must also be made in Proxy.onMessageReadNotice.
        case TRANSACTION_onMessageReadNotice:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          long _arg2;
          _arg2 = data.readLong();
          this.onMessageReadNotice(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Binder's own handler returns false for codes it does not know. That false is the
          // _status a Proxy tests before turning to the default implementation.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IChatYhbyMessageCallback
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
      @Override public void onMessageReceive(int msgtype, java.lang.String msg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(msgtype);
          _data.writeString(msg);
          // Flag 0 makes this a two-way call that blocks until the receiver's onTransact returns.
          // If that side lacks the code, _status is false and a default implementation, when one
          // is set, is called instead of reading the reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onMessageReceive, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onMessageReceive(msgtype, msg);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onMessageReadNotice(int chattype, int isread, long msgid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(chattype);
          _data.writeInt(isread);
          _data.writeLong(msgid);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onMessageReadNotice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onMessageReadNotice(chattype, isread, msgid);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.rennorex.communication.service.aidl.IChatYhbyMessageCallback sDefaultImpl;
    }
    static final int TRANSACTION_onMessageReceive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onMessageReadNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IChatYhbyMessageCallback impl) {
      // Only the first non-null implementation is kept; later calls and null arguments leave
      // sDefaultImpl as it is and return false.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rennorex.communication.service.aidl.IChatYhbyMessageCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onMessageReceive(int msgtype, java.lang.String msg) throws android.os.RemoteException;
  public void onMessageReadNotice(int chattype, int isread, long msgid) throws android.os.RemoteException;
}
