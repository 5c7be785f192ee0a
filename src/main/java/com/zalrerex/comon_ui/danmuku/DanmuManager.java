/*
 * Turns chat messages into danmaku items and hands them to a DanmakuController that the
 * constructor creates and binds to the given view. A chat message gets the @nicknames of its
 * replies as a prefix, has its emoticon codes turned into spans, and is paired with a role avatar
 * or an avatar loaded through Glide before it is queued. All add methods drop input while the
 * danmaku layer is hidden. resume, pause and destory forward to the controller.
 */
package com.zalrerex.comon_ui.danmuku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.emoticon.EmoticonUtil;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.ChatReply;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmuManager {
    private DanmakuController danmakuController;
    private Context context;

    public DanmuManager(Context context, DanmakuView danmakuView) {
        this.context = context;
        danmakuController = new DanmakuController();
        danmakuController.initDanmakuView(context, danmakuView);
    }

    public void setDanmuIsShow(boolean isShow) {
        if (isShow) {
            danmakuController.show();
        } else {
            danmakuController.hide();
        }
    }

    public boolean isDanMuShow() {
        return danmakuController.isShown();
    }


    public void addDanmu(ChatEntity chatEntity) {
        // Messages that arrive while the layer is hidden are discarded, not buffered.
        if (chatEntity == null || danmakuController == null || !danmakuController.isShown()) return;

        String msg = chatEntity.getMsg();
        List<ChatReply> chatReplyList = chatEntity.getChatReplyList();
        // Reply nicknames become a prefix; replies to "Ann" and "Bo" on "hi" give "@Ann @Bo hi",
        // and empty nicknames are skipped.
        if (chatReplyList != null && !chatReplyList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ChatReply chatReply : chatReplyList) {
                if (!TextUtils.isEmpty(chatReply.getNickname())) {
                    stringBuilder.append("@").append(chatReply.getNickname()).append(" ");
                }
            }
            msg = stringBuilder.toString() + msg;
        }

        //把表情字符串转换为图片
        if (!TextUtils.isEmpty(msg)) {
            // Escaped entities are restored first, then EmoticonUtil builds the spans from mipmap
            // resources.
            SpannableString spanMsg = EmoticonUtil.getEmoticonString(context, transfer(msg), "mipmap");
            if (TextUtils.isEmpty(chatEntity.getAvatar())) {
                int resId = R.mipmap.common_avatar_user;
                // A role outside the three cases keeps the user avatar; a null role throws
                // NullPointerException from the string switch.
                switch (chatEntity.getRole()) {
                    case "user":
                        resId = R.mipmap.common_avatar_user;
                        break;
                    case "admin":
                        resId = R.mipmap.common_avatar_admin;
                        break;
                    case "spadmin":
                        resId = R.mipmap.common_avatar_spadmin;
                        break;
                }
                // The cast assumes the avatar resource decodes to a BitmapDrawable.
                BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, resId);
                if (drawable != null) {
                    DanmuItem danmuItem = new DanmuItem(drawable.getBitmap(), spanMsg);
                    danmakuController.addDanmaku(danmuItem);
                }
                // The return keeps the message from also going through the Glide path below.
                return;
            }

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.common_default_avatar)
                    .error(R.mipmap.common_default_avatar)
                    .circleCrop();
            // Glide loads the avatar asynchronously and circle-cropped. Only onResourceReady is
            // overridden, so a failed load leaves the error drawable with callbacks this target
            // ignores and the message is never queued.
            Glide.with(context).asBitmap()
                    .apply(requestOptions)
                    .load(chatEntity.getAvatar())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            DanmuItem danmuItem = new DanmuItem(resource, spanMsg);
                            danmakuController.addDanmaku(danmuItem);
                        }
                    });
        }
    }

    public void addDanmu(@DrawableRes int resId, String msg) {
        if (!TextUtils.isEmpty(msg) && danmakuController != null && danmakuController.isShown()) {
            // A resId of 0 or less means no icon, and the item gets a null bitmap.
            DanmuItem danmuItem = new DanmuItem(resId > 0 ? BitmapFactory.decodeResource(context.getResources(), resId, null) : null, msg);
            danmakuController.addDanmaku(danmuItem);
        }
    }

    public void addDanMu(SpannableString appendStr) {
        if (!TextUtils.isEmpty(appendStr) && danmakuController != null && danmakuController.isShown()) {
            DanmuItem danmuItem = new DanmuItem(null, appendStr);
            danmakuController.addDanmaku(danmuItem);
        }
    }

    /**
     * Unescapes only "&amp;" and "&#039;"; "a &amp; b" becomes "a & b", and null or empty input
     * gives "".
     */
    private String transfer(String msg) {
        if (TextUtils.isEmpty(msg)) return "";
        return msg
                .replace("&amp;", "&")
                .replace("&#039;", "'");
    }


    public void resume() {
        if (danmakuController == null) return;
        danmakuController.resume();
    }

    public void pause() {
        if (danmakuController == null) return;
        danmakuController.pause();
    }

    /**
     * Releases the controller's view, after which this manager can no longer show items.
     */
    public void destory() {
        if (danmakuController == null) return;
        danmakuController.release();
    }

    public interface OnItemClickListener {
        void onSwapVideo();
    }

}
