package com.zenvovel.asdk.core.net.download;

/**
 * Result of a download.
 */
public interface DownloadCallback<T> {
    /**
     * T is the result type, fixed where the callback is declared.
     */
    void onSuccess(T result);

    void onFail(int code, String msg);
}
