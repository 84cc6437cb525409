/*
 * A process-wide registry of auth callbacks keyed by authTag, holding bind-account listeners,
 * authorize listeners and AuthListener bridges. Registering a bind or authorize listener also
 * stores a bridge for the same tag. On success the bridge sends the server data to FunctionManager
 * for the follow-up request, and on failure it calls the registered listener. The get methods
 * never return null: a missing entry is filled with a placeholder that only logs an error.
 */
package com.zenvovel.asdk.function;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.function.auth.AuthListener;
import com.zenvovel.asdk.function.auth.entity.AccountInfo;
import com.zenvovel.asdk.function.auth.entity.AuthorizeInfo;
import com.zenvovel.asdk.function.auth.listener.AuthorizeListener;
import com.zenvovel.asdk.function.auth.listener.BindAccountListener;

import java.util.HashMap;
import java.util.Map;

public class FunctionListenerHelper {

    /**
     * One bridge per tag is kept, so putting a bind listener and then an authorize listener under
     * the same tag leaves only the authorize bridge.
     */
    private Map<String, AuthListener> authCallbackMap = new HashMap<>();
    private Map<String, BindAccountListener> bindAccountListenerMap = new HashMap<>();
    private Map<String, AuthorizeListener> authorizeListenerMap = new HashMap<>();

    /**
     * The holder class is initialized on the first call to getInstance. The JVM's
     * class-initialization locking then creates the single instance lazily.
     */
    private static final class FunctionListenerHelperHolder {
        private static final FunctionListenerHelper instance = new FunctionListenerHelper();
    }

    private FunctionListenerHelper() {
    }

    public static FunctionListenerHelper getInstance() {
        return FunctionListenerHelperHolder.instance;
    }

    public void putBindAccountListener(final String authTag, final BindAccountListener listener) {
        bindAccountListenerMap.put(authTag, listener);
        authCallbackMap.put(authTag, new AuthListener() {
            @Override
            public void onSuccess(Map<String, Object> serverData) {
                FunctionManager.getInstance().bindAccountReq(serverData, authTag);
            }

            @Override
            public void onFail(int scene, int errCode, String errMsg) {
                // The listener is looked up when the failure arrives, not captured at
                // registration, so a later put for the same tag takes effect.
                bindAccountListenerMap.get(authTag).onFail(scene, errCode, errMsg);
            }
        });
    }

    public void removeBindAccountListener(String authTag) {
        bindAccountListenerMap.remove(authTag);
        // Also removes the tag's bridge, whichever put created it.
        authCallbackMap.remove(authTag);
    }

    public BindAccountListener getBindAccountListener(String authTag) {
        if (bindAccountListenerMap.get(authTag) == null) {
            // The placeholder stays in the map, so later gets for this tag return the same logging
            // listener until a put replaces it.
            bindAccountListenerMap.put(authTag, new BindAccountListener() {
                @Override
                public void onSuccess(AccountInfo accountInfo) {
                    LogUtils.printE(authTag + "：未设置绑定账号回调监听");
                }

                @Override
                public void onFail(int scene, int subScene, String errMsg) {
                    LogUtils.printE(authTag + "：未设置绑定账号回调监听");
                }
            });
        }
        return bindAccountListenerMap.get(authTag);
    }

    public void putAuthorizeListener(final String authTag, final AuthorizeListener listener) {
        authorizeListenerMap.put(authTag, listener);
        authCallbackMap.put(authTag, new AuthListener() {
            @Override
            public void onSuccess(Map<String, Object> serverData) {
                FunctionManager.getInstance().authorizeReq(serverData, authTag);
            }

            @Override
            public void onFail(int scene, int errCode, String errMsg) {
                authorizeListenerMap.get(authTag).onFail(scene, errCode, errMsg);
            }
        });

    }

    public AuthorizeListener getAuthorizeListener(final String authTag) {
        if (authorizeListenerMap.get(authTag) == null) {
            authorizeListenerMap.put(authTag, new AuthorizeListener() {
                @Override
                public void onSuccess(AuthorizeInfo authorizeInfo) {
                    LogUtils.printE(authTag + "：未设置授权回调监听");
                }

                @Override
                public void onFail(int scene, int subScene, String errMsg) {
                    LogUtils.printE(authTag + "：未设置授权回调监听");
                }
            });
        }
        return authorizeListenerMap.get(authTag);
    }

    /**
     * Returns the bridge stored for the tag. For a tag that never had a listener put, the stored
     * placeholder only logs both outcomes.
     */
    public AuthListener getAuthCallback(final String authTag) {
        if (authCallbackMap.get(authTag) == null) {
            authCallbackMap.put(authTag, new AuthListener() {
                @Override
                public void onSuccess(Map<String, Object> serverData) {
                    LogUtils.printE("未设置授权登录回调监听");
                }

                @Override
                public void onFail(int scene, int subScene, String errMsg) {
                    LogUtils.printE(authTag + "：未设置授权登录回调监听");
                }
            });
        }
        return authCallbackMap.get(authTag);
    }
}
