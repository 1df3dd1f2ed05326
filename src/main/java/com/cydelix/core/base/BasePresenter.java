/*
 * Empty start and stop, so subclasses override only the steps they need.
 */
package com.cydelix.core.base;

/** Presenter with nothing to do on start and stop. */
public abstract class BasePresenter implements IPresenter {
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
