/*
 * BaseFragment calls both start and stop; BaseActivity calls stop on destroy.
 */
package com.cydelix.core.base;

/** A presenter: start when its screen comes up, stop when it goes. */
public interface IPresenter {
    void start();

    void stop();
}
