/*
 * Integer codes for social platforms, share content types and mini program variants, plus
 * getSocialChannel, which converts a platform code to the framework's channel number. The groups
 * reuse the same numbers: 1 is WE_CHAT, SHARE_IMAGE and SHARE_WX_MINI_PROGRAM_TYPE_TEST at once.
 * So a value's meaning depends on which parameter it is passed as.
 */
package com.zenvovel.asdk.function.common;

public class Platform {

    /**
     * 0 is also SHARE_TEXT and SHARE_WX_MINI_PROGRAM_TYPE_RELEASE.
     */
    public static final int ALL = 0;

    // 以下为分享、登录等具体平台
    public static final int WE_CHAT = 1;                  // 微信
    public static final int WEIBO = 6;                    // 微博

    public static final int QQ = 4;                         // QQ
    public static final int QQ_Qzone = 5;                   // QQ空间

    public static final int FACEBOOK = 100;               // FaceBook
    public static final int TWITTER = 101;               // Twitter
    public static final int GOOGLE = 102;               // Google

    // 以下为微信专有
    public static final int WE_CHAT_TIMELINE = 2;            // 微信朋友圈
    public static final int WE_CHAT_FAVORITE = 3;           // 微信收藏夹

    /**
     * sdk notify framework social channel type
     */
    public static int getSocialChannel(int shareType) {
        int socialChannel;
        // Only two platforms map: WE_CHAT (1) gives 1 and WEIBO (6) gives 2. Every other code,
        // such as QQ (4), GOOGLE (102) or ALL (0), falls to the default.
        switch (shareType) {
            case WE_CHAT:
                socialChannel = 1;
                break;
            case WEIBO:
                socialChannel = 2;
                break;
            default:
                // -1 marks a platform with no framework channel.
                socialChannel = -1;
                break;
        }
        return socialChannel;
    }

    // 分享内容 类型
    public static final int SHARE_TEXT = 0;                 // 文本分享
    /**
     * Its value matches WE_CHAT, so a content type must not be passed where a platform code is
     * expected.
     */
    public static final int SHARE_IMAGE = 1;                // 图片分享
    public static final int SHARE_MUSIC = 2;                // 音乐分享
    public static final int SHARE_VIDEO = 3;                // 视频分享
    public static final int SHARE_WEB_PAGE = 4;             // 网页分享

    // 分享微信小程序，类型
    public static final int SHARE_WX_MINI_PROGRAM = 5;              // 分享微信小程序
    // 分享微信小程序，所属小程序类型
    public static final int SHARE_WX_MINI_PROGRAM_TYPE_RELEASE = 0; // 正式版:  0
    public static final int SHARE_WX_MINI_PROGRAM_TYPE_TEST = 1;    // 开发版:  1
    public static final int SHARE_WX_MINI_PROGRAM_TYPE_PREVIEW = 2; // 体验版:  2
}
