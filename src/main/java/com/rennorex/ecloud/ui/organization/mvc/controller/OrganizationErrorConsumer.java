/*
 * Adapts an ObservableEmitter to a Consumer: each value passed to accept is cast to Throwable and
 * forwarded to emitter.onError, and a non-Throwable fails the cast.
 */
package com.rennorex.ecloud.ui.organization.mvc.controller;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class OrganizationErrorConsumer implements Consumer {
    private final ObservableEmitter emitter;

    private OrganizationErrorConsumer(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    static Consumer create(ObservableEmitter observableEmitter) {
        return new OrganizationErrorConsumer(observableEmitter);
    }

    @Override
    public void accept(Object obj) {
        this.emitter.onError((Throwable) obj);
    }
}
