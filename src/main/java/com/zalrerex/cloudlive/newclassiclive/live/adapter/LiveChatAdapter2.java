/*
 * Renders a live-room chat stream whose rows are a mixed list of objects: chat messages, image
 * messages, question lists, broadcasts, lottery results, votes, mute-status changes and lucky-bag
 * winner notices. getItemViewType maps each object's runtime class to an integer type.
 * onCreateViewHolder inflates the matching layout for that type, and onBindViewHolder casts both
 * the generic binding and the data object back to that type, so the three methods must agree on
 * the mapping. An empty list still shows a single placeholder row. Callers supply optional
 * listeners for vote rows, URLs inside chat text and chat images.
 */
package com.zalrerex.cloudlive.newclassiclive.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.noober.background.drawable.DrawableCreator;
import com.zalrerex.cloudlive.newclassiclive.R;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemBroadcastBinding;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemChatBinding;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemChatImgBinding;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemLiveQuestion2Binding;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemLuckyBagWinnerNoticeBinding;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemMessageNotificationBinding;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemMessageVoteBinding;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicLayoutListEmptyBinding;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.bean.ChatStatus;
import com.zalrerex.comon_ui.bean.LiveVoteData;
import com.zalrerex.comon_ui.emoticon.EmoticonUtil;
import com.zalrerex.comon_ui.util.HyperLinkUtil;
import com.zalrerex.comon_ui.util.MarginImageSpan;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.module.LotteryResult;
import com.zalrerex.sdk.module.LuckyBagWinnerInfo;
import com.zalrerex.sdk.module.LuckyBagWinningInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveChatAdapter2 extends RecyclerView.Adapter<LiveChatAdapter2.ViewHolder> {
    /**
     * Placeholder view type, returned by getItemViewType only when the list is empty. It cannot
     * collide with the content types, which are all 0 or greater.
     */
    private static final int TYPE_EMPTY = -1;
    private final Context mContext;
    private VoteItemClickListener voteItemClickListener;
    private OnUrlClickListener onUrlClickListener;
    /**
     * Row order follows this list exactly. Elements may be of any of the handled types, and
     * setDataList can replace the list with the caller's own list.
     */
    private List<Object> dataList = new ArrayList<>();
    private OnImageClickListener onImageClickListener;

    public LiveChatAdapter2(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch here must match a value from getItemViewType. Type 5 (ChatStatus) and any
        // unlisted value fall through to the final else and get the notification layout, which is
        // the binding the type-5 bind branch casts to.
        if (viewType == 0) {
            NewClassicItemChatBinding binding = NewClassicItemChatBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        } else if (viewType == 1) {
            NewClassicItemLiveQuestion2Binding binding = NewClassicItemLiveQuestion2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        } else if (viewType == 2) {
            NewClassicItemBroadcastBinding binding = NewClassicItemBroadcastBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        } else if (viewType == 3) {
            NewClassicItemMessageNotificationBinding binding = NewClassicItemMessageNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        } else if (viewType == 4) {
            NewClassicItemMessageVoteBinding binding = NewClassicItemMessageVoteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        } else if (viewType == TYPE_EMPTY) {
            // This row is inflated through the layout id and then bound, rather than with the
            // generated inflate, and its text is fixed at creation, so no bind branch is needed
            // for it.
            NewClassicLayoutListEmptyBinding binding = NewClassicLayoutListEmptyBinding.bind(LayoutInflater.from(mContext).inflate(R.layout.new_classic_layout_list_empty, parent, false));
            binding.tvEmpty.setText("暂无聊天");
            return new ViewHolder(binding);
        } else if (viewType == 6) {
            NewClassicItemChatImgBinding binding = NewClassicItemChatImgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        } else if (viewType == 7) {
            NewClassicItemLuckyBagWinnerNoticeBinding binding = NewClassicItemLuckyBagWinnerNoticeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        } else {
            NewClassicItemMessageNotificationBinding binding = NewClassicItemMessageNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemViewType is recomputed for each comparison. The casts below are valid only
        // because it gives the same answer here as it did when the holder was created. For
        // TYPE_EMPTY no branch matches, so the placeholder keeps its creation-time text.
        if (getItemViewType(position) == 0) {
            updateChat((NewClassicItemChatBinding) holder.getBinding(), (ChatEntity) dataList.get(position));
        } else if (getItemViewType(position) == 1) {
            NewClassicItemLiveQuestion2Binding localBinding = (NewClassicItemLiveQuestion2Binding) holder.getBinding();
            // A new inner adapter and layout manager are built on every bind. The row's data
            // object is the ArrayList itself, passed on as a raw List.
            LiveQuestionInnerAdapter adapter = new LiveQuestionInnerAdapter(0);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            localBinding.rv.setLayoutManager(layoutManager);
            adapter.setDataList((List) dataList.get(position));
            localBinding.rv.setAdapter(adapter);
        } else if (getItemViewType(position) == 2) {
            NewClassicItemBroadcastBinding localBinding = (NewClassicItemBroadcastBinding) holder.getBinding();
            BroadcastEntity broadcastEntity = (BroadcastEntity) dataList.get(position);
            if (broadcastEntity != null) {
                // Rounded 14dp background with a fixed fill colour, also used by the vote and
                // lottery rows so that system notices look alike.
                Drawable bgDrawable = new DrawableCreator.Builder().setCornersRadius(DensityUtils.dip2px(mContext, 14)).setSolidColor(Color.parseColor("#E6FEE8E3")).build();
                localBinding.broadcastRoot.setBackground(bgDrawable);
                localBinding.broadcastIcon.setImageResource(R.mipmap.new_classic_icon_broadcast);
                localBinding.broadcastContent.setTextColor(Color.parseColor("#FF7357"));
                localBinding.broadcastContent.setText(broadcastEntity.getMessage());
            }
        } else if (getItemViewType(position) == 3) {
            updateLottery((NewClassicItemMessageNotificationBinding) holder.getBinding(), (LotteryResult) dataList.get(position));
        } else if (getItemViewType(position) == 4) {
            NewClassicItemMessageVoteBinding localBinding = (NewClassicItemMessageVoteBinding) holder.getBinding();
            Drawable bgDrawable = new DrawableCreator.Builder().setCornersRadius(DensityUtils.dip2px(mContext, 14)).setSolidColor(Color.parseColor("#E6FEE8E3")).build();
            localBinding.voteRoot.setBackground(bgDrawable);
            localBinding.voteIcon.setImageResource(com.zalrerex.comon_ui.R.mipmap.common_icon_vote_result);
            localBinding.tvContent.setTextColor(Color.parseColor("#FF7357"));
            LiveVoteData data = (LiveVoteData) dataList.get(position);
            // The listener field is read at click time, not at bind time. The LiveVoteData
            // captured here is the object that was at this position when the row was bound.
            localBinding.getRoot().setOnClickListener(v -> {
                if (voteItemClickListener != null) {
                    voteItemClickListener.voteItemClick(data);
                }
            });
        } else if (getItemViewType(position) == 5) {
            NewClassicItemMessageNotificationBinding localBinding = (NewClassicItemMessageNotificationBinding) holder.getBinding();
            ChatStatus status = (ChatStatus) dataList.get(position);
            if (status != null) {
                // Status codes 0 to 3 each pick one fixed message. Any other code leaves tvContent
                // unchanged.
                int currentStatus = status.getCurrentStatus();
                if (currentStatus == 0) {
                    localBinding.tvContent.setText("你已被取消禁言");
                } else if (currentStatus == 1) {
                    localBinding.tvContent.setText("你已被禁言");
                } else if (currentStatus == 2) {
                    localBinding.tvContent.setText("已开启全体禁言");
                } else if (currentStatus == 3) {
                    localBinding.tvContent.setText("已关闭全体禁言");
                }
            }
        } else if (getItemViewType(position) == 6) {
            NewClassicItemChatImgBinding binding = (NewClassicItemChatImgBinding) holder.getBinding();
            ChatEntity entity = (ChatEntity) dataList.get(position);
            if (entity != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop();

                // The avatar is decoded as a bitmap and centre-cropped. setResource is overridden
                // so the bitmap is shown as a circular drawable instead of being set directly.
                Glide.with(mContext)
                        .asBitmap()
                        .load(entity.getAvatar())
                        .apply(options)
                        .into(new BitmapImageViewTarget(binding.ivAvatar) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                binding.ivAvatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                Glide.with(mContext).load(entity.getImgUrl()).into(binding.ivImage);
                // -1 means no role badge. Role "spadmin" gets the teacher icon and "admin" gets
                // the assistant icon.
                int resId = -1;
                if (entity.getRole().equals("spadmin")) {
                    resId = R.mipmap.new_classic_icon_chat_teacher;
                } else if (entity.getRole().equals("admin")) {
                    resId = R.mipmap.new_classic_icon_chat_assistant;
                }
                // The trailing space is the character the badge image span replaces. For nickname
                // "Ann" the span covers index 3 to 4, so the badge appears right after the name.
                SpannableString spannableString = new SpannableString(entity.getNickname() + " ");
                if (resId != -1) {
                    spannableString.setSpan(new MarginImageSpan(mContext, resId, (int) DensityUtils.dip2px(mContext, 4), (int) DensityUtils.dip2px(mContext, 8)), entity.getNickname().length(), entity.getNickname().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                binding.tvName.setText(spannableString);
                // The click reports the image view and the message's image URL, so the listener
                // can, for example, open the image full size.
                binding.ivImage.setOnClickListener(v -> {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(binding.ivImage, entity.getImgUrl());
                    }
                });
            }
        } else if (getItemViewType(position) == 7) {
            LuckyBagWinningInfo info = (LuckyBagWinningInfo) dataList.get(position);
            if (info != null) {
                NewClassicItemLuckyBagWinnerNoticeBinding localBinding = (NewClassicItemLuckyBagWinnerNoticeBinding) holder.getBinding();
                // The text has the form: prefix, then the winner names joined by a separator, then
                // a space, winnerNum, and the suffix. Only the names are coloured.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("恭喜");
                // For winners "X" and "Y", start is 2, the length of the two-character prefix, and
                // end is 5, so the colour span covers exactly "X、Y".
                int start = ssb.length();
                for (int i = 0; i < info.getWinners().size(); i++) {
                    if (i > 0) ssb.append("、");
                    ssb.append(((LuckyBagWinnerInfo) info.getWinners().get(i)).getNickname());
                }
                int end = ssb.length();
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FDE6A0")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                // The count comes from getWinnerNum, not from the size of the winners list, so the
                // two can differ.
                ssb.append(info.getWinnerNum() + "人抽中福袋");
                localBinding.tvContent.setText(ssb);
            }
        }

    }

    /**
     * Renders a plain chat row as one spannable: the nickname in a muted colour, an optional role
     * badge over the separating space, then the message. No rendering happens when the entity is
     * null.
     */
    private void updateChat(NewClassicItemChatBinding binding, ChatEntity entity) {
        if (entity == null) return;
        RequestOptions options = new RequestOptions()
                .centerCrop();
        Glide.with(mContext).asBitmap().load(entity.getAvatar()).apply(options).into(new BitmapImageViewTarget(binding.ivAvatar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                binding.ivAvatar.setImageDrawable(circularBitmapDrawable);
            }
        });
        // All three branches build the same "nickname space message" string. The role only decides
        // which badge, if any, is added.
        String showMsg;
        int resId = -1;
        if (entity.getRole().equals("spadmin")) {
            resId = R.mipmap.new_classic_icon_chat_teacher;
            showMsg = entity.getNickname() + " " + entity.getMsg();
        } else if (entity.getRole().equals("admin")) {
            resId = R.mipmap.new_classic_icon_chat_assistant;
            showMsg = entity.getNickname() + " " + entity.getMsg();
        } else {
            showMsg = entity.getNickname() + " " + entity.getMsg();
        }
        // The spannable is built from the full showMsg string, so nickname offsets are still valid
        // for the spans added below.
        SpannableString content = EmoticonUtil.getEmotionContent(mContext, binding.tvContent, showMsg);
        // Colours indices 0 to nickname length, which is the name only and not the following space
        // or the message.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#96A0AA")), 0, entity.getNickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (resId != -1) {
            content.setSpan(new MarginImageSpan(mContext, resId, (int) DensityUtils.dip2px(mContext, 4), (int) DensityUtils.dip2px(mContext, 8)), entity.getNickname().length(), entity.getNickname().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // This call runs before setText and is given the same content object.
        setUrlLinkText(content);

        // LinkMovementMethod is needed so that clickable spans in the text receive touch events.
        // Without it, taps on links do nothing.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvContent.setText(content);
    }

    /**
     * Empty text is skipped. Otherwise HyperLinkUtil builds a builder from cs with URLs coloured,
     * and attaches a click handler that forwards the clicked URL to onUrlClickListener if one is
     * set.
     */
    private void setUrlLinkText(CharSequence cs) {
        if (!TextUtils.isEmpty(cs.toString())) {
            SpannableStringBuilder spannableStringBuilder = HyperLinkUtil.transUrlSpan(cs, Color.parseColor("#0F2CBB"));
            HyperLinkUtil.setUrlClickListener(spannableStringBuilder, (v, url) -> {
                if (onUrlClickListener != null) {
                    onUrlClickListener.onUrlClick(url);
                }
            });
        }
    }

    /**
     * Builds a plain-text winner notice, then applies the shared rounded background and text
     * colour. No rendering happens when the result is null.
     */
    private void updateLottery(NewClassicItemMessageNotificationBinding binding, LotteryResult data) {
        if (data == null) return;
        StringBuilder sb = new StringBuilder();
        sb.append("抽奖已结束，恭喜");
        List<LotteryResult.ResultItem> result = data.getResult();
        // Only the first five winners are named
        for (int i = 0; i < result.size(); i++) {
            // Three winners A, B, C give "A、B、C" followed by the short ending. Seven winners name
            // only the first five, with no separator after the fifth (i == 4), followed by
            // "...等7人中奖!". An empty result list gives the prefix and the short ending with no
            // names.
            if (i < 5) {
                sb.append(result.get(i).nickname);
                if (result.size() <= 5) {
                    if (i != result.size() - 1) {
                        sb.append("、");
                    }
                } else {
                    if (i != 4) {
                        sb.append("、");
                    }
                }
            }
        }
        if (result.size() <= 5) {
            sb.append("中奖!");
        } else {
            sb.append("...等").append(result.size()).append("人中奖!");
        }

        Drawable bgDrawable = new DrawableCreator.Builder().setCornersRadius(DensityUtils.dip2px(mContext, 14)).setSolidColor(Color.parseColor("#E6FEE8E3")).build();
        binding.getRoot().setBackground(bgDrawable);
        binding.tvContent.setTextColor(Color.parseColor("#FF7357"));
        binding.tvContent.setText(sb);
    }

    /**
     * The caller's list is adopted by reference, not copied. Later changes the caller makes to it
     * show up after the next notify call. notifyDataSetChanged runs even when the same list is
     * passed again, which is how a caller refreshes after changing the list in place.
     */
    public void setDataList(List<Object> data) {
        if (dataList != data) {
            dataList = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every ChatEntity whose uuid matches, using a null-safe compare, and leaves rows of
     * all other types alone. The iterator's remove is used so the list can be changed during the
     * loop. The whole list is refreshed even if nothing matched.
     */
    public void deleteItem(String uuid) {
        Iterator<Object> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof ChatEntity) {
                ChatEntity chatEntity = (ChatEntity) next;
                if (TextUtils.equals(chatEntity.getUuid(), uuid)) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place, which also empties the caller's list if it was passed to
     * setDataList. No notify call is made, so the view updates only after a later notify.
     */
    public void clearData() {
        if (dataList != null) dataList.clear();
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not the placeholder.
        if (dataList == null) return 0;
        // An empty list still shows one placeholder row
        return dataList.isEmpty() ? 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks are by runtime class. A ChatEntity whose message contains "[IMG]" becomes the
        // image row (6) instead of the text row (0). Only an ArrayList counts as a question list,
        // so other List types do not. An unmatched class falls back to the superclass default.
        if (dataList != null && !dataList.isEmpty()) {
            Object object = dataList.get(position);
            if (object instanceof ChatEntity) {
                if (((ChatEntity) object).getMsg().contains("[IMG]")) {
                    return 6;
                }
                return 0;
            } else if (object instanceof ArrayList) {
                return 1;
            } else if (object instanceof BroadcastEntity) {
                return 2;
            } else if (object instanceof LotteryResult) {
                return 3;
            } else if (object instanceof LiveVoteData) {
                return 4;
            } else if (object instanceof ChatStatus) {
                return 5;
            } else if (object instanceof LuckyBagWinningInfo) {
                return 7;
            }
            return super.getItemViewType(position);
        }
        return TYPE_EMPTY;
    }

    public void setVoteItemClickListener(VoteItemClickListener voteItemClickListener) {
        this.voteItemClickListener = voteItemClickListener;
    }

    public void setOnUrlClickListener(OnUrlClickListener onUrlClickListener) {
        this.onUrlClickListener = onUrlClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Holds any generated binding as the generic ViewBinding. onBindViewHolder casts it back using
     * the row's view type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ViewBinding mBinding;

        public ViewHolder(@NonNull ViewBinding itemView) {
            super(itemView.getRoot());
            this.mBinding = itemView;
        }

        public ViewBinding getBinding() {
            return mBinding;
        }
    }

    public interface VoteItemClickListener {
        void voteItemClick(LiveVoteData data);
    }

    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }

    public interface OnImageClickListener {
        void onImageClick(ImageView iv, String url);
    }
}
