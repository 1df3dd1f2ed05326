/*
 * Process-wide registry of publish streams keyed first by subscriber name and then by action, so
 * posting an action delivers the message to every subscriber that holds a stream for it. register
 * creates or reuses a stream, the unregister overloads drop one action or a whole subscriber, and
 * post finds the matches under the instance lock before emitting.
 */
package com.rennorex.communication.utils.bus;

import android.support.annotation.NonNull;

import com.rennorex.communication.utils.ValidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 简介:相关总线
 */
class RxBus {

    private RxBus() {
    }

    /**
     * Holder is initialised on first use of inst, and class initialisation makes that single
     * creation thread-safe.
     */
    private static final class Holder {
        private static final RxBus holder = new RxBus();
    }

    static final RxBus inst = Holder.holder;

    private Hashtable<String, Map<String, Subject>> mSubjects = new Hashtable<>();

    /**
     * Repeat calls with the same who and action return the same subject, so all such observers
     * share one stream.
     */
    synchronized <T> Observable<T> register(@NonNull String who, @NonNull String action, @NonNull Class<T> eventType) {
        Map<String, Subject> subjectMap = mSubjects.get(who);
        if (subjectMap == null) {
            subjectMap = new HashMap<>();
            mSubjects.put(who, subjectMap);
        }
        Subject subject = subjectMap.get(action);
        if (subject == null) {
            subject = PublishSubject.create();
            subjectMap.put(action, subject);
        }
        return subject;
    }

    synchronized void unregister(@NonNull String who, @NonNull String action) {
        Map<String, Subject> subjectMap = mSubjects.get(who);
        if (subjectMap == null || subjectMap.isEmpty()) return;
        // Removing the mapping does not complete the subject; existing observers stay subscribed
        // but no later post reaches them.
        subjectMap.remove(action);
    }

    synchronized void unregister(@NonNull String who) {
        mSubjects.remove(who);
    }

    /**
     * Matches are copied out under the lock and emitted after it, so a subscriber that registers a
     * new name during delivery does not change mSubjects while its key set is being iterated.
     */
    void post(@NonNull String action, @NonNull Object message) {
        List<Subject> targets = new ArrayList<>();
        synchronized (this) {
            for (String key : mSubjects.keySet()) {
                Map<String, Subject> subjectMap = mSubjects.get(key);
                if (!ValidUtils.isValid(subjectMap)) continue;
                Subject subject = subjectMap.get(action);
                if (ValidUtils.isValid(subject)) targets.add(subject);
            }
        }
        for (Subject subject : targets) subject.onNext(message);
    }

}
