/*
 * Inner list adapter that renders each QuestionEntity of a question group as one view-bound row;
 * LiveLandChatAdapter creates one for each question item it binds. setDataList stores the caller's
 * list and refreshes. onCreateViewHolder records the parent's context, which onBindViewHolder
 * later uses for Glide, emoticons and spans, so a bind relies on a holder having been created
 * first. Each row shows a question or answer label, a blue nickname, an optional role icon in
 * place of the following space, and body text coloured by answer state.
 */
package com.zalrerex.cloudlive.newclassiclive.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrerex.cloudlive.newclassiclive.R;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemLandQuestionInnerBinding;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.emoticon.EmoticonUtil;
import com.zalrerex.comon_ui.util.MarginImageSpan;
import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveLandQuestionChildAdapter extends RecyclerView.Adapter<LiveLandQuestionChildAdapter.ViewHolder>{
    private List<QuestionEntity> dataList = new ArrayList<>();
    private Context mContext;
    @NonNull
    @Override
    public LiveLandQuestionChildAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored here for onBindViewHolder, so binding relies on this adapter having created at
        // least one holder.
        mContext = parent.getContext();
        NewClassicItemLandQuestionInnerBinding binding = NewClassicItemLandQuestionInnerBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LiveLandQuestionChildAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveLandQuestionChildAdapter.ViewHolder holder, int position) {
        QuestionEntity entity = dataList.get(position);
        if (entity == null) return;
        NewClassicItemLandQuestionInnerBinding binding = holder.getBinding();
        // The divider is hidden only under the last row. It is set explicitly both ways because
        // holders are reused.
        if (position == dataList.size() - 1){
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }


        // Answer rows get the answer label and all others the question label. Glide loads it into
        // the avatar view from a resource id.
        int labelIconId = R.mipmap.new_classic_icon_ask_label;
        if (entity.isAnswer()){
            labelIconId = R.mipmap.new_classic_icon_answer_label;
        }
        Glide.with(mContext).load(labelIconId).into(binding.ivAvatar);

        int roleResId = -1;
        String content;
        if (entity.getRole().equals("spadmin")){
            roleResId = R.mipmap.new_classic_icon_chat_teacher;
            content = entity.getNickname() + " " + entity.getContent();
        }else if (entity.getRole().equals("admin")){
            roleResId = R.mipmap.new_classic_icon_chat_assistant;
            content = entity.getNickname() + " " + entity.getContent();
        }else {
            content =  entity.getNickname() + " " + entity.getContent();
        }

        // For nickname "Li" and content "why?", the text is "Li why?". The nickname colour covers
        // [0, 2), the role icon sits over the space at [2, 3), and the body colour covers [3, 7).
        // Offsets come from the plain content string, so they assume the emoticon conversion keeps
        // its length.
        SpannableString sb = EmoticonUtil.getEmotionContent(mContext, binding.tvContent, content);

        //用户昵称
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#4196EB")),
                0, entity.getNickname().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcSpan;
        ForegroundColorSpan fcSpanAnswer;
        // Questions that already have an answer get translucent white, others full white. Answer
        // rows always use full white through fcSpanAnswer.
        if (entity.isHasAnswer()){
            fcSpan = new ForegroundColorSpan(Color.parseColor("#99FFFFFF"));
        }else {
            fcSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        }
        fcSpanAnswer = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));

        int spanStart = content.length() - entity.getContent().length();
        if (entity.isAnswer()){
            sb.setSpan(fcSpanAnswer, spanStart, content.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            sb.setSpan(fcSpan, spanStart, content.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //角色
        if (roleResId != -1){
            sb.setSpan(new MarginImageSpan(mContext, roleResId,
                                    (int) DensityUtils.dip2px(mContext, 4),
                                    (int) DensityUtils.dip2px(mContext, 8)),
                            entity.getNickname().length(),
                            entity.getNickname().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        binding.tvContent.setText(sb);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setDataList, which then shows no rows.
        if (dataList == null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * 设置数据
     */
    public void setDataList(List<QuestionEntity> list){
        // Keeps the caller's list object, not a copy. It notifies even when the same list is
        // passed again, so a list changed in place is redrawn.
        if (this.dataList != list){
            this.dataList = list;
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private final NewClassicItemLandQuestionInnerBinding mBinding;

        public ViewHolder(NewClassicItemLandQuestionInnerBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public NewClassicItemLandQuestionInnerBinding getBinding(){
            return mBinding;
        }
    }
}
