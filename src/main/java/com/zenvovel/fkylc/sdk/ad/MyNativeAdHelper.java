/*
 * Loads a native ad through the ZenvovelAd SDK and shows it as an overlay on the lower part of an
 * activity's window. The constructor inflates a FrameLayout root, builds the overlay's layout
 * params and a listener, then starts the first load. The listener puts each loaded ad view into
 * root and fills the image or media slots when the SDK asks for rendering. show() attaches root to
 * the decor view, and close() detaches it and immediately loads the next ad with the same listener
 * and size map.
 */
package com.zenvovel.fkylc.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvovel.asdk.ZenvovelAd;
import com.zenvovel.asdk.ZenvovelAnalytics;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;
import com.zenvovel.asdk.core.plugins.ad.entity.ANativeAd;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.fkylc.R;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class MyNativeAdHelper {

    private final static String TAG = "MyNativeAdHelper";

    private Activity activity;
    private FrameLayout root;
    private View adView;

    FrameLayout.LayoutParams layoutParams;

    private ANativeAd aNativeAd;

    private RelativeLayout nativeExpressRl;
    private LinearLayout nativeRenderLl;
    private View mediaView;

    private ImageView imageView;


    public MyNativeAdHelper(Activity activity) {
        this.activity = activity;

        root = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_my_native_ad_layout, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The overlay height is half the screen minus 270 px. On a 1080x2340 screen that is 1170 -
        // 270 = 900 px, at full width, anchored at bottom center.
        layoutParams = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels / 2 - 270);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        aNativeAdListener = new ANativeAdListener() {
            @Override
            public void renderAdView(View v, ANativeAd nativeAd) {
                if (nativeAd == null) {
                    Log.e(TAG, "renderAdView,nativeAd == null");
                    return;
                }

                Log.e(TAG, "renderAdView:" + nativeAd.toString());

                // These views are looked up in the view the SDK passes in, so they are replaced
                // each time a new ad renders.
                nativeExpressRl = v.findViewById(R.id.dialog_native_express_ad_rl);
                nativeRenderLl = v.findViewById(R.id.dialog_native_render_ad_ll);
                imageView = v.findViewById(R.id.dialog_native_ad_img);
                changeAdImage(nativeAd);
            }

            @Override
            public void onAdLoaded(View v) {
                Log.e(TAG, "onAdLoaded");
                if (v == null) return;
                // Detaches the previous ad view before adding the new one, so root holds at most
                // one ad view at a time.
                if (adView != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                    root.removeView(adView);
                }
                adView = v;
                root.addView(adView);
            }

            @Override
            public void onNativeAdLoadedFailed(AAdError error) {
                Log.e(TAG, "onNativeAdLoadedFailed");
            }

            @Override
            public void onAdImpressed(View nativeAdView, AAdInfo adInfo) {
                Log.e(TAG, "onAdImpressed");
            }

            @Override
            public void onAdClicked(View v, AAdInfo adInfo) {
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdVideoStart(View v) {
                Log.e(TAG, "onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(View v) {
                Log.e(TAG, "onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(View v, int progress) {
                Log.e(TAG, "onAdVideoProgress");
            }

            @Override
            public void onAdDislikeButtonClick(View v, AAdInfo adInfo) {
                Log.e(TAG, "onAdDislikeButtonClick");
            }
        };
        int nativeAdPaddingRadius = 10;
        // The requested ad size is the screen width minus 10dp by 340dp minus 20dp. At density 3
        // on a 1080 px wide screen that is 1080 - 30 = 1050 by 1020 - 60 = 960 px.
        int width = dm.widthPixels - dip2px(nativeAdPaddingRadius);
        int height = dip2px(340) - dip2px(nativeAdPaddingRadius) * 2;
        localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        ZenvovelAd.loadNativeAd(activity, R.layout.dialog_native_render_layout, aNativeAdListener, localMap);
    }

    private void changeAdImage(ANativeAd nativeAd) {
        aNativeAd = nativeAd;
        mediaView = aNativeAd.getAdMediaView();
        // Express ads with a media view are shown through that view alone, with the self-rendered
        // layout hidden. Other ads use the self-rendered layout and load their main image into
        // imageView.
        if (aNativeAd.isNativeExpress() && mediaView != null) {
            nativeRenderLl.setVisibility(View.INVISIBLE);
            nativeExpressRl.removeAllViews();
            nativeExpressRl.addView(mediaView);
            Log.e(TAG, "add mediaView ");
        } else {
            nativeRenderLl.setVisibility(View.VISIBLE);
            // Activity.isDestroyed exists only from API 17, and the image load is skipped once the
            // activity is gone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) {
                Glide.with(activity).load(aNativeAd.getMainImageUrl()).into(imageView);
            }
        }
    }

    /**
     * Removing root first lets repeated calls succeed, since addView throws when the view already
     * has a parent; removing a view that is not a child has no effect.
     */
    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(root);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(root, layoutParams);
        ZenvovelAnalytics.onAdEvent("ad_native_show_cp", null);
    }


    /**
     * Starts the next load right away, so the following show() can display a fresh ad view that
     * onAdLoaded swaps into root.
     */
    public void close() {
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(root);
        ZenvovelAd.loadNativeAd(activity, R.layout.dialog_native_render_layout, aNativeAdListener, localMap);
        ZenvovelAnalytics.onAdEvent("ad_native_close_cp", null);
    }

    public void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) {
            Glide.with(activity).pauseRequests();
        }
    }

    /**
     * Both are assigned once in the constructor and reused by close() for each reload.
     */
    private ANativeAdListener aNativeAdListener;
    Map<String, Object> localMap;

    /**
     * Converts dp to pixels with the display density, adding 0.5 to round to the nearest pixel;
     * 10dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
