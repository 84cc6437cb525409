/*
 * Carries an authorization prompt made of a scene, content text and drawable resource id, together
 * with a callback. Callers build it once through Builder. Then executeAuthorize stamps a new
 * authTag on the item and hands the item itself to the callback, while executeAuthorizeReq passes
 * a request map straight through. getMap exports only the three display fields.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import com.zenvovel.asdk.core.plugins.function.listener.AuthorizeCallback;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 用户授权装载对象
 * <p>
 */
public class AuthorizeItem {

    private String authTag;
    private int scene;
    private String content;
    private int drawableResId;
    private AuthorizeCallback authorizeCallback;

    /**
     * Fields not set on the builder keep Java defaults: null for authTag, content and the
     * callback, and 0 for scene and drawableResId.
     */
    private AuthorizeItem(Builder builder) {
        authTag = builder.authTag;
        scene = builder.scene;
        content = builder.content;
        drawableResId = builder.drawableResId;
        authorizeCallback = builder.authorizeCallback;
    }


    public void executeAuthorize(String authTag) {
        // The tag is stored before the callback runs, so onAuthorize reads the tag passed here
        // through getAuthTag; the tag is overwritten even when no callback is set.
        this.authTag = authTag;
        if (authorizeCallback != null) {
            authorizeCallback.onAuthorize(this);
        }
    }

    /**
     * Forwards the request map and auth tag unchanged; it does nothing when no callback was set,
     * and this item's authTag is left as it was.
     */
    public void executeAuthorizeReq(Map<String, Object> param, String authTag) {
        if (authorizeCallback != null) {
            authorizeCallback.onAuthorizeReq(param, authTag);
        }
    }

    public Map<String, Object> getMap() {
        // A new HashMap is made on each call, so changes to the returned map do not touch this
        // item; authTag and the callback are left out of it.
        Map<String, Object> map = new HashMap<>();
        map.put("scene", scene);
        map.put("content", content);
        map.put("drawableResId", drawableResId);
        return map;
    }

    public String getAuthTag() {
        return authTag;
    }

    public int getScene() {
        return scene;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public AuthorizeCallback getAuthorizeCallback() {
        return authorizeCallback;
    }


    public static final class Builder {
        private String authTag;
        private int scene;
        private String content;
        private int drawableResId;
        private AuthorizeCallback authorizeCallback;

        public Builder() {
        }


        public Builder authTag(String val) {
            authTag = val;
            return this;
        }

        public Builder scene(int val) {
            scene = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder drawableResId(int val) {
            drawableResId = val;
            return this;
        }

        public Builder authorizeCallback(AuthorizeCallback val) {
            authorizeCallback = val;
            return this;
        }

        public AuthorizeItem build() {
            return new AuthorizeItem(this);
        }
    }
}
