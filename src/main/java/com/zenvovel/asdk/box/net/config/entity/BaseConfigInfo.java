package com.zenvovel.asdk.box.net.config.entity;

/**
 * Body of api/minGameConfig: the RSA-auth parameters name the app, nothing else is sent.
 */
public class BaseConfigInfo {
}
