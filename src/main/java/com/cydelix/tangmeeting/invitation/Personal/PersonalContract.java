/*
 * The presenter's getLocalContracts asks for contacts. The view shows a list of BeanContactLocal
 * rows and can show or cancel a waiting dialog.
 */
package com.cydelix.tangmeeting.invitation.Personal;

import com.cydelix.db.bean.BeanContactLocal;
import java.util.List;
import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;

/** What the screen and its presenter call on each other. */
public interface PersonalContract {
    interface View extends IView<Presenter> {
        void showQsDialog();
        void cancelQsDialog();
        void showDatas(List<BeanContactLocal> datas);
    }

    interface Presenter extends IPresenter {
        void getLocalContracts();
    }
}
