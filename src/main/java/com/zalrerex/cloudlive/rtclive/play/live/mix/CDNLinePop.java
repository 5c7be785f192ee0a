/*
 * A right-anchored popup lists playback lines and lets the viewer switch between them through
 * HtSdk. Each show either binds one placeholder row (RTC mode) or asks the SDK for its CDN list
 * and binds what comes back. A tap on a different row outside RTC mode calls setNetwork, shows a
 * toast with the result and dismisses. The isRtc flag, set by setType before showing, picks the
 * data path and gates switching. The lastPosition field is shared by the tap handler and the
 * switch callbacks.
 */
package com.zalrerex.cloudlive.rtclive.play.live.mix;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.common.pop.ListBasePop;
import com.zalrerex.cloudlive.rtclive.databinding.RtcItemCdnLineBinding;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.base.BaseDatabindingAdapter;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.event.OnGetNetworkChoicesCallback;
import com.zalrerex.sdk.event.OnSetNetworkCallback;
import com.zalrerex.sdk.module.CDNItem;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.widget.recycleview.CommonItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CDNLinePop extends ListBasePop {

    /**
     * Index of the row last switched to; starting at 0 treats the first row as current, so tapping
     * it does nothing until another row has been chosen.
     */
    private int lastPosition = 0;
    /**
     * Defaults to true, so unless setType(false) is called the popup shows the single placeholder
     * row and taps never reach the SDK.
     */
    private boolean isRtc = true;

    public CDNLinePop(Context context) {
        super(context);
        setWidth(getDimension(150));
        setPopupGravity(Gravity.RIGHT);

        recyclerView.setBackgroundColor(parseColor("#1C1F23"));
        recyclerView.addItemDecoration(new CommonItemDecoration(0, getDimension(18)));

        recyclerView.setPadding(getDimension(37), getDimension(30), getDimension(37), 0);

        baseDatabindingAdapter = new LineAdapter();
        baseDatabindingAdapter.setOnItemClickListener(new BaseDatabindingAdapter.OnItemClickListener<CDNItem>() {
            @Override
            public void onItemClick(CDNItem o, int position) {

                // Line switching only applies outside pure RTC mode
                if (lastPosition != position) {
                    if (!isRtc) {
                        // The position is recorded before the SDK answers; a failed switch
                        // restores the previous one so the same row can be tapped again.
                        final int previousPosition = lastPosition;
                        lastPosition = position;
                        // The chosen CDN entry's source type names the line, and only its first
                        // operator is used.
                        HtSdk.getInstance().setNetwork(o.getSourceType(), (NetItem) o.getOperators().get(0), new OnSetNetworkCallback() {
                            @Override
                            public void onSwitchSuccess() {
                                ToastUtil.show(getContext(), getContext().getResources().getString(R.string.switch_net_success), 0);
                                dismiss();
                            }

                            @Override
                            public void onSwitchError(String msg) {
                                // Only rolls back if no later tap has replaced the position: tap
                                // row 2 (0 to 2), then row 3 before the answer (2 to 3); a failing
                                // first callback sees 3, not 2, and leaves it.
                                if (lastPosition == position) {
                                    lastPosition = previousPosition;
                                }
                                ToastUtil.show(getContext(), msg, 0);
                                dismiss();
                            }
                        });
                    }
                }
            }
        });
        setAdapter(baseDatabindingAdapter);
    }

    /**
     * Read again at the next showPopupWindow and on each tap; it does not rebuild a list already
     * on screen.
     */
    public void setType(boolean isRtc) {
        this.isRtc = isRtc;
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();

        // One default CDNItem yields a single row labelled as line one, with no SDK request.
        if (isRtc) {
            List<CDNItem> cdnItems = new ArrayList<>();
            cdnItems.add(new CDNItem());
            baseDatabindingAdapter.setDataList(cdnItems);
            return;
        }

        HtSdk.getInstance().getNetworkList(new OnGetNetworkChoicesCallback() {
            @Override
            public void onGetChoicesSuccess(NetWorkEntity entity) {
                // A null or empty answer leaves the previously bound list in place, for example
                // the placeholder row from an earlier RTC show.
                if (entity == null || entity.getCdnItems().size() == 0) {
                    return;
                }

                baseDatabindingAdapter.setDataList(entity.getCdnItems());
            }

            @Override
            public void onGetChoicesError(String msg) {
                ToastUtil.show(getContext(), msg);
            }
        });
    }

    private class LineAdapter extends BaseDatabindingAdapter<CDNItem> {
        /**
         * Labels indexed directly by row position, in order, covering the first nine rows.
         */
        private final String[] line = {getContext().getResources().getString(R.string.line_one), getContext().getResources().getString(R.string.line_two), getContext().getResources().getString(R.string.line_three), getContext().getResources().getString(R.string.line_four), getContext().getResources().getString(R.string.line_five),
                getContext().getResources().getString(R.string.line_six), getContext().getResources().getString(R.string.line_seven), getContext().getResources().getString(R.string.line_eight), getContext().getResources().getString(R.string.line_nine)};

        @Override
        protected int getLayoutId() {
            return R.layout.rtc_item_cdn_line;
        }

        @Override
        protected int getVariableId() {
            return 0;
        }

        @Override
        public boolean isOpenSelectFunction() {
            // Turns on the base adapter's selection tracking, which supplies selectPosition for
            // the row colouring below; it is kept apart from lastPosition.
            return true;
        }

        @Override
        public void onBindViewHolder(ViewHolder<CDNItem> holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            RtcItemCdnLineBinding binding = (RtcItemCdnLineBinding) holder.getBinding();
            // Text is the shared line prefix followed by the label for this position, so position
            // 1 gives the prefix plus line_two.
            binding.tvContent.setText(getContext().getResources().getString(R.string.line) + line[position]);
            // The adapter's selected row takes the theme colour and every other row is white.
            binding.tvContent.setTextColor(position == selectPosition ? getContext().getResources().getColor(R.color.theme_color) : Color.WHITE);
        }
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        // Exit animation from the common UI module, matching the enter animation below.
        return AnimationUtils.loadAnimation(getContext(), com.zalrerex.comon_ui.R.anim.common_pop_exit_anim);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), com.zalrerex.comon_ui.R.anim.common_pop_enter_anim);
    }
}
