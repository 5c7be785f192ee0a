/*
 * Wraps a ModuleConfig and answers, per module key, whether that module is on. The KEY_ constants
 * hold the module names used as keys.
 */
package com.zalrerex.sdk.module;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Answers whether a module of the room is on. A module the room's config does not name is off.
 */
public class ModuleConfigHelper {
    public static final String KEY_MOD_BEFORECLASS_LIVE_CHAT = "mod_beforeclass_live_chat";
    public static final String KEY_MOD_AFTERCLASS_LIVE_CHAT = "mod_afterclass_live_chat";
    public static final String KEY_MOD_SCORE_VISIBLE = "mod_score_visible";
    public static final String KEY_MOD_TEXT_LIVE_CHAT = "mod_text_live_chat";
    public static final String KEY_MOD_TEXT_LIVE_QA = "mod_text_live_qa";
    public static final String KEY_MOD_TEXT_PLAYBACK = "mod_text_playback";
    public static final String KEY_MOD_TEXT_PLAYBACK_QA = "mod_text_playback_qa";
    public static final String KEY_MOD_DOCUMENT_DOWNLOAD_LIVE = "mod_document_download_live";
    public static final String KEY_REPORT = "mod_report";

    private final ModuleConfig config;

    public ModuleConfigHelper(ModuleConfig config) {
        this.config = config;
    }

    public boolean getModuleEnable(String key) {
        // A null config, or a config with no module map, makes every module off.
        if (config == null || config.getModules() == null) return false;
        JsonObject mod = config.getModules().get(key);
        // A module is on only when enable is present and reads as 1. {"enable":1} is on;
        // {"enable":0} or no enable is off. An enable that cannot be read as an int makes getAsInt
        // throw.
        return mod != null && mod.has("enable") && mod.get("enable").getAsInt() == 1;
    }

    public Map<String, JsonObject> getModules() {
        // Null when there is no config; the map returned is the config's own.
        return config == null ? null : config.getModules();
    }
}
