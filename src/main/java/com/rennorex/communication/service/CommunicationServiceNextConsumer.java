/*
 * Routes values into an emitter. create binds an ObservableEmitter, and every accept pushes its
 * value to that emitter's onNext. Raw types skip compile-time checks, and a null passes the cast,
 * after which the RxJava emitter signals a NullPointerException through onError.
 */
package com.rennorex.communication.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Forwards each received value to the emitter as its next item. A value that is not a String
 * throws ClassCastException.
 */
final class CommunicationServiceNextConsumer implements Consumer {
    private final ObservableEmitter emitter;

    private CommunicationServiceNextConsumer(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    static Consumer create(ObservableEmitter observableEmitter) {
        return new CommunicationServiceNextConsumer(observableEmitter);
    }

    public void accept(Object obj) {
        this.emitter.onNext((String) obj);
    }
}
