package com.zenvovel.asdk.core.plugins.function.entity;

import android.graphics.Bitmap;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.listener.ShareListener;

/**
 *  分享参数
 * <p>
 */
public class ShareParams {

    private String text;
    private String imagePath;
    private Bitmap imageData;
    private String imageUrl;
    private String url;
    private String musicUrl;
    private String title;
    private String extInfo;
    private Integer shareType;
    private String filePath;
    private String siteUrl;
    private String titleUrl;
    private String site;
    private Float latitude;
    private Float longitude;
    private Integer scene;
    private String wxUserName;
    private String wxPath;
    private Boolean wxWithShareTicket;
    private Integer wxMiniProgramType;
    private byte[] thumbData;
    private ShareListener shareListener;

    /**
     * Every builder field is copied one to one. Any field added here must also be added to clone,
     * or copies will lose it.
     */
    private ShareParams(Builder builder) {
        scene = builder.scene;
        text = builder.text;
        imagePath = builder.imagePath;
        filePath = builder.filePath;
        title = builder.title;
        latitude = builder.latitude;
        longitude = builder.longitude;
        imageUrl = builder.imageUrl;
        titleUrl = builder.titleUrl;
        url = builder.url;
        site = builder.site;
        siteUrl = builder.siteUrl;
        extInfo = builder.extInfo;
        shareType = builder.shareType;
        musicUrl = builder.musicUrl;
        imageData = builder.imageData;
        wxUserName = builder.wxUserName;
        wxPath = builder.wxPath;
        wxWithShareTicket = builder.wxWithShareTicket;
        wxMiniProgramType = builder.wxMiniProgramType;
        shareListener = builder.shareListener;
        thumbData = builder.thumbData;
    }

    /**
     * 以新的 scene 复制当前分享参数
     *
     * @param scene 新的 scene
     * @return 复制出的分享参数
     */
    public ShareParams clone(int scene) {
        ShareParams.Builder builder = new ShareParams.Builder()
                .scene(scene)//必须重新设置
                .text(text)
                .imagePath(imagePath)
                .filePath(filePath)
                .title(title)
                .latitude(latitude)
                .longitude(longitude)
                .imageUrl(imageUrl)
                .titleUrl(titleUrl)
                .url(url)
                .site(site)
                .siteUrl(siteUrl)
                .extInfo(extInfo)
                .shareType(shareType)
                .musicUrl(musicUrl)
                .imageData(imageData)
                .wxUserName(wxUserName)//微信分享相关字段
                .wxPath(wxPath)//微信分享相关字段
                .wxWithShareTicket(wxWithShareTicket)//微信分享相关字段
                .wxMiniProgramType(wxMiniProgramType)//微信分享相关字段
                .shareListener(shareListener)
                .thumbData(thumbData);

        return builder.build();

    }

