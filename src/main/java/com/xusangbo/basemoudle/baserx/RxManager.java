/*
 * All instances share one static bus, so a post from any screen reaches the listeners of every
 * screen. Each event is an array of tag and content. Because the bus is a PublishSubject, only
 * listeners registered before a post receive it, and nothing is replayed.
 */
package com.xusangbo.basemoudle.baserx;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * An event bus between screens: on(name, action) hears what post(name, content) sends, until
 * clear(), which also ends what add() was given.
 */
public class RxManager {
    private static final Subject<Object[], Object[]> BUS = new SerializedSubject<>(PublishSubject.<Object[]>create());
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public <T> void on(final String eventName, Action1<T> action) {
        subscriptions.add(BUS.filter(new Func1<Object[], Boolean>() {
            @Override
            public Boolean call(Object[] event) {
                // Matching uses String.equals, so a tag that is not a String never matches.
                return eventName.equals(event[0]);
            }
        }).map(new Func1<Object[], T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T call(Object[] event) {
                // The cast is unchecked: content of another type fails only where the action uses
                // it.
                return (T) event[1];
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(action));
    }

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void post(Object tag, Object content) {
        BUS.onNext(new Object[]{tag, content});
    }

    public void clear() {
        // Unlike unsubscribe, clear leaves the composite usable for later on and add calls.
        subscriptions.clear();
    }
}
