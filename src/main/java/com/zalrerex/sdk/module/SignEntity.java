/*
 * A sign-in record that Gson builds from JSON and Android moves between components as a
 * Parcelable. Avatar and timestamp are derived on first read and cached in their fields. The
 * avatar path comes from a, xid, role and the MtConfig hosts through AvatarUtil, and the timestamp
 * from parsing time with a fixed pattern. The parcel carries eight fields in a fixed order but not
 * avatar or timestamp, so a copy rebuilt from a Parcel derives them again.
 */
package com.zalrerex.sdk.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.utils.AvatarUtil;
import com.zalrerex.utils.TimeUtil;

public class SignEntity implements Parcelable {

    private int duration;
    private String signId;
    private String role;
    private String nickname;
    private String time;
    private int a; // 头像类型
    private String avatar;  //头像
    private int xid;        //头像ID
    /**
     * 0 marks the value as not yet computed; if the parsed result is 0, getTimestamp parses again
     * on every call.
     */
    private long timestamp = 0;
    private int totalDuration; // 总时间

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * Null or empty input returns null; Gson throws JsonSyntaxException on malformed JSON.
     */
    public static SignEntity objectFromData(String str) {
        if (TextUtils.isEmpty(str)) return null;

        return new Gson().fromJson(str, SignEntity.class);
    }

    public SignEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: one int, four strings, then three ints. The
     * two methods must change together.
     */
    protected SignEntity(Parcel in) {
        duration = in.readInt();
        signId = in.readString();
        role = in.readString();
        nickname = in.readString();
        time = in.readString();
        a = in.readInt();
        xid = in.readInt();
        totalDuration = in.readInt();
    }

    public static final Creator<SignEntity> CREATOR = new Creator<SignEntity>() {
        @Override
        public SignEntity createFromParcel(Parcel in) {
            return new SignEntity(in);
        }

        @Override
        public SignEntity[] newArray(int size) {
            return new SignEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getA() {
        return a;
    }

    public String getAvatar() {
        // A null or empty avatar is replaced once and cached, so later changes to a, xid or role
        // do not alter the returned path.
        if (TextUtils.isEmpty(avatar)) {
            avatar = AvatarUtil.getAvatarPath(a, xid, role, MtConfig.avatarHost, MtConfig.defaultAvatar);
        }
        return avatar;
    }

    public int getDuration() {
        return duration;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getSignId() {
        return signId;
    }

    public String getTime() {
        return time;
    }

    public int getXid() {
        return xid;
    }

    /**
     * Uses the same read order as the Parcel constructor, to fill an existing instance.
     */
    public void readFromParcel(Parcel in) {
        duration = in.readInt();
        signId = in.readString();
        role = in.readString();
        nickname = in.readString();
        time = in.readString();
        a = in.readInt();
        xid = in.readInt();
        totalDuration = in.readInt();
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }

    public long getTimestamp() {
        // time must follow the pattern yyyy-MM-dd HH:mm:ss for this parse; the result is cached
        // once it is nonzero.
        if (timestamp == 0) {
            timestamp = TimeUtil.date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss");
        }
        return timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeString(signId);
        dest.writeString(role);
        dest.writeString(nickname);
        dest.writeString(time);
        dest.writeInt(a);
        dest.writeInt(xid);
        dest.writeInt(totalDuration);
    }

}
