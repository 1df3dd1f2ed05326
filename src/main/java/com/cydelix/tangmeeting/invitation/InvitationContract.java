/*
 * Defines the view and presenter contract for the invitation screen. The presenter loads
 * enterprise, local and personal contacts, applies person and department selections, and sends or
 * records invitations over WeChat and QQ. The view renders lists, counts, dialogs, toasts and the
 * first node name in response.
 */
package com.cydelix.tangmeeting.invitation;

import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;
import com.cydelix.db.bean.BeanContactInvitation;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.tangmeeting.bean.BeanInvitation;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;

import java.util.List;

public interface InvitationContract {
    /**
     * The view is typed against the nested Presenter through IView, so each screen implementation
     * is bound to this contract's presenter.
     */
    interface View extends IView<Presenter> {
        void showDatas(List<BeanInvitation> datas);

        void showToast(String msg);

        void renderCount();

        void showQsDialog();

        void cancelQsDialog();

        void renderDepartmentChoose(int status);

        void setEnterpriseVisibility(int visibility, int addrCount, String label);

        void renderPersonalAddressBook(List<BeanContactLocal> data);

        void showPersonalAddressBook();

        void showFirstNodeName(String nodeName);
    }

    interface Presenter extends IPresenter {

        void getData();

        void getContactsList();

        void getEnterpriseContacts();

        void getLocalContacts();

        void chooseItem(List<BeanCollection> datas, boolean isStore);

        void checkEnterpriseCount();

        void chooseDepartment(int choose, int nodeId, int contactId);

        void clearAllData();

        void sendWechatMeetingInvite();

        void sendQQMeetingInvite();

        /**
         * Unlike the other presenter methods, which report back through the View, this one returns
         * its result directly to the caller.
         */
        List<BeanContactInvitation> getContactInvitationList();

        void saveInvitationRecord();
    }
}
