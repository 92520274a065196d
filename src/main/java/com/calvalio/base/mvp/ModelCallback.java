/*
 * onComplete marks the end of a call; the example's latch waits for it.
 */
package com.calvalio.base.mvp;

/** The answer of an ad API model: onSuccess or onFailure, then onComplete. */
public interface ModelCallback<T> {

    void onFailure(String errorMsg, int code);

    void onSuccess(T t);

    void onComplete();
}
