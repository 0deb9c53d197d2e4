package com.mf.yunniu.common.network.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Every parsed reply goes to onSuccess, whatever its code: callers read the code themselves (for
 * example 401 sends them to the login screen, 500 shows the message). Transport and parse errors,
 * including HTTP error statuses, go to onFailure.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
