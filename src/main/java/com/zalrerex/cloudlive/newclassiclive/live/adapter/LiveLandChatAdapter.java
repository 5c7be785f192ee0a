/*
 * Binds the landscape live-room chat list, where one RecyclerView mixes several row kinds: text
 * chats, image chats, question groups, broadcasts, lottery and lucky-bag results, vote notices and
 * mute-status notices. The constructor installs a delegate that picks a view type from each item's
 * class, and for chats from an "[IMG]" marker in the message. It then ties each type to a layout.
 * convert switches on that type and casts the item back, so the class test and the cast must stay
 * in step. Text rows are built as spannables whose offsets depend on the exact strings assembled
 * just before. Clicks on links, vote notices and chat images go to three optional listeners that
 * are read at click time.
 */
package com.zalrerex.cloudlive.newclassiclive.live.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.zalrerex.cloudlive.newclassiclive.R;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.bean.ChatStatus;
import com.zalrerex.comon_ui.bean.LiveVoteData;
import com.zalrerex.comon_ui.emoticon.EmoticonUtil;
import com.zalrerex.comon_ui.util.HyperLinkUtil;
import com.zalrerex.comon_ui.util.MarginImageSpan;
import com.zalrerex.comon_ui.util.URLImageSpan;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.LotteryResult;
import com.zalrerex.sdk.module.LuckyBagWinnerInfo;
import com.zalrerex.sdk.module.LuckyBagWinningInfo;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveLandChatAdapter extends BaseDelegateMultiAdapter<Object, BaseViewHolder> {
    /**
     * View-type keys. Each is tied to a layout in the constructor and to a branch in convert, so
     * adding a type means touching all three places.
     */
    private static final int TYPE_CHAT = 0;
    /**
     * 问答
     */
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_BROADCAST = 2;

    /**
     * 抽奖黑板通知
     */
    private static final int TYPE_LOTTERY = 3;
    /**
     * 投票黑板通知
     */
    private static final int TYPE_VOTE = 4;
    /**
     * Row for a change in mute state; convert turns its numeric status into fixed text.
     */
    private static final int TYPE_CHAT_STATUS = 5;
    /**
     * 图片聊天消息
     */
    private static final int TYPE_CHAT_IMAGE = 6;
    /**
     * 福袋中奖通知
     */
    private static final int TYPE_LUCKY_BAG = 7;

    /**
     * The listeners stay null until their setters run. Every use checks for null when the click
     * happens, so rows bound earlier still forward clicks once a listener is set later.
     */
    private OnUrlClickListener onUrlClickListener;
    private VoteItemClickListener voteItemClickListener;
    private OnImageClickListener onImageClickListener;

    public LiveLandChatAdapter() {
        super();

        setMultiTypeDelegate(new BaseMultiTypeDelegate<Object>() {
            @Override
            public int getItemType(List<?> data, int position) {
                // Order matters: ChatEntity is tested first and split on the "[IMG]" marker in its
                // message, so an image chat never gets the plain chat layout. Question groups
                // arrive as a bare ArrayList, so any ArrayList item becomes a question row.
                Object o = data.get(position);
                if (o instanceof ChatEntity) {
                    ChatEntity chatEntity = (ChatEntity) o;
                    // 观众端支持聊天消息含有图片
                    if (chatEntity.getMsg().contains("[IMG]")) {//图片消息
                        return TYPE_CHAT_IMAGE;
                    }
                    return TYPE_CHAT;
                }
                if (o instanceof ArrayList) {
                    return TYPE_QUESTION;
                }
                if (o instanceof BroadcastEntity) {
                    return TYPE_BROADCAST;
                }
                if (o instanceof LotteryResult) {
                    return TYPE_LOTTERY;
                }
                if (o instanceof LiveVoteData) {
                    return TYPE_VOTE;
                }
                if (o instanceof ChatStatus) {
                    return TYPE_CHAT_STATUS;
                }
                //福袋
                if (o instanceof LuckyBagWinningInfo) {
                    return TYPE_LUCKY_BAG;
                }
                // Unmatched classes fall back to the plain chat type, and convert casts that type
                // to ChatEntity. Only the classes tested above are expected in the data list.
                return TYPE_CHAT;
            }
        });

        if (null == getMultiTypeDelegate()) {
            return;
        }
        //根据数据类型 对应的layoutId
        getMultiTypeDelegate().addItemType(TYPE_CHAT, R.layout.new_classic_item_land_chat);
        getMultiTypeDelegate().addItemType(TYPE_QUESTION, R.layout.new_classic_item_land_question);
        getMultiTypeDelegate().addItemType(TYPE_BROADCAST, R.layout.new_classic_item_broadcast);
        getMultiTypeDelegate().addItemType(TYPE_LOTTERY, R.layout.new_classic_item_message_notification);
        getMultiTypeDelegate().addItemType(TYPE_VOTE, R.layout.new_classic_item_message_vote);
        getMultiTypeDelegate().addItemType(TYPE_CHAT_STATUS, R.layout.new_classic_item_land_mute);
        getMultiTypeDelegate().addItemType(TYPE_CHAT_IMAGE, R.layout.new_classic_item_land_chat_img);
        getMultiTypeDelegate().addItemType(TYPE_LUCKY_BAG, R.layout.new_classic_item_lucky_bag_winner_notice);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object o) {
        // Each branch casts the item back to the class the delegate matched for this view type.
        switch (holder.getItemViewType()) {
            case TYPE_CHAT:
                updateChat(holder, (ChatEntity) o);
                break;
            case TYPE_QUESTION:
                // A new child adapter and layout manager are made on every bind, so a recycled row
                // never keeps the previous group's adapter. setDataList stores the list object
                // itself, so the child reads the same list held in this adapter's data.
                LiveLandQuestionChildAdapter questionChildAdapter = new LiveLandQuestionChildAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                RecyclerView questionRecyclerView = holder.getView(R.id.question_recyclerview);
                questionRecyclerView.setLayoutManager(layoutManager);
                List<QuestionEntity> data = (List<QuestionEntity>) o;
                questionChildAdapter.setDataList(data);
                questionRecyclerView.setAdapter(questionChildAdapter);
                break;
            case TYPE_BROADCAST:
                BroadcastEntity broadcastEntity = (BroadcastEntity) o;
                if (null == broadcastEntity) {
                    return;
                }
                LinearLayout view = holder.getView(R.id.broadcast_root);
                ImageView ivIcon = holder.getView(R.id.broadcast_icon);
                TextView tvContent = holder.getView(R.id.broadcast_content);
                // Rounded 14dp corners and a solid colour are built in code. The vote and lottery
                // rows reuse the same values.
                view.setBackground(new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtils.dip2px(getContext(), 14))
                        .setSolidColor(Color.parseColor("#E6FF7357"))
                        .build());
                ivIcon.setImageResource(R.mipmap.new_classic_land_broadcast);
                tvContent.setTextColor(Color.WHITE);
                tvContent.setText(broadcastEntity.getMessage());
                break;
            case TYPE_LOTTERY:
                updateLottery(holder, (LotteryResult) o);
                break;
            case TYPE_VOTE:
                LinearLayout voteRoot = holder.getView(R.id.vote_root);
                ImageView ivIconView = holder.getView(R.id.vote_icon);
                TextView tvContentView = holder.getView(R.id.tv_content);
                voteRoot.setBackground(new DrawableCreator.Builder()
                        .setCornersRadius(DensityUtils.dip2px(getContext(), 14))
                        .setSolidColor(Color.parseColor("#E6FF7357"))
                        .build());
                ivIconView.setImageResource(R.mipmap.new_classic_icon_land_vote_result);
                tvContentView.setTextColor(Color.WHITE);
                final LiveVoteData voteData = (LiveVoteData) o;
                // The listener field is read on tap, not at bind time. voteData is the item bound
                // now, so a recycled row reports its newest vote.
                voteRoot.setOnClickListener(v -> {
                    if (voteItemClickListener != null) {
                        voteItemClickListener.voteItemClick(voteData);
                    }
                });
                break;
            case TYPE_CHAT_STATUS:
                ChatStatus chatStatus = (ChatStatus) o;
                if (null == chatStatus) {
                    break;
                }

                TextView tvMute = holder.getView(R.id.tv_mute);
                // 0：正常状态(取消禁言), 1：被禁言，2：开启全员禁言，3：关闭全员禁言
                switch (chatStatus.getCurrentStatus()) {
                    case 0:
                        tvMute.setText("你已被取消禁言");
                        break;
                    case 1:
                        tvMute.setText("你已被禁言");
                        break;
                    case 2:
                        tvMute.setText("已开启全体禁言");
                        break;
                    case 3:
                        tvMute.setText("已关闭全体禁言");
                        break;
                }
                break;
            case TYPE_CHAT_IMAGE:
                ChatEntity chatEntity = (ChatEntity) o;
                if (null == chatEntity) {
                    break;
                }

                ImageView ivAvatar = holder.getView(R.id.iv_avatar);
                TextView tvName = holder.getView(R.id.tv_name);
                ImageView ivImage = holder.getView(R.id.iv_image);

                //设置圆形按钮
                RequestOptions options = new RequestOptions().centerCrop();
                Glide.with(getContext())
                        .asBitmap()
                        .load(chatEntity.getAvatar())
                        .apply(options)
                        .into(new BitmapImageViewTarget(ivAvatar) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getContext().getResources(),
                                                resource);
                                //圆形设置
                                circularBitmapDrawable.setCircular(true);
                                ivAvatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                Glide.with(getContext()).load(chatEntity.getImgUrl()).into(ivImage);

                // Role "spadmin" gets the teacher icon and "admin" the assistant icon. Any other
                // role keeps -1, and no icon is drawn.
                int roleResId = -1;
                if (chatEntity.getRole().equals("spadmin")) {
                    roleResId = R.mipmap.new_classic_icon_chat_teacher;
                } else if (chatEntity.getRole().equals("admin")) {
                    roleResId = R.mipmap.new_classic_icon_chat_assistant;
                }
                SpannableString sb = new SpannableString(chatEntity.getNickname() + " ");
                // The icon span covers only the space appended after the nickname, so the icon
                // takes that space's place. For example, nickname "Ann" gives "Ann " and the span
                // [3, 4).
                if (roleResId != -1) {
                    sb.setSpan(new MarginImageSpan(getContext(), roleResId,
                                    (int) DensityUtils.dip2px(getContext(), 4),
                                    (int) DensityUtils.dip2px(getContext(), 8)),
                            chatEntity.getNickname().length(),
                            chatEntity.getNickname().length() + 1,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tvName.setText(sb);
                // Passes the tapped ImageView together with the same URL the image was loaded
                // from.
                ivImage.setOnClickListener(v -> {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(ivImage, chatEntity.getImgUrl());
                    }
                });
                break;
            case TYPE_LUCKY_BAG:
                LuckyBagWinningInfo winningInfo = (LuckyBagWinningInfo) o;
                TextView tvWinnerContent = holder.getView(R.id.tv_content);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("恭喜");
                // start marks where the names begin, right after the greeting, so only the names
                // get the highlight colour.
                int start = builder.length();
                // Names are joined with "、". With winners A and B and winnerNum 2, the text is
                // "恭喜A、B 2人抽中福袋" and the colour covers "A、B". With no winners, start equals end
                // and the colour span is empty.
                for (int i = 0; i < winningInfo.getWinners().size(); i++) {
                    if (i > 0) {
                        builder.append("、");
                    }
                    builder.append(((LuckyBagWinnerInfo) winningInfo.getWinners().get(i)).getNickname());
                }
                int end = builder.length();
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FDE6A0")),
                        start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                // The count comes from getWinnerNum, not from the size of the winners list, so the
                // two can differ.
                builder.append(winningInfo.getWinnerNum() + "人抽中福袋");
                tvWinnerContent.setText(builder);
                break;
        }
    }

    /**
     * 更新聊天消息
     */
    private void updateChat(BaseViewHolder holder, ChatEntity chatEntity) {
        if (null == chatEntity) {
            return;
        }

        TextView tvContent = holder.getView(R.id.tv_content);
        int avaSize = (int) DensityUtils.dip2px(getContext(), 16);
        Drawable avaHolder = ContextCompat.getDrawable(getContext(),
                com.zalrerex.comon_ui.R.mipmap.common_default_vote_avatar);

        // All three branches build the same text and differ only in the role icon chosen.
        int roleResId = -1;
        String content;
        if (chatEntity.getRole().equals("spadmin")) {
            roleResId = R.mipmap.new_classic_icon_chat_teacher;
            content = "  " + chatEntity.getNickname() + " " + chatEntity.getMsg();
        } else if (chatEntity.getRole().equals("admin")) {
            roleResId = R.mipmap.new_classic_icon_chat_assistant;
            content = "  " + chatEntity.getNickname() + " " + chatEntity.getMsg();
        } else {
            content = "  " + chatEntity.getNickname() + " " + chatEntity.getMsg();
        }

        // In content, index 0 holds the avatar image span, index 1 is a gap, then come the
        // nickname, one space and the message. For nickname "Bo" and message "hi" the text is "
        // Bo hi". The avatar takes [0, 1), the nickname colour covers "Bo " at [2, 5), and the
        // role icon sits over the space at [4, 5). End offsets are sb.length() minus the message
        // length, so they assume the emoticon conversion keeps the text length unchanged.
        SpannableString sb = EmoticonUtil.getEmotionContent(getContext(), tvContent, content);
        int avatarStart = 0;
        int avatarEnd = 1;
        //设置头像
        sb.setSpan(new URLImageSpan(tvContent, chatEntity.getAvatar(), avaSize, avaSize, avaHolder, avaHolder),
                avatarStart, avatarEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //用户昵称
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#4196EB")),
                2, sb.length() - chatEntity.getMsg().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //角色
        if (roleResId != -1) {
            // Drawn over the single space between nickname and message, inside the coloured range,
            // so the icon sits right after the name.
            sb.setSpan(new MarginImageSpan(getContext(), roleResId,
                            (int) DensityUtils.dip2px(getContext(), 4),
                            (int) DensityUtils.dip2px(getContext(), 8)),
                    chatEntity.getNickname().length() + 2,
                    sb.length() - chatEntity.getMsg().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Link spans are added before setText. LinkMovementMethod is what lets the TextView pass
        // touches on to those clickable spans.
        setUrlLinkText(sb);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(sb);
    }

    /**
     * 更新抽奖通知消息
     */
    private void updateLottery(BaseViewHolder holder, LotteryResult entity) {
        if (null == entity) {
            return;
        }

        // At most five winners are named. With 3 winners the text ends "A、B、C中奖!". With 7, the
        // first five are joined and "...等7人中奖!" follows. An empty list gives only the prefix
        // followed by "中奖!".
        StringBuilder builder = new StringBuilder();
        builder.append("抽奖已结束，恭喜");
        List<LotteryResult.ResultItem> list = entity.getResult();
        for (int i = 0; i < list.size(); i++) {
            // A separator follows every named winner except the last one shown. That is the list's
            // last entry when there are five or fewer, and otherwise the fifth.
            if (i < 5) {
                builder.append(list.get(i).nickname);
                if (list.size() <= 5) {
                    if (i != list.size() - 1) {
                        builder.append("、");
                    }
                } else {
                    if (i != 4) {
                        builder.append("、");
                    }
                }
            }
        }
        if (list.size() <= 5) {
            builder.append("中奖!");
        } else {
            builder.append("...等").append(list.size()).append("人中奖!");
        }

        View root = holder.itemView;
        TextView tvContent = holder.getView(R.id.tv_content);
        // Here the background goes on the whole item view, not on an inner root view as in the
        // broadcast and vote rows.
        root.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dip2px(getContext(), 14))
                .setSolidColor(Color.parseColor("#E6FF7357"))
                .build());
        tvContent.setTextColor(Color.WHITE);
        tvContent.setText(builder);
    }

    private void setUrlLinkText(CharSequence content) {
        // Empty text is skipped. Otherwise URLs in content become link spans in #0F2CBB, and a
        // tapped URL is forwarded to onUrlClickListener, which is checked at tap time. Nothing is
        // returned; updateChat sets the same sb on the TextView after this call.
        if (!TextUtils.isEmpty(content.toString())) {
            HyperLinkUtil.setUrlClickListener(HyperLinkUtil.transUrlSpan(content, Color.parseColor("#0F2CBB")),
                    (v, url) -> {
                if (onUrlClickListener != null) {
                    onUrlClickListener.onUrlClick(url);
                }
            });
        }
    }

    /**
     * URL点击事件监听.主要用于把聊天区域的url解析成超链接形式，使用户能够跳转到指定的网址。
     */
    public void setOnUrlClickListener(OnUrlClickListener onUrlClickListener) {
        // Can be called at any time, because clicks read the field when they happen. Passing null
        // stops forwarding.
        this.onUrlClickListener = onUrlClickListener;
    }

    /**
     * 投票项点击事件监听.在聊天区域会存在有投票的消息，点击可进行投票。
     */
    public void setVoteItemClickListener(VoteItemClickListener voteItemClickListener) {
        this.voteItemClickListener = voteItemClickListener;
    }

    /**
     * Receives taps on chat images. As with the other setters, null means taps do nothing.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }

    /**
     * 投票数据项点击事件
     */
    public interface VoteItemClickListener {
        void voteItemClick(LiveVoteData data);
    }

    public interface OnImageClickListener {
        /**
         * originUrl is the chat's image URL, the same one loaded into the row.
         */
        void onImageClick(ImageView imageView, String originUrl);
    }
}
