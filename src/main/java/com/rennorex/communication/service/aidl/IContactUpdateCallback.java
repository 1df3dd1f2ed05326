/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
/**
 * Binder callback contract that declares no calls of its own, so the only request it can answer is
 * the descriptor query that every binder supports. Stub is the receiving side: it attaches itself
 * under DESCRIPTOR when built and passes every code except INTERFACE_TRANSACTION to Binder.
 * asInterface turns an IBinder into either that local Stub or a Proxy around a remote binder, and
 * setDefaultImpl stores one process-wide fallback in a static field on Proxy.
 */
public interface IContactUpdateCallback extends android.os.IInterface
{
  /** Default implementation for IContactUpdateCallback. */
  public static class Default implements com.rennorex.communication.service.aidl.IContactUpdateCallback
  {
    @Override
    public android.os.IBinder asBinder() {
      // Default has no binder behind it, so it returns null here and cannot be sent to another
      // process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.IContactUpdateCallback
  {
    /**
     * Both ends must use the same DESCRIPTOR. attachInterface registers under it and
     * queryLocalInterface looks it up, so a mismatch makes even in-process lookups build a Proxy.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.IContactUpdateCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.IContactUpdateCallback interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.IContactUpdateCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.IContactUpdateCallback))) {
        return ((com.rennorex.communication.service.aidl.IContactUpdateCallback)iin);
      }
      return new com.rennorex.communication.service.aidl.IContactUpdateCallback.Stub.Proxy(obj);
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
          // Tells a caller which interface this binder implements. Nothing is read from data, so
          // no interface token is checked.
          reply.writeString(descriptor);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.rennorex.communication.service.aidl.IContactUpdateCallback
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
      public static com.rennorex.communication.service.aidl.IContactUpdateCallback sDefaultImpl;
    }
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.IContactUpdateCallback impl) {
      // The first non-null implementation wins. A null argument or any later call returns false
      // and keeps the stored one.
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.rennorex.communication.service.aidl.IContactUpdateCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
}
