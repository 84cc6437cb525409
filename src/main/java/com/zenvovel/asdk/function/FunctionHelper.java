/*
 * Keeps the plugin items registered for sharing, account binding, authorization and anti-cheat,
 * plus one IFunction that receives box, withdrawal, player-id and bind requests. Share, bind and
 * authorize calls dispatch by scene: a nonzero scene runs the first registered item with that
 * scene, and scene 0 opens a dialog listing the items. Failures go to the listeners
 * FunctionListenerHelper keeps per authTag, or to the share params' own listener. Anti-cheat runs
 * in two steps: getToken gathers one token per item, then checkAntiStatus builds a request from
 * those tokens.
 */
package com.zenvovel.asdk.function;

import android.app.Activity;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.api.IFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.function.antiwatcher.AgainstCheatHttp;
import com.zenvovel.asdk.function.antiwatcher.AgainstCheatParam;
import com.zenvovel.asdk.function.auth.ui.AuthorizeDialog;
import com.zenvovel.asdk.function.auth.ui.BindAccountDialog;
import com.zenvovel.asdk.function.share.ShareDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FunctionHelper {

    private List<ShareItem> shareItems = new ArrayList<>();
    private List<GridItem> bindAccountItems = new ArrayList<>();
    private List<AuthorizeItem> authorizeItems = new ArrayList<>();
    private List<AntiWatcherItem> antiWatcherItems = new ArrayList<>();
    /**
     * Stays null until setCurBoxFunction is called. Until then setPlayerId, bindAccountReq,
     * withdrawal and showGameBox only log an error and return.
     */
    private IFunction curBoxFunction;

    public void setPlayerId(String playerId) {
        if (curBoxFunction == null) {
            LogUtils.printE("curDownloadFunction is null,return");
            return;
        }
        curBoxFunction.setPlayerId(playerId);
    }

    public void bindAccount(Activity activity, int scene, final String authTag) {
        if (bindAccountItems == null || bindAccountItems.size() <= 0) {
            // Error code 1 means no bind item is registered and 2 means none matches the scene.
            // authorize uses the same codes.
            FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(scene, 1, "无授权登录插件可用");
            return;
        }
        if (scene != 0) {
            boolean hasScene = false;
            for (GridItem item : bindAccountItems) {
                if (scene == item.getScene()) {
                    // Only the first item whose scene matches runs, because the loop breaks. Later
                    // items with the same scene are never reached.
                    item.executeCallback(authTag);
                    hasScene = true;
                    break;
                }
            }
            if (!hasScene) {
                FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(scene, 2, "未找到对应授权登录插件");
            }
            return;
        }
        new BindAccountDialog(activity)
                .setGridItems(bindAccountItems)
                .setAuthTag(authTag)
                .show();
    }

    public void bindAccountReq(Activity activity, Map<String, Object> serverData, final String authTag) {
        if (curBoxFunction == null) {
            LogUtils.printE("curDownloadFunction is null,return");
            return;
        }
        curBoxFunction.bindAccountReq(activity, serverData, authTag);
    }

    public void addBindAccountItem(GridItem item) {
        if (item == null) {
            return;
        }
        bindAccountItems.add(item);
    }


    public void share(Activity activity, ShareParams param) {
        if (shareItems == null || shareItems.size() <= 0) {
            LogUtils.e("shareItems is empty,return");
            // Share failures use their own negative codes on the listener inside ShareParams: -100
            // when no share item is registered, -101 when none supports the share type, -102 when
            // no item has the requested scene.
            param.getShareListener().onFail(-100, "无分享插件注册");
            return;
        }
        LogUtils.d("shareItems.size:" + shareItems.size());
        if (param.getScene() != 0) {
            boolean hasScene = false;
            for (ShareItem item : shareItems) {
                if (param.getScene().intValue() == item.getScene()) {
                    item.executeShare(param);
                    hasScene = true;
                    break;
                }
            }
            if (!hasScene) {
                param.getShareListener().onFail(-102, "分享的场景不支持");
            }
            return;
        }
        // With scene 0 the dialog lists only the items whose share type list contains the
        // requested type. If two of three items list it, the dialog shows those two; if none does,
        // the listener gets -101.
        List<ShareItem> list = new ArrayList<>();
        for (ShareItem item : shareItems) {
            if (item.getShareTypeList().contains(param.getShareType())) {
                list.add(item);
            }
        }
        if (list.size() > 0) {
            new ShareDialog(activity, list, param).show();
        } else {
            param.getShareListener().onFail(-101, "没有支持该分享类型的插件");
        }
    }

    public void addShareItem(ShareItem item) {
        if (item == null) {
            return;
        }
        shareItems.add(item);
    }

    public void withdrawal(Activity activity) {
        if (curBoxFunction == null) {
            LogUtils.printE("curDownloadFunction is null,return");
            return;
        }
        curBoxFunction.withdrawal(activity);
    }

    public void showGameBox(Activity activity) {
        if (curBoxFunction == null) {
            LogUtils.printE("curDownloadFunction is null,return");
            return;
        }
        curBoxFunction.showGameBox(activity);
    }

    public void addAuthorizeItem(AuthorizeItem item) {
        if (item == null) {
            return;
        }
        authorizeItems.add(item);
    }

    public void authorize(Activity activity, int scene, String authTag) {
        if (authorizeItems == null || authorizeItems.size() <= 0) {
            LogUtils.e("authorizeItems is empty,return");
            FunctionListenerHelper
                    .getInstance()
                    .getAuthorizeListener(authTag)
                    .onFail(scene, 1, "无授权插件可用");
            return;
        }
        LogUtils.d("authorizeItems.size:" + authorizeItems.size());
        if (scene != 0) {
            boolean hasScene = false;
            for (AuthorizeItem item : authorizeItems) {
                if (scene == item.getScene()) {
                    item.executeAuthorize(authTag);
                    hasScene = true;
                    break;
                }
            }
            if (!hasScene) {
                FunctionListenerHelper
                        .getInstance()
                        .getAuthorizeListener(authTag)
                        .onFail(scene, 2, "未找到对应授权登录插件");
            }
            return;
        }
        new AuthorizeDialog(activity)
                .setAuthorizeItems(authorizeItems)
                .setAuthTag(authTag)
                .show();
    }

    public void authorizeReq(Map<String, Object> serverData, String authTag) {
        // No empty-list check comes first here. With no items, or a "platform" value that matches
        // no item's scene, the listener gets code 2.
        int scene = MapWrapper.getInt("platform", serverData);
        boolean hasScene = false;
        for (AuthorizeItem item : authorizeItems) {
            if (scene == item.getScene()) {
                item.executeAuthorizeReq(serverData, authTag);
                hasScene = true;
                break;
            }
        }
        if (!hasScene) {
            FunctionListenerHelper
                    .getInstance()
                    .getAuthorizeListener(authTag)
                    .onFail(scene, 2, "未找到对应授权请求插件");
        }
    }

    public void setCurBoxFunction(IFunction curBoxFunction) {
        this.curBoxFunction = curBoxFunction;
    }

    public void clear() {
        // Only share and bind-account items are removed. Authorize and anti-watcher items and
        // curBoxFunction stay as they are.
        shareItems.clear();
        bindAccountItems.clear();
    }

    void addAntiWatcherItem(AntiWatcherItem item) {
        if (item == null) {
            return;
        }
        antiWatcherItems.add(item);
    }

    /**
     * Runs every anti-watcher event and reports once, after all of them have answered, with
     * connect name mapped to token. Items that give a null token are left out of the map. Each
     * call runs its own round, so calls made while another round is collecting are answered too.
     */
    void getToken(final TokenGetCallback callback) {
        // With no items the callback gets an empty map at once, on the calling thread, without
        // waiting for any event.
        if (antiWatcherItems.size() == 0) {
            callback.onSuccess(new HashMap<>());
            return;
        }
        LogUtils.i("ZenvovelAntiWatcher:getToken.");
        final Map<String, String> result = Collections.synchronizedMap(new HashMap<>());
        // Counts answers, not tokens, so an answer with a null token still moves the round toward
        // completion. An item that never answers keeps the callback from firing, and no path here
        // calls onFailed.
        final AtomicInteger getTokenCounter = new AtomicInteger();
        for (final AntiWatcherItem item : antiWatcherItems) {
            item.getEvent().doEvent(new TokenCallback() {
                @Override
                public void onResult(int err, String msg, String token) {
                    // Callbacks may arrive on several threads: the token is put before the count,
                    // so the last one counted sees every token.
                    if (token != null) {
                        result.put(item.getConnectName(), token);
                    }
                    // Example with three items answering "x", null and "y": the third answer
                    // brings the count to 3, equal to the list size, and the callback gets a map
                    // with two entries. The size is read as each answer arrives, so it is compared
                    // with the list as it stands at that moment.
                    if (getTokenCounter.incrementAndGet() == antiWatcherItems.size()) {
                        LogUtils.i("ZenvovelAntiWatcher:getTokenSuccess.");
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    void checkAntiStatus(final CheckStatusInfo data, final CheckAntiStatusCallback callback) {
        // With no anti-watcher items the check passes locally: a result of true is reported
        // without any token round or network request.
        if (antiWatcherItems.size() == 0) {
            AntiStatusInfo info = new AntiStatusInfo();
            info.setResult(true);
            callback.onSuccess(info);
            return;
        }
        getToken(new TokenGetCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                try {
                    Map<String, Object> param = new HashMap<>();
                    for (AntiWatcherItem item : antiWatcherItems) {
                        // Each item gets its own clone of data carrying only that item's token,
                        // which is null when the item gave none. Its combine output is stored
                        // under its connect name.
                        CheckStatusInfo itemInfo = (CheckStatusInfo) data.clone();
                        itemInfo.setToken(map.get(item.getConnectName()));
                        Map<String, Object> itemParams = item.getEvent().combine(itemInfo);
                        param.put(item.getConnectName(), itemParams);
                    }
                    // The request carries the original data plus the map of parameters keyed by
                    // connect name, and the caller's callback is handed to it to receive the
                    // outcome.
                    new AgainstCheatHttp
                            .Builder()
                            .param(new AgainstCheatParam(data, param))
                            .callback(callback)
                            .build()
                            .request();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failing clone, combine or request setup ends here with code 1 instead of
                    // reaching the caller as an exception.
                    callback.onFailed(1, "数据转换失败");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
