/*
 * Holds one process-wide copy of the player, login, config and game-box state that the box flows
 * read. Each save method copies fields out of a login, config or game-box result and raises that
 * group's success flag, and the clear methods reset one group. Changing the player id drops login
 * and game-box data but keeps config data. Only clear() resets every group, the player id
 * included.
 */
package com.zenvovel.asdk.box.common;

import android.text.TextUtils;

import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;
import com.zenvovel.asdk.box.net.gamebox.entity.GameBoxResult;
import com.zenvovel.asdk.box.net.minigamelogin.entity.MiniGameLoginResult;
import com.zenvovel.asdk.core.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * FileDesc:数据缓存helper,登录、盒子接口成功才缓存
 */
public class BoxCacheHelper {

    /**
     * "0" marks a player id that was never set. isDefaultPlayerId tests for it, and isUserIdSuc
     * reuses the same value as the empty user id.
     */
    private static final String DEFAULT_PLAYER_ID = "0";
    private String playerId = DEFAULT_PLAYER_ID;//玩家id,"0"是没设置过
    private boolean miniGameLoginSuc = false;

    /**
     * Starts at "0" and goes back to "0" on each reset, so isUserIdSuc reads false until
     * saveMiniGameLoginData stores a different id.
     */
    private String userId = "0";
    private boolean isRegister;
    private String token;

    /**
     * The config fields are written only by saveMiniGameConfigData and reset only by clear(), so
     * they survive a change of player id.
     */
    private boolean miniGameConfigSuc;
    private boolean showBox;
    private int boxChannel;
    private boolean showWithdraw;
    private String withdrawUrl;
    private ArrayList<Map<String, Object>> social_config;

    /**
     * Becomes true only when saveGameBoxData stores a non-empty URL, and is reset together with
     * gameBoxUrl.
     */
    private boolean gameBoxSuc;
    private String gameBoxUrl;

    private BoxCacheHelper() {
    }

    public static BoxCacheHelper getInstance() {
        return BoxCacheHelper.BoxCacheHelperHolder.instance;
    }

    /**
     * The JVM initializes this holder class the first time getInstance reads its field, which
     * builds the single instance at that moment.
     */
    private static class BoxCacheHelperHolder {
        private static final BoxCacheHelper instance = new BoxCacheHelper();
    }

    /**
     * 设置玩家id
     */
    public void setPlayerId(String playerId) {
        LogUtils.d("playerId:" + playerId);
        // Login and game-box data belong to the previous player, so both groups are reset before
        // the new id is stored. Config data is left in place.
        clearMiniGameLoginData();
        clearGameBoxData();
        this.playerId = playerId;
    }

    /**
     * 保存miniGame登录数据
     *
     * @param result 登录结果
     */
    public void saveMiniGameLoginData(MiniGameLoginResult result) {
        // The result must be non-null, because toString is called on it before any field is
        // copied.
        LogUtils.d(result.toString());
        userId = result.getUser_id();
        isRegister = result.isIs_register();
        token = result.getToken();
        miniGameLoginSuc = true;
        LogUtils.d("saveMiniGameLoginData");
    }

    /**
     * 保存miniGame配置数据
     *
     * @param result miniGame配置结果
     */
    public void saveMiniGameConfigData(BaseConfigResult result) {
        LogUtils.d(result.toString());
        showBox = result.isShow_box();
        boxChannel = result.getBox_channel();
        showWithdraw = result.isShow_withdraw();
        withdrawUrl = result.getWithdraw_url();
        social_config = result.getSocial_config();
        miniGameConfigSuc = true;
    }

    /**
     * 保存GameBox数据
     *
     * @param result GameBox数据
     */
    public void saveGameBoxData(GameBoxResult result) {
        LogUtils.d(result.toString());
        gameBoxUrl = result.getBox_url();
        // TextUtils.isEmpty treats null and "" alike. For example, a response with box_url ""
        // stores "" as the URL and leaves gameBoxSuc false.
        if (TextUtils.isEmpty(gameBoxUrl)) {
            gameBoxSuc = false;
        } else {
            gameBoxSuc = true;
        }
    }

    /**
     * 清除miniGame登录数据
     */
    public void clearMiniGameLoginData() {
        userId = "0";
        isRegister = false;
        token = null;
        miniGameLoginSuc = false;
    }

    /**
     * 清除GameBox数据
     */
    public void clearGameBoxData() {
        gameBoxUrl = null;
        gameBoxSuc = false;
    }

    /**
     * 是否未设置过playerId
     *
     * @return true未设置，反之，已设置
     */
    public boolean isDefaultPlayerId() {
        if (DEFAULT_PLAYER_ID.equals(playerId)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否存在有效的userId，有效表示已成功登录过
     *
     * @return true-存在有效的userId，反之，false
     */
    public boolean isUserIdSuc() {
        // Compares against the same "0" that clearMiniGameLoginData and clear() write back, so any
        // user id other than "0" counts as a successful login.
        return !DEFAULT_PLAYER_ID.equals(userId);
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGameBoxUrl() {
        return gameBoxUrl;
    }

    public String getToken() {
        return token;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public boolean isShowBox() {
        return showBox;
    }

    public boolean isShowWithdraw() {
        return showWithdraw;
    }

    public int getBoxChannel() {
        return boxChannel;
    }

    public String getWithdrawUrl() {
        return withdrawUrl;
    }

    public ArrayList<Map<String, Object>> getSocial_config() {
        return social_config;
    }

    public boolean isMiniGameLoginSuc() {
        return miniGameLoginSuc;
    }

    public boolean isMiniGameConfigSuc() {
        return miniGameConfigSuc;
    }

    public boolean isGameBoxSuc() {
        return gameBoxSuc;
    }

    /**
     * Resets all groups at once, including the player id, so isDefaultPlayerId reads true again
     * afterwards.
     */
    public void clear() {
        playerId = DEFAULT_PLAYER_ID;
        miniGameLoginSuc = false;
        userId = "0";
        isRegister = false;
        token = null;
        miniGameConfigSuc = false;
        showBox = false;
        // After a full clear the channel reads -1 rather than the field's initial 0, until config
        // data is saved again.
        boxChannel = -1;
        showWithdraw = false;
        withdrawUrl = null;
        social_config = null;
        gameBoxSuc = false;
        gameBoxUrl = null;
    }
}
