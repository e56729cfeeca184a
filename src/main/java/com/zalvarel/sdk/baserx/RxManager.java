/*
 * Each on call registers a fresh subject with RxBus, records the tag and the observable at
 * matching positions in two parallel lists, and adds the main-thread subscription to one
 * CompositeDisposable. clear first disposes every subscription, then unregisters each tag and
 * observable pair by index and empties both lists, so the manager can be reused after clear.
 */
package com.zalvarel.sdk.baserx;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 页面级的事件订阅管理：on 订阅的事件在主线程回调，clear 时全部取消并从总线注销
 */
public class RxManager {

    private final RxBus mRxBus = RxBus.getInstance();
    private final List<String> mEventNames = new ArrayList<>();
    private final List<Observable<?>> mObservables = new ArrayList<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 订阅事件。回调里抛出的异常只记日志，之后该订阅不再收到事件
     */
    public <T> void on(String eventName, Consumer<T> action) {
        Observable<T> observable = mRxBus.register(eventName);
        mEventNames.add(eventName);
        mObservables.add(observable);
        // The subject stays registered in RxBus until clear, even after an error has ended this
        // subscription.
        mCompositeDisposable.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("RxManager", "on " + eventName, throwable);
                    }
                }));
    }

    public void clear() {
        mCompositeDisposable.clear();
        for (int i = 0; i < mEventNames.size(); i++) {
            // Index i pairs the tag and the observable from the same on call, because both lists
            // are appended together.
            mRxBus.unregister(mEventNames.get(i), mObservables.get(i));
        }
        mEventNames.clear();
        mObservables.clear();
    }
}
