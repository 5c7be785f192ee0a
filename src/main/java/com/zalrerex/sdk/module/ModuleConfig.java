/*
 * Holds the room's module map, parsed from JSON with Gson. Each module name maps to its raw
 * JsonObject of settings, which ModuleConfigHelper reads.
 */
package com.zalrerex.sdk.module;

import com.google.gson.Gson;

/**
 * The room's modules as the init answer gives them: name -> {"enable": 0|1, ...}.
 */
public class ModuleConfig {
    private java.util.Map<String, com.google.gson.JsonObject> modules;

    public static ModuleConfig objectFromData(String str) {
        // Null or empty input gives null without calling Gson.
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, ModuleConfig.class);
    }

    public java.util.Map<String, com.google.gson.JsonObject> getModules() {
        return modules;
    }

    public void setModules(java.util.Map<String, com.google.gson.JsonObject> modules) {
        this.modules = modules;
    }
}
