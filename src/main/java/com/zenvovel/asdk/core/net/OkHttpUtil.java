/*
 * Static HTTP layer over one shared OkHttpClient with 10-second timeouts and a gzip interceptor.
 * createCall builds each request with NetHelper headers plus caller headers and may AES-encrypt
 * the body. The post methods send the request and hand the Response to parseResponse, which undoes
 * the matching encoding, unwraps the code/msg/data envelope and calls an HttpListener. The
 * encryptType value must be the same for the request and for parseResponse: 0 is plain, 1 is AES
 * both ways, and 2 is the RSA-auth scheme, whose keys travel on an RsaAuthHttpListener.
 */
package com.zenvovel.asdk.core.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.zenvovel.asdk.core.encrypt.aes.TrackerAesHelper;
import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.core.encrypt.rsa.RSAUtils;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthBuilder;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.download.DownloadCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import org.json.JSONObject;

public class OkHttpUtil {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    public static final String MEDIA_TYPE = "application/json;charset=utf-8";

    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_USER_AGENT = "User-Agent";

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 10000;
    private static final int WRITE_TIMEOUT = 10000;

    /**
     * Shared by every method except download, so connections are pooled across calls.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new GzipRequestInterceptor()).build();

    /**
     * Only encryptType 1 changes the body here. Type 2 content arrives already encoded by
     * RsaAuthBuilder.
     */
    private static Call createCall(String url, String method, String content, Map<String, String> header, int encryptType) {
        LogUtils.d(url);
        LogUtils.d("content:" + content);
        //加密
        if (encryptType == 1) {
            content = TrackerAesHelper.getInstance().encrypt(content);
        }
        RequestBody requestBody = null;
        if (content != null) {
            requestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE), content);
        }

        // Calling removeHeader before addHeader leaves a single User-Agent on the builder.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .addHeader(HEADER_ACCEPT, NetHelper.getInstance().getAccept())
                .removeHeader(HEADER_USER_AGENT)
                .addHeader(HEADER_USER_AGENT, NetHelper.getInstance().getUserAgent());
        if (header != null && header.size() > 0) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                // Entries with an empty name or value are skipped rather than sent blank.
                if (!TextUtils.isEmpty(headerName) && !TextUtils.isEmpty(headerValue)) {
                    builder.addHeader(headerName, headerValue);
                }
            }
        }
        // Only builder.post() changes the builder. The build() results in these branches are not
        // kept, and the final build() below produces the call, so a POST with null content and any
        // unknown method go out as GET.
        switch (method) {
            case METHOD_GET:
                builder.build();
                break;
            case METHOD_POST:
                if (requestBody != null) {
                    builder.post(requestBody).build();
                } else {
                    builder.build();
                }
                break;
            default:
                builder.build();
                break;
        }

        return okHttpClient.newCall(builder.build());
    }

    public static void get(String url, Callback callback) {
        // Goes through createCall with type 1 and no body, so the request carries the NetHelper
        // headers. The raw OkHttp callback gets the response without parseResponse.
        createCall(url, METHOD_GET, null, null, 1).enqueue(callback);
    }

    public static void getAsync(String url, Callback callback) {
        // Bare request with no NetHelper headers and no encryption.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    public static void postJsonAsyncAes(String url, String content, final HttpListener listener) {
        postJsonAsync(url, content, listener, 1);
    }

    public static void postJsonAsyncRsaAuth(String url, String content, RsaAuthParam authParam, final RsaAuthHttpListener listener) {
        LogUtils.d(content);
        // The auth key and public key go onto the listener before sending, because parseResponse
        // reads them back from it to decode and verify the reply.
        RsaAuthBuilder rsaAuthBuilder = new RsaAuthBuilder(content, authParam);
        listener.setAuthkey(rsaAuthBuilder.getAuthKey());
        listener.setRsaPublicKey(rsaAuthBuilder.getRsaPublicKey());
        postJsonAsync(url, rsaAuthBuilder.getEncodeData(), listener, 2);
    }

    public static void postJsonAsync(String url, String content, final HttpListener listener, int encrypttype) {
        postJsonAsync(url, content, null, listener, encrypttype);
    }

    public static void postJsonAsync(String url, String content, Map<String, String> headers, final HttpListener listener, int encrypttype) {
        Call call = createCall(url, METHOD_POST, content, headers, encrypttype);
        // Both callback methods run on an OkHttp worker thread, so listeners are called off the
        // caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, including a timeout after 10 seconds, is reported as CODE_FAIL.
                listener.onFailure(HttpListener.CODE_FAIL, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                parseResponse(response, listener, encrypttype);
            }
        });
    }

    public static void postJsonSyncAes(String url, String content, final HttpListener listener) {
        postJsonSync(url, content, null, listener, 1);
    }

    public static void postJsonSyncAes(String url, String content, Map<String, String> headers, final HttpListener listener) {
        postJsonSync(url, content, headers, listener, 1);
    }

    /**
     * Blocks the calling thread until the response arrives, and parsing and listener calls happen
     * on that same thread.
     */
    public static void postJsonSync(String url, String content, Map<String, String> headers, final HttpListener listener, int encrypttype) {
        try {
            Response response = createCall(url, METHOD_POST, content, headers, encrypttype).execute();
            parseResponse(response, listener, encrypttype);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(HttpListener.CODE_PARSE_FAIL, "网络连接失败");
        }
    }

    public static void postJsonSyncNone(String url, String content, final HttpListener listener) {
        postJsonSync(url, content, null, listener, 0);
    }

    /**
     * The HTTP status alone decides this first branch. For example, a 500 reply calls
     * onFailure(500, message) after the body is logged.
     */
    private static void parseResponse(Response response, HttpListener listener, int encrypttype) {
        if (!response.isSuccessful()) {
            try {
                LogUtils.d(response.body().string());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            listener.onFailure(response.code(), response.message());
        } else {
            try {
                String responseData = response.body().string();
                // Type 1 AES-decrypts the reply. Type 2 Base64-decodes it, authcode-decodes it
                // with the listener's key and verifies sign against response_data.
                if (encrypttype == 1) {
                    responseData = TrackerAesHelper.getInstance().decrypt(responseData);
                } else if (encrypttype == 2) {
                    responseData = new String(Base64.decode(responseData, Base64.NO_WRAP));
                    // Type 2 requires an RsaAuthHttpListener. Any other listener throws
                    // ClassCastException here, which the catch turns into CODE_PARSE_FAIL.
                    responseData = AuthCodeUtil.authcodeDecode(responseData, ((RsaAuthHttpListener) listener).getAuthkey());
                    JSONObject authObject = new JSONObject(responseData);
                    String sign = authObject.optString("sign");

                    responseData = authObject.optString("response_data");
                    // The signature is checked over the bytes of the response_data string as
                    // received, before JSON parsing.
                    if (!RSAUtils.verify(responseData.getBytes(), ((RsaAuthHttpListener) listener).getRsaPublicKey(), sign)) {
                        listener.onFailure(HttpListener.CODE_SIGN_FAIL, "数据签名失败");
                        return;
                    }
                }
                if (responseData == null) {
                    listener.onFailure(HttpListener.CODE_PARSE_FAIL, "数据解析失败");
                    return;
                }
                // The body is expected to hold code, msg and data. A missing code reads as 0 and
                // counts as success.
                JSONObject jsonObject = new JSONObject(responseData);
                JSONObject dataJson = jsonObject.optJSONObject("data");
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                //code 0 成功
                if (code != 0) {
                    LogUtils.d("code:" + code + ",msg:" + msg);
                    // Error details inside data replace the top-level pair. For example,
                    // {"code":5,"msg":"m","data":{"error_code":1001}} leads to onFailure(1001, "")
                    // because optString returns an empty string for a missing error_msg.
                    int errorCode = dataJson != null ? dataJson.optInt("error_code") : code;
                    String errorMsg = dataJson != null ? dataJson.optString("error_msg") : msg;
                    LogUtils.d("errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    listener.onFailure(errorCode, errorMsg);
                } else {
                    LogUtils.d("data parse success:" + dataJson);
                    // dataJson is null when data is missing or is not an object, so onSuccess must
                    // accept null.
                    listener.onSuccess(dataJson);
                }
            } catch (Exception ex) {
                // Any exception during decoding, verification or parsing becomes CODE_PARSE_FAIL.
                ex.printStackTrace();
                listener.onFailure(HttpListener.CODE_PARSE_FAIL, "数据解析失败");
            }
        }
    }

    /**
     * Negative codes are produced locally, while other codes come from the HTTP status or the
     * server body.
     */
    public interface HttpListener {
        int CODE_SUCCESS = 0;
        int CODE_FAIL = -1;
        int CODE_PARSE_FAIL = -2;
        int CODE_SIGN_FAIL = -3;

        void onSuccess(JSONObject dataJson);

        void onFailure(int code, String msg);
    }

    public static void download(final String url, final DownloadCallback<Bitmap> downloadCallback) {
        // Uses a fresh default client, so neither the shared timeouts, the gzip interceptor nor
        // the NetHelper headers apply.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadCallback.onFail(-1, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // BitmapFactory returns null for bytes it cannot decode, and that null is
                    // passed to onSuccess as is.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    response.close();
                    downloadCallback.onSuccess(bitmap);
                } catch (Exception ex) {
                    downloadCallback.onFail(-1, "数据解析失败");
                }
            }
        });
    }

    /**
     * Compresses a request body only when Content-Encoding is exactly "gzip", which createCall
     * lets a caller set through custom headers. All other requests pass through untouched.
     */
    static class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            RequestBody requestBody = originalRequest.body();
            String header = originalRequest.header("Content-Encoding");
            if (requestBody == null || header == null ||
                    !header.equals("gzip")) {
                return chain.proceed(originalRequest);
            }

            Request compressedRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(), gzip(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzip(final RequestBody body) {
            // Wraps the original body lazily, so compression happens while OkHttp writes to the
            // network.
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // A length of -1 makes OkHttp send the body with chunked transfer encoding.
                    return -1; // We don't know the compressed length in advance!
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink flushes it and writes the gzip trailer; without this
                    // the receiver gets a truncated stream.
                    gzipSink.close();
                }
            };
        }
    }
}
