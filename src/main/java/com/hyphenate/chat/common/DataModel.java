package com.hyphenate.chat.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.chat.Helper;

import org.json.JSONObject;

/**
 * The app's local settings and caches: agreement, remote bootstrap config, the app-server login and
 * user detail, and pending invites. Kept in SharedPreferences.
 */
public class DataModel {
    private static final String PREFS = "data_model";
    private static final String KEY_AGREE_AGREEMENT = "agree_agreement";
    private static final String KEY_PENDING_INVITE_SUID = "pending_invite_suid";
    private static final String KEY_HANDLED_INVITE_SUIDS = "handled_invite_suids";
    private static final String KEY_HANDLED_SHARE_CONTACT_IDS = "handled_share_contact_ids";
    private static final String KEY_APP_CORP_ID = "app_corp_id";
    private static final String KEY_HX_IM_APP_KEY = "hx_im_app_key";
    private static final String KEY_WECHAT_APP_ID = "wechat_app_id";
    private static final String KEY_APP_CONFIG_RAW = "app_config_raw";
    private static final String KEY_PRIVACY_POLICY_CONTENT = "privacy_policy_content";
    private static final String KEY_APP_USER_DETAIL = "app_user_detail";
    private static final String KEY_CLIENT_IP = "client_ip";
    private static final String KEY_SALE_USER_ID = "sale_user_id";
    private static final String KEY_IM_UUID = "im_uuid";
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_APP_USER_NAME = "app_user_name";
    private static final String KEY_APP_IM_TOKEN = "app_im_token";
    private static final String KEY_APP_USER_ID = "app_user_id";
    private static final String KEY_IM_USER_ID = "im_user_id";
    private static final String KEY_CUSTOM_SET = "custom_set";
    private static final String KEY_DEVELOPER_MODE = "developer_mode";

    private final SharedPreferences prefs;

