/*
 * Groups human-readable Chinese event descriptions by ad format, one nested class each for banner,
 * interstitial, splash, reward video, native and eCPM strategy events. The values are plain
 * strings, and many repeat across classes: "加载成功" is LOADED in all five format classes. "广告展示" is
 * the show event for banner, interstitial and splash as well as NativeAd.IMPRESSED. The text alone
 * therefore cannot tell formats apart; which nested class a constant came from is lost once it is
 * stored as a string.
 */
package com.zenvovel.asdk.core.plugins.analytics.common;

/**
 * Holds only static final String constants in nested classes.
 */
public class AAdEventDesc {
    // Event Name
    public static final class BannerAd {
        /**
         * banner广告被点击
         */
        public static final String CLICK = "广告被点击";
        /**
         * banner广告加载成功
         */
        public static final String LOADED = "加载成功";
        /*
         * banner广告加载失败
         */
        public static final String FAILED = "加载失败";
        /*
         * banner广告展示
         */
        public static final String SHOW = "广告展示";
        /*
         * banner广告关闭
         */
        public static final String CLOSE = "广告关闭";
        /*
         * banner广告自动刷新失败
         */
        public static final String AUTO_REFRESH_FAIL = "广告自动刷新失败";
    }

    /**
     * Besides the shared load, show, click and close texts, this class adds video and rendering
     * events. Several of its video texts match NativeAd's, such as VIDEO_DOWNLOAD, VIDEO_LOADING,
     * VIDEO_READY, VIDEO_PAUSE and VIDEO_INIT.
     */
    public static final class InterstitialAd {
        /**
         * 插屏广告加载成功
         */
        public static final String LOADED = "加载成功";
        /**
         * 插屏广告加载失败
         */
        public static final String LOAD_FAIL = "加载失败";
        /**
         * 插屏广告展示
         */
        public static final String SHOW = "广告展示";
        /**
         * 插屏广告被点击
         */
        public static final String CLICK = "广告被点击";
        /**
         * 插屏广告关闭
         */
        public static final String CLOSE = "广告关闭";
        /**
         * 插屏广告点击下载应用后打开其它App或者Appstore时回调
         */
        public static final String DOWNLOAD = "当点击下载应用时会调用系统程序打开其它App或者Appstore时回调";
        /**
         * 视频广告开始播放
         */
        public static final String VIDEO_START = "视频广告开始播放";
        /**
         * 视频广告播放结束
         */
        public static final String VIDEO_END = "视频广告播放结束";
        /**
         * 视频广告下载完成回调
         */
        public static final String VIDEO_LOADED = "广告视频下载完成回调";
        /**
         * 视频下载完成
         */
        public static final String VIDEO_DOWNLOAD = "视频下载完成";
        /**
         * 视频暂停
         */
        public static final String VIDEO_PAUSE = "视频暂停";

        /**
         * Interstitial video playback failure; its text differs from NativeAd.VIDEO_ERROR, so the
         * two stay distinguishable.
         */
        public static final String VIDEO_ERROR = "视频广告播放失败";

        public static final String VIDEO_READY = "视频准备就绪";

        /**
         * The text mentions videoDuration in milliseconds, but the constant holds only the
         * description; no duration is part of it.
         */
        public static final String VIDEO_INIT = "视频播放器初始化完成准备好可以播放了videoDuration是视频素材的时间长度单位为ms";
        /**
         * 视频下载中
         */
        public static final String VIDEO_LOADING = "视频下载中";

        /**
         * These texts name the interstitial format explicitly, so unlike LOADED or SHOW they occur
         * in no other class.
         */
        public static final String WILL_SHOW = "插屏广告将要展示回调";
        public static final String RENDER = "插屏广告渲染成功回调";
        public static final String POP_FULLSCREEN = "点击插屏广告以后弹出全屏广告页";
        /**
         * RENDER_FAILED also names the format and differs from NativeAd.RENDER_FAILED.
         */
        public static final String RENDER_FAILED = "插屏广告渲染失败回调";
        /**
         * The landing page texts are identical to NativeAd.ENTER_LANDING_PAGE and
         * LEFT_LANDING_PAGE.
         */
        public static final String ENTER_LANDING_PAGE = "进入视频落地页";
        public static final String LEFT_LANDING_PAGE = "退出视频落地页";

    }

    /**
     * DISMISS and NO_AD_ERROR carry the same texts as BannerAd.CLOSE and BannerAd.FAILED despite
     * their different names.
     */
    public static final class SplashAd {
        /**
         * 开屏广告展示
         */
        public static final String SHOW = "广告展示";
        /**
         * 开屏广告被点击
         */
        public static final String CLICK = "广告被点击";
        /**
         * 开屏广告关闭
         */
        public static final String DISMISS = "广告关闭";
        /**
         * 开屏广告加载成功回调
         */
        public static final String LOADED = "加载成功";
        /**
         * 开屏广告加载失败回调
         */
        public static final String NO_AD_ERROR = "加载失败";
    }

