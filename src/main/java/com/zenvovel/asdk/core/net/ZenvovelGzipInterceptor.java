package com.zenvovel.asdk.core.net;

/**
 * The gzip request interceptor of OkHttpUtil under the public name that ZenvovelHttp uses:
 * a request with "Content-Encoding: gzip" goes out compressed and chunked.
 */
public class ZenvovelGzipInterceptor extends OkHttpUtil.GzipRequestInterceptor {
}
