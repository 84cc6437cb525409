package com.zenvovel.asdk.core.plugins.api;

/**
 * A plugin manager, loaded by PluginManager by class name through its static getInstance().
 */
public interface IPluginManager extends IPlugin {
}
