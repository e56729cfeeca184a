/*
 * Keeps, for each tag, a list of serialized PublishSubjects, one per register call. post pushes
 * the value into every subject under that tag, and unregister removes the subject that register
 * returned. A tag's list is dropped when its last subject leaves, and posts to a tag with no list
 * are discarded. The single instance is created by double-checked locking on a volatile field.
 */
package com.zalvarel.sdk.baserx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 按事件名分发的事件总线。每个订阅者一个 Subject，post 时发给该事件名下所有订阅者；
 * 没有订阅者时事件直接丢弃（不缓存）
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * The CopyOnWriteArrayList values let post iterate over a snapshot while subjects are added or
     * removed.
     */
    private final Map<Object, List<Subject<Object>>> mSubjectMap = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册一个事件名的订阅源，取消时要把同一个 Observable 交给 unregister
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        List<Subject<Object>> subjectList = mSubjectMap.get(tag);
        if (subjectList == null) {
            subjectList = new CopyOnWriteArrayList<>();
            mSubjectMap.put(tag, subjectList);
        }
        // Serialized, so concurrent post calls on this subject deliver values one at a time.
        Subject<Object> subject = PublishSubject.create().toSerialized();
        subjectList.add(subject);
        // The cast is not checked, so posting a value of a different type surfaces as a
        // ClassCastException inside the subscriber.
        return (Observable<T>) (Observable<?>) subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object>> subjectList = mSubjectMap.get(tag);
        if (subjectList != null) {
            // Matches the subject that register returned; a different Observable, such as one with
            // operators applied, matches nothing and stays registered.
            subjectList.remove(observable);
            if (subjectList.isEmpty()) {
                mSubjectMap.remove(tag);
            }
        }
    }

    /**
     * 发送事件，content 的类型要与订阅方 Consumer 的类型一致（如 Integer、Boolean、String）
     */
    public void post(Object tag, Object content) {
        List<Subject<Object>> subjectList = mSubjectMap.get(tag);
        if (subjectList != null) {
            for (Subject<Object> subject : subjectList) {
                // Values are delivered on the posting thread; subscribers switch threads
                // themselves, as RxManager does with observeOn.
                subject.onNext(content);
            }
        }
    }
}
