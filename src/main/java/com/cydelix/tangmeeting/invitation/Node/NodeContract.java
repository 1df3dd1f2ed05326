/*
 * The presenter's getEnterpriseContacts takes a node id. The view shows a list of BeanInvitation
 * rows and can show or cancel a waiting dialog.
 */
package com.cydelix.tangmeeting.invitation.Node;

import com.cydelix.tangmeeting.bean.BeanInvitation;
import java.util.List;
import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;

/** What the screen and its presenter call on each other. */
public interface NodeContract {
    interface View extends IView<Presenter> {
        void showQsDialog();
        void cancelQsDialog();
        void showDatas(List<BeanInvitation> datas);
    }

    interface Presenter extends IPresenter {
        void getEnterpriseContacts(int nodeId);
    }
}
