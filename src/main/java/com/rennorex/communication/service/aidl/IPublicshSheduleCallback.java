/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
public interface IPublicshSheduleCallback extends android.os.IInterface
{
  /** Default implementation for IPublicshSheduleCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IPublicshSheduleCallback
  {
    /**
     * A no-op, so an installed default quietly drops the result, schedule id and value.
     */
    @Override public void onPublisSchedule(int result, java.lang.String scheduleId, int value) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // Returns no binder, so this fallback has nothing to send to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IPublicshSheduleCallback
  {
    /**
     * Written as the first item of every request and verified by the stub; both processes need the
     * identical string.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IPublicshSheduleCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Lets queryLocalInterface return this object, so same-process callers of asInterface get it
      // without a proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IPublicshSheduleCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IPublicshSheduleCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A local hit is cast and used directly; a binder from another process gets a proxy instead.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IPublicshSheduleCallback))) {
        return ((com.rennorex.communication.service.aidl.IPublicshSheduleCallback)iin);
      }
      return new com.rennorex.communication.service.aidl.IPublicshSheduleCallback.Stub.Proxy(obj);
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
        case TRANSACTION_onPublisSchedule:
        {
          // Fails the call before any unparceling if the token is not this interface's descriptor.
          data.enforceInterface(descriptor);
          int _arg0;
          // Reads int, string, int, mirroring the proxy's writes; for result 0, id "s1" and value
          // 5, the stub receives exactly 0, "s1" and 5 only because the read order matches the
          // write order.
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          this.onPublisSchedule(_arg0, _arg1, _arg2);
          // Signals success to the proxy's readException.
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unrecognised codes go to Binder and come back false, which is the proxy's cue to use
          // its default.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IPublicshSheduleCallback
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
      @Override public void onPublisSchedule(int result, java.lang.String scheduleId, int value) throws android.os.RemoteException
      {
        // Pooled parcels, recycled in the finally block on every exit path.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(result);
          _data.writeString(scheduleId);
          _data.writeInt(value);
          // Blocking call with code 1; a false return means the remote did not handle it.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPublisSchedule, _data, _reply, 0);
          // With a default installed, that case runs the call locally and returns before the reply
          // is read.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onPublisSchedule(result, scheduleId, value);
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
       * One static fallback per interface, shared by every proxy in the process.
       */
      public static com.rennorex.communication.service.aidl.IPublicshSheduleCallback sDefaultImpl;
    }
    static final int TRANSACTION_onPublisSchedule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IPublicshSheduleCallback impl) {
      // The first non-null implementation wins; any later or null argument returns false.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rennorex.communication.service.aidl.IPublicshSheduleCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onPublisSchedule(int result, java.lang.String scheduleId, int value) throws android.os.RemoteException;
}
