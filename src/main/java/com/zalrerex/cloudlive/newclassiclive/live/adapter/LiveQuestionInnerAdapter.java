/*
 * Shows a list of question entities as one plain TextView per row, with the text size chosen by
 * the type given at construction. setDataList copies the caller's list and redraws everything, and
 * onBindViewHolder builds each row's text from that copy.
 */
package com.zalrerex.cloudlive.newclassiclive.live.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.sdk.module.QuestionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One question and its answers inside a chat-list row: "asker: question", then each answer as
 * "answerer (answer): text". type 0 is the portrait list.
 */
public class LiveQuestionInnerAdapter extends RecyclerView.Adapter<LiveQuestionInnerAdapter.Holder> {
    private final int type;
    /**
     * Filled only by setDataList, so later changes to the caller's list don't show until it is
     * called again.
     */
    private final List<QuestionEntity> dataList = new ArrayList<>();

    public LiveQuestionInnerAdapter(int type) {
        this.type = type;
    }

    public void setDataList(List<QuestionEntity> data) {
        dataList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // setTextSize(float) is in sp, so type 0 gets 14sp and any other type 12sp.
        textView.setTextSize(type == 0 ? 14 : 12);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QuestionEntity entity = dataList.get(position);
        // A missing nickname becomes an empty string, so the row starts with the separator. With
        // nickname "A" and content "ok", an answer reads "A（回答）：ok" and a question reads "A：ok".
        String who = entity.getNickname() == null ? "" : entity.getNickname();
        holder.text.setText(entity.isAnswer() ? who + "（回答）：" + entity.getContent() : who + "：" + entity.getContent());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
