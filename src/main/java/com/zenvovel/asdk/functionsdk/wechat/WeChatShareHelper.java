/*
 * Builds and sends WeChat share requests and turns WeChat's replies into ShareListener calls.
 * share checks that the app is installed and sends text directly. For any other type it first gets
 * a bitmap through getBitmap, and bitmapShare then picks a builder by share type. Each builder
 * fills a WXMediaMessage and hands it to sendReq, which stores the listener in the static
 * shareListener and maps the framework scene to a WeChat scene. handleShareResp later reports the
 * result to that stored listener. The two type lists tell the framework which types the chat and
 * timeline targets accept.
 */
package com.zenvovel.asdk.functionsdk.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.download.DownloadCallback;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.ShareListener;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.common.Platform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;

public class WeChatShareHelper {
    /**
     * Holds the listener of the latest sendReq; a newer share replaces it, so only that share's
     * listener hears a reply.
     */
    public static ShareListener shareListener;

    /**
     * Codes and messages this helper sends to ShareListener.onFail in place of WeChat's raw
     * errCode.
     */
    public static final int WX_APP_NOT_INSTALLED = -1000;
    public static final String WX_APP_NOT_INSTALLED_MSG = "微信APP未安装，无法分享";
    public static final int WX_ERR_AUTH_DENIED = -1001;
    public static final String WX_ERR_AUTH_DENIED_MSG = "微信分享被拒绝";
    public static final int WX_ERR_UNSUPPORT = -1002;
    public static final String WX_ERR_UNSUPPORT_MSG = "微信分享返回不支持错误";
    public static final int WX_UNKNOWN = -1003;
    public static final String WX_UNKNOWN_MSG = "微信分享返回未知错误";

    /**
     * Types accepted for a chat share, mini programs included; a new list is built on each call.
     */
    public static ArrayList<Integer> getWeChatShareType() {
        ArrayList<Integer> shareTypeList = new ArrayList<Integer>();
        shareTypeList.add(Platform.SHARE_TEXT);
        shareTypeList.add(Platform.SHARE_IMAGE);
        shareTypeList.add(Platform.SHARE_MUSIC);
        shareTypeList.add(Platform.SHARE_VIDEO);
        shareTypeList.add(Platform.SHARE_WEB_PAGE);
        shareTypeList.add(Platform.SHARE_WX_MINI_PROGRAM);
        return shareTypeList;
    }

    /**
     * Types accepted for a timeline share: the chat list without SHARE_WX_MINI_PROGRAM.
     */
    public static ArrayList<Integer> getWeChatTimelineShareType() {
        ArrayList<Integer> shareTypeList = new ArrayList<Integer>();
        shareTypeList.add(Platform.SHARE_TEXT);
        shareTypeList.add(Platform.SHARE_IMAGE);
        shareTypeList.add(Platform.SHARE_MUSIC);
        shareTypeList.add(Platform.SHARE_VIDEO);
        shareTypeList.add(Platform.SHARE_WEB_PAGE);
        return shareTypeList;
    }

