/*
 * Called by GetAddressBookToServerTask on the main thread with the whole server-contact table.
 */
package com.cydelix.tangmeeting.invitation.Task;

import com.cydelix.db.bean.BeanContactServer;

import java.util.List;

/** Hears the server's contact list once it has been stored locally. */
public interface IGetAddressBookToServer {
    void getAddressBookToTableServer(List<BeanContactServer> contacts);
}
