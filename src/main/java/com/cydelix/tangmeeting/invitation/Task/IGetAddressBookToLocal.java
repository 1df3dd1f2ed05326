/*
 * Called by ReadAddressBookToLocalTask on the main thread with every contact the local table
 * holds.
 */
package com.cydelix.tangmeeting.invitation.Task;

import com.cydelix.db.bean.BeanContactLocal;

import java.util.List;

/** Hears the phone's address book once it has been read into the local table. */
public interface IGetAddressBookToLocal {
    void getAddressBookToTableLocal(List<BeanContactLocal> contacts);
}