    public static void share(final ShareParams shareParams, final IWXAPI api) {
        // A null ShareParams is only logged, because there is no listener to report to.
        if (shareParams == null) {
            LogUtils.printE("分享参数为空，无法进行分享");
            return;
        }
        //微信未安装
        if (!api.isWXAppInstalled()) {
            // The missing-app failure goes to the caller's listener at once and no bitmap is
            // fetched.
            shareParams.getShareListener().onFail(WX_APP_NOT_INSTALLED, WX_APP_NOT_INSTALLED_MSG);
            return;
        }
        LogUtils.d("shareInfo:" + shareParams.toString());
        // 0 为文字分享，无需图片
        if (shareParams.getShareType() == Platform.SHARE_TEXT) {
            shareText(shareParams, api);
        } else {
            getBitmap(shareParams, new DownloadCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap data) {
                    // A null bitmap, such as BitmapFactory returns for a file it cannot decode,
                    // fails with -105, the same code used for missing image parameters.
                    if (data == null) {
                        LogUtils.printE("data is empty,share fail");
                        shareParams.getShareListener().onFail(
                                -105,
                                "除了文字分享，其他类型分享必须传有效的图片参数(imageData、imagePath、imageUrl)");

                    } else {
                        bitmapShare(shareParams, api, data);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    LogUtils.printE("code:" + code + ",msg:" + msg);
                    shareParams.getShareListener().onFail(code, msg);
                }
            });
        }
    }

    private static void bitmapShare(final ShareParams shareParams, IWXAPI api, Bitmap bitmap) {
        // A share type with no case here sends nothing.
        switch (shareParams.getShareType()) {
            case Platform.SHARE_IMAGE:
                shareImg(shareParams, api, bitmap);
                break;
            case Platform.SHARE_MUSIC:
                shareMusic(shareParams, api, bitmap);
                break;
            case Platform.SHARE_VIDEO:
                shareVideo(shareParams, api, bitmap);
                break;
            case Platform.SHARE_WEB_PAGE:
                shareWebPage(shareParams, api, bitmap);
                break;
            case Platform.SHARE_WX_MINI_PROGRAM:
                shareMiniProgram(shareParams, api, bitmap);
                break;
            default:
                break;
        }
    }

    public static void shareText(ShareParams shareParams, IWXAPI api) {
        // Null or empty text fails with -104 before any request is built.
        if (TextUtils.isEmpty(shareParams.getText())) {
            LogUtils.printE("分享失败，text为空");
            shareParams.getShareListener().onFail(-104, "分享的文字不能为空");
            return;
        }
        //初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareParams.getText();
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text is used both as the content and as the message description.
        msg.description = shareParams.getText();
        sendReq(shareParams, msg, api);
    }

    public static void shareImg(ShareParams shareParams, IWXAPI api, Bitmap bitmap) {
        // 初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        msg.thumbData = shareParams.getThumbData();

        // The picture goes in WXImageObject, while the thumbnail comes separately from
        // getThumbData.
        sendReq(shareParams, msg, api);
    }

    public static void shareMusic(ShareParams shareParams, IWXAPI api, Bitmap bitmap) {
        // 初始化一个WXMusicObject
        WXMusicObject music = new WXMusicObject();
        // Music is shared by URL, with the title and text shown beside it.
        music.musicUrl = shareParams.getMusicUrl();
        // 用WXMusicObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = shareParams.getTitle();
        msg.description = shareParams.getText();
        // 设置缩略图
        msg.thumbData = shareParams.getThumbData();
        sendReq(shareParams, msg, api);
    }

    public static void shareVideo(ShareParams shareParams, IWXAPI api, Bitmap bitmap) {
        // 初始化WXVideoObject和WXMediaMessage对象
        WXVideoObject video = new WXVideoObject();
        // 设置视频的网络地址
        video.videoUrl = shareParams.getUrl();
        // Video and web page shares both take their link from getUrl; only the media object type
        // differs.
        WXMediaMessage msg = new WXMediaMessage(video);
        // 视频标题
        msg.title = shareParams.getTitle();
        // 视频描述内容
        msg.description = shareParams.getText();
        // 设置缩略图
        msg.thumbData = shareParams.getThumbData();
        sendReq(shareParams, msg, api);
    }

    public static void shareWebPage(ShareParams shareParams, IWXAPI api, Bitmap bitmap) {
        // 初始化一WXWebpageObject对象
        WXWebpageObject webPage = new WXWebpageObject();
        // 填写网页URL
        webPage.webpageUrl = shareParams.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // 网页标题
        msg.title = shareParams.getTitle();
        // 网页描述
        msg.description = shareParams.getText();
        // 设置缩略图
        msg.thumbData = shareParams.getThumbData();

        sendReq(shareParams, msg, api);
    }

    public static void shareMiniProgram(ShareParams shareParams, IWXAPI api, Bitmap bitmap) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // 填写网页URL
        miniProgramObj.webpageUrl = shareParams.getUrl();
        // A null mini-program type falls back to the release type.
        miniProgramObj.miniprogramType = shareParams.getWxMiniProgramType() == null ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : shareParams.getWxMiniProgramType();
        //小程序原始id
        miniProgramObj.userName = shareParams.getWxUserName();
        //小程序页面路径
        miniProgramObj.path = shareParams.getWxPath();
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // 网页标题
        msg.title = shareParams.getTitle();
        // 网页描述
        msg.description = shareParams.getText();
        // 设置缩略图
        msg.thumbData = shareParams.getThumbData();

        sendReq(shareParams, msg, api);
    }

    public static void sendReq(ShareParams shareParams, WXMediaMessage msg, IWXAPI api) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The listener is stored here, before the request goes out, so handleShareResp can find it
        // when WeChat replies.
        shareListener = shareParams.getShareListener();
        // The transaction is built from the current time in milliseconds, e.g. "transaction:"
        // followed by that count.
        req.transaction = "transaction:" + System.currentTimeMillis();
        req.message = msg;
        req.scene = getWeChatScene(shareParams.getScene());
        api.sendReq(req);
    }

    public static void handleShareResp(BaseResp baseResp) {
        // A reply that arrives before any sendReq has stored a listener is dropped.
        if (shareListener == null) {
            return;
        }
        // ERR_OK and user cancel map to onSuccess and onCancel; auth denied and unsupported map to
        // -1001 and -1002, and any other errCode becomes -1003.
        switch (((SendMessageToWX.Resp) baseResp).errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //分享成功
                shareListener.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //分享取消
                shareListener.onCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //分享拒绝
                shareListener.onFail(WX_ERR_AUTH_DENIED, WX_ERR_AUTH_DENIED_MSG);
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                shareListener.onFail(WX_ERR_UNSUPPORT, WX_ERR_UNSUPPORT_MSG);
                break;
            default:
                shareListener.onFail(WX_UNKNOWN, WX_UNKNOWN_MSG);
                break;
        }
    }

    public static void getBitmap(final ShareParams shareParams, final DownloadCallback<Bitmap> callback) {
        // Image sources are tried in order: the in-memory bitmap, then an existing file at
        // imagePath, then a download of imageUrl. If none is set, the callback fails with -105.
        if (shareParams.getImageData() != null) {
            callback.onSuccess(shareParams.getImageData());
        } else if (!TextUtils.isEmpty(shareParams.getImagePath()) && new File(shareParams.getImagePath()).exists()) {
            callback.onSuccess(BitmapFactory.decodeFile(shareParams.getImagePath()));
        } else if (!TextUtils.isEmpty(shareParams.getImageUrl())) {
            // The download shows a loading dialog on the framework's current activity and
            // dismisses it after calling back, on success and on failure alike.
            final LoadingDialog loadingDialog = new LoadingDialog(FunctionManager.getInstance().getActivity());
            loadingDialog.show();
            OkHttpUtil.download(shareParams.getImageUrl(), new DownloadCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    callback.onSuccess(bitmap);
                    loadingDialog.dismiss();
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(code, msg);
                    loadingDialog.dismiss();
                }
            });
        } else {
            callback.onFail(-105,
                    "除了文字分享，其他类型分享必须传有效的图片参数(imageData、imagePath、imageUrl)");
        }
    }

    /**
     * 得到微信的shareScene
     * 会话：WXSceneSession0
     * 朋友圈：WXSceneTimeline1
     * 收藏夹：WXSceneFavorite2
     */
    private static int getWeChatScene(int shareScene) {
        // A shareScene that matches none of the three cases keeps this -1, and that value is put
        // on the request.
        int scene = -1;
        switch (shareScene) {
            case Platform.WE_CHAT:
                scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case Platform.WE_CHAT_TIMELINE:
                scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case Platform.WE_CHAT_FAVORITE:
                scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        return scene;
    }

}
