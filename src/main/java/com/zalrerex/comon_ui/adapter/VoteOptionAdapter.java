/*
 * Renders a vote as a RecyclerView list: adapter position 0 is a header row and each later
 * position p shows the option at index p - 1 of the vote's option list. The header is a text row
 * when the vote has no image URL and an image row otherwise. Option rows are plain selectable
 * rows, or result rows with progress bars and counts when results are shown and the status is 30;
 * updateAnswer colors a result row by comparing the user's picks with the answer. The list stays
 * empty until setVoteData supplies data, and row and image clicks go to the listener set through
 * setOnItemClickListener.
 */
package com.zalrerex.comon_ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.bean.LiveVoteData;
import com.zalrerex.comon_ui.databinding.CommonItemVotePubOptionBinding;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VoteOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * header types only ever apply to position 0.
     */
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_IMG_HEADER = 2;
    public static final int ITEM_TYPE_PUB_CONTENT = 3;


    /**
     * Number of leading header rows; the bind code subtracts a literal 1 to reach the option
     * index, so this value and those offsets must change together.
     */
    private final int mHeaderCount = 1;
    private Context mContext;

    private LiveVoteData voteData;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and read later by onBindViewHolder and updateAnswer, which
        // works because RecyclerView always creates a holder before binding it.
        mContext = parent.getContext();
        if (viewType == ITEM_TYPE_HEADER) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_vote_option_header, parent, false);
            return new HeaderViewHolder(mView);
        }
        if (viewType == ITEM_TYPE_IMG_HEADER) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_layout_vote_image, parent, false);
            return new ImageHeaderViewHolder(mView);
        }
        if (viewType == ITEM_TYPE_PUB_CONTENT) {
            CommonItemVotePubOptionBinding mBinding = CommonItemVotePubOptionBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new PubContentViewHolder(mBinding);
        }
        // Any other type, in practice ITEM_TYPE_CONTENT, gets the plain option row.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_vote_option, parent, false);
        return new ContentViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount already reports 0 without data; this guard also covers a bind that arrives
        // after setVoteData(null).
        if (voteData == null) {
            return;
        }
        if (holder instanceof HeaderViewHolder) {
            // Header text is the choice-type label followed directly by the title, or by the label
            // when the title is empty.
            StringBuilder tvHeaderContent = new StringBuilder();
            // Type 0 means single choice; any other value shows the multiple-choice text.
            if (voteData.getType() == 0) {
                tvHeaderContent.append(mContext.getString(R.string.common_vote_type_single_choice));
            } else {
                tvHeaderContent.append(mContext.getString(R.string.common_vote_type_multiple_choice));
            }
            if (TextUtils.isEmpty(voteData.getImgUrl())) {
                if (TextUtils.isEmpty(voteData.getTitle())) {
                    tvHeaderContent.append(voteData.getLabel());
                } else {
                    tvHeaderContent.append(voteData.getTitle());
                }
            } else {
                tvHeaderContent.append(voteData.getLabel());
            }
            ((HeaderViewHolder) holder).textView.setText(tvHeaderContent);
        } else if (holder instanceof ImageHeaderViewHolder) {
            ImageHeaderViewHolder imageHeaderHolder = (ImageHeaderViewHolder) holder;
            final TextView tvOptionType = imageHeaderHolder.tvOptionType;
            // If the inflated layout has no tv_option_type view the bind stops here, so the image
            // is not loaded and no click is attached.
            if (tvOptionType == null) {
                return;
            }
            final ImageView imageView = imageHeaderHolder.imageView;
            if (voteData.getType() == 0) {
                tvOptionType.setText(mContext.getString(R.string.common_vote_type_single_choice));
            } else {
                tvOptionType.setText(mContext.getString(R.string.common_vote_type_multiple_choice));
            }
            // The URL is captured once so the click callback reports the same URL that Glide
            // loaded.
            final String imgUrl = voteData.getImgUrl();
            Glide.with(mContext).load(imgUrl).into(imageView);
            imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemImgClick(v, imgUrl);
                }
            });
        } else if (holder instanceof PubContentViewHolder) {
            CommonItemVotePubOptionBinding mBinding = ((PubContentViewHolder) holder).mBinding;

            // Adapter position 1 maps to option index 0; the letter prefix is (char)(position +
            // 64), so position 1 gives 'A' and position 3 gives 'C'.
            final LiveVoteData.Option op = voteData.getOpList().get(position - 1);
            StringBuilder tvContent = new StringBuilder()
                    .append((char) (position + 64))
                    .append(".")
                    .append(op.content);
            mBinding.tvOption.setText(tvContent);
            mBinding.tvOptionPrecent.setVisibility(voteData.getIsShow() == 0 ? View.GONE : View.VISIBLE);
            mBinding.progressBar.setProgress(op.percent);

            // Neutral colors are reset on every bind because holders are recycled, and a previous
            // row's right or error colors would otherwise remain.
            mBinding.tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_text_color));
            mBinding.progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_progress_color));
            mBinding.progressBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_background_color));
            // Only here is the percentage text filled in, through updateAnswer; with isShow 0 that
            // text is hidden instead.
            if (voteData.getIsShow() == 1) {
                updateAnswer(mBinding, position);
            }

        } else {
            final TextView textView = ((ContentViewHolder) holder).textView;
            textView.setText(new StringBuilder()
                    .append((char) (position + 64))
                    .append(".")
                    .append(voteData.getOpList().get(position - 1).content));
            // Selection state comes from the zero-based option indices the user has picked.
            textView.setSelected(voteData.getUserOptions().contains(position - 1));
            // Click handling is attached only while status is 10 and cleared otherwise. The lambda
            // captures the position from bind time.
            if (voteData.getStatus() == 10) {
                textView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, voteData.getOpList().get(position - 1));
                    }
                });
            } else {
                textView.setOnClickListener(null);
            }
        }

    }

    /**
     * Applies the result styling to one row. With no answer, a row the user picked gets the "(已选)"
     * suffix and the right colors. With an answer, the comma-separated option indices in it get
     * the right colors. When voted is 1, the user's picks get the suffix and the error colors.
     * Picks that are also in the answer are then recolored right. The result is that a correct
     * pick ends up right with the suffix, and a wrong pick ends up in error colors.
     */
    private void updateAnswer(CommonItemVotePubOptionBinding mBinding, int position) {
        final List<LiveVoteData.Option> opList = voteData.getOpList();
        final LiveVoteData.Option op = opList.get(position - 1);
        //拿到投票答案
        String answer = voteData.getAnswer();
        if (TextUtils.isEmpty(answer)) {
            //标识没有答案，这是普通投票，显示用户选择的
            if (voteData.getUserOptions().contains(position - 1)) {
                StringBuilder tvContent = new StringBuilder()
                        .append((char) (position + 64))
                        .append(".")
                        .append(op.content)
                        .append("(已选)");
                mBinding.tvOption.setText(tvContent);
                mBinding.tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_text_color));
                mBinding.progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_progress_color));
                mBinding.progressBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_background_color));

            } else {
                mBinding.tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_text_color));
                mBinding.progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_progress_color));
                mBinding.progressBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_background_color));
            }

        } else {
            // Each piece of the answer is parsed with Integer.parseInt, so a piece with spaces or
            // non-digits, such as " 2", throws NumberFormatException during the bind.
            final String[] answerId = answer.split(",");
            Set<Integer> answerSet = new HashSet<Integer>();
            Set<Integer> optionSet = new HashSet<Integer>();
            for (int j = 0; j < answerId.length; j++) {
                answerSet.add(Integer.parseInt(answerId[j]));
                // Each raw answer piece is compared as a string with the row's zero-based index.
                if (answerId[j].equals(String.valueOf(position - 1))) {
                    mBinding.tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_text_color));
                    mBinding.progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_progress_color));
                    mBinding.progressBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_background_color));
                }
                // Error styling is applied to any pick of the user's; the intersection step below
                // overrides it for picks that are correct.
                if (voteData.getVoted() == 1 && voteData.getUserOptions().contains(position - 1)) {
                    StringBuilder tvContent = new StringBuilder()
                            .append((char) (position + 64))
                            .append(".")
                            .append(op.content)
                            .append("(已选)");
                    mBinding.tvOption.setText(tvContent);
                    mBinding.tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_error_text_color));
                    mBinding.progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_error_progress_color));
                    mBinding.progressBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_error_background_color));
                }
            }
            for (Integer d : voteData.getUserOptions()) {
                optionSet.add(d);
            }
            // The intersection keeps only the user's picks that are in the answer. For example,
            // with picks {0,1} and answer "0,2", it is {0}: row A ends right with the suffix, row
            // B ends in error colors with the suffix, and row C is right with no suffix.
            optionSet.retainAll(answerSet);
            if (optionSet.contains(position - 1)) {
                mBinding.tvOption.setTextColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_text_color));
                mBinding.progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_progress_color));
                mBinding.progressBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_vote_answer_right_background_color));
            }
        }

        // The format string receives the option's vote count first and its percent second.
        String result = String.format(mContext.getString(R.string.common_vote_option_precent), op.opNum, op.percent);
        mBinding.tvOptionPrecent.setText(result);
    }

    /**
     * Replaces the whole vote and redraws every row; passing null empties the list.
     */
    public void setVoteData(LiveVoteData voteData) {
        this.voteData = voteData;
        notifyDataSetChanged();
    }

    /**
     * Returns the option's zero-based index in the option list, not its adapter position (add the
     * header count for that). It returns -1 when there is no data or when indexOf finds no equal
     * option.
     */
    public int getItemPosition(LiveVoteData.Option item) {
        if (getItemCount() == 0) {
            return -1;
        }
        return voteData.getOpList().indexOf(item);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_option);
        }
    }

    public static class PubContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the generated binding so the bind code reaches the result views without lookups.
         */
        CommonItemVotePubOptionBinding mBinding;

        public PubContentViewHolder(CommonItemVotePubOptionBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }

    public static class ImageHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Either view can be null if the layout lacks that id; onBindViewHolder checks only
         * tvOptionType.
         */
        private final TextView tvOptionType;
        private final ImageView imageView;

        public ImageHeaderViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivImage);
            tvOptionType = (TextView) itemView.findViewById(R.id.tv_option_type);
        }
    }

    @Override
    public int getItemCount() {
        if (voteData == null) {
            return 0;
        }
        // One header row plus one row per option, so an empty option list still shows the header.
        return getContentItemCount() + mHeaderCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderCount) {
            // The header's layout depends on whether an image URL is present.
            if (TextUtils.isEmpty(voteData.getImgUrl())) {
                return ITEM_TYPE_HEADER;
            }
            return ITEM_TYPE_IMG_HEADER;
        }
        // 公布结果的投票且投票已结束时显示结果
        if (voteData.getIsShow() == 1 && voteData.getStatus() == 30) {
            return ITEM_TYPE_PUB_CONTENT;
        }

        return ITEM_TYPE_CONTENT;
    }

    /**
     * Reads voteData without a null check; getItemCount checks it first.
     */
    public int getContentItemCount() {
        return voteData.getOpList().size();
    }


    //    投票事件监听
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick receives the Option of a plain row, and fires only while the status is 10.
     * onItemImgClick receives the header image URL.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, LiveVoteData.Option s);

        void onItemImgClick(View v, String s);
    }
}
