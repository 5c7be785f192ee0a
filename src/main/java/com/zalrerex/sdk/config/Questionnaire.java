package com.zalrerex.sdk.config;

import java.util.List;

/**
 * A room's questionnaire: its title and items (each a field the viewer fills in).
 */
public class Questionnaire {
    public String title;
    public int status;
    public List<Item> items;

    public static class Item {
        public String key;
        public String name;
        public int required;
        public String value;
    }
}
