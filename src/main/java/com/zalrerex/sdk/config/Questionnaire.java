package com.zalrerex.sdk.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A room's questionnaire (the blank form in the life config, or the viewer's filled-in copy): its
 * title (theme and description) and items, each a field the viewer fills in.
 */
public class Questionnaire {
    public Title title;
    public int status;
    public List<QuestionnaireItem> items;

    public static class Title {
        public String theme;
        public String content;
    }

    public enum QuestionnaireItemType {
        @SerializedName("text") TEXT,
        @SerializedName("number") NUMBER,
        @SerializedName("phone") PHONE,
        @SerializedName("message") MESSAGE
    }

    /** One field: checked means required; a phone field with verification needs an SMS code. */
    public static class QuestionnaireItem {
        public QuestionnaireItemType type;
        public String title;
        public String description;
        public boolean checked;
        public boolean verification;
        public String value;
    }
}