    public DataModel(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAgreeAgreement() {
        return prefs.getBoolean(KEY_AGREE_AGREEMENT, false);
    }

    public void setAgreeAgreement(boolean agree) {
        prefs.edit().putBoolean(KEY_AGREE_AGREEMENT, agree).apply();
    }

    public String getPendingInviteSuid() {
        return prefs.getString(KEY_PENDING_INVITE_SUID, "");
    }

    public void cachePendingInviteSuid(String suid) {
        prefs.edit().putString(KEY_PENDING_INVITE_SUID, suid == null ? "" : suid.trim()).apply();
    }

    public void clearPendingInviteSuid() {
        prefs.edit().remove(KEY_PENDING_INVITE_SUID).apply();
    }

    public boolean isInviteSuidHandled(String suid) {
        return prefs.getStringSet(KEY_HANDLED_INVITE_SUIDS, java.util.Collections.emptySet()).contains(suid);
    }

    public void markInviteSuidHandled(String suid) {
        markInviteSuidHandled(suid, true);
    }

    /** A false result leaves the invite unhandled, so it is tried again on a later start. */
    public void markInviteSuidHandled(String suid, boolean added) {
        if (added) addToSet(KEY_HANDLED_INVITE_SUIDS, suid);
    }

    public boolean isShareContactInviteHandled(long shareContactId) {
        return prefs.getStringSet(KEY_HANDLED_SHARE_CONTACT_IDS, java.util.Collections.emptySet())
                .contains(String.valueOf(shareContactId));
    }

    public void markShareContactInviteHandled(long shareContactId) {
        markShareContactInviteHandled(shareContactId, true);
    }

    public void markShareContactInviteHandled(long shareContactId, boolean added) {
        if (added) addToSet(KEY_HANDLED_SHARE_CONTACT_IDS, String.valueOf(shareContactId));
    }

    /** share_contact_id of the cached app user detail, or 0. */
    public long parseAppUserShareContactId() {
        String detail = getAppUserDetailDataJson();
        if (TextUtils.isEmpty(detail)) return 0L;
        try {
            return new JSONObject(detail).optLong("share_contact_id", 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    /** bind_user_id of the cached app user detail (the user the account is bound to, who shares live rooms), or 0. */
    public long parseAppUserBindUserId() {
        String detail = getAppUserDetailDataJson();
        if (TextUtils.isEmpty(detail)) return 0L;
        try {
            return new JSONObject(detail).optLong("bind_user_id", 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    /** userId as the IM server names users: trimmed, lower case (IM user names are case-insensitive). */
    public String toHyphenateUsername(String userId) {
        return userId == null ? "" : userId.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** The suid that a live room's reservation is made under: the bound user, else the login's sale user, or 0. */
    public long resolveLiveReservationSuid() {
        long bound = parseAppUserBindUserId();
        return bound > 0 ? bound : prefs.getInt(KEY_SALE_USER_ID, 0);
    }

    public int getAppCorpId() {
        return prefs.getInt(KEY_APP_CORP_ID, 0);
    }

    public String getHxImAppKeyRuntime() {
        return prefs.getString(KEY_HX_IM_APP_KEY, "");
    }

    public String getWeChatAppIdRuntime() {
        return prefs.getString(KEY_WECHAT_APP_ID, "");
    }

    public void cacheRemoteBootstrapConfig(int corpId, String hxImAppKey, String weChatAppId) {
        prefs.edit()
                .putInt(KEY_APP_CORP_ID, corpId)
                .putString(KEY_HX_IM_APP_KEY, hxImAppKey == null ? "" : hxImAppKey)
                .putString(KEY_WECHAT_APP_ID, weChatAppId == null ? "" : weChatAppId)
                .apply();
    }

    public String getAppConfigRaw() {
        return prefs.getString(KEY_APP_CONFIG_RAW, "");
    }

    public void cacheAppConfigRaw(String raw) {
        prefs.edit().putString(KEY_APP_CONFIG_RAW, raw == null ? "" : raw).apply();
    }

    public String getPrivacyPolicyContent() {
        return prefs.getString(KEY_PRIVACY_POLICY_CONTENT, "");
    }

    public void cachePrivacyPolicyContent(String content) {
        prefs.edit().putString(KEY_PRIVACY_POLICY_CONTENT, content == null ? "" : content).apply();
    }

    public String getAppUserDetailDataJson() {
        return prefs.getString(KEY_APP_USER_DETAIL, "");
    }

    public void cacheAppUserDetailDataJson(String json) {
        prefs.edit().putString(KEY_APP_USER_DETAIL, json == null ? "" : json).apply();
    }

    public void cacheAppLoginResult(int corpId, String clientIp, int saleUserId, String imUuid, String mobile,
                                    String name, String imToken, String userId, String userImId) {
        prefs.edit()
                .putInt(KEY_APP_CORP_ID, corpId > 0 ? corpId : getAppCorpId())
                .putString(KEY_CLIENT_IP, clientIp)
                .putInt(KEY_SALE_USER_ID, saleUserId)
                .putString(KEY_IM_UUID, imUuid)
                .putString(KEY_PHONE_NUMBER, mobile)
                .putString(KEY_APP_USER_NAME, name)
                .putString(KEY_APP_IM_TOKEN, imToken)
                .putString(KEY_APP_USER_ID, userId)
                .putString(KEY_IM_USER_ID, userImId)
                .apply();
    }

    public String getAppUserId() {
        return prefs.getString(KEY_APP_USER_ID, "");
    }

    public String getImUserId() {
        return prefs.getString(KEY_IM_USER_ID, "");
    }

    public String getPhoneNumber() {
        return prefs.getString(KEY_PHONE_NUMBER, "");
    }

    public String getAppImToken() {
        return prefs.getString(KEY_APP_IM_TOKEN, "");
    }

    public void enableCustomSet(boolean enable) {
        prefs.edit().putBoolean(KEY_CUSTOM_SET, enable).apply();
    }

    public boolean isDeveloperMode() {
        return prefs.getBoolean(KEY_DEVELOPER_MODE, false);
    }

    public void setDeveloperMode(boolean developerMode) {
        prefs.edit().putBoolean(KEY_DEVELOPER_MODE, developerMode).apply();
    }

    private void addToSet(String key, String value) {
        java.util.Set<String> set = new java.util.HashSet<>(prefs.getStringSet(key, java.util.Collections.emptySet()));
        set.add(value);
        prefs.edit().putStringSet(key, set).apply();
    }

    // ---- settings screen ----
    private static final String KEY_FRIEND_VERIFY_MODE = "friend_verify_mode";

    /** How friend requests are met: 0 allow all, 1 need verification (the default), 2 deny all. */
    public int getFriendVerifyMode() {
        return prefs.getInt(KEY_FRIEND_VERIFY_MODE, 1);
    }

    public void setFriendVerifyMode(int mode) {
        prefs.edit().putInt(KEY_FRIEND_VERIFY_MODE, mode).apply();
    }

    // ---- Me tab and profile (MainActivity) ----

    private static final String USERS_PREFS = "data_model_users";

    /** The app config's live-list admin roster (AppConfigKeys): the user ids on it, app or IM ids. */
    private java.util.Set<String> liveListAdminUserIds() {
        java.util.Set<String> ids = new java.util.HashSet<>();
        try {
            Object raw = new JSONObject(getAppConfigRaw()).opt(AppConfigKeys.LIVE_LIST_ADMIN_USER_IDS);
            if (raw instanceof org.json.JSONArray) {
                org.json.JSONArray array = (org.json.JSONArray) raw;
                for (int i = 0; i < array.length(); i++) ids.add(array.optString(i).trim());
            } else if (raw != null) {
                for (String id : raw.toString().split(",")) ids.add(id.trim());
            }
        } catch (Exception ignored) {
            // No config cached yet: nobody is on the roster.
        }
        ids.remove("");
        return ids;
    }

    /** Whether the logged-in user (app user id or IM user id) is on the live-list admin roster. */
    public boolean isAdminAccount() {
        java.util.Set<String> ids = liveListAdminUserIds();
        return ids.contains(getAppUserId().trim()) || ids.contains(getImUserId().trim());
    }

    /** The live list is open to everyone unless the config enables the admin roster; then only to admins. */
    public boolean canShowLiveListEntry() {
        boolean rosterEnabled;
        try {
            rosterEnabled = new JSONObject(getAppConfigRaw()).optBoolean(AppConfigKeys.LIVE_LIST_ADMIN_ENABLED, false);
        } catch (Exception e) {
            rosterEnabled = false;
        }
        return !rosterEnabled || isAdminAccount();
    }

    /** avatar of the cached app user detail, or "". */
    public String parseAppUserDetailAvatar() {
        String detail = getAppUserDetailDataJson();
        if (TextUtils.isEmpty(detail)) return "";
        try {
            return new JSONObject(detail).optString("avatar", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** The locally kept profile of userId, or null. */
    public com.hyphenate.chat.common.room.entity.UserEntity getUser(String userId) {
        if (TextUtils.isEmpty(userId)) return null;
        String json = usersPrefs().getString(userId, null);
        if (json == null) return null;
        try {
            JSONObject o = new JSONObject(json);
            return new com.hyphenate.chat.common.room.entity.UserEntity(userId,
                    o.optString("name", null), o.optString("avatar", null), o.optString("remark", null));
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps the profile locally, replacing the one of the same id. */
    public void insertUser(com.hyphenate.easeui.model.ChatUIKitProfile user) {
        try {
            JSONObject o = new JSONObject()
                    .putOpt("name", user.getName())
                    .putOpt("avatar", user.getAvatar())
                    .putOpt("remark", user.getRemark());
            usersPrefs().edit().putString(user.getId(), o.toString()).apply();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps each of the profiles locally (insertUser). */
    public void insertUsers(java.util.List<com.hyphenate.easeui.model.ChatUIKitProfile> users) {
        for (com.hyphenate.easeui.model.ChatUIKitProfile user : users) insertUser(user);
    }

    /** The logged-in account's store (initDb), else a shared one while nobody is logged in. */
    private SharedPreferences usersPrefs() {
        initDb();
        if (userDb != null) return userDb;
        return com.hyphenate.chat.Helper.getInstance().getContext().getSharedPreferences(USERS_PREFS, Context.MODE_PRIVATE);
    }

    // ---- Login: the logged-in account's local store ----

    private SharedPreferences userDb;
    private String userDbOwner;

    /**
     * Opens the local store of the IM account that the app-server login gave (one store per account,
     * for the profiles that account keeps); a later login as another account opens that one's store.
     */
    public synchronized void initDb() {
        String owner = getImUserId();
        if (TextUtils.isEmpty(owner) || owner.equals(userDbOwner)) return;
        userDb = Helper.getInstance().getContext().getSharedPreferences("users_" + owner, Context.MODE_PRIVATE);
        userDbOwner = owner;
    }
}
