/*
 * Lets a view be handed the presenter of type P that drives it.
 */
package com.cydelix.core.base;

/** A view that is handed its presenter. */
public interface IView<P> {
    void setPresenter(P presenter);
}
