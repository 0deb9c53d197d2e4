package com.mf.yunniu.common.network.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for NetworkApi.requestApi: callers override onNext only; an error is logged and
 * otherwise dropped.
 */
public abstract class BaseSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseSubscriber", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
