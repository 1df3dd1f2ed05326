package com.rennorex.communication.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Passes each received value to the emitter's onError, ending the stream. A value that is not a
 * Throwable makes the cast throw.
 */
final /* synthetic */ class CommunicationServiceErrorConsumer implements Consumer {
    private final ObservableEmitter arg$1;

    private CommunicationServiceErrorConsumer(ObservableEmitter observableEmitter) {
        this.arg$1 = observableEmitter;
    }

    static Consumer get$Lambda(ObservableEmitter observableEmitter) {
        return new CommunicationServiceErrorConsumer(observableEmitter);
    }

    public void accept(Object obj) {
        this.arg$1.onError((Throwable) obj);
    }
}
