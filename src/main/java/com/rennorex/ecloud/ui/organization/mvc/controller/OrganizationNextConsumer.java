/*
 * Adapts an ObservableEmitter to a Consumer that casts each accepted value to String and forwards
 * it to emitter.onNext, so a non-String throws ClassCastException.
 */
package com.rennorex.ecloud.ui.organization.mvc.controller;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class OrganizationNextConsumer implements Consumer {
    private final ObservableEmitter emitter;

    private OrganizationNextConsumer(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    static Consumer create(ObservableEmitter observableEmitter) {
        return new OrganizationNextConsumer(observableEmitter);
    }

    @Override
    public void accept(Object obj) {
        this.emitter.onNext((String) obj);
    }
}
