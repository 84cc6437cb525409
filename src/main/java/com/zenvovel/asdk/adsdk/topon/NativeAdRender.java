/*
 * Gives the TopOn SDK the view for a native ad. createView inflates the configured layout once and
 * returns that same instance on every call. renderAdView copies the SDK's CustomNativeAd fields
 * into an ANativeAd, passes the view and that ANativeAd to the ANativeAdListener, and records a
 * render analytics event. NativeAdHelper passes the click list built during rendering to prepare,
 * so the whole root view is registered as clickable.
 */
package com.zenvovel.asdk.adsdk.topon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.ad.entity.ANativeAd;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdRender implements ATNativeAdRenderer<CustomNativeAd> {
    //xml中定义的布局
    private int layout;
    //自定义ANativeAdListener
    private ANativeAdListener aNativeAdListener;
    //每一个广告视图对应的广告id
    private String nativeId;
    //最终要展示的View
    private View mDevelopView;
    //可以点击View
    private List<View> mClickView = new ArrayList<>();


    public NativeAdRender(int layout, ANativeAdListener aNativeAdListener, String nativeId) {
        this.layout = layout;
        this.aNativeAdListener = aNativeAdListener;
        this.nativeId = nativeId;
    }

    @Override
    public View createView(Context context, int layoutType) {
        // Inflated with a null root, so the view has no parent yet. Later calls reuse this single
        // view instead of inflating again.
        if (mDevelopView == null) {
            mDevelopView = LayoutInflater.from(context).inflate(layout, null);
        }
        // An Android View can have only one parent, and adding one that still has a parent throws.
        // So the view is detached from any earlier container before the SDK adds it again.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);//NOTE:must
        }
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        //将CustomNativeAd转换为自己定义的ANativeAd
        ANativeAd aNativeAd = new ANativeAd();
        aNativeAd.setIconImageUrl(ad.getIconImageUrl());
        aNativeAd.setAdChoiceIconUrl(ad.getAdChoiceIconUrl());
        aNativeAd.setAdIconView(ad.getAdIconView());
        aNativeAd.setAdMediaView(ad.getAdMediaView());
        aNativeAd.setMainImageUrl(ad.getMainImageUrl());
        aNativeAd.setTitle(ad.getTitle());
        aNativeAd.setDescriptionText(ad.getDescriptionText());
        aNativeAd.setCallToActionText(ad.getCallToActionText());
        aNativeAd.setAdFrom(ad.getAdFrom());
        aNativeAd.setAdLogo(ad.getAdLogo());
        aNativeAd.setImageUrlList(ad.getImageUrlList());
        aNativeAd.setStarRating(ad.getStarRating());
        aNativeAd.setNativeExpress(ad.isNativeExpress());
        LogUtils.d("CustomNativeAd->aNativeAd:" + aNativeAd.toString());
        // Cleared first so that rendering twice with the same renderer leaves one entry, the root
        // view, rather than duplicates.
        mClickView.clear();
        mClickView.add(view);//将view带进去，我们自己按照自己的业务添加可以点击的View
        aNativeAdListener.renderAdView(view, aNativeAd);
        // The render event fills its four keys by hand, the same ones the helpers add through
        // putNativeInfo plus the placement id.
        Map<String, Object> map = new HashMap<>();
        map.put("a_topOnPlacementId", nativeId);
        map.put("a_adType", "Native");
        map.put("a_eventDesc", "渲染广告View回调");
        map.put("a_platform", "topOn");
        AnalyticsHelper.onAdEvent("ad_native_render", map);
    }

    public List<View> getClickView() {
        return mClickView;
    }

}
