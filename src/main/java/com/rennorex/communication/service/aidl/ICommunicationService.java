/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.rennorex.communication.service.aidl;
/**
 * Contract between client processes and the process hosting the service over Binder. Every method
 * is a blocking two-way call, only three return a value, and each register/unregister pair hands
 * the service a callback interface whose binder lets it call back into the client.
 */
public interface ICommunicationService extends android.os.IInterface
{
  /** Default implementation for ICommunicationService. */
  public static class Default implements com.rennorex.communication.service.aidl.ICommunicationService
  {
    /**
     * All void methods of Default do nothing, so a Proxy that falls back to Default silently drops
     * the request, including any callback registration.
     */
    @Override public void registerLoginCallback(com.rennorex.communication.service.aidl.ILoginCallback loginCallback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterLoginCallback(com.rennorex.communication.service.aidl.ILoginCallback loginCallback) throws android.os.RemoteException
    {
    }
    /**
     * A login that falls back to Default always reports false without contacting anything.
     */
    @Override public boolean login(java.lang.String userName, java.lang.String password) throws android.os.RemoteException
    {
      return false;
    }
    @Override public void registerContactUpdate(com.rennorex.communication.service.aidl.IContactUpdateCallback contactUpdateCallback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterContactUpdate(com.rennorex.communication.service.aidl.IContactUpdateCallback contactUpdateCallback) throws android.os.RemoteException
    {
    }
    @Override public void refreshContacts() throws android.os.RemoteException
    {
    }
    @Override public void publishSchedule(int id, java.lang.String title, java.lang.String location, java.lang.String time1, java.lang.String time2, int type, int op, int type2, int SendNow, int[] userIds) throws android.os.RemoteException
    {
    }
    @Override public void registerUserSetting(com.rennorex.communication.service.aidl.IEditUserCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterUserSetting(com.rennorex.communication.service.aidl.IEditUserCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void editUserInfo(int op, java.lang.String mode) throws android.os.RemoteException
    {
    }
    @Override public void registerConversation(com.rennorex.communication.service.aidl.IConversationCallback conversationCallback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterConversation(com.rennorex.communication.service.aidl.IConversationCallback conversationCallback) throws android.os.RemoteException
    {
    }
    @Override public void registerContactView(com.rennorex.communication.service.aidl.IContactViewCallback contactViewCallback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterContactView(com.rennorex.communication.service.aidl.IContactViewCallback contactViewCallback) throws android.os.RemoteException
    {
    }
    @Override public void getContactInfo(int sessionType, int menuId) throws android.os.RemoteException
    {
    }
    @Override public void pullStatus(int pullType, int[] sessionIDs) throws android.os.RemoteException
    {
    }
    @Override public void registerChatMessage(com.rennorex.communication.service.aidl.IChatMessageCallback chatMessageCallback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterChatMessage(com.rennorex.communication.service.aidl.IChatMessageCallback chatMessageCallback) throws android.os.RemoteException
    {
    }
    @Override public void setChatId(java.lang.String id, int contactType) throws android.os.RemoteException
    {
    }
    @Override public void registerUserStatus(com.rennorex.communication.service.aidl.IUserStatusCallback userStatusCallback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterUserStatus(com.rennorex.communication.service.aidl.IUserStatusCallback userStatusCallback) throws android.os.RemoteException
    {
    }
    @Override public void registerQuitGroup(com.rennorex.communication.service.aidl.IQuitGroupCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterQuitGroup(com.rennorex.communication.service.aidl.IQuitGroupCallback callback) throws android.os.RemoteException
    {
    }
    /**
     * clientExit on Default likewise answers false, which a caller cannot tell apart from a real
     * false answer from the service.
     */
    @Override public boolean clientExit() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void sendMessageWithReceipt(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int ReceiptKeep, int at_mode, int at_id, long receiptID) throws android.os.RemoteException
    {
    }
    @Override public void sendMessage(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int at_mode, int at_id) throws android.os.RemoteException
    {
    }
    @Override public void sendFileMessageWithReceipt(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, java.lang.String text, java.lang.String path, int userId, int duration, int size, int state) throws android.os.RemoteException
    {
    }
    @Override public void sendMessageWithReceiptNoID(java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int ReceiptKeep, int at_mode, int at_id, long receiptID) throws android.os.RemoteException
    {
    }
    @Override public void sendFileMessage(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, java.lang.String path, java.lang.String thumbnail, int duration, int size, int state_code) throws android.os.RemoteException
    {
    }
    @Override public void sendReceipt(int sender, long receiptID, int receipt_type, int mtype) throws android.os.RemoteException
    {
    }
    @Override public void createChatGroup(java.lang.String groupName, java.lang.String session, int[] userIds) throws android.os.RemoteException
    {
    }
    @Override public void editChatGroupMember(java.lang.String session, int type, int[] userIds) throws android.os.RemoteException
    {
    }
    @Override public void editChatGroupManager(int op, java.lang.String session, int target_user_id, int[] manager_ids) throws android.os.RemoteException
    {
    }
    @Override public void registerGroupChat(com.rennorex.communication.service.aidl.IGroupChatCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterGroupChat(com.rennorex.communication.service.aidl.IGroupChatCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void getChatGroupInfo(java.lang.String session) throws android.os.RemoteException
    {
    }
    @Override public void updateChatGroup(java.lang.String session, java.lang.String groupName) throws android.os.RemoteException
    {
    }
    @Override public void quitGroup(java.lang.String session) throws android.os.RemoteException
    {
    }
    @Override public void registerUpdateChat(com.rennorex.communication.service.aidl.IUpdateChatCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterUpdateChat(com.rennorex.communication.service.aidl.IUpdateChatCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void registerPublishSchedule(com.rennorex.communication.service.aidl.IPublicshSheduleCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterPublishSchedule(com.rennorex.communication.service.aidl.IPublicshSheduleCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void registerPlatformMessage(com.rennorex.communication.service.aidl.IPlatformMessageCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterPlatformMessage(com.rennorex.communication.service.aidl.IPlatformMessageCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void sendPlatformRes(java.lang.String session, int mtype) throws android.os.RemoteException
    {
    }
    @Override public void registerScheduleNotice(com.rennorex.communication.service.aidl.IScheduleNoticeCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterScheduleNotice(com.rennorex.communication.service.aidl.IScheduleNoticeCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void registerScheduleDelete(com.rennorex.communication.service.aidl.IScheduleDeleteCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterScheduleDelete(com.rennorex.communication.service.aidl.IScheduleDeleteCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void deleteSchedule(int op, java.lang.String text, java.lang.String id) throws android.os.RemoteException
    {
    }
    @Override public void registerYhbyMessage(com.rennorex.communication.service.aidl.IChatYhbyMessageCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterYhbyMessage(com.rennorex.communication.service.aidl.IChatYhbyMessageCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void updateContact() throws android.os.RemoteException
    {
    }
    @Override public void registerBroadcastMeesage(com.rennorex.communication.service.aidl.IBroadcastMessageCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterBroadcastMeeage(com.rennorex.communication.service.aidl.IBroadcastMessageCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void sendBroadcastMessage(int type, int sender, int receiver, int mtype, long timestamp, java.lang.String text) throws android.os.RemoteException
    {
    }
    @Override public void sendBroadcastFileMessage(int type, int sender, int receiver, int mtype, long timestamp, java.lang.String text, java.lang.String path, java.lang.String thumbnail, int state) throws android.os.RemoteException
    {
    }
    @Override public void registerYhwyMessage(com.rennorex.communication.service.aidl.IYhwyChatMessageCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterYhwyMessage(com.rennorex.communication.service.aidl.IYhwyChatMessageCallback callback) throws android.os.RemoteException
    {
    }
    /**
     * checkContactUpdate on Default also answers false; it is the last of the three methods of the
     * contract that return a boolean.
     */
    @Override public boolean checkContactUpdate() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void registerRoamDataEdit(com.rennorex.communication.service.aidl.IRoamDataEditCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void unregisterRoamDataEdit(com.rennorex.communication.service.aidl.IRoamDataEditCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void RoamDataEdit(int type, int opType, int[] sessions) throws android.os.RemoteException
    {
    }
    @Override public void updateSuperGroup() throws android.os.RemoteException
    {
    }
    @Override public void entireUpdateDone(int command, int type) throws android.os.RemoteException
    {
    }
    @Override public void collectionModNotice(java.lang.String receiver, int type, int reply, int userId, int msgType, java.lang.String uri, long ts, int duration, int userCollectionId, java.lang.String content, java.lang.String file_id, int file_path, long[] collection_Ids) throws android.os.RemoteException
    {
    }
    @Override public void sendCloudFIleNotice(int mCXuserId, long sessionID, java.lang.String file_id) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // A Default instance has no binder. Passing its asBinder() to Stub.asInterface gives back
      // null, not a usable service.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.rennorex.communication.service.aidl.ICommunicationService
  {
    /**
     * Three uses rest on this string: every Proxy request writes it first, every onTransact case
     * checks it with enforceInterface, and asInterface uses it as the key for the in-process
     * lookup. It must be identical in the client and service processes.
     */
    private static final java.lang.String DESCRIPTOR = "com.rennorex.communication.service.aidl.ICommunicationService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR is what makes queryLocalInterface succeed for
      // callers in the same process. Those callers then invoke the implementation directly,
      // passing arrays and callback objects by reference instead of copying them through a Parcel.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.rennorex.communication.service.aidl.ICommunicationService interface,
     * generating a proxy if needed.
     */
    public static com.rennorex.communication.service.aidl.ICommunicationService asInterface(android.os.IBinder obj)
    {
      // A null binder yields a null service rather than a Proxy wrapped around null, so callers
      // must check the result before use.
      if ((obj==null)) {
        return null;
      }
      // Non-null only for a local Binder that attached this descriptor. The instanceof test
      // rejects a local interface registered under the same string but of another type, which then
      // falls through to a Proxy.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.rennorex.communication.service.aidl.ICommunicationService))) {
        return ((com.rennorex.communication.service.aidl.ICommunicationService)iin);
      }
      // The binder belongs to another process, so it is wrapped in a new Proxy. Separate calls on
      // the same binder never return the same object.
      return new com.rennorex.communication.service.aidl.ICommunicationService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Runs in the service process for each incoming request. Every case checks the token, reads
     * the arguments in exactly the order the matching Proxy method wrote them, calls the
     * implementation, and then writes a zero status plus any result. If the implementation throws,
     * the status and result lines in that case are skipped.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // The codes matched here are the TRANSACTION_ constants declared after Proxy. A code with no
      // case falls to default, where the base class decides.
      switch (code)
      {
        // Answers the framework's descriptor query by writing DESCRIPTOR into the reply. Nothing
        // is read from data and no token check is made.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        // readStrongBinder yields null when the client passed a null callback, and
        // ILoginCallback.Stub.asInterface turns that null into a null ILoginCallback, so the
        // implementation must tolerate null.
        case TRANSACTION_registerLoginCallback:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.ILoginCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.ILoginCallback.Stub.asInterface(data.readStrongBinder());
          this.registerLoginCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        // For a client in another process, asInterface builds a new proxy here. The object given
        // to unregisterLoginCallback is therefore never the same instance that
        // registerLoginCallback received for that client, and comparing wrapper objects cannot
        // pair the two calls.
        case TRANSACTION_unregisterLoginCallback:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.ILoginCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.ILoginCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterLoginCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        // Reads userName, then password, both as strings that may be null. The boolean result is
        // sent back as an int (1 for true, 0 for false) after the no-exception header that
        // Proxy.login reads first.
        case TRANSACTION_login:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          boolean _result = this.login(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // The binder is wrapped as an IContactUpdateCallback: it is the caller's own object when
        // the caller shares this process, or a fresh proxy otherwise. The implementation can call
        // it later to reach the client.
        case TRANSACTION_registerContactUpdate:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IContactUpdateCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IContactUpdateCallback.Stub.asInterface(data.readStrongBinder());
          this.registerContactUpdate(_arg0);
          reply.writeNoException();
          return true;
        }
        // Unwraps the callback the same way as registerContactUpdate. The implementation has to
        // match it against earlier registrations by its binder, because the wrapper object is new.
        case TRANSACTION_unregisterContactUpdate:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IContactUpdateCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IContactUpdateCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterContactUpdate(_arg0);
          reply.writeNoException();
          return true;
        }
        // Carries no arguments: after the token check nothing more is read, and the reply holds
        // only the no-exception header.
        case TRANSACTION_refreshContacts:
        {
          data.enforceInterface(descriptor);
          this.refreshContacts();
          reply.writeNoException();
          return true;
        }
        // Ten values are read in a fixed order: int id; strings title, location, time1, time2;
        // ints type, op, type2, SendNow; then the userIds array. Proxy.publishSchedule writes them
        // in exactly this sequence, so a parameter added to one side must be added to the other at
        // the same place.
        case TRANSACTION_publishSchedule:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          java.lang.String _arg3;
          _arg3 = data.readString();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _arg5;
          _arg5 = data.readInt();
          int _arg6;
          _arg6 = data.readInt();
          int _arg7;
          _arg7 = data.readInt();
          int _arg8;
          _arg8 = data.readInt();
          int[] _arg9;
          // createIntArray allocates a fresh array from the Parcel, so the implementation owns
          // _arg9, and changes to it never reach the caller's array.
          _arg9 = data.createIntArray();
          this.publishSchedule(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IEditUserCallback through that type's own Stub.asInterface, so the object the
        // implementation stores is a proxy when the client runs in another process.
        case TRANSACTION_registerUserSetting:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IEditUserCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IEditUserCallback.Stub.asInterface(data.readStrongBinder());
          this.registerUserSetting(_arg0);
          reply.writeNoException();
          return true;
        }
        // Removal request for the same callback type. The incoming object is a new wrapper, so
        // only its binder identifies the registration it refers to.
        case TRANSACTION_unregisterUserSetting:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IEditUserCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IEditUserCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterUserSetting(_arg0);
          reply.writeNoException();
          return true;
        }
        // Reads op as an int, then mode as a string. A caller writing the string first would have
        // its bytes read as op.
        case TRANSACTION_editUserInfo:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.editUserInfo(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // IConversationCallback registration. The void return means the reply contains only the
        // status that Proxy.registerConversation checks with readException.
        case TRANSACTION_registerConversation:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IConversationCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IConversationCallback.Stub.asInterface(data.readStrongBinder());
          this.registerConversation(_arg0);
          reply.writeNoException();
          return true;
        }
        // Counterpart of registerConversation, unwrapped the same way, so a null callback reaches
        // the implementation as null.
        case TRANSACTION_unregisterConversation:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IConversationCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IConversationCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterConversation(_arg0);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IContactViewCallback. As with the other callback types, the wrapper is local
        // when the client shares this process and a proxy otherwise.
        case TRANSACTION_registerContactView:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IContactViewCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IContactViewCallback.Stub.asInterface(data.readStrongBinder());
          this.registerContactView(_arg0);
          reply.writeNoException();
          return true;
        }
        // Removes an IContactViewCallback. The wrapper here is not the instance seen at
        // registration when the client is remote.
        case TRANSACTION_unregisterContactView:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IContactViewCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IContactViewCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterContactView(_arg0);
          reply.writeNoException();
          return true;
        }
        // Two ints are read, sessionType then menuId. The method is void, so the reply holds only
        // the no-exception header.
        case TRANSACTION_getContactInfo:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.getContactInfo(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // pullType comes first, then the sessionIDs array, which createIntArray rebuilds from its
        // length-prefixed form in the Parcel.
        case TRANSACTION_pullStatus:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int[] _arg1;
          // A null array written by the client comes back as null here rather than an empty array,
          // so the implementation must check both.
          _arg1 = data.createIntArray();
          this.pullStatus(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IChatMessageCallback for the implementation to keep, normally until the
        // matching unregisterChatMessage arrives.
        case TRANSACTION_registerChatMessage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IChatMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IChatMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.registerChatMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        // The IChatMessageCallback arrives as a new wrapper around the binder that registration
        // carried. Comparing by object alone will not find the earlier entry for a remote client.
        case TRANSACTION_unregisterChatMessage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IChatMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IChatMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterChatMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        // Reads the string id before the int contactType, the reverse of the int-then-string order
        // in editUserInfo. This is easy to confuse when editing either case.
        case TRANSACTION_setChatId:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          this.setChatId(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IUserStatusCallback. The implementation receives null if the client sent no
        // callback.
        case TRANSACTION_registerUserStatus:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IUserStatusCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IUserStatusCallback.Stub.asInterface(data.readStrongBinder());
          this.registerUserStatus(_arg0);
          reply.writeNoException();
          return true;
        }
        // IUserStatusCallback removal; the wrapper handling is the same as in registerUserStatus.
        case TRANSACTION_unregisterUserStatus:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IUserStatusCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IUserStatusCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterUserStatus(_arg0);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IQuitGroupCallback, which is separate from the quitGroup request itself; that
        // request arrives as its own transaction further below.
        case TRANSACTION_registerQuitGroup:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IQuitGroupCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IQuitGroupCallback.Stub.asInterface(data.readStrongBinder());
          this.registerQuitGroup(_arg0);
          reply.writeNoException();
          return true;
        }
        // IQuitGroupCallback removal, paired with registerQuitGroup only through the underlying
        // binder when the client is remote.
        case TRANSACTION_unregisterQuitGroup:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IQuitGroupCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IQuitGroupCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterQuitGroup(_arg0);
          reply.writeNoException();
          return true;
        }
        // No arguments are read. The boolean answer is written as 1 or 0 after the status header,
        // which is the order Proxy.clientExit reads.
        case TRANSACTION_clientExit:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.clientExit();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Eleven values: int uid, string msgID, long timestamp, int mtype, string mcontent, ints
        // sender, receiver, ReceiptKeep, at_mode, at_id, and finally long receiptID. Both longs
        // take eight bytes, so their positions must match Proxy.sendMessageWithReceipt exactly.
        case TRANSACTION_sendMessageWithReceipt:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          int _arg3;
          _arg3 = data.readInt();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _arg5;
          _arg5 = data.readInt();
          int _arg6;
          _arg6 = data.readInt();
          int _arg7;
          _arg7 = data.readInt();
          int _arg8;
          _arg8 = data.readInt();
          int _arg9;
          _arg9 = data.readInt();
          long _arg10;
          _arg10 = data.readLong();
          this.sendMessageWithReceipt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
          reply.writeNoException();
          return true;
        }
        // Nine values with the same first seven fields as sendMessageWithReceipt (uid, msgID,
        // timestamp, mtype, mcontent, sender, receiver), followed directly by at_mode and at_id,
        // without ReceiptKeep or receiptID.
        case TRANSACTION_sendMessage:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          int _arg3;
          _arg3 = data.readInt();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _arg5;
          _arg5 = data.readInt();
          int _arg6;
          _arg6 = data.readInt();
          int _arg7;
          _arg7 = data.readInt();
          int _arg8;
          _arg8 = data.readInt();
          this.sendMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
          reply.writeNoException();
          return true;
        }
        // Thirteen values: the common seven-field prefix, then strings text and path, then ints
        // userId, duration, size and state.
        case TRANSACTION_sendFileMessageWithReceipt:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          int _arg3;
          _arg3 = data.readInt();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _arg5;
          _arg5 = data.readInt();
          int _arg6;
          _arg6 = data.readInt();
          java.lang.String _arg7;
          _arg7 = data.readString();
          java.lang.String _arg8;
          _arg8 = data.readString();
          int _arg9;
          _arg9 = data.readInt();
          int _arg10;
          _arg10 = data.readInt();
          int _arg11;
          _arg11 = data.readInt();
          int _arg12;
          _arg12 = data.readInt();
          this.sendFileMessageWithReceipt(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12);
          reply.writeNoException();
          return true;
        }
        // Like sendMessageWithReceipt without the leading uid. The first value read is the msgID
        // string, so _arg0 is a string here, and every later index is one lower than in that case.
        case TRANSACTION_sendMessageWithReceiptNoID:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          int _arg2;
          _arg2 = data.readInt();
          java.lang.String _arg3;
          _arg3 = data.readString();
          int _arg4;
          _arg4 = data.readInt();
          int _arg5;
          _arg5 = data.readInt();
          int _arg6;
          _arg6 = data.readInt();
          int _arg7;
          _arg7 = data.readInt();
          int _arg8;
          _arg8 = data.readInt();
          long _arg9;
          _arg9 = data.readLong();
          this.sendMessageWithReceiptNoID(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
          reply.writeNoException();
          return true;
        }
        // Twelve values: the seven-field prefix, then strings path and thumbnail, then ints
        // duration, size and state_code. Unlike sendFileMessageWithReceipt there is no text string
        // and no userId.
        case TRANSACTION_sendFileMessage:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          int _arg3;
          _arg3 = data.readInt();
          java.lang.String _arg4;
          _arg4 = data.readString();
          int _arg5;
          _arg5 = data.readInt();
          int _arg6;
          _arg6 = data.readInt();
          java.lang.String _arg7;
          _arg7 = data.readString();
          java.lang.String _arg8;
          _arg8 = data.readString();
          int _arg9;
          _arg9 = data.readInt();
          int _arg10;
          _arg10 = data.readInt();
          int _arg11;
          _arg11 = data.readInt();
          this.sendFileMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11);
          reply.writeNoException();
          return true;
        }
        // Reads int sender, long receiptID, int receipt_type, int mtype. The long sits second,
        // between the int fields.
        case TRANSACTION_sendReceipt:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          long _arg1;
          _arg1 = data.readLong();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          this.sendReceipt(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        // Reads strings groupName and session, then the userIds array. A null userIds from the
        // client arrives as null.
        case TRANSACTION_createChatGroup:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int[] _arg2;
          _arg2 = data.createIntArray();
          this.createChatGroup(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Reads the session string, the int type, and then the userIds array.
        case TRANSACTION_editChatGroupMember:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          int[] _arg2;
          _arg2 = data.createIntArray();
          this.editChatGroupMember(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Reads int op, string session, int target_user_id, then the manager_ids array. An int
        // precedes the session string here, unlike in editChatGroupMember.
        case TRANSACTION_editChatGroupManager:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          int[] _arg3;
          _arg3 = data.createIntArray();
          this.editChatGroupManager(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IGroupChatCallback, which is a proxy back to the client when that client runs
        // in another process.
        case TRANSACTION_registerGroupChat:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IGroupChatCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IGroupChatCallback.Stub.asInterface(data.readStrongBinder());
          this.registerGroupChat(_arg0);
          reply.writeNoException();
          return true;
        }
        // IGroupChatCallback removal; the wrapper is freshly built, so the binder is what links it
        // to the registration.
        case TRANSACTION_unregisterGroupChat:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IGroupChatCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IGroupChatCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterGroupChat(_arg0);
          reply.writeNoException();
          return true;
        }
        // A single session string is read; the reply carries only the status.
        case TRANSACTION_getChatGroupInfo:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.getChatGroupInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        // Reads session then groupName, the opposite order from createChatGroup, which writes
        // groupName first.
        case TRANSACTION_updateChatGroup:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.updateChatGroup(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Only the session string is read; the outcome is not returned in the reply.
        case TRANSACTION_quitGroup:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.quitGroup(_arg0);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IUpdateChatCallback; null stays null.
        case TRANSACTION_registerUpdateChat:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IUpdateChatCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IUpdateChatCallback.Stub.asInterface(data.readStrongBinder());
          this.registerUpdateChat(_arg0);
          reply.writeNoException();
          return true;
        }
        // IUpdateChatCallback removal, unwrapped like registration.
        case TRANSACTION_unregisterUpdateChat:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IUpdateChatCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IUpdateChatCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterUpdateChat(_arg0);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IPublicshSheduleCallback. This callback type is separate from the
        // publishSchedule request, which has its own transaction.
        case TRANSACTION_registerPublishSchedule:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IPublicshSheduleCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IPublicshSheduleCallback.Stub.asInterface(data.readStrongBinder());
          this.registerPublishSchedule(_arg0);
          reply.writeNoException();
          return true;
        }
        // IPublicshSheduleCallback removal; the incoming wrapper is distinct from the one seen at
        // registration for a remote client.
        case TRANSACTION_unregisterPublishSchedule:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IPublicshSheduleCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IPublicshSheduleCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterPublishSchedule(_arg0);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IPlatformMessageCallback for the implementation to keep.
        case TRANSACTION_registerPlatformMessage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IPlatformMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IPlatformMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.registerPlatformMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        // IPlatformMessageCallback removal, matched through the underlying binder for remote
        // clients.
        case TRANSACTION_unregisterPlatformMessage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IPlatformMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IPlatformMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterPlatformMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        // Reads the session string, then the int mtype.
        case TRANSACTION_sendPlatformRes:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          this.sendPlatformRes(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IScheduleNoticeCallback.
        case TRANSACTION_registerScheduleNotice:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IScheduleNoticeCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IScheduleNoticeCallback.Stub.asInterface(data.readStrongBinder());
          this.registerScheduleNotice(_arg0);
          reply.writeNoException();
          return true;
        }
        // IScheduleNoticeCallback removal, unwrapped the same way as its registration.
        case TRANSACTION_unregisterScheduleNotice:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IScheduleNoticeCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IScheduleNoticeCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterScheduleNotice(_arg0);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IScheduleDeleteCallback, separate from the deleteSchedule request.
        case TRANSACTION_registerScheduleDelete:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IScheduleDeleteCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IScheduleDeleteCallback.Stub.asInterface(data.readStrongBinder());
          this.registerScheduleDelete(_arg0);
          reply.writeNoException();
          return true;
        }
        // IScheduleDeleteCallback removal.
        case TRANSACTION_unregisterScheduleDelete:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IScheduleDeleteCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IScheduleDeleteCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterScheduleDelete(_arg0);
          reply.writeNoException();
          return true;
        }
        // Reads int op, then strings text and id. id arrives as a string here even though
        // publishSchedule sends its id as an int.
        case TRANSACTION_deleteSchedule:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.deleteSchedule(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Unwraps through IChatYhbyMessageCallback.Stub.asInterface, so a client in another
        // process is represented here by an IChatYhbyMessageCallback.Stub.Proxy. Its
        // onMessageReceive and onMessageReadNotice calls travel back to the client and block until
        // the client returns.
        case TRANSACTION_registerYhbyMessage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IChatYhbyMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IChatYhbyMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.registerYhbyMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        // The IChatYhbyMessageCallback.Stub.Proxy built here is new on every call, so it never is
        // the same instance passed to registerYhbyMessage.
        case TRANSACTION_unregisterYhbyMessage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IChatYhbyMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IChatYhbyMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterYhbyMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        // Carries no arguments beyond the token, like refreshContacts.
        case TRANSACTION_updateContact:
        {
          data.enforceInterface(descriptor);
          this.updateContact();
          reply.writeNoException();
          return true;
        }
        // Unwraps an IBroadcastMessageCallback.
        case TRANSACTION_registerBroadcastMeesage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IBroadcastMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IBroadcastMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.registerBroadcastMeesage(_arg0);
          reply.writeNoException();
          return true;
        }
        // IBroadcastMessageCallback removal. The transaction constant carries the same spelling as
        // the method.
        case TRANSACTION_unregisterBroadcastMeeage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IBroadcastMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IBroadcastMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterBroadcastMeeage(_arg0);
          reply.writeNoException();
          return true;
        }
        // Reads ints type, sender, receiver, mtype, then long timestamp, then string text. Here
        // the timestamp comes after the ints, unlike in the chat send methods.
        case TRANSACTION_sendBroadcastMessage:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          long _arg4;
          _arg4 = data.readLong();
          java.lang.String _arg5;
          _arg5 = data.readString();
          this.sendBroadcastMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          return true;
        }
        // The same six fields as sendBroadcastMessage, followed by strings path and thumbnail and
        // the int state.
        case TRANSACTION_sendBroadcastFileMessage:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          long _arg4;
          _arg4 = data.readLong();
          java.lang.String _arg5;
          _arg5 = data.readString();
          java.lang.String _arg6;
          _arg6 = data.readString();
          java.lang.String _arg7;
          _arg7 = data.readString();
          int _arg8;
          _arg8 = data.readInt();
          this.sendBroadcastFileMessage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
          reply.writeNoException();
          return true;
        }
        // Unwraps an IYhwyChatMessageCallback.
        case TRANSACTION_registerYhwyMessage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IYhwyChatMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IYhwyChatMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.registerYhwyMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        // IYhwyChatMessageCallback removal, with the same wrapper behaviour as registration.
        case TRANSACTION_unregisterYhwyMessage:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IYhwyChatMessageCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IYhwyChatMessageCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterYhwyMessage(_arg0);
          reply.writeNoException();
          return true;
        }
        // No arguments are read. The boolean goes back as 1 or 0 after the status header.
        case TRANSACTION_checkContactUpdate:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.checkContactUpdate();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        // Unwraps an IRoamDataEditCallback.
        case TRANSACTION_registerRoamDataEdit:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IRoamDataEditCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IRoamDataEditCallback.Stub.asInterface(data.readStrongBinder());
          this.registerRoamDataEdit(_arg0);
          reply.writeNoException();
          return true;
        }
        // IRoamDataEditCallback removal.
        case TRANSACTION_unregisterRoamDataEdit:
        {
          data.enforceInterface(descriptor);
          com.rennorex.communication.service.aidl.IRoamDataEditCallback _arg0;
          _arg0 = com.rennorex.communication.service.aidl.IRoamDataEditCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterRoamDataEdit(_arg0);
          reply.writeNoException();
          return true;
        }
        // Reads ints type and opType, then the sessions array. The method name starts with a
        // capital R, and the constant keeps that spelling.
        case TRANSACTION_RoamDataEdit:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int[] _arg2;
          _arg2 = data.createIntArray();
          this.RoamDataEdit(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // No arguments are read beyond the token.
        case TRANSACTION_updateSuperGroup:
        {
          data.enforceInterface(descriptor);
          this.updateSuperGroup();
          reply.writeNoException();
          return true;
        }
        // Reads two ints, command then type.
        case TRANSACTION_entireUpdateDone:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.entireUpdateDone(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        // Thirteen values: string receiver; ints type, reply, userId, msgType; string uri; long
        // ts; ints duration, userCollectionId; strings content, file_id; int file_path; and a long
        // array collection_Ids. The int argument named reply on the Proxy side is unrelated to the
        // reply Parcel of this method.
        case TRANSACTION_collectionModNotice:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          java.lang.String _arg5;
          _arg5 = data.readString();
          long _arg6;
          _arg6 = data.readLong();
          int _arg7;
          _arg7 = data.readInt();
          int _arg8;
          _arg8 = data.readInt();
          java.lang.String _arg9;
          _arg9 = data.readString();
          java.lang.String _arg10;
          _arg10 = data.readString();
          int _arg11;
          _arg11 = data.readInt();
          long[] _arg12;
          // createLongArray pairs with writeLongArray in the Proxy. Reading it with createIntArray
          // would misread the element widths.
          _arg12 = data.createLongArray();
          this.collectionModNotice(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10, _arg11, _arg12);
          reply.writeNoException();
          return true;
        }
        // Reads int mCXuserId, long sessionID, then the string file_id.
        case TRANSACTION_sendCloudFIleNotice:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          long _arg1;
          _arg1 = data.readLong();
          java.lang.String _arg2;
          _arg2 = data.readString();
          this.sendCloudFIleNotice(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        // Codes with no case here go to Binder's handler, which returns false for codes it does
        // not know. That false reaches the Proxy as _status and selects its fallback path.
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Client-side implementation used when the service lives in another process. Each method
     * obtains two pooled Parcels, writes DESCRIPTOR and then its arguments, transacts
     * synchronously, and calls the default implementation if the service did not handle the code.
     * Otherwise it rethrows any remote exception and reads the result, and it recycles both
     * Parcels in finally.
     */
    private static class Proxy implements com.rennorex.communication.service.aidl.ICommunicationService
    {
      /**
       * The service's binder; every transaction goes through it, and asBinder hands it back, so
       * passing a Proxy along passes the same underlying binder.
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
       * Outside the interface contract; returns the local constant without asking the remote side.
       */
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      /**
       * A null loginCallback is sent as a null binder. Otherwise only its asBinder() crosses the
       * boundary, and the service wraps that binder to call the client back.
       */
      @Override public void registerLoginCallback(com.rennorex.communication.service.aidl.ILoginCallback loginCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((loginCallback!=null))?(loginCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerLoginCallback, _data, _reply, 0);
          // _status is false only when the service's onTransact did not accept this code. If no
          // default implementation is set, execution continues to readException instead.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerLoginCallback(loginCallback);
            return;
          }
          // Rethrows in this process an exception that the service recorded in the reply. A normal
          // return means the service wrote the zero status.
          _reply.readException();
        }
        finally {
          // Recycling runs on every path, including the early return after the fallback and
          // exceptions from transact, so each obtained Parcel goes back to the pool.
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * The binder sent here is the same one registerLoginCallback sent for that callback object.
       * That binder is all the service can match on, because its wrapper objects differ between
       * calls.
       */
      @Override public void unregisterLoginCallback(com.rennorex.communication.service.aidl.ILoginCallback loginCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((loginCallback!=null))?(loginCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterLoginCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterLoginCallback(loginCallback);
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
       * userName and password are written as strings in that order. The result comes back as an
       * int after the status, and any non-zero value reads as true; for example, the service's 1
       * yields true.
       */
      @Override public boolean login(java.lang.String userName, java.lang.String password) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(userName);
          _data.writeString(password);
          boolean _status = mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
          // If the code is unhandled and a default implementation is set, its boolean is returned
          // directly; Default would give false.
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().login(userName, password);
          }
          // If readException throws, _result is never assigned, and the exception propagates once
          // the finally block has recycled both Parcels.
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // The value was copied out of _reply before recycling, so returning it after the finally
        // block is sound.
        return _result;
      }
      /**
       * Marshals the callback's binder, or null, and blocks until the service's
       * registerContactUpdate has returned.
       */
      @Override public void registerContactUpdate(com.rennorex.communication.service.aidl.IContactUpdateCallback contactUpdateCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((contactUpdateCallback!=null))?(contactUpdateCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerContactUpdate, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerContactUpdate(contactUpdateCallback);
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
       * Once this returns without exception, the service's unregisterContactUpdate has itself
       * returned.
       */
      @Override public void unregisterContactUpdate(com.rennorex.communication.service.aidl.IContactUpdateCallback contactUpdateCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((contactUpdateCallback!=null))?(contactUpdateCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterContactUpdate, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterContactUpdate(contactUpdateCallback);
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
       * Only the interface token is written; the service reads nothing more for this code.
       */
      @Override public void refreshContacts() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_refreshContacts, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().refreshContacts();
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
       * Writes the ten arguments as an int, four strings, four ints and an int array. The
       * TRANSACTION_publishSchedule case in onTransact reads them back in the same sequence, so
       * changing a parameter means changing both sides together.
       */
      @Override public void publishSchedule(int id, java.lang.String title, java.lang.String location, java.lang.String time1, java.lang.String time2, int type, int op, int type2, int SendNow, int[] userIds) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(id);
          _data.writeString(title);
          _data.writeString(location);
          _data.writeString(time1);
          _data.writeString(time2);
          _data.writeInt(type);
          _data.writeInt(op);
          _data.writeInt(type2);
          _data.writeInt(SendNow);
          // writeIntArray copies userIds into the Parcel, so the caller may reuse or change the
          // array once this method returns.
          _data.writeIntArray(userIds);
          boolean _status = mRemote.transact(Stub.TRANSACTION_publishSchedule, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            // The fallback receives the caller's original arguments, including the same userIds
            // array rather than a copy.
            getDefaultImpl().publishSchedule(id, title, location, time1, time2, type, op, type2, SendNow, userIds);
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
       * Sends the IEditUserCallback's binder, or null. The service later reaches the client
       * through it.
       */
      @Override public void registerUserSetting(com.rennorex.communication.service.aidl.IEditUserCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerUserSetting, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerUserSetting(callback);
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
       * Sends the same binder that registerUserSetting sent for this callback, so the service can
       * recognise it.
       */
      @Override public void unregisterUserSetting(com.rennorex.communication.service.aidl.IEditUserCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterUserSetting, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterUserSetting(callback);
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
       * op is written first as an int, then mode as a string, which may be null.
       */
      @Override public void editUserInfo(int op, java.lang.String mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(op);
          _data.writeString(mode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_editUserInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().editUserInfo(op, mode);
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
       * Sends the IConversationCallback's binder and waits for the service to finish registering
       * it.
       */
      @Override public void registerConversation(com.rennorex.communication.service.aidl.IConversationCallback conversationCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((conversationCallback!=null))?(conversationCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerConversation, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerConversation(conversationCallback);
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
       * Removal counterpart of registerConversation; a null callback is sent as a null binder here
       * too.
       */
      @Override public void unregisterConversation(com.rennorex.communication.service.aidl.IConversationCallback conversationCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((conversationCallback!=null))?(conversationCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterConversation, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterConversation(conversationCallback);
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
       * Sends the IContactViewCallback's binder; a thrown RemoteException means the call did not
       * complete.
       */
      @Override public void registerContactView(com.rennorex.communication.service.aidl.IContactViewCallback contactViewCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((contactViewCallback!=null))?(contactViewCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerContactView, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerContactView(contactViewCallback);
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
       * Removal counterpart of registerContactView, blocking until the service has returned.
       */
      @Override public void unregisterContactView(com.rennorex.communication.service.aidl.IContactViewCallback contactViewCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((contactViewCallback!=null))?(contactViewCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterContactView, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterContactView(contactViewCallback);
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
       * Writes two ints, sessionType then menuId. The method returns nothing, so the reply carries
       * only the status that readException reads.
       */
      @Override public void getContactInfo(int sessionType, int menuId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(sessionType);
          _data.writeInt(menuId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getContactInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().getContactInfo(sessionType, menuId);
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
       * Writes pullType, then the sessionIDs array together with its length, so createIntArray on
       * the service side can rebuild it.
       */
      @Override public void pullStatus(int pullType, int[] sessionIDs) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(pullType);
          _data.writeIntArray(sessionIDs);
          boolean _status = mRemote.transact(Stub.TRANSACTION_pullStatus, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().pullStatus(pullType, sessionIDs);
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
       * Sends the IChatMessageCallback's binder; the service's wrapper for it calls back into this
       * process.
       */
      @Override public void registerChatMessage(com.rennorex.communication.service.aidl.IChatMessageCallback chatMessageCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((chatMessageCallback!=null))?(chatMessageCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerChatMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerChatMessage(chatMessageCallback);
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
       * Removal counterpart of registerChatMessage; only the binder travels, never the wrapper
       * object.
       */
      @Override public void unregisterChatMessage(com.rennorex.communication.service.aidl.IChatMessageCallback chatMessageCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((chatMessageCallback!=null))?(chatMessageCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterChatMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterChatMessage(chatMessageCallback);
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
       * Writes the string id first, then the int contactType.
       */
      @Override public void setChatId(java.lang.String id, int contactType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(id);
          _data.writeInt(contactType);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setChatId, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setChatId(id, contactType);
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
       * Sends the IUserStatusCallback's binder.
       */
      @Override public void registerUserStatus(com.rennorex.communication.service.aidl.IUserStatusCallback userStatusCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((userStatusCallback!=null))?(userStatusCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerUserStatus, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerUserStatus(userStatusCallback);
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
       * Removal counterpart of registerUserStatus.
       */
      @Override public void unregisterUserStatus(com.rennorex.communication.service.aidl.IUserStatusCallback userStatusCallback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((userStatusCallback!=null))?(userStatusCallback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterUserStatus, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterUserStatus(userStatusCallback);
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
       * Sends the IQuitGroupCallback's binder; this registration is separate from the quitGroup
       * request.
       */
      @Override public void registerQuitGroup(com.rennorex.communication.service.aidl.IQuitGroupCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerQuitGroup, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerQuitGroup(callback);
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
       * Removal counterpart of registerQuitGroup.
       */
      @Override public void unregisterQuitGroup(com.rennorex.communication.service.aidl.IQuitGroupCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterQuitGroup, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterQuitGroup(callback);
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
       * Sends only the token. The service's boolean comes back as 1 or 0 and is decoded as 0 !=
       * value.
       */
      @Override public boolean clientExit() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_clientExit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            // If the code is unhandled and a default is set, that object's answer is returned;
            // Default, for example, gives false.
            return getDefaultImpl().clientExit();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Writes eleven values. The two longs, timestamp third and receiptID last, take eight bytes
       * each in the Parcel, so their positions matter as much as their types.
       */
      @Override public void sendMessageWithReceipt(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int ReceiptKeep, int at_mode, int at_id, long receiptID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(uid);
          _data.writeString(msgID);
          _data.writeLong(timestamp);
          _data.writeInt(mtype);
          _data.writeString(mcontent);
          _data.writeInt(sender);
          _data.writeInt(receiver);
          _data.writeInt(ReceiptKeep);
          _data.writeInt(at_mode);
          _data.writeInt(at_id);
          _data.writeLong(receiptID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessageWithReceipt, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendMessageWithReceipt(uid, msgID, timestamp, mtype, mcontent, sender, receiver, ReceiptKeep, at_mode, at_id, receiptID);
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
       * Writes nine values in the same order as sendMessageWithReceipt, without ReceiptKeep and
       * receiptID, so at_mode and at_id follow receiver directly.
       */
      @Override public void sendMessage(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int at_mode, int at_id) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(uid);
          _data.writeString(msgID);
          _data.writeLong(timestamp);
          _data.writeInt(mtype);
          _data.writeString(mcontent);
          _data.writeInt(sender);
          _data.writeInt(receiver);
          _data.writeInt(at_mode);
          _data.writeInt(at_id);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendMessage(uid, msgID, timestamp, mtype, mcontent, sender, receiver, at_mode, at_id);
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
       * After the seven-value prefix come the strings text and path, then the ints userId,
       * duration, size and state: thirteen values in all.
       */
      @Override public void sendFileMessageWithReceipt(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, java.lang.String text, java.lang.String path, int userId, int duration, int size, int state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(uid);
          _data.writeString(msgID);
          _data.writeLong(timestamp);
          _data.writeInt(mtype);
          _data.writeString(mcontent);
          _data.writeInt(sender);
          _data.writeInt(receiver);
          _data.writeString(text);
          _data.writeString(path);
          _data.writeInt(userId);
          _data.writeInt(duration);
          _data.writeInt(size);
          _data.writeInt(state);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendFileMessageWithReceipt, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendFileMessageWithReceipt(uid, msgID, timestamp, mtype, mcontent, sender, receiver, text, path, userId, duration, size, state);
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
       * Starts with the msgID string rather than an int uid. From timestamp on, the order matches
       * sendMessageWithReceipt, giving ten values in all.
       */
      @Override public void sendMessageWithReceiptNoID(java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int ReceiptKeep, int at_mode, int at_id, long receiptID) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(msgID);
          _data.writeLong(timestamp);
          _data.writeInt(mtype);
          _data.writeString(mcontent);
          _data.writeInt(sender);
          _data.writeInt(receiver);
          _data.writeInt(ReceiptKeep);
          _data.writeInt(at_mode);
          _data.writeInt(at_id);
          _data.writeLong(receiptID);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessageWithReceiptNoID, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendMessageWithReceiptNoID(msgID, timestamp, mtype, mcontent, sender, receiver, ReceiptKeep, at_mode, at_id, receiptID);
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
       * Writes twelve values: the prefix, then the strings path and thumbnail, then duration, size
       * and state_code.
       */
      @Override public void sendFileMessage(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, java.lang.String path, java.lang.String thumbnail, int duration, int size, int state_code) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(uid);
          _data.writeString(msgID);
          _data.writeLong(timestamp);
          _data.writeInt(mtype);
          _data.writeString(mcontent);
          _data.writeInt(sender);
          _data.writeInt(receiver);
          _data.writeString(path);
          _data.writeString(thumbnail);
          _data.writeInt(duration);
          _data.writeInt(size);
          _data.writeInt(state_code);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendFileMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendFileMessage(uid, msgID, timestamp, mtype, mcontent, sender, receiver, path, thumbnail, duration, size, state_code);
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
       * Writes the int sender, the long receiptID, then the ints receipt_type and mtype.
       */
      @Override public void sendReceipt(int sender, long receiptID, int receipt_type, int mtype) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(sender);
          _data.writeLong(receiptID);
          _data.writeInt(receipt_type);
          _data.writeInt(mtype);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendReceipt, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendReceipt(sender, receiptID, receipt_type, mtype);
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
       * Writes the strings groupName and session, then userIds. A null array is written in a form
       * that createIntArray reads back as null.
       */
      @Override public void createChatGroup(java.lang.String groupName, java.lang.String session, int[] userIds) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(groupName);
          _data.writeString(session);
          _data.writeIntArray(userIds);
          boolean _status = mRemote.transact(Stub.TRANSACTION_createChatGroup, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().createChatGroup(groupName, session, userIds);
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
       * Writes the session string, the int type, and then the userIds array.
       */
      @Override public void editChatGroupMember(java.lang.String session, int type, int[] userIds) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(session);
          _data.writeInt(type);
          _data.writeIntArray(userIds);
          boolean _status = mRemote.transact(Stub.TRANSACTION_editChatGroupMember, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().editChatGroupMember(session, type, userIds);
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
       * Writes op, session, target_user_id, then manager_ids. The array is copied into the Parcel
       * before transact.
       */
      @Override public void editChatGroupManager(int op, java.lang.String session, int target_user_id, int[] manager_ids) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(op);
          _data.writeString(session);
          _data.writeInt(target_user_id);
          _data.writeIntArray(manager_ids);
          boolean _status = mRemote.transact(Stub.TRANSACTION_editChatGroupManager, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().editChatGroupManager(op, session, target_user_id, manager_ids);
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
       * Sends the IGroupChatCallback's binder, or null.
       */
      @Override public void registerGroupChat(com.rennorex.communication.service.aidl.IGroupChatCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerGroupChat, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerGroupChat(callback);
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
       * Removal counterpart of registerGroupChat.
       */
      @Override public void unregisterGroupChat(com.rennorex.communication.service.aidl.IGroupChatCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterGroupChat, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterGroupChat(callback);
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
       * Writes a single session string; nothing is returned except the status.
       */
      @Override public void getChatGroupInfo(java.lang.String session) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(session);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getChatGroupInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().getChatGroupInfo(session);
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
       * Writes session first, then groupName, the opposite order from createChatGroup.
       */
      @Override public void updateChatGroup(java.lang.String session, java.lang.String groupName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(session);
          _data.writeString(groupName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateChatGroup, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateChatGroup(session, groupName);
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
       * Writes only the session string and blocks until the service's quitGroup returns.
       */
      @Override public void quitGroup(java.lang.String session) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(session);
          boolean _status = mRemote.transact(Stub.TRANSACTION_quitGroup, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().quitGroup(session);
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
       * Sends the IUpdateChatCallback's binder.
       */
      @Override public void registerUpdateChat(com.rennorex.communication.service.aidl.IUpdateChatCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerUpdateChat, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerUpdateChat(callback);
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
       * Removal counterpart of registerUpdateChat.
       */
      @Override public void unregisterUpdateChat(com.rennorex.communication.service.aidl.IUpdateChatCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterUpdateChat, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterUpdateChat(callback);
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
       * Sends the IPublicshSheduleCallback's binder; the name is used exactly as the interface
       * spells it.
       */
      @Override public void registerPublishSchedule(com.rennorex.communication.service.aidl.IPublicshSheduleCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerPublishSchedule, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerPublishSchedule(callback);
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
       * Removal counterpart of registerPublishSchedule.
       */
      @Override public void unregisterPublishSchedule(com.rennorex.communication.service.aidl.IPublicshSheduleCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterPublishSchedule, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterPublishSchedule(callback);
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
       * Sends the IPlatformMessageCallback's binder.
       */
      @Override public void registerPlatformMessage(com.rennorex.communication.service.aidl.IPlatformMessageCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerPlatformMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerPlatformMessage(callback);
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
       * Removal counterpart of registerPlatformMessage.
       */
      @Override public void unregisterPlatformMessage(com.rennorex.communication.service.aidl.IPlatformMessageCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterPlatformMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterPlatformMessage(callback);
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
       * Writes the session string, then the int mtype.
       */
      @Override public void sendPlatformRes(java.lang.String session, int mtype) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(session);
          _data.writeInt(mtype);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendPlatformRes, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendPlatformRes(session, mtype);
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
       * Sends the IScheduleNoticeCallback's binder.
       */
      @Override public void registerScheduleNotice(com.rennorex.communication.service.aidl.IScheduleNoticeCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerScheduleNotice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerScheduleNotice(callback);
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
       * Removal counterpart of registerScheduleNotice.
       */
      @Override public void unregisterScheduleNotice(com.rennorex.communication.service.aidl.IScheduleNoticeCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterScheduleNotice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterScheduleNotice(callback);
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
       * Sends the IScheduleDeleteCallback's binder.
       */
      @Override public void registerScheduleDelete(com.rennorex.communication.service.aidl.IScheduleDeleteCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerScheduleDelete, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerScheduleDelete(callback);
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
       * Removal counterpart of registerScheduleDelete.
       */
      @Override public void unregisterScheduleDelete(com.rennorex.communication.service.aidl.IScheduleDeleteCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterScheduleDelete, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterScheduleDelete(callback);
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
       * Writes the int op, then the strings text and id.
       */
      @Override public void deleteSchedule(int op, java.lang.String text, java.lang.String id) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(op);
          _data.writeString(text);
          _data.writeString(id);
          boolean _status = mRemote.transact(Stub.TRANSACTION_deleteSchedule, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().deleteSchedule(op, text, id);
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
       * Sends the binder of an IChatYhbyMessageCallback. A Stub subclass passes itself; an
       * IChatYhbyMessageCallback.Default would send null, because its asBinder returns null.
       */
      @Override public void registerYhbyMessage(com.rennorex.communication.service.aidl.IChatYhbyMessageCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerYhbyMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerYhbyMessage(callback);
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
       * Sends the same Stub binder that registerYhbyMessage sent, so the service can find the
       * registration even though its wrapper object is new.
       */
      @Override public void unregisterYhbyMessage(com.rennorex.communication.service.aidl.IChatYhbyMessageCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterYhbyMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterYhbyMessage(callback);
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
       * Writes only the token.
       */
      @Override public void updateContact() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateContact, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateContact();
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
       * Sends the IBroadcastMessageCallback's binder.
       */
      @Override public void registerBroadcastMeesage(com.rennorex.communication.service.aidl.IBroadcastMessageCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerBroadcastMeesage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerBroadcastMeesage(callback);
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
       * Removal counterpart of registerBroadcastMeesage; both names are used as the interface
       * spells them.
       */
      @Override public void unregisterBroadcastMeeage(com.rennorex.communication.service.aidl.IBroadcastMessageCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterBroadcastMeeage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterBroadcastMeeage(callback);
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
       * Writes four ints (type, sender, receiver, mtype), then the long timestamp, then the string
       * text.
       */
      @Override public void sendBroadcastMessage(int type, int sender, int receiver, int mtype, long timestamp, java.lang.String text) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeInt(sender);
          _data.writeInt(receiver);
          _data.writeInt(mtype);
          _data.writeLong(timestamp);
          _data.writeString(text);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendBroadcastMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendBroadcastMessage(type, sender, receiver, mtype, timestamp, text);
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
       * Writes the same six fields as sendBroadcastMessage, then the strings path and thumbnail
       * and the int state.
       */
      @Override public void sendBroadcastFileMessage(int type, int sender, int receiver, int mtype, long timestamp, java.lang.String text, java.lang.String path, java.lang.String thumbnail, int state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeInt(sender);
          _data.writeInt(receiver);
          _data.writeInt(mtype);
          _data.writeLong(timestamp);
          _data.writeString(text);
          _data.writeString(path);
          _data.writeString(thumbnail);
          _data.writeInt(state);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendBroadcastFileMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendBroadcastFileMessage(type, sender, receiver, mtype, timestamp, text, path, thumbnail, state);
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
       * Sends the IYhwyChatMessageCallback's binder.
       */
      @Override public void registerYhwyMessage(com.rennorex.communication.service.aidl.IYhwyChatMessageCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerYhwyMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerYhwyMessage(callback);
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
       * Removal counterpart of registerYhwyMessage.
       */
      @Override public void unregisterYhwyMessage(com.rennorex.communication.service.aidl.IYhwyChatMessageCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterYhwyMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterYhwyMessage(callback);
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
       * Sends only the token; any non-zero int in the reply decodes to true.
       */
      @Override public boolean checkContactUpdate() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_checkContactUpdate, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().checkContactUpdate();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * Sends the IRoamDataEditCallback's binder.
       */
      @Override public void registerRoamDataEdit(com.rennorex.communication.service.aidl.IRoamDataEditCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerRoamDataEdit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerRoamDataEdit(callback);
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
       * Removal counterpart of registerRoamDataEdit.
       */
      @Override public void unregisterRoamDataEdit(com.rennorex.communication.service.aidl.IRoamDataEditCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterRoamDataEdit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterRoamDataEdit(callback);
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
       * Writes the ints type and opType, then the sessions array with its length.
       */
      @Override public void RoamDataEdit(int type, int opType, int[] sessions) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeInt(opType);
          _data.writeIntArray(sessions);
          boolean _status = mRemote.transact(Stub.TRANSACTION_RoamDataEdit, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().RoamDataEdit(type, opType, sessions);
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
       * Writes only the token.
       */
      @Override public void updateSuperGroup() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateSuperGroup, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateSuperGroup();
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
       * Writes two ints, command then type.
       */
      @Override public void entireUpdateDone(int command, int type) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(command);
          _data.writeInt(type);
          boolean _status = mRemote.transact(Stub.TRANSACTION_entireUpdateDone, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().entireUpdateDone(command, type);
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
       * The int parameter reply is distinct from the _reply Parcel; only the underscore keeps the
       * two apart. Thirteen values are written, ending with collection_Ids through writeLongArray.
       */
      @Override public void collectionModNotice(java.lang.String receiver, int type, int reply, int userId, int msgType, java.lang.String uri, long ts, int duration, int userCollectionId, java.lang.String content, java.lang.String file_id, int file_path, long[] collection_Ids) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(receiver);
          _data.writeInt(type);
          _data.writeInt(reply);
          _data.writeInt(userId);
          _data.writeInt(msgType);
          _data.writeString(uri);
          _data.writeLong(ts);
          _data.writeInt(duration);
          _data.writeInt(userCollectionId);
          _data.writeString(content);
          _data.writeString(file_id);
          _data.writeInt(file_path);
          _data.writeLongArray(collection_Ids);
          boolean _status = mRemote.transact(Stub.TRANSACTION_collectionModNotice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().collectionModNotice(receiver, type, reply, userId, msgType, uri, ts, duration, userCollectionId, content, file_id, file_path, collection_Ids);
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
       * Writes the int mCXuserId, the long sessionID, then the string file_id.
       */
      @Override public void sendCloudFIleNotice(int mCXuserId, long sessionID, java.lang.String file_id) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(mCXuserId);
          _data.writeLong(sessionID);
          _data.writeString(file_id);
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendCloudFIleNotice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendCloudFIleNotice(mCXuserId, sessionID, file_id);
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
       * Single fallback per process, shared by every ICommunicationService proxy and set through
       * Stub.setDefaultImpl.
       */
      public static com.rennorex.communication.service.aidl.ICommunicationService sDefaultImpl;
    }
    /**
     * FIRST_CALL_TRANSACTION is 1, so registerLoginCallback uses code 1, login code 3, and
     * sendCloudFIleNotice, at offset 66, code 67. Proxy and Stub must use identical numbering, and
     * reordering these entries sends a code to a different method.
     */
    static final int TRANSACTION_registerLoginCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterLoginCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_registerContactUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_unregisterContactUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_refreshContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_publishSchedule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_registerUserSetting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_unregisterUserSetting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_editUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_registerConversation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_unregisterConversation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_registerContactView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_unregisterContactView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_getContactInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_pullStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_registerChatMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_unregisterChatMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_setChatId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_registerUserStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_unregisterUserStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_registerQuitGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_unregisterQuitGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    /**
     * clientExit sits at offset 23, giving code 24; each code is referenced once by its Proxy
     * method and once by its onTransact case.
     */
    static final int TRANSACTION_clientExit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_sendMessageWithReceipt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_sendFileMessageWithReceipt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_sendMessageWithReceiptNoID = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_sendFileMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_sendReceipt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_createChatGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_editChatGroupMember = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_editChatGroupManager = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_registerGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_unregisterGroupChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_getChatGroupInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_updateChatGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_quitGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
    static final int TRANSACTION_registerUpdateChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
    static final int TRANSACTION_unregisterUpdateChat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
    static final int TRANSACTION_registerPublishSchedule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
    static final int TRANSACTION_unregisterPublishSchedule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
    static final int TRANSACTION_registerPlatformMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
    static final int TRANSACTION_unregisterPlatformMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
    static final int TRANSACTION_sendPlatformRes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
    static final int TRANSACTION_registerScheduleNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
    static final int TRANSACTION_unregisterScheduleNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
    static final int TRANSACTION_registerScheduleDelete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
    static final int TRANSACTION_unregisterScheduleDelete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
    static final int TRANSACTION_deleteSchedule = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);
    static final int TRANSACTION_registerYhbyMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);
    static final int TRANSACTION_unregisterYhbyMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);
    static final int TRANSACTION_updateContact = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);
    static final int TRANSACTION_registerBroadcastMeesage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);
    static final int TRANSACTION_unregisterBroadcastMeeage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);
    static final int TRANSACTION_sendBroadcastMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 55);
    static final int TRANSACTION_sendBroadcastFileMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 56);
    static final int TRANSACTION_registerYhwyMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 57);
    static final int TRANSACTION_unregisterYhwyMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 58);
    static final int TRANSACTION_checkContactUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 59);
    static final int TRANSACTION_registerRoamDataEdit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 60);
    static final int TRANSACTION_unregisterRoamDataEdit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 61);
    static final int TRANSACTION_RoamDataEdit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 62);
    static final int TRANSACTION_updateSuperGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 63);
    static final int TRANSACTION_entireUpdateDone = (android.os.IBinder.FIRST_CALL_TRANSACTION + 64);
    static final int TRANSACTION_collectionModNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 65);
    /**
     * Last code of the contract. A client that sends a higher code reaches the default branch of
     * onTransact and receives a false transact status.
     */
    static final int TRANSACTION_sendCloudFIleNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 66);
    /**
     * Succeeds only once: the first non-null impl is stored and true is returned. Afterwards, or
     * when impl is null, it returns false and keeps the current fallback.
     */
    public static boolean setDefaultImpl(com.rennorex.communication.service.aidl.ICommunicationService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    /**
     * Every Proxy method calls this after a transact returns false. A null result means there is
     * no fallback, and the Proxy goes on to readException.
     */
    public static com.rennorex.communication.service.aidl.ICommunicationService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Implemented by the service's Stub subclass. Reached through a Proxy, the callback arrives
   * wrapped around the client's binder; called in-process, it is the caller's own object.
   */
  public void registerLoginCallback(com.rennorex.communication.service.aidl.ILoginCallback loginCallback) throws android.os.RemoteException;
  public void unregisterLoginCallback(com.rennorex.communication.service.aidl.ILoginCallback loginCallback) throws android.os.RemoteException;
  /**
   * Only login, clientExit and checkContactUpdate return values, and each result crosses the
   * boundary as an int, 1 or 0.
   */
  public boolean login(java.lang.String userName, java.lang.String password) throws android.os.RemoteException;
  public void registerContactUpdate(com.rennorex.communication.service.aidl.IContactUpdateCallback contactUpdateCallback) throws android.os.RemoteException;
  public void unregisterContactUpdate(com.rennorex.communication.service.aidl.IContactUpdateCallback contactUpdateCallback) throws android.os.RemoteException;
  public void refreshContacts() throws android.os.RemoteException;
  /**
   * In-process calls pass userIds by reference, while cross-process calls give the implementation
   * its own copy.
   */
  public void publishSchedule(int id, java.lang.String title, java.lang.String location, java.lang.String time1, java.lang.String time2, int type, int op, int type2, int SendNow, int[] userIds) throws android.os.RemoteException;
  public void registerUserSetting(com.rennorex.communication.service.aidl.IEditUserCallback callback) throws android.os.RemoteException;
  public void unregisterUserSetting(com.rennorex.communication.service.aidl.IEditUserCallback callback) throws android.os.RemoteException;
  public void editUserInfo(int op, java.lang.String mode) throws android.os.RemoteException;
  public void registerConversation(com.rennorex.communication.service.aidl.IConversationCallback conversationCallback) throws android.os.RemoteException;
  public void unregisterConversation(com.rennorex.communication.service.aidl.IConversationCallback conversationCallback) throws android.os.RemoteException;
  public void registerContactView(com.rennorex.communication.service.aidl.IContactViewCallback contactViewCallback) throws android.os.RemoteException;
  public void unregisterContactView(com.rennorex.communication.service.aidl.IContactViewCallback contactViewCallback) throws android.os.RemoteException;
  public void getContactInfo(int sessionType, int menuId) throws android.os.RemoteException;
  public void pullStatus(int pullType, int[] sessionIDs) throws android.os.RemoteException;
  public void registerChatMessage(com.rennorex.communication.service.aidl.IChatMessageCallback chatMessageCallback) throws android.os.RemoteException;
  public void unregisterChatMessage(com.rennorex.communication.service.aidl.IChatMessageCallback chatMessageCallback) throws android.os.RemoteException;
  public void setChatId(java.lang.String id, int contactType) throws android.os.RemoteException;
  public void registerUserStatus(com.rennorex.communication.service.aidl.IUserStatusCallback userStatusCallback) throws android.os.RemoteException;
  public void unregisterUserStatus(com.rennorex.communication.service.aidl.IUserStatusCallback userStatusCallback) throws android.os.RemoteException;
  public void registerQuitGroup(com.rennorex.communication.service.aidl.IQuitGroupCallback callback) throws android.os.RemoteException;
  public void unregisterQuitGroup(com.rennorex.communication.service.aidl.IQuitGroupCallback callback) throws android.os.RemoteException;
  public boolean clientExit() throws android.os.RemoteException;
  /**
   * The parameter order here fixes the Parcel order used by both the Proxy and the onTransact
   * case, so reordering the parameters changes the wire format.
   */
  public void sendMessageWithReceipt(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int ReceiptKeep, int at_mode, int at_id, long receiptID) throws android.os.RemoteException;
  public void sendMessage(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int at_mode, int at_id) throws android.os.RemoteException;
  public void sendFileMessageWithReceipt(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, java.lang.String text, java.lang.String path, int userId, int duration, int size, int state) throws android.os.RemoteException;
  /**
   * The only send method whose first parameter is a string; its transaction reads msgID first.
   */
  public void sendMessageWithReceiptNoID(java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, int ReceiptKeep, int at_mode, int at_id, long receiptID) throws android.os.RemoteException;
  public void sendFileMessage(int uid, java.lang.String msgID, long timestamp, int mtype, java.lang.String mcontent, int sender, int receiver, java.lang.String path, java.lang.String thumbnail, int duration, int size, int state_code) throws android.os.RemoteException;
  public void sendReceipt(int sender, long receiptID, int receipt_type, int mtype) throws android.os.RemoteException;
  public void createChatGroup(java.lang.String groupName, java.lang.String session, int[] userIds) throws android.os.RemoteException;
  public void editChatGroupMember(java.lang.String session, int type, int[] userIds) throws android.os.RemoteException;
  public void editChatGroupManager(int op, java.lang.String session, int target_user_id, int[] manager_ids) throws android.os.RemoteException;
  public void registerGroupChat(com.rennorex.communication.service.aidl.IGroupChatCallback callback) throws android.os.RemoteException;
  public void unregisterGroupChat(com.rennorex.communication.service.aidl.IGroupChatCallback callback) throws android.os.RemoteException;
  public void getChatGroupInfo(java.lang.String session) throws android.os.RemoteException;
  public void updateChatGroup(java.lang.String session, java.lang.String groupName) throws android.os.RemoteException;
  public void quitGroup(java.lang.String session) throws android.os.RemoteException;
  public void registerUpdateChat(com.rennorex.communication.service.aidl.IUpdateChatCallback callback) throws android.os.RemoteException;
  public void unregisterUpdateChat(com.rennorex.communication.service.aidl.IUpdateChatCallback callback) throws android.os.RemoteException;
  public void registerPublishSchedule(com.rennorex.communication.service.aidl.IPublicshSheduleCallback callback) throws android.os.RemoteException;
  public void unregisterPublishSchedule(com.rennorex.communication.service.aidl.IPublicshSheduleCallback callback) throws android.os.RemoteException;
  public void registerPlatformMessage(com.rennorex.communication.service.aidl.IPlatformMessageCallback callback) throws android.os.RemoteException;
  public void unregisterPlatformMessage(com.rennorex.communication.service.aidl.IPlatformMessageCallback callback) throws android.os.RemoteException;
  public void sendPlatformRes(java.lang.String session, int mtype) throws android.os.RemoteException;
  public void registerScheduleNotice(com.rennorex.communication.service.aidl.IScheduleNoticeCallback callback) throws android.os.RemoteException;
  public void unregisterScheduleNotice(com.rennorex.communication.service.aidl.IScheduleNoticeCallback callback) throws android.os.RemoteException;
  public void registerScheduleDelete(com.rennorex.communication.service.aidl.IScheduleDeleteCallback callback) throws android.os.RemoteException;
  public void unregisterScheduleDelete(com.rennorex.communication.service.aidl.IScheduleDeleteCallback callback) throws android.os.RemoteException;
  public void deleteSchedule(int op, java.lang.String text, java.lang.String id) throws android.os.RemoteException;
  public void registerYhbyMessage(com.rennorex.communication.service.aidl.IChatYhbyMessageCallback callback) throws android.os.RemoteException;
  public void unregisterYhbyMessage(com.rennorex.communication.service.aidl.IChatYhbyMessageCallback callback) throws android.os.RemoteException;
  public void updateContact() throws android.os.RemoteException;
  public void registerBroadcastMeesage(com.rennorex.communication.service.aidl.IBroadcastMessageCallback callback) throws android.os.RemoteException;
  public void unregisterBroadcastMeeage(com.rennorex.communication.service.aidl.IBroadcastMessageCallback callback) throws android.os.RemoteException;
  public void sendBroadcastMessage(int type, int sender, int receiver, int mtype, long timestamp, java.lang.String text) throws android.os.RemoteException;
  public void sendBroadcastFileMessage(int type, int sender, int receiver, int mtype, long timestamp, java.lang.String text, java.lang.String path, java.lang.String thumbnail, int state) throws android.os.RemoteException;
  public void registerYhwyMessage(com.rennorex.communication.service.aidl.IYhwyChatMessageCallback callback) throws android.os.RemoteException;
  public void unregisterYhwyMessage(com.rennorex.communication.service.aidl.IYhwyChatMessageCallback callback) throws android.os.RemoteException;
  public boolean checkContactUpdate() throws android.os.RemoteException;
  public void registerRoamDataEdit(com.rennorex.communication.service.aidl.IRoamDataEditCallback callback) throws android.os.RemoteException;
  public void unregisterRoamDataEdit(com.rennorex.communication.service.aidl.IRoamDataEditCallback callback) throws android.os.RemoteException;
  public void RoamDataEdit(int type, int opType, int[] sessions) throws android.os.RemoteException;
  public void updateSuperGroup() throws android.os.RemoteException;
  public void entireUpdateDone(int command, int type) throws android.os.RemoteException;
  /**
   * Has the longest argument list alongside sendFileMessageWithReceipt, and is the only method
   * that carries a long array.
   */
  public void collectionModNotice(java.lang.String receiver, int type, int reply, int userId, int msgType, java.lang.String uri, long ts, int duration, int userCollectionId, java.lang.String content, java.lang.String file_id, int file_path, long[] collection_Ids) throws android.os.RemoteException;
  /**
   * Last method of the contract, matching TRANSACTION_sendCloudFIleNotice at offset 66.
   */
  public void sendCloudFIleNotice(int mCXuserId, long sessionID, java.lang.String file_id) throws android.os.RemoteException;
}
