package com.rennorex.communication.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Forwards each received value to the emitter as its next item. A value that is not a String
 * throws ClassCastException.
 */
final /* synthetic */ class CommunicationServiceNextConsumer implements Consumer {
    private final ObservableEmitter arg$1;

    private CommunicationServiceNextConsumer(ObservableEmitter observableEmitter) {
        this.arg$1 = observableEmitter;
    }

    static Consumer get$Lambda(ObservableEmitter observableEmitter) {
        return new CommunicationServiceNextConsumer(observableEmitter);
    }

    public void accept(Object obj) {
        this.arg$1.onNext((String) obj);
    }
}
