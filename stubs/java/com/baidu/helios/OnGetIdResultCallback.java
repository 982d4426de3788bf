package com.baidu.helios;

/**
 * Stand-in for the Helios device-id SDK's callback: the result of an id request.
 */
public interface OnGetIdResultCallback<T> {
    void onResult(T result);

    void onFail(Throwable throwable);
}
