/*
 * Process-wide event bus that maps a tag to the PublishSubjects registered under it. register
 * hands each caller a fresh subject as its Observable, post pushes content into every subject of
 * the tag, and unregister removes one subject and drops the tag once its list is empty.
 */
package com.cydelix.tangmeeting.rxbus;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class RxBus {
    private static RxBus instance;
    private HashMap<Object, List<Subject>> maps;

    private RxBus() {
        maps = new HashMap<>();
    }

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }

        return instance;
    }

    public <T> Observable<T> register(@NonNull Object tag, @NonNull Class<T> clazz) {
        List<Subject> subjects = maps.get(tag);

        if (subjects == null) {
            subjects = new ArrayList<>();
            maps.put(tag, subjects);
        }

        // Every call makes a new subject, so registering the same tag twice yields two streams,
        // and each post feeds both.
        PublishSubject<T> subject = PublishSubject.create();
        subjects.add(subject);

        return subject;
    }

    public void unregister(@NonNull Object tag, @NonNull Observable observable) {
        List<Subject> subjects = maps.get(tag);

        if (subjects != null) {
            subjects.remove((Subject) observable);

            if (subjects.isEmpty()) {
                maps.remove(tag);
            }
        }
    }

    public void post(@NonNull Object content) {
        // The tag is the content's simple class name, so posting a Foo object reaches only
        // subscribers registered with the string "Foo".
        post(content.getClass().getSimpleName(), content);
    }

    public void post(@NonNull Object tag, @NonNull Object content) {
        List<Subject> subjects = maps.get(tag);

        if (subjects != null && !subjects.isEmpty()) {
            for (Subject subject : subjects) {
                subject.onNext(content);
            }
        }
    }
}
