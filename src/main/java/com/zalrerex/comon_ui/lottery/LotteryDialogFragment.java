/*
 * Shows the stages of a lottery in one dialog. lotteryStart and lotteryStop record state in fields
 * and call update, which redraws from those fields only when the view exists. onViewCreated calls
 * update again, so state set before the dialog is shown still appears. Four panels are switched
 * from started and result: drawing, won, not won, and the winner list. show is overridden to skip
 * a second add, and the dismiss listener is kept in a field and called after the base dismissal.
 */
package com.zalrerex.comon_ui.lottery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrerex.comon_ui.R;
import com.zalrerex.sdk.module.LotteryResult;

import java.util.ArrayList;

/**
 * The room's lottery: drawing while it runs, then whether the viewer won, with the winners. The
 * state given before the view exists shows once it does; showing it again while it is up keeps it.
 */
public class LotteryDialogFragment extends DialogFragment {
    /**
     * Null means there is no result yet. Together with started being true, that is the drawing
     * stage.
     */
    private LotteryResult result;
    private boolean started;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Each winner row shows only the winner's nickname.
     */
    private final BaseQuickAdapter<LotteryResult.ResultItem, BaseViewHolder> winners =
            new BaseQuickAdapter<LotteryResult.ResultItem, BaseViewHolder>(R.layout.common_item_lottery_wining_list) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, LotteryResult.ResultItem item) {
                    holder.setText(R.id.tv_name, item.nickname);
                }
            };

    public static LotteryDialogFragment newInstance() {
        return new LotteryDialogFragment();
    }

    public void lotteryStart() {
        started = true;
        // A new draw clears the previous result, so the drawing panel shows instead of the old
        // winners.
        result = null;
        update();
    }

    public void lotteryStop(LotteryResult result) {
        this.result = result;
        update();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Returns early when this fragment is already added or already registered under the tag,
        // so calling show while the dialog is up does not add it again.
        if (isAdded() || manager.findFragmentByTag(tag) == this) return;
        super.show(manager, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it takes effect.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_dialog_fragment_lottery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rv_lottery_winning_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(winners);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Applies any state that lotteryStart or lotteryStop recorded before the view existed.
        update();
    }

    private void update() {
        View view = getView();
        // Without a view the fields still change, and the next update draws them.
        if (view == null) return;
        // With started and no result, only the drawing panel shows. With a result where isIsMe is
        // true, the won panel and the list show. With isIsMe false, the not-won panel and the list
        // show. If the lottery never started and there is no result, all four panels are hidden.
        view.findViewById(R.id.fl_lottery).setVisibility(result == null && started ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.fl_lottery_winning).setVisibility(result != null && result.isIsMe() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.fl_lottery_not_winning).setVisibility(result != null && !result.isIsMe() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.fl_lottery_winning_list).setVisibility(result != null ? View.VISIBLE : View.GONE);
        // With no result the winner list is replaced by an empty one, which clears the old
        // winners.
        winners.setList(result == null ? new ArrayList<>() : result.getResult());
        ((TextView) view.findViewById(R.id.tv_lottery_winning_gift)).setText("恭喜你中奖了");
        ((TextView) view.findViewById(R.id.tv_lottery_not_winning_gift)).setText("很遗憾，没有中奖");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal with the same dialog, so the owner hears of a dismissal by
        // the close button, back or an outside tap.
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }
}
