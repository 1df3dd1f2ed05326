/*
 * Routes one stream's errors into another. create wraps an ObservableEmitter, and each accept
 * hands its value to that emitter's onError. Once the emitter has terminated, RxJava sends any
 * further errors to RxJavaPlugins.onError instead of downstream.
 */
package com.rennorex.communication.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Passes each received value to the emitter's onError, ending the stream. A value that is not a
 * Throwable makes the cast throw.
 */
final class CommunicationServiceErrorConsumer implements Consumer {
    private final ObservableEmitter emitter;

    private CommunicationServiceErrorConsumer(ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
    }

    static Consumer create(ObservableEmitter observableEmitter) {
        return new CommunicationServiceErrorConsumer(observableEmitter);
    }

    public void accept(Object obj) {
        this.emitter.onError((Throwable) obj);
    }
}
