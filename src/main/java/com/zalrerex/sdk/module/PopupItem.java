package com.zalrerex.sdk.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.zalrerex.sdk.config.LifeConfig;

/**
 * A popup as shown: from a room's popup bean, or from playback's timed popup data (time: second of
 * playback it is due).
 */
public class PopupItem implements Parcelable {
    public int id;
    public String uuid;
    public int type;
    public int status;
    public String resource;
    public String target;
    public String docId;
    public String copywriting;
    public int time;
    /** How long the popup shows, in seconds. */
    public int duration;
    /** The picture, and a larger one when given (shown and saved first). */
    public String img;
    public String img1;
    /** Where a tap on the picture leads; empty for none. */
    public String url;
    /** 1: the viewer may save the picture. */
    public int saveButton;

    public PopupItem() {
    }

    public PopupItem(LifeConfig.PopUpBean bean) {
        id = bean.id;
        uuid = bean.uuid;
        type = bean.type;
        status = bean.status;
        resource = bean.resource;
        target = bean.target;
        docId = bean.docId;
        copywriting = bean.copywriting;
        time = bean.time;
        duration = bean.duration;
    }

    public static PopupItem objectFromData(String str) {
        if (str == null || str.isEmpty()) return null;
        return new Gson().fromJson(str, PopupItem.class);
    }

    protected PopupItem(Parcel in) {
        id = in.readInt();
        uuid = in.readString();
        type = in.readInt();
        status = in.readInt();
        resource = in.readString();
        target = in.readString();
        docId = in.readString();
        copywriting = in.readString();
        time = in.readInt();
        duration = in.readInt();
        img = in.readString();
        img1 = in.readString();
        url = in.readString();
        saveButton = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(uuid);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(resource);
        dest.writeString(target);
        dest.writeString(docId);
        dest.writeString(copywriting);
        dest.writeInt(time);
        dest.writeInt(duration);
        dest.writeString(img);
        dest.writeString(img1);
        dest.writeString(url);
        dest.writeInt(saveButton);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PopupItem> CREATOR = new Creator<PopupItem>() {
        @Override
        public PopupItem createFromParcel(Parcel in) {
            return new PopupItem(in);
        }

        @Override
        public PopupItem[] newArray(int size) {
            return new PopupItem[size];
        }
    };
}
