// Stand-in for the SuperAdapter library (org.byteam.superadapter), which no registry here serves:
// the view-type chooser of a SuperAdapter with several row layouts. Only the members the app calls.
package org.byteam.superadapter;

public interface IMulItemViewType<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int viewType);
}
