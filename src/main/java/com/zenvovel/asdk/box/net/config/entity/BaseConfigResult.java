/*
 * Holds the config answer: whether to show the box and through which channel, whether to show
 * withdrawal and at which url, and a list of social settings. Fields are only read through
 * getters, and toString lists every field.
 */
package com.zenvovel.asdk.box.net.config.entity;

import java.util.ArrayList;
import java.util.Map;

/**
 * data of api/minGameConfig.
 */
public class BaseConfigResult {

    private boolean show_box;
    /**
     * 1 自玩盒子, 2 宇玩盒子
     */
    private int box_channel;
    private boolean show_withdraw;
    private String withdraw_url;
    /**
     * Each entry is an untyped key-value map, so readers must cast its values themselves.
     */
    private ArrayList<Map<String, Object>> social_config;

    public boolean isShow_box() {
        return show_box;
    }

    public int getBox_channel() {
        return box_channel;
    }

    public boolean isShow_withdraw() {
        return show_withdraw;
    }

    public String getWithdraw_url() {
        return withdraw_url;
    }

    public ArrayList<Map<String, Object>> getSocial_config() {
        return social_config;
    }

    @Override
    public String toString() {
        return "BaseConfigResult{" +
                "show_box=" + show_box +
                ", box_channel=" + box_channel +
                ", show_withdraw=" + show_withdraw +
                ", withdraw_url='" + withdraw_url + '\'' +
                ", social_config=" + social_config +
                '}';
    }
}
