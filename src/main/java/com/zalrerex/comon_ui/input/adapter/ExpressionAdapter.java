/*
 * Shows emoticons as images in a RecyclerView and reports a tap as the item's position. The caller
 * maps that position back to its own list, which is the same list object this adapter holds.
 */
package com.zalrerex.comon_ui.input.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.emoticon.Emoticon;

import java.util.List;

/**
 * The expression panel's emoticons, one image each; a tap tells the listener its position.
 */
public class ExpressionAdapter extends RecyclerView.Adapter<ExpressionAdapter.Holder> {
    public interface OnEmoticonClickListener {
        void onEmoticonClick(int pos);
    }

    private final Context context;
    private final List<Emoticon> emoticons;
    private OnEmoticonClickListener listener;

    public ExpressionAdapter(Context context, List<Emoticon> emoticons) {
        this.context = context;
        // The list reference is stored as given, so item counts and binding follow the caller's
        // changes to it, once the caller notifies the adapter.
        this.emoticons = emoticons;
    }

    public void setOnEmoticonClickListener(OnEmoticonClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.common_item_expression_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.image.setImageResource(emoticons.get(position).resId);
        // The emoticon's text becomes the image's content description, which accessibility
        // services read.
        holder.image.setContentDescription(emoticons.get(position).character);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, so a row
            // that has moved since binding reports its current place. During layout changes it can
            // be RecyclerView.NO_POSITION (-1).
            if (listener != null) listener.onEmoticonClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, not on every bind.
            image = itemView.findViewById(R.id.iv_expression);
        }
    }
}
