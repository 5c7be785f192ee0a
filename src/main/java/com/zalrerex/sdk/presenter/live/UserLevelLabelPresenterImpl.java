/*
 * Listens on the shared socket for two commands and applies them to the room state held in
 * MtConfig.roomInfoBean. The constructor subscribes this object to both event names, and destroy
 * unsubscribes it and drops the socket, so each instance should be destroyed once it is no longer
 * needed. A level-label command rebuilds the label config, stores it back on the room and passes
 * it to the registered config listener. An attribute-update command merges new attributes and
 * custom attribute strings into the current user's Gson objects, and creates those objects when
 * the user has none.
 */
package com.zalrerex.sdk.presenter.live;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.ListenerManager;
import com.zalrerex.sdk.event.UserLevelLabelConfigListener;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.UserLevelCategory;
import com.zalrerex.sdk.module.UserLevelLabelConfig;
import com.zalrerex.sdk.socket.SocketManager;

import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLevelLabelPresenterImpl implements Emitter.Listener{
    /**
     * Null when SocketManager.getInstance returned null, or after destroy; subscribing and
     * unsubscribing then do nothing.
     */
    private SocketManager socketManager;

    public UserLevelLabelPresenterImpl() {
        socketManager = SocketManager.getInstance();
        subscribeEvents();
    }

    private void subscribeEvents() {
        if (socketManager == null) return;

        socketManager.on("label:level", this);
        socketManager.on("custom_attrs:update", this);
    }

    private void unsubscribeEvents() {
        if (socketManager == null) return;
        socketManager.off("label:level", this);
        socketManager.off("custom_attrs:update", this);
    }

    @Override
    public void call(Object... args) {
        // Each argument is expected to be an org.json JSONObject carrying a cmd string and an args
        // object; an entry without an args object is skipped.
        if (args == null || args.length == 0) {
            return;
        }
        Gson gson = new Gson();
        for (Object item : args) {
            JSONObject json = (JSONObject)item;
            String cmd = json.optString("cmd");
            JSONObject argsObj = json.optJSONObject("args");
            if (argsObj == null) continue;
            if (cmd.equals("label:level")) {
                UserLevelLabelConfig userLevelLabelConfig = null;

                // The room's existing config is updated in place when there is one, so fields not
                // set below keep their previous values, such as the level map when levels is
                // absent.
                if (MtConfig.roomInfoBean != null) {
                    userLevelLabelConfig = MtConfig.roomInfoBean.getUserLevelLabelConfig();
                }

                if (userLevelLabelConfig == null) {
                    userLevelLabelConfig = new UserLevelLabelConfig();
                }

                // User-level display is true only when both the top-level enable and user.enable
                // are 1; for example, enable 1 with no user object gives false.
                int enable = argsObj.optInt("enable");
                userLevelLabelConfig.setEnable(enable == 1);
                if (enable == 1) {
                    JSONObject userObj = argsObj.optJSONObject("user");
                    if (userObj != null) {
                        int userEnable = userObj.optInt("enable");
                        userLevelLabelConfig.setUserEnable(userEnable == 1);
                    } else {
                        userLevelLabelConfig.setUserEnable(false);
                    }
                } else {
                    userLevelLabelConfig.setUserEnable(false);
                }
                userLevelLabelConfig.setLevelType(argsObj.optString("level_type"));
                JSONObject levelObj = argsObj.optJSONObject("levels");
                if (levelObj != null) {
                    // LevelMapType keeps the generic map type at runtime, so Gson builds
                    // UserLevelCategory values keyed by the keys of the levels object.
                    Type levelMapType = new LevelMapType(this).getType();
                    Map<String, UserLevelCategory> levelMap = gson.fromJson(levelObj.toString(), levelMapType);
                    userLevelLabelConfig.setLevelCategoryMap(levelMap);
                }
                // Without a room, the new config is not stored but is still passed to the
                // listener.
                if (MtConfig.roomInfoBean != null) {
                    MtConfig.roomInfoBean.setUserLevelLabelConfig(userLevelLabelConfig);
                }
                // The listener is looked up by its numeric id on every command and may be absent.
                UserLevelLabelConfigListener userLevelLabelConfigListener = (UserLevelLabelConfigListener) ListenerManager.getInstance().getListener(16391);
                if (userLevelLabelConfigListener != null) {
                    userLevelLabelConfigListener.onUserLevelLabelConfigChange(userLevelLabelConfig);
                }
            } else if (cmd.equals("custom_attrs:update")) {
                User user = null;
                if (MtConfig.roomInfoBean != null) {
                    user = MtConfig.roomInfoBean.getUser();
                }
                if (user == null) return;
                JsonParser jsonParser = new JsonParser();
                // A user without attributes gets a fresh Gson copy of attr; otherwise the keys of
                // attr overwrite matching keys and all other keys are kept.
                JSONObject attrObj = argsObj.optJSONObject("attr");
                if (attrObj != null) {
                    JsonObject userAttr = user.getAttr();
                    if (userAttr != null) {
                        mergeJsonObjects(attrObj, userAttr, jsonParser);
                    } else {
                        userAttr = jsonParser.parse(attrObj.toString()).getAsJsonObject();
                        user.setAttr(userAttr);
                    }
                }
                // custom_attrs is merged as a set of strings: existing entries keep their order
                // and only values not already present are appended.
                JSONArray arrayCustomAttr = argsObj.optJSONArray("custom_attrs");
                if (arrayCustomAttr != null) {
                    JsonArray levelTime = user.getCustomAttrs();
                    if (levelTime != null) {
                        mergeJsonArray(arrayCustomAttr, levelTime);
                    } else {
                        levelTime = jsonParser.parse(arrayCustomAttr.toString()).getAsJsonArray();
                        user.setCustomAttrs(levelTime);
                    }
                }
            }
        }
    }

    /**
     * 合并 JSON 对象
     * @param newObj 新的 JSONObject 对象
     * @param originalObj 原始的 JsonObject 对象
     * @param parser JsonParser 对象用于解析字符串为 JsonElement
     */
    public static void mergeJsonObjects(JSONObject newObj, JsonObject originalObj, JsonParser parser) {
        // String values are kept as strings; other values are re-parsed from their toString form, so
        // nested objects and arrays become Gson trees. Example: {"a":1} merged into {"a":0,"b":2}
        // gives {"a":1,"b":2}.
        Iterator<String> keys = newObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object newValue = newObj.opt(key);
            if (newValue instanceof String) {
                originalObj.add(key, new JsonPrimitive((String) newValue));
            } else if (newValue != null) {
                // 将新的值转换为 JsonElement 并更新原始 JsonObject
                originalObj.add(key, parser.parse(newValue.toString()));
            }
        }
    }

    /**
     * 合并 JSONArray 到 JsonArray，处理基本类型数据和去重
     * @param newArray 新的 JSONArray 对象
     * @param originalArray 原始的 JsonArray 对象
     */
    public static void mergeJsonArray(JSONArray newArray, JsonArray originalArray) {
        // Values are compared as strings, and entries for which optString returns null are
        // skipped. Each new value is checked against the growing array, so duplicates within the
        // new array are added once. For example, new ["a","c","c"] merged into ["a","b"] gives
        // ["a","b","c"].
        for (int i = 0; i < newArray.length(); i++) {
            // 获取 JSONArray 中的字符串值
            String newElement = newArray.optString(i, null);
            if (newElement != null) {
                // 检查原始 JsonArray 中是否已经存在相同的元素
                boolean exists = false;
                for (int j = 0; j < originalArray.size(); j++) {
                    JsonElement originalElement = originalArray.get(j);
                    if (originalElement.getAsString().equals(newElement)) {
                        exists = true;
                        break;
                    }
                }
                // 如果不存在相同的元素，则添加新元素到原始 JsonArray
                if (!exists) {
                    originalArray.add(new JsonPrimitive(newElement));
                }
            }
        }
    }

    /**
     * After this call socketManager is null, so subscribing and unsubscribing become no-ops and a
     * new instance is needed to listen again.
     */
    public void destroy() {
        unsubscribeEvents();
        socketManager = null;
    }

    /**
     * Subclassing TypeToken captures Map<String, UserLevelCategory> so that Gson can read it at
     * runtime.
     */
    static final class LevelMapType extends TypeToken<Map<String, UserLevelCategory>> {
        LevelMapType(UserLevelLabelPresenterImpl presenter) {
            super();
        }
    }
}
