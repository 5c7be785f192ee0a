/* Stand-in for the IM SDK (its native core can't load here): see README, Stand-ins. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages forwarded together as one: a title, a summary, a text for clients that can't show it, and
 * (in the stand-in) the combined messages themselves, which downloadAndParseCombineMessage gives back.
 */
public class EMCombineMessageBody extends EMMessageBody {
    private final String title;
    private final String summary;
    private final String compatibleText;
    private final List<EMMessage> messages = new ArrayList<>();

    public EMCombineMessageBody(String title, String summary, String compatibleText) {
        this.title = title;
        this.summary = summary;
        this.compatibleText = compatibleText;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCompatibleText() {
        return compatibleText;
    }

    void add(EMMessage message) {
        messages.add(message);
    }

    List<EMMessage> messages() {
        return new ArrayList<>(messages);
    }

    @Override
    public String toString() {
        return "combine:" + title + "(" + messages.size() + ")";
    }
}
