/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
/**
 * Binder interface of nine chat callbacks. Stub dispatches incoming transactions by code to the
 * implementing object, and Proxy turns each call into a parcel sent over a remote binder.
 * Arguments travel in parameter order, so Stub's reads and Proxy's writes must stay in step.
 */
public interface IChatMessageCallback extends android.os.IInterface
{
  /** Default implementation for IChatMessageCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IChatMessageCallback
  {
    /**
     * Every callback in this class does nothing, so a Default object can serve as the fallback
     * Proxy calls when transact returns false.
     */
    @Override public void onNewMessageArrive() throws android.os.RemoteException
    {
    }
    @Override public void onMessageSent(int msg_id, int isSuccess) throws android.os.RemoteException
    {
    }
    @Override public void onMessageReceive(int msg_id, java.lang.String dsId) throws android.os.RemoteException
    {
    }
    @Override public void onSendFail() throws android.os.RemoteException
    {
    }
    @Override public void onGroupUpdate(java.lang.String id, java.lang.String ids) throws android.os.RemoteException
    {
    }
    @Override public void onGroupQuit(int sessionType) throws android.os.RemoteException
    {
    }
    @Override public void onMessageReadNotice(int noticeType, int msgid, long readTime) throws android.os.RemoteException
    {
    }
    @Override public void onUserStatusChange(java.util.Map userStatus) throws android.os.RemoteException
    {
    }
    @Override public void onMessageUpdate(long msg_id) throws android.os.RemoteException
    {
    }
    /**
     * Returns null because Default is backed by no binder.
     */
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IChatMessageCallback
  {
    /**
     * Written by Proxy as the interface token and checked by Stub with enforceInterface before any
     * argument is read.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IChatMessageCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // attachInterface records this object with the descriptor, so queryLocalInterface in the
      // same process finds it and asInterface skips the Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IChatMessageCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IChatMessageCallback asInterface(android.os.IBinder obj)
    {
      // A null binder gives null rather than a Proxy, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // Same-process case: the binder's local object is returned, and calls on it run directly
      // without parcels.
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IChatMessageCallback))) {
        return ((com.rennorex.communication.service.aidl.IChatMessageCallback)iin);
      }
      // Cross-process case: each call on the returned Proxy becomes a transaction on obj.
      return new com.rennorex.communication.service.aidl.IChatMessageCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Each case checks the token, reads the arguments in the order they were written, calls the
     * method and writes the no-exception marker that Proxy's readException expects.
     */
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
        case TRANSACTION_onNewMessageArrive:
        {
          // Takes no arguments, so only the token is checked before the call.
          data.enforceInterface(descriptor);
          this.onNewMessageArrive();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onMessageSent:
        {
          // Reads msg_id and then isSuccess, both ints, in the order Proxy.onMessageSent writes
          // them.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.onMessageSent(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onMessageReceive:
        {
          // An int and then a String; readString gives back null when a null String was written.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onMessageReceive(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onSendFail:
        {
          data.enforceInterface(descriptor);
          this.onSendFail();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGroupUpdate:
        {
          // Two Strings, id and then ids; changing the order on one side would silently swap them.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onGroupUpdate(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGroupQuit:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onGroupQuit(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onMessageReadNotice:
        {
          // Reads noticeType and msgid as ints, then readTime as a long, matching Proxy's writes.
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
        case TRANSACTION_onUserStatusChange:
        {
          data.enforceInterface(descriptor);
          java.util.Map _arg0;
          // readHashMap needs a class loader to rebuild values of app-defined types; this class's
          // own loader is used, and the result is a new HashMap.
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          _arg0 = data.readHashMap(cl);
          this.onUserStatusChange(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onMessageUpdate:
        {
          // msg_id is a long here, unlike the int msg_id of onMessageSent and onMessageReceive.
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.onMessageUpdate(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes this stub does not define fall through to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IChatMessageCallback
    {
      /**
       * The remote binder that every call is sent through; asBinder returns it.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      /**
       * Reports DESCRIPTOR, the same token written at the start of every parcel.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onNewMessageArrive() throws android.os.RemoteException
      {
        // Both parcels are taken from Parcel's pool and returned in finally.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags of 0 wait for the other side to finish. If transact returns false and a default
          // implementation is set, the call goes there and readException is skipped.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onNewMessageArrive, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onNewMessageArrive();
            return;
          }
          // Throws if the remote side wrote an exception into the reply instead of the
          // no-exception marker.
          _reply.readException();
        }
        finally {
          // Recycled even when transact throws, so pooled parcels are never left checked out.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onMessageSent(int msg_id, int isSuccess) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written as int, int: the order Stub's TRANSACTION_onMessageSent case reads them.
          _data.writeInt(msg_id);
          _data.writeInt(isSuccess);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onMessageSent, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onMessageSent(msg_id, isSuccess);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onMessageReceive(int msg_id, java.lang.String dsId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(msg_id);
          // A null dsId is written as null and arrives as null.
          _data.writeString(dsId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onMessageReceive, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onMessageReceive(msg_id, dsId);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onSendFail() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onSendFail, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onSendFail();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGroupUpdate(java.lang.String id, java.lang.String ids) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // id goes first and ids second; Stub reads them in the same order.
          _data.writeString(id);
          _data.writeString(ids);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGroupUpdate, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGroupUpdate(id, ids);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGroupQuit(int sessionType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(sessionType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGroupQuit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGroupQuit(sessionType);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onMessageReadNotice(int noticeType, int msgid, long readTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Three values, int, int and long, written in parameter order.
          _data.writeInt(noticeType);
          _data.writeInt(msgid);
          _data.writeLong(readTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onMessageReadNotice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onMessageReadNotice(noticeType, msgid, readTime);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onUserStatusChange(java.util.Map userStatus) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // writeMap writes each entry through writeValue, so every key and value must be a type
          // Parcel can write; any other type throws a RuntimeException before transact.
          _data.writeMap(userStatus);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onUserStatusChange, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onUserStatusChange(userStatus);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onMessageUpdate(long msg_id) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written as a long to match Stub's readLong; writing an int would misalign the read.
          _data.writeLong(msg_id);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onMessageUpdate, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onMessageUpdate(msg_id);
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
       * A static fallback shared by all Proxy instances and set once through setDefaultImpl.
       */
      public static com.rennorex.communication.service.aidl.IChatMessageCallback sDefaultImpl;
    }
    /**
     * Each code is FIRST_CALL_TRANSACTION plus the method's position, so reordering or inserting
     * methods shifts the codes. A peer built with a different order would then call the wrong
     * method.
     */
    static final int TRANSACTION_onNewMessageArrive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onMessageSent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onMessageReceive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onSendFail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onGroupUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onGroupQuit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onMessageReadNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_onUserStatusChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_onMessageUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IChatMessageCallback impl) {
      // Takes only the first non-null implementation; a later call, or a null argument, returns
      // false and changes nothing.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    /**
     * Returns null until setDefaultImpl succeeds; without a fallback, a false transact goes on to
     * readException on the reply.
     */
    public static com.rennorex.communication.service.aidl.IChatMessageCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Every method throws RemoteException, which a Proxy call raises when the binder link fails.
   */
  public void onNewMessageArrive() throws android.os.RemoteException;
  /**
   * isSuccess is an int rather than a boolean, so the two sides decide which values mean success.
   */
  public void onMessageSent(int msg_id, int isSuccess) throws android.os.RemoteException;
  public void onMessageReceive(int msg_id, java.lang.String dsId) throws android.os.RemoteException;
  public void onSendFail() throws android.os.RemoteException;
  public void onGroupUpdate(java.lang.String id, java.lang.String ids) throws android.os.RemoteException;
  public void onGroupQuit(int sessionType) throws android.os.RemoteException;
  public void onMessageReadNotice(int noticeType, int msgid, long readTime) throws android.os.RemoteException;
  /**
   * The interface neither types nor copies the raw Map. Stub gives the receiver a new HashMap read
   * from the parcel, while a same-process call passes the caller's own map.
   */
  public void onUserStatusChange(java.util.Map userStatus) throws android.os.RemoteException;
  public void onMessageUpdate(long msg_id) throws android.os.RemoteException;
}
