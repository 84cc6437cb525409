/*
 * Holds the content of one native ad for a caller to lay out. This includes text such as the
 * title, description and call-to-action, image URLs, a star rating, and ready-made Views and a
 * Bitmap. Every field has a plain getter and setter with no checks or copies, and toString prints
 * all of them.
 */
package com.zenvovel.asdk.core.plugins.ad.entity;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * 原生广告数据结构
 */
public class ANativeAd {
    private String iconImageUrl;            // icon图标地址
    private String adChoiceIconUrl;         // 广告标识图标地址
    /**
     * Views are held by reference, so an instance keeps them, and the Context they belong to,
     * reachable for as long as it lives.
     */
    private View adIconView;                // 广告图标中圈出的带有+号的标识view
    private View adMediaView;               // 展示图片或视频的视图

    private String MainImageUrl;            // 广告图片url
    private String title;                   // 标题
    private String descriptionText;         // 描述
    private String callToActionText;        // 动作
    private String adFrom;                  // 来源
    /**
     * A decoded Bitmap held in memory, unlike the URL fields beside it.
     */
    private Bitmap adLogo;                  // 广告logo
    private List<String> imageUrlList;      // 图片列表

    /**
     * A boxed Double that stays null when unset, so unboxing it into a double without a check
     * throws NullPointerException.
     */
    private Double starRating;              // 星评
    /**
     * Defaults to false until setNativeExpress is called.
     */
    private boolean nativeExpress;

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public View getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(View adIconView) {
        this.adIconView = adIconView;
    }

    public View getAdMediaView() {
        return adMediaView;
    }

    public void setAdMediaView(View adMediaView) {
        this.adMediaView = adMediaView;
    }

    public String getMainImageUrl() {
        return MainImageUrl;
    }

    /**
     * Writes the MainImageUrl field that getMainImageUrl and toString read.
     */
    public void setMainImageUrl(String mainImageUrl) {
        MainImageUrl = mainImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getImageUrlList.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    /**
     * Returns null, not 0.0, when no rating was set.
     */
    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public void setNativeExpress(boolean nativeExpress) {
        this.nativeExpress = nativeExpress;
    }

    /**
     * The Views and the Bitmap print through their own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "ANativeAd{" +
                "iconImageUrl='" + iconImageUrl + '\'' +
                ", adChoiceIconUrl='" + adChoiceIconUrl + '\'' +
                ", adIconView=" + adIconView +
                ", adMediaView=" + adMediaView +
                ", MainImageUrl='" + MainImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", descriptionText='" + descriptionText + '\'' +
                ", callToActionText='" + callToActionText + '\'' +
                ", adFrom='" + adFrom + '\'' +
                ", adLogo=" + adLogo +
                ", imageUrlList=" + imageUrlList +
                ", starRating=" + starRating +
                ", nativeExpress=" + nativeExpress +
                '}';
    }
}
