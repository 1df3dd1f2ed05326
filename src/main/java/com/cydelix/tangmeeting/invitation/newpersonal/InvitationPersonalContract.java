/*
 * Declares the two halves of the personal-contacts invitation screen. The presenter queries and
 * syncs the phone's address book, keeps a continue-sync flag and deletes contacts. The view
 * reports progress, permission states, the contact list, counts and delete results back to the
 * user. The default methods do nothing, so a view that is not the fragment form only has to
 * implement the abstract ones.
 */
package com.cydelix.tangmeeting.invitation.newpersonal;

import com.cydelix.db.bean.BeanContactLocal;
import java.util.List;
import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;

/** What the screen and its presenter call on each other. */
public interface InvitationPersonalContract {
    interface View extends IView<Presenter> {
        void showQsDialog();
        void cancelQsDialog();
        /** Only the fragment form of the screen shows this. */
        default void showToast(String message) {
        }
        /** Only the fragment form of the screen shows this. */
        default void showReadAndWriteLocalContact() {
        }
        /**
         * The state value is whatever the presenter passes; this interface puts no range on it,
         * and renderReadAndWriteUploadContact takes the same kind of int.
         */
        void renderReadAndWriteLocalContact(int state);
        /** Only the fragment form of the screen shows this. */
        default void showReadAndWriteUploadContact() {
        }
        void renderReadAndWriteUploadContact(int state);
        void showPersonDatas(List<BeanContactLocal> list);
        void renderCount();
        void renderDelete(boolean success, String message);
        /** Only the fragment form of the screen shows this. */
        default void showSuccess(List<BeanContactLocal> list) {
        }
    }

    interface Presenter extends IPresenter {
        void queryLocalMailList();
        void syncLocalAddressbook();
        void setContinueSync(boolean continueSync);
        boolean getContinueSync();
        void deleteContact();
        boolean synchronizing();
        void loadSuccess();
    }
}
