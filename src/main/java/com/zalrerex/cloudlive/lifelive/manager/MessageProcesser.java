/*
 * Builds the styled text for chat and broadcast rows. A chat row is the sender's name and a colon,
 * tinted by role, followed by the message with emoticon codes turned into images. Link spans are
 * then added over the whole text. A broadcast row is its message placed in a string format, also
 * with link spans.
 */
package com.zalrerex.cloudlive.lifelive.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.comon_ui.emoticon.EmoticonUtil;
import com.zalrerex.comon_ui.util.HyperLinkUtil;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.ChatEntity;

/**
 * Turns chat messages and broadcasts into the text the life-live chat list shows: the sender's
 * name tinted by role, emoticons as images and links as link spans.
 */
public class MessageProcesser {
    private MessageProcesser() {
    }

    public static CharSequence processChatContent(Context context, ChatEntity entity) {
        // Null names and messages become empty strings, so the text is never null. A message with
        // no name shows as ": text".
        String nickname = entity.getNickname() == null ? "" : entity.getNickname();
        String msg = entity.getMsg() == null ? "" : entity.getMsg();
        // A missing role counts as an ordinary user. Any other role value gets the admin colour.
        boolean isUser = TextUtils.isEmpty(entity.getRole()) || TextUtils.equals(entity.getRole(), "user");
        int nameColor = context.getResources().getColor(isUser ? R.color.life_chat_user_name : R.color.life_chat_admin_name);
        SpannableStringBuilder builder = new SpannableStringBuilder(nickname + ": ");
        // The span covers exactly "name: ", for example 0 to 5 for "abc: ". Its exclusive end
        // keeps the appended message from taking the name colour.
        builder.setSpan(new ForegroundColorSpan(nameColor), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(EmoticonUtil.getEmoticonString(context, msg, "mipmap"));
        // #40A0FF is the link colour for both kinds of row.
        return HyperLinkUtil.transUrlSpan(builder, Color.parseColor("#40A0FF"));
    }

    public static CharSequence processBrocastContent(Context context, BroadcastEntity entity) {
        String message = entity.getMessage() == null ? "" : entity.getMessage();
        return HyperLinkUtil.transUrlSpan(context.getString(R.string.format_brocast_message, message), Color.parseColor("#40A0FF"));
    }
}
