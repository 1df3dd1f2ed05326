/*
 * The presenter takes a search string, and the view shows the hits as BeanSearchItem rows and can
 * show or cancel a waiting dialog.
 */
package com.cydelix.tangmeeting.invitation.Search;

import java.util.List;
import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;

/** What the screen and its presenter call on each other. */
public interface SearchContract {
    interface View extends IView<Presenter> {
        void showQsDialog();
        void cancelQsDialog();
        void showDatas(List<BeanSearchItem> data);
    }

    interface Presenter extends IPresenter {
        void searchKeyWord(String s);
    }
}
