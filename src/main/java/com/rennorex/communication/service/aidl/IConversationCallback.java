/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
/**
 * Binder callback that carries conversation events, each with its own transaction code: chat
 * arrival, group quit, reload, group title update, and a user status map. A sender obtains a Proxy
 * through asInterface. Proxy writes the interface token, then each argument in declaration order,
 * and sends them with a blocking transact. The receiving Stub.onTransact dispatches on the code,
 * checks the token, reads the arguments back in the same order and calls the matching method.
 * Every Proxy method shares one fallback path: when the remote end leaves a code unhandled, the
 * call goes to the static default registered through setDefaultImpl.
 */
public interface IConversationCallback extends android.os.IInterface
{
  /** Default implementation for IConversationCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IConversationCallback
  {
    /**
     * Every Default method has an empty body, so a registered Default silently drops the event it
     * receives.
     */
    @Override public void onChatArrived(java.lang.String chatId, java.lang.String message, int chatTime, int unused1, int unused2) throws android.os.RemoteException
    {
    }
    @Override public void onGroupQuit(java.lang.String chatId) throws android.os.RemoteException
    {
    }
    @Override public void onReload() throws android.os.RemoteException
    {
    }
    @Override public void onUpdateGroupTitle(java.lang.String chatId, java.lang.String subject, java.lang.String message, int chatTime, int unused) throws android.os.RemoteException
    {
    }
    @Override public void onUserStatusChange(java.util.Map userStatus) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IConversationCallback
  {
    /**
     * This token is written first by every Proxy call and checked by every Stub case. It must
     * match exactly on both ends.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IConversationCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Attaching here is what lets asInterface in the same process return this object directly,
      // so calls skip Parcel marshalling altogether.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IConversationCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IConversationCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A null result means obj is a remote binder, or holds no interface under this descriptor.
      // Either way a Proxy is built around it.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IConversationCallback))) {
        return ((com.rennorex.communication.service.aidl.IConversationCallback)iin);
      }
      return new com.rennorex.communication.service.aidl.IConversationCallback.Stub.Proxy(obj);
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
        // Five values arrive in Proxy's order: chatId, message, chatTime, unused1, unused2. The
        // three ints are read positionally, so reordering them on one side swaps their meaning
        // without any error.
        case TRANSACTION_onChatArrived:
        {
          // Each case checks the interface token before reading any argument. That way the read
          // position lines up with the first argument that Proxy wrote.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          this.onChatArrived(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onGroupQuit:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onGroupQuit(_arg0);
          reply.writeNoException();
          return true;
        }
        // onReload takes no arguments, so after the token check there is nothing left in data to
        // read.
        case TRANSACTION_onReload:
        {
          data.enforceInterface(descriptor);
          this.onReload();
          reply.writeNoException();
          return true;
        }
        // Three strings are followed by two ints, matching the write order in
        // Proxy.onUpdateGroupTitle: chatId, subject, message, chatTime, unused.
        case TRANSACTION_onUpdateGroupTitle:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          this.onUpdateGroupTitle(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onUserStatusChange:
        {
          data.enforceInterface(descriptor);
          java.util.Map _arg0;
          // The class loader of the concrete Stub subclass is used to rebuild any Parcelable or
          // custom values held in the map. Types it cannot load fail during readHashMap.
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          // readHashMap always returns a fresh HashMap, whatever Map type the sender passed. Keys
          // and values must be types that Parcel can write as values.
          _arg0 = data.readHashMap(cl);
          this.onUserStatusChange(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder.onTransact, which returns false for codes it does not
          // handle. That false is what triggers the sender's default fallback.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IConversationCallback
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
      @Override public void onChatArrived(java.lang.String chatId, java.lang.String message, int chatTime, int unused1, int unused2) throws android.os.RemoteException
      {
        // Each call takes its Parcels from the pool and returns them in finally, so an exception
        // thrown by transact or readException does not leak them.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The write order here is the contract with Stub's TRANSACTION_onChatArrived case: two
          // strings, then three ints.
          _data.writeString(chatId);
          _data.writeString(message);
          _data.writeInt(chatTime);
          _data.writeInt(unused1);
          _data.writeInt(unused2);
          // flags 0 makes the call synchronous, so the caller's thread blocks until the receiving
          // process has run onChatArrived and replied.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onChatArrived, _data, _reply, 0);
          // The default is used only when transact returns false and a default exists. A dead
          // remote process shows up as a RemoteException from transact instead.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onChatArrived(chatId, message, chatTime, unused1, unused2);
            return;
          }
          // Rethrows any exception the remote side recorded in the reply, so failures in the
          // receiver surface in the caller.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onGroupQuit(java.lang.String chatId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(chatId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onGroupQuit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onGroupQuit(chatId);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onReload() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the interface token is sent. The reply still carries the exception status that
          // readException checks.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onReload, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onReload();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onUpdateGroupTitle(java.lang.String chatId, java.lang.String subject, java.lang.String message, int chatTime, int unused) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(chatId);
          _data.writeString(subject);
          _data.writeString(message);
          _data.writeInt(chatTime);
          _data.writeInt(unused);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onUpdateGroupTitle, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onUpdateGroupTitle(chatId, subject, message, chatTime, unused);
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
          // writeMap serialises each entry as a tagged value, and Stub reads it back with
          // readHashMap. A value of a type Parcel cannot write makes writeMap throw before
          // anything is sent.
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
      /**
       * This is one static slot shared by every Proxy of this interface in the process, and it is
       * read through getDefaultImpl at each failed call.
       */
      public static com.rennorex.communication.service.aidl.IConversationCallback sDefaultImpl;
    }
    /**
     * The codes follow the order of the methods: onChatArrived is FIRST_CALL_TRANSACTION + 0, and
     * onUserStatusChange, the fifth, is + 4. Inserting a method in the middle shifts every later
     * code.
     */
    static final int TRANSACTION_onChatArrived = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onGroupQuit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onReload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onUpdateGroupTitle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onUserStatusChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IConversationCallback impl) {
      // Set-once: a non-null impl is stored only while the slot is empty. A second call returns
      // false and keeps the first implementation.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rennorex.communication.service.aidl.IConversationCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onChatArrived(java.lang.String chatId, java.lang.String message, int chatTime, int unused1, int unused2) throws android.os.RemoteException;
  public void onGroupQuit(java.lang.String chatId) throws android.os.RemoteException;
  public void onReload() throws android.os.RemoteException;
  public void onUpdateGroupTitle(java.lang.String chatId, java.lang.String subject, java.lang.String message, int chatTime, int unused) throws android.os.RemoteException;
  public void onUserStatusChange(java.util.Map userStatus) throws android.os.RemoteException;
}
