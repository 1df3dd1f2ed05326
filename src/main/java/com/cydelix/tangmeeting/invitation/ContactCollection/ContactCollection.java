/*
 * Keeps one shared, ordered list of invitation picks, where each entry is either a single contact
 * (type 2) or a department node (type 1). Entries count as the same when both phone and name
 * match. Adding a duplicate raises the existing entry's count instead of adding it again, and
 * removeContactCountByZero lowers that count before it removes the entry. getInvitationContractSet
 * turns the list into contacts: department nodes are expanded through the department DAO and
 * single entries are copied. clearContracts drops the shared instance, so the next getInstance
 * call starts with an empty list.
 */
package com.cydelix.tangmeeting.invitation.ContactCollection;

import android.text.TextUtils;

import com.cydelix.db.dao.DaoInvitationDepartment;
import com.cydelix.http.biz.resp.GetAllContactsResp;
import org.apache.commons.lang3.StringUtils;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ContactCollection {

    private static ContactCollection instance;

    /**
     * Builds the instance on the first call, and again after clearContracts has set it back to
     * null.
     */
    public static ContactCollection getInstance() {
        if (instance == null) {
            synchronized (ContactCollection.class) {
                instance = new ContactCollection();
            }
        }
        return instance;
    }

    private List<BeanCollection> mContacts = null;

    private ContactCollection() {
        mContacts = new LinkedList<>();
    }

    /**
     * 判断是否已经存在
     */
    public boolean haveContact(BeanCollection addUser) {
        // Besides answering the question, a match increments the stored entry's count, so every
        // add* method that calls this counts repeats as a side effect.
        boolean have = false;
        BeanCollection user;
        for (int i = 0; i < mContacts.size(); i++) {
            user = mContacts.get(i);
            if (StringUtils.equals(addUser.getPhone(), user.getPhone()) && StringUtils.equals(addUser.getName(), user.getName())) {
                have = true;
                user.setCount(user.getCount() + 1);
                break;
            }
        }
        return have;
    }

    public void addContact(BeanCollection user) {
        if (!haveContact(user)) {
            // The type is set only on a newly stored entry; on a duplicate the stored entry keeps
            // its type and only its count rises.
            user.setType(2);
            mContacts.add(user);
        }
    }

    public void addNode(BeanCollection department) {
        if (!haveContact(department)) {
            department.setType(1);
            mContacts.add(department);
        }
    }

    /**
     * Unlike addContact, each bean is marked type 2 before the duplicate check, even when it is
     * not stored. A null or empty list is ignored.
     */
    public void addContacts(List<BeanCollection> user) {
        if (user != null && user.size() > 0) {
            BeanCollection bean;
            for (int i = 0; i < user.size(); i++) {
                bean = user.get(i);
                bean.setType(2);
                if (!haveContact(bean))
                    mContacts.add(bean);
            }
        }
    }

    /**
     * Removes the first phone and name match at once, whatever its count.
     */
    public void removeContact(BeanCollection addUser) {
        if (addUser == null) return;

        if (mContacts == null || mContacts.size() <= 0)
            return;

        for (int i = 0; i < mContacts.size(); i++) {
            BeanCollection user = mContacts.get(i);
            if (StringUtils.equals(addUser.getPhone(), user.getPhone()) && StringUtils.equals(addUser.getName(), user.getName())) {
                mContacts.remove(i);
                break;
            }
        }
    }

    /**
     * Removes an entry only when its count is already zero or below; otherwise it just decrements.
     * For example, an entry with count 2 is removed on the third call.
     */
    public void removeContactCountByZero(BeanCollection addUser) {
        if (addUser == null) return;

        if (mContacts == null || mContacts.size() <= 0)
            return;

        for (int i = 0; i < mContacts.size(); i++) {
            BeanCollection user = mContacts.get(i);
            if (StringUtils.equals(addUser.getPhone(), user.getPhone()) && StringUtils.equals(addUser.getName(), user.getName())) {
                if(user.getCount() > 0)
                    user.setCount(user.getCount() - 1);
                else
                    mContacts.remove(i);
                break;
            }
        }
    }


    /**
     * After this call, a reference to this object returns null from getContacts, and getInstance
     * builds a new object.
     */
    public void clearContracts() {
        mContacts.clear();
        instance = null;
        mContacts = null;
    }

    /**
     * Returns the live backing list, so changes made by the caller change the collection.
     */
    public List<BeanCollection> getContacts() {
        return mContacts;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches any entry without a node
     * id.
     */
    public boolean hasNode(String node_id) {
        for (BeanCollection beanCollection : mContacts) {
            if (TextUtils.equals(beanCollection.getNode_id(), node_id))
                return true;
        }

        return false;
    }

    /**
     * Reads the list through getInstance rather than this object's own field. Entries whose type
     * is neither 1 nor 2 are skipped.
     */
    public Set<GetAllContactsResp.Contacts> getInvitationContractSet() {
        Set<GetAllContactsResp.Contacts> set = new LinkedHashSet<>();
        List<BeanCollection> contacts = ContactCollection.getInstance().getContacts();
        if(contacts != null){
            List<GetAllContactsResp.Contacts> list = new LinkedList<>();
            for (BeanCollection beanCollection : contacts) {
                if(beanCollection.getType() == 1) {
                    // A department contributes every contact that the DAO returns for its node id.
                    list.addAll(DaoInvitationDepartment.getInstance().getContactByDepartment(beanCollection.getNode_id()));
                }
                else if(beanCollection.getType() == 2) {
                    GetAllContactsResp.Contacts contact = new GetAllContactsResp.Contacts();
                    contact.setAvatar(beanCollection.getAvatar());
                    contact.setPhone(beanCollection.getPhone());
                    contact.setName(beanCollection.getName());
                    contact.setEmail(beanCollection.getEmail());
                    contact.setFrom(beanCollection.getFrom());
                    list.add(contact);
                }
            }

            // The LinkedHashSet keeps first-seen order and merges entries only as far as Contacts'
            // equals and hashCode treat them as equal.
            for (GetAllContactsResp.Contacts contacts1 : list)
                set.add(contacts1);
        }
        return set;
    }
}
