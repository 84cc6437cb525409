/*
 * Describes a share entry: the list of share type codes to offer, a scene, content text and
 * drawable resource id, plus a ShareCallback. Once built, executeShare forwards a ShareParams to
 * that callback. It returns without a call when no callback was set.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import com.zenvovel.asdk.core.plugins.function.listener.ShareCallback;

import java.util.List;

/**
 * 分享事件监听回调对象
 * <p>
 */
public class ShareItem {

    private List<Integer> shareTypeList;
    private int scene;
    private String content;
    private int drawableResId;
    private ShareCallback shareCallback;

    private ShareItem(Builder builder) {
        // Only the reference is stored, so later edits the caller makes to the list show through
        // getShareTypeList; a list never set stays null.
        shareTypeList = builder.shareTypeList;
        scene = builder.scene;
        content = builder.content;
        drawableResId = builder.drawableResId;
        shareCallback = builder.shareCallback;
    }

    /**
     * The params are passed on as given; this item adds neither its scene nor its type list to
     * them.
     */
    public void executeShare(ShareParams shareParams) {
        if (shareCallback != null) {
            shareCallback.onShare(shareParams);
        }
    }

    public List<Integer> getShareTypeList() {
        return shareTypeList;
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

    public ShareCallback getShareCallback() {
        return shareCallback;
    }


    public static final class Builder {
        private List<Integer> shareTypeList;
        private int scene;
        private String content;
        private int drawableResId;
        private ShareCallback shareCallback;

        public Builder() {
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

        public Builder shareCallback(ShareCallback val) {
            shareCallback = val;
            return this;
        }

        public Builder shareTypeList(List<Integer> shareTypeList) {
            this.shareTypeList = shareTypeList;
            return this;
        }

        public ShareItem build() {
            return new ShareItem(this);
        }
    }
}
