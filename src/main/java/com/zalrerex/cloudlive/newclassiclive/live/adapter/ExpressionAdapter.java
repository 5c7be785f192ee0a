/*
 * Shows a grid or list of expression images, one row per entry in the supplied list, drawing each
 * row from its resource id. A caller registers an OnItemClickListener, and a tap on a row reports
 * that row's position so the caller can look up the chosen Expression in the same list.
 */
package com.zalrerex.cloudlive.newclassiclive.live.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicItemExpresstionBinding;
import com.zalrerex.cloudlive.newclassiclive.live.bean.Expression;

import java.util.List;

public class ExpressionAdapter extends RecyclerView.Adapter<ExpressionAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * next notify call. A null list yields zero rows.
     */
    private final List<Expression> expressionList;
    /**
     * Optional; when it is null, taps on rows are ignored.
     */
    OnItemClickListener onItemClickListener;

    public ExpressionAdapter(List<Expression> expressionList) {
        this.expressionList = expressionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NewClassicItemExpresstionBinding binding = NewClassicItemExpresstionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.ivExpression.setImageResource(expressionList.get(position).getResId());
        holder.binding.getRoot().setOnClickListener(view -> {
            // The position is captured when the row is bound, and the field is read at tap time,
            // so a listener set after binding still receives clicks.
            if (onItemClickListener != null) onItemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        // Null is treated as an empty list rather than throwing.
        return expressionList == null ? 0 : expressionList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        NewClassicItemExpresstionBinding binding;

        public ViewHolder(NewClassicItemExpresstionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
