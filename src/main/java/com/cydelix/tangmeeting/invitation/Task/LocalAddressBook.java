/*
 * One query over the contacts Data table returns a row per data item. Rows are grouped by raw
 * contact id: the first row of each id gives the name, and every row passes its mimetype and two
 * data columns to the bean. Afterwards each bean takes its phone and email from the collected
 * extras. Only beans with a phone are kept, and each of those is given its pinyin key.
 */
package com.cydelix.tangmeeting.invitation.Task;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.SparseArray;

import com.cydelix.db.bean.BeanContactLocal;

import java.util.ArrayList;
import java.util.List;

/** Reads the phone's contacts: one BeanContactLocal per raw contact, with its phones, emails and company. */
final class LocalAddressBook {
    private LocalAddressBook() {
    }

    static List<BeanContactLocal> read(ContentResolver resolver) {
        // A SparseArray keyed by raw contact id; valueAt walks keys in ascending order, so the
        // result is sorted by raw id.
        SparseArray<BeanContactLocal> contacts = new SparseArray<>();
        String[] columns = {ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA2, ContactsContract.Data.DATA1};
        // No selection and no sort order are given, so every data row of every raw contact comes
        // back.
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, columns, null, null, null);
        // A null cursor yields an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column indexes follow the columns array: 0 raw id, 1 display name, 2
                    // mimetype, 3 DATA2, 4 DATA1.
                    int rawId = cursor.getInt(0);
                    BeanContactLocal contact = contacts.get(rawId);
                    if (contact == null) {
                        contact = new BeanContactLocal();
                        contact.setRawDataId(rawId);
                        contact.setName(cursor.getString(1));
                        contacts.put(rawId, contact);
                    }
                    contact.setData(cursor.getString(2), cursor.getInt(3), cursor.getString(4));
                }
            } finally {
                // Closed in finally, so a failure while reading still frees the cursor.
                cursor.close();
            }
        }
        List<BeanContactLocal> result = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            BeanContactLocal contact = contacts.valueAt(i);
            contact.setPhone(contact.getPhoneExtra());
            contact.setEmail(contact.getEmailExtra());
            // Contacts without a phone are dropped. Example: an email-only contact never appears
            // in the result.
            if (contact.getPhone() == null || contact.getPhone().isEmpty()) {
                continue;
            }
            contact.initPinyinKey();
            result.add(contact);
        }
        return result;
    }
}
