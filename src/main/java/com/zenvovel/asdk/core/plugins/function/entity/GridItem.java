/*
 * Holds a scene, content text, drawable resource id and tag plus a GridCallback. It follows a
 * build-once flow: executeCallback records a tag and passes the whole item to the callback. getMap
 * and toString expose its state for passing on and for logging.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 浮窗事件监听回调对象
 * <p>
 */
public class GridItem {

    private String authTag;
    private int scene;
    private String content;
    private int drawableResId;
    private GridCallback gridCallback;

    private GridItem(Builder builder) {
        // The builder names this value state, but it lands in authTag; it is the only field whose
        // builder name differs from the item's.
        authTag = builder.state;
        scene = builder.scene;
        content = builder.content;
        drawableResId = builder.drawableResId;
        gridCallback = builder.gridCallback;
    }

    public void executeCallback(String authTag) {
        // Assigned before the callback so onCallback sees the new tag through getAuthTag; without
        // a callback the tag is still overwritten.
        this.authTag = authTag;
        if (gridCallback != null) {
            gridCallback.onCallback(this);
        }
    }

    /**
     * Builds a fresh map of the three display fields on each call; for scene 2, content "x" and an
     * unset resource id it holds scene=2, content="x", drawableResId=0.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", scene);
        map.put("content", content);
        map.put("drawableResId", drawableResId);
        return map;
    }

    @Override
    public String toString() {
        // The callback is printed through its own toString, or as null when none was set.
        return "GridItem{" +
                "authTag='" + authTag + '\'' +
                ", scene=" + scene +
                ", content='" + content + '\'' +
                ", drawableResId=" + drawableResId +
                ", gridCallback=" + gridCallback +
                '}';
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

    public GridCallback getGridCallback() {
        return gridCallback;
    }


    public static final class Builder {
        private String state;
        private int scene;
        private String content;
        private int drawableResId;
        private GridCallback gridCallback;

        public Builder() {
        }


        public Builder state(String val) {
            state = val;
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

        public Builder gridCallback(GridCallback val) {
            gridCallback = val;
            return this;
        }

        public GridItem build() {
            return new GridItem(this);
        }
    }
}