    /**
     * All boxed getters here may return null when the builder never set the value; callers must
     * check before unboxing.
     */
    public Integer getScene() {
        return scene;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public Integer getShareType() {
        return shareType;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public String getWxPath() {
        return wxPath;
    }

    public Boolean getWxWithShareTicket() {
        return wxWithShareTicket;
    }

    public Integer getWxMiniProgramType() {
        return wxMiniProgramType;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    /**
     * Lazily installs a listener that only logs an error for success, failure and cancel, so
     * callers never get null. It is stored and reused; it does not come from the builder.
     */
    public ShareListener getShareListener() {
        if (shareListener == null) {
            shareListener = new ShareListener() {
                @Override
                public void onSuccess() {
                    LogUtils.printE("未设置分享监听回调");
                }

                @Override
                public void onFail(int result, String errorMsg) {
                    LogUtils.printE("未设置分享监听回调");
                }

                @Override
                public void onCancel() {
                    LogUtils.printE("未设置分享监听回调");
                }
            };
        }
        return shareListener;
    }

    @Override
    public String toString() {
        // thumbData is not printed; imageData and shareListener print with their own toString.
        return "ShareParams{" +
                "scene=" + scene +
                ", text='" + text + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", filePath='" + filePath + '\'' +
                ", title='" + title + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", imageUrl='" + imageUrl + '\'' +
                ", titleUrl='" + titleUrl + '\'' +
                ", url='" + url + '\'' +
                ", site='" + site + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", shareType=" + shareType +
                ", musicUrl='" + musicUrl + '\'' +
                ", imageData=" + imageData +
                ", wxUserName='" + wxUserName + '\'' +
                ", wxPath='" + wxPath + '\'' +
                ", wxWithShareTicket=" + wxWithShareTicket +
                ", wxMiniProgramType=" + wxMiniProgramType +
                ", shareListener=" + shareListener +
                '}';
    }

    /**
     * {@code ShareParams} builder static inner class.
     */
    public static final class Builder {
        private String text;
        private String imagePath;//本地路径
        private Bitmap imageData;//bitmap
        private String imageUrl;//网络路径
        private String url;//跳转路径
        private String musicUrl;//音乐地址
        private String title;
        private String extInfo;
        private Integer shareType;
        private String filePath;
        private String siteUrl;
        private String titleUrl;
        private String site;
        private Float latitude;
        private Float longitude;
        /**
         * Boxed types keep "not set" (null) apart from zero or false for the optional values.
         */
        private Integer scene;

        private String wxUserName;//微信小程序username
        private String wxPath;//微信小程序path
        private Boolean wxWithShareTicket;
        private Integer wxMiniProgramType;//微信小程序类型

        private ShareListener shareListener;//分享回调

        private byte[] thumbData;//缩略图

        public Builder() {
        }

        /**
         * Sets the {@code scene} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param scene the {@code scene} to set
         * @return a reference to this Builder
         */
        public Builder scene(Integer scene) {
            this.scene = scene;
            return this;
        }

        /**
         * Sets the {@code text} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param text the {@code text} to set
         * @return a reference to this Builder
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Sets the {@code imagePath} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param imagePath the {@code imagePath} to set
         * @return a reference to this Builder
         */
        public Builder imagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /**
         * Sets the {@code filePath} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param filePath the {@code filePath} to set
         * @return a reference to this Builder
         */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Sets the {@code title} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param title the {@code title} to set
         * @return a reference to this Builder
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the {@code latitude} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param latitude the {@code latitude} to set
         * @return a reference to this Builder
         */
        public Builder latitude(Float latitude) {
            this.latitude = latitude;
            return this;
        }

        /**
         * Sets the {@code longitude} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param longitude the {@code longitude} to set
         * @return a reference to this Builder
         */
        public Builder longitude(Float longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * Sets the {@code imageUrl} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param imageUrl the {@code imageUrl} to set
         * @return a reference to this Builder
         */
        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Sets the {@code titleUrl} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param titleUrl the {@code titleUrl} to set
         * @return a reference to this Builder
         */
        public Builder titleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
            return this;
        }

        /**
         * Sets the {@code url} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param url the {@code url} to set
         * @return a reference to this Builder
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets the {@code site} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param site the {@code site} to set
         * @return a reference to this Builder
         */
        public Builder site(String site) {
            this.site = site;
            return this;
        }

        /**
         * Sets the {@code siteUrl} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param siteUrl the {@code siteUrl} to set
         * @return a reference to this Builder
         */
        public Builder siteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
            return this;
        }

        /**
         * Sets the {@code extInfo} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param extInfo the {@code extInfo} to set
         * @return a reference to this Builder
         */
        public Builder extInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        /**
         * 分享类型
         *
         * @param val the {@code shareType} to set
         * @return a reference to this Builder
         */
        public Builder shareType(Integer val) {
            shareType = val;
            return this;
        }

        /**
         * Sets the {@code musicUrl} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param musicUrl the {@code musicUrl} to set
         * @return a reference to this Builder
         */
        public Builder musicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
            return this;
        }

        /**
         * Sets the {@code imageData} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param imageData the {@code imageData} to set
         * @return a reference to this Builder
         */
        public Builder imageData(Bitmap imageData) {
            this.imageData = imageData;
            return this;
        }

        /**
         * 跳转微信小程序的id
         *
         * @param wxUserName the {@code wxUserName} to set
         * @return a reference to this Builder
         */
        public Builder wxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
            return this;
        }

        /**
         * 跳转微信小程序的路径
         *
         * @param wxPath the {@code wxPath} to set
         * @return a reference to this Builder
         */
        public Builder wxPath(String wxPath) {
            this.wxPath = wxPath;
            return this;
        }

        /**
         * Sets the {@code wxWithShareTicket} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param wxWithShareTicket the {@code wxWithShareTicket} to set
         * @return a reference to this Builder
         */
        public Builder wxWithShareTicket(Boolean wxWithShareTicket) {
            this.wxWithShareTicket = wxWithShareTicket;
            return this;
        }

        /**
         * 跳转微信小程序的类型
         *
         * @param wxMiniProgramType the {@code wxMiniProgramType} to set
         * @return a reference to this Builder
         */
        public Builder wxMiniProgramType(Integer wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
            return this;
        }

        /**
         * Sets the {@code shareListener} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param shareListener the {@code shareListener} to set
         * @return a reference to this Builder
         */
        public Builder shareListener(ShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }


        /**
         * Sets the {@code thumbData} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param thumbData the {@code thumbData} to set
         * @return a reference to this Builder
         */
        public Builder thumbData(byte[] thumbData) {
            this.thumbData = thumbData;
            return this;
        }

        /**
         * Returns a {@code ShareParams} built from the parameters previously set.
         *
         * @return a {@code ShareParams} built with parameters of this {@code ShareParams.Builder}
         */
        public ShareParams build() {
            return new ShareParams(this);
        }
    }
}
