/*
 * Carries chat-message callbacks between processes over Android Binder. asInterface returns the
 * local object when the binder lives in the same process, and otherwise returns a Proxy that packs
 * each call's arguments into a Parcel and sends it with one of four transaction codes. On the
 * receiving side, Stub.onTransact unpacks the Parcel in the same order and calls the matching
 * method, which a subclass implements. Both sides must agree on the descriptor, the codes and the
 * argument order.
 */
package com.rennorex.communication.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 消息通知回调接口
 */
public interface IYhwyChatMessageCallback extends IInterface {

	/**
	 * 新消息到达
	 */
	public void onNewMessageArrive() throws RemoteException;

	/**
	 * 消息发送结果
	 *
	 * @param expectingMessageId  预期的messageID
	 * @param result 发送结果
	 */
	public void onMessageSent(int expectingMessageId, int result) throws RemoteException;

    /**
     * 消息接收
     *
     * @param messageType 消息类型
     * @param messageContent 消息内容
     * @throws RemoteException
     */
	public void onMessageReceive(int messageType, String messageContent)
			throws RemoteException;

    /**
     * 消息发送失败
     *
     */
    public void onSendFail() throws RemoteException;
	
	public static abstract class Stub extends Binder implements
			IYhwyChatMessageCallback {
		/**
		 * Every Proxy call writes this token first, and onTransact checks it with
		 * enforceInterface, which throws if the tokens differ.
		 */
		private static final String DESCRIPTOR = "com.rennorex.communication.service.aidl.IYhwyChatMessageCallback";

		/**
		 * The codes start at 1 (FIRST_CALL_TRANSACTION) and must be the same in the calling and
		 * receiving processes, or a call runs the wrong method.
		 */
		static final int TRANSACTION_onNewMessageArrive = 1;
		static final int TRANSACTION_onMessageSent = 2;
		static final int TRANSACTION_onMessageReceive = 3;
		static final int TRANSACTION_onSendFail = 4;

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
			// returns it directly to callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IYhwyChatMessageCallback
		 * interface, generating a proxy if needed.
		 */
		public static IYhwyChatMessageCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null)) && (iin instanceof IYhwyChatMessageCallback)) {
				return ((IYhwyChatMessageCallback) iin);
			}
			// No local object is registered under this descriptor, so calls go through a
			// marshalling Proxy.
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IYhwyChatMessageCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onNewMessageArrive() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes the call synchronous: the thread waits until the remote
					// onTransact has filled reply.
					mRemote.transact(Stub.TRANSACTION_onNewMessageArrive, data,
							reply, 0);
					// Rethrows any exception the remote side recorded in reply; a normal return
					// reads the marker that writeNoException wrote.
					reply.readException();
				} finally {
					// Both pooled parcels are handed back even when transact throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onMessageSent(int expectingMessageId, int result)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// The order is expectingMessageId, then result; onTransact reads them in that
					// order, so changing one side alone swaps the values.
					data.writeInt(expectingMessageId);
					data.writeInt(result);
					mRemote.transact(Stub.TRANSACTION_onMessageSent, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onMessageReceive(int messageType,
					String messageContent) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(messageType);
					data.writeString(messageContent);
					mRemote.transact(Stub.TRANSACTION_onMessageReceive, data,
							reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

            @Override
            public void onSendFail() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onSendFail, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onNewMessageArrive: {
				data.enforceInterface(DESCRIPTOR);
				onNewMessageArrive();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onMessageSent: {
				data.enforceInterface(DESCRIPTOR);
				// Java evaluates arguments from left to right, so the first readInt becomes
				// expectingMessageId, which matches the Proxy's write order.
				onMessageSent(data.readInt(), data.readInt());
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onMessageReceive: {
				data.enforceInterface(DESCRIPTOR);
				onMessageReceive(data.readInt(), data.readString());
				reply.writeNoException();
				return true;
			}
            case TRANSACTION_onSendFail: {
                data.enforceInterface(DESCRIPTOR);
                onSendFail();
                reply.writeNoException();
                return true;
			}
			}
			// Any other code goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