    /**
     * FAILED is "失败" and CLOSED is "关闭广告", so neither equals the load failure or close text that
     * banner and other formats share.
     */
    public static final class RewardVideoAd {
        /**
         * 激励视频加载成功
         */
        public static final String LOADED = "加载成功";
        /**
         * 激励视频数据缓存成功回调
         */
        public static final String CACHED = "数据加载完成";
        /**
         * 激励视频加载失败
         */
        public static final String FAILED = "失败";
        /**
         * 激励视频播放失败
         */
        public static final String PLAY_FAILED = "播放失败";
        /**
         * 激励视频开始播放
         */
        public static final String PLAY_START = "开始播放";

        /**
         * 激励视频播放完成
         */
        public static final String PLAY_END = "播放完成";
        /**
         * 激励视频被点击
         */
        public static final String PLAY_CLICK = "激励视频点击";
        /**
         * 激励视频关闭
         */
        public static final String CLOSED = "关闭广告";

        /**
         * 激励视频下发奖励
         */
        public static final String REWARD = "下发激励";

        /**
         * Only the reward video class has a will-play event, and its text is unique.
         */
        public static final String WILL_PLAY = "激励视频将要播放";
    }

    /**
     * SHOW and IMPRESSED differ: SHOW has its own text, while IMPRESSED carries the "广告展示" text
     * used as SHOW by banner, interstitial and splash.
     */
    public static final class NativeAd {
        /**
         * 加载成功
         */
        public static final String LOADED = "加载成功";
        /**
         * 加载失败
         */
        public static final String LOAD_FAIL = "加载失败";
        /**
         * 渲染失败
         */
        public static final String RENDER_FAILED = "平台模板广告渲染失败";
        /**
         * 渲染广告view回调
         */
        public static final String RENDER_AD_VIEW = "渲染广告View回调";
        /**
         * 广告展示
         */
        public static final String SHOW = "CP端展示原生广告";
        /**
         * 广告曝光
         */
        public static final String IMPRESSED = "广告展示";
        /**
         * 广告被点击
         */
        public static final String CLICK = "广告被点击";
        /**
         * 视频广告下载完成的回调
         */
        public static final String VIDEO_DOWNLOAD = "视频下载完成";
        /**
         * 视频下载中
         */
        public static final String VIDEO_LOADING = "视频下载中";
        /**
         * 视频准备就绪
         */
        public static final String VIDEO_READY = "视频准备就绪";
        /**
         * 视频播放开始
         */
        public static final String VIDEO_START = "视频播放开始";
        /**
         * 视频播放结束
         */
        public static final String VIDEO_END = "视频播放结束";
        /**
         * 视频广告播放暂停或者停止
         */
        public static final String VIDEO_PAUSE = "视频暂停";
        /**
         * 视频播放时出现错误。error对象包含了错误码和错误信息，错误码的详细内容
         */
        public static final String VIDEO_ERROR = "视频播放时出现错误error对象包含了错误码和错误信息错误码的详细内容";
        /**
         * 视频播放器初始化完成，准备好可以播放了。videoDuration是视频素材的时间长度，单位为ms。
         */
        public static final String VIDEO_INIT = "视频播放器初始化完成准备好可以播放了videoDuration是视频素材的时间长度单位为ms";
        /**
         * 当用户准备离开app时调用（如跳到其他app、发邮件、拨打电话）
         */
        public static final String LEFT_APP = "当点击应用下载或者广告调用系统程序打开时调用";

        //落地页开始请求前，落地页开始加载，退出落地页 (落地页：点击下载或浏览，跳转到的页面，如下载应用市场)
        /**
         * 进入视频落地页
         */
        public static final String ENTER_LANDING_PAGE = "进入视频落地页";
        /**
         * 退出视频落地页
         */
        public static final String LEFT_LANDING_PAGE = "退出视频落地页";
        /**
         * 广告的关闭按钮被点击
         */
        public static final String DISLIKE_BTN_CLICK = "广告的关闭按钮被点击";
        /**
         * CP端关闭展示原生广告
         */
        public static final String CLOSE = "CP端关闭展示原生广告";
    }

    /**
     * Not tied to an ad format; AAdParamKey places MAX_ECPM and ECPM_COMPARE under an eCPM
     * comparison comment. Its constant name is lower camel case, unlike the upper case names
     * elsewhere.
     */
    public static final class StrategyAd {
        /**
         * ecpm比较行为
         */
        public static final String eCpmCompare = "eCPM比较行为";
    }
}
