package com.zalrerex.sdk.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The life-live room's configuration from the init answer: its popups, its switches (global),
 * menu tabs (content), goods and ads.
 */
public class LifeConfig {
    public List<PopUpBean> popUps;
    public GlobalBean global;
    public ContentBean content;
    public List<GoodsBean> goods;
    public List<AdItemBean> adList;
    public Questionnaire questionnaire;

    public static LifeConfig objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LifeConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A promotional popup. type 1 shown at once, 2 kept in the list, 3 shown when the live ends;
     * status 1 is active.
     */
    public static class PopUpBean {
        public int id;
        public String uuid;
        public int type;
        public int status;
        public String resource;
        public String target;
        public String docId;
        public String copywriting;
        public int time;
        public int duration;

        public static PopUpBean objectFromData(String str) {
            return new Gson().fromJson(str, PopUpBean.class);
        }
    }

    public static class GlobalBean {
        @SerializedName("switch")
        public SwitchBean switchX;

        /** The room's switches; each enable is 1 when on. */
        public static class SwitchBean {
            public FocusBean focus;
            public EnableBean background;
            public EnableBean pptbackground;
            public EnableBean number;
            public EnableBean menu;
            public EnableBean ad;
            public EnableBean store;
            public EnableBean document;
            public EnableBean question;
            public EnableBean intro;
            public BannerBean banner;
            public MoreBean more;
            public PopUpBean popUp;

            public static class EnableBean {
                public int enable;
                public String url;
            }

            public static class FocusBean {
                public int enable;
                public DataBean data;

                public static class DataBean {
                    public String url;
                }
            }

            public static class BannerBean {
                public int enable;
                public List<BannerItem> data;
            }

            public static class BannerItem {
                public String imgurl;
                public String link;
            }

            public static class MoreBean {
                public int enable;
                public DataBean data;

                public static class DataBean {
                    public EnableBean store;
                    public EnableBean customer;
                    public int liveLine;
                    public int report;
                }
            }

            /** The popup (promotional image) switch. */
            /** Whether popups show, and for how long at most. */
            public static class PopUpBean {
                public int enable;
                public int duration;
            }
        }
    }

    public static class ContentBean {
        public List<TabDataBean> tabsData;

        /** A menu tab: type chat, courseware, editor (content is its HTML), link (content is its URL) or invite. */
        public static class TabDataBean {
            public String type;
            public String name;
            public String title;
            public String content;
        }
    }

    /** A goods item; putaway 2 is recommended (on the shelf and pushed). */
    public static class GoodsBean {
        public String id;
        public String name;
        public String img;
        public String price;
        public String originalPrice;
        public String url;
        public String qrcode;
        public String link_text;
        public int pay;
        public int putaway;
    }

    public static class AdItemBean {
        public String img;
        public String link;
        public int width;
        public int height;
        public int scale;
        public PositionBean position;

        /** Left and top in percent of the free space. */
        public static class PositionBean {
            public int left;
            public int top;
        }
    }
}
