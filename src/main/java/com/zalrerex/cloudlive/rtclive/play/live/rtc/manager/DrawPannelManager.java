/*
 * Wires the drawing panel inside a given parent view: three expandable selectors pick the draw
 * shape, paint color and stroke size, and an eraser button toggles erasing, each choice being
 * forwarded to the live view model. Each selector's list keeps its current choice at position 0,
 * and picking another position copies that value into position 0 and tells the view model. The
 * eraser flag and the draw-type selector interact: any draw-type click clears the eraser, and
 * re-picking position 0 while erasing restores the last draw type. Hiding the panel with GONE
 * rebuilds the lists, and showing it again resets the model defaults and pushes the lists to the
 * adapters.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.karumi.expandableselector.ExpandableSelector;
import com.karumi.expandableselector.OnExpandableItemClickListener;
import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.cloudlive.rtclive.play.live.rtc.viewmodel.BaseLiveRtcViewModel;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.widget.ColorView;
import com.zalrerex.widget.adapter.Adapter;

import java.util.Arrays;
import java.util.List;

public class DrawPannelManager {

    private ViewGroup drawPannelParent;
    private BaseLiveRtcViewModel baseViewModel;

    /**
     * Created once in init and kept for the manager's lifetime; notifyData hands them new data
     * lists.
     */
    private DrawTypeExpandableAdaper drawTpyeAdapter;
    private ColorExpandableAdaper colorAdapter;
    private StrokeExpandableAdapter strokeAdapter;

    ExpandableSelector esDrawType;
    ImageButton ivEraser;

    /**
     * Icon resources for the draw-type selector; position 0 is the current choice and starts equal
     * to the last entry, and Arrays.asList gives a fixed-size list that allows set but not add or
     * remove.
     */
    private List<Integer> drawList = Arrays.asList(
            R.mipmap.rtc_icon_doodle_draw,
            R.mipmap.rtc_icon_doodle_circle,
            R.mipmap.rtc_icon_doodle_rectangle,
            R.mipmap.rtc_icon_doodle_dottedline,
            R.mipmap.rtc_icon_doodle_line,
            R.mipmap.rtc_icon_doodle_draw
    );
    // draw type passed to the view model, indexed by the selector position
    private Integer[] mDrawValue = {3, 3, 2, 6, 1, 0};

    /**
     * Paint colors as ints parsed from ColorValue; position 0 again holds the current color,
     * starting equal to the last entry.
     */
    private List<Integer> colorList = Arrays.asList(
            Color.parseColor(ColorValue.RED),
            Color.parseColor(ColorValue.BLACK),
            Color.parseColor(ColorValue.WHITE),
            Color.parseColor(ColorValue.BLUE),
            Color.parseColor(ColorValue.YELLOW),
            Color.parseColor(ColorValue.RED)
    );

    /**
     * Stroke sizes in dp, used both as the dot size drawn by StrokeExpandableAdapter and as the
     * width sent to setStokeWidth; 4 at position 0 is the current value and 8, 6, 4, 2 are the
     * choices.
     */
    private List<Integer> strokeSizeList = Arrays.asList(4, 8, 6, 4, 2);

    /**
     * init runs from here and calls findViewById on the parent at once, so the parent must be
     * non-null and already contain the selector and eraser views.
     */
    public DrawPannelManager(ViewGroup drawPannelParent, BaseLiveRtcViewModel baseViewModel) {
        this.drawPannelParent = drawPannelParent;
        this.baseViewModel = baseViewModel;

        init();
    }

    /**
     * Only GONE counts as hiding: VISIBLE and INVISIBLE both take the else branch, restoring model
     * defaults and reloading the adapters.
     */
    public void setVisiable(int visiable) {
        if (null == drawPannelParent) {
            return;
        }

        drawPannelParent.setVisibility(visiable);

        // reset rebuilds the lists that the selectors' set(0, ...) calls changed; the adapters
        // receive the new lists only when notifyData runs on the next show.
        if (visiable == View.GONE) {
            reset();
        } else {
            baseViewModel.setDefaultDrawValue();
            notifyData();
        }
    }

    /**
     * Hands each adapter the list now held in its field, so lists replaced by reset reach the
     * selectors.
     */
    private void notifyData() {
        if (null != drawTpyeAdapter) {
            drawTpyeAdapter.setDatas(drawList);
            drawTpyeAdapter.notifyDataSetChanged();
        }

        if (null != colorAdapter) {
            colorAdapter.setDatas(colorList);
            colorAdapter.notifyDataSetChanged();
        }

        if (null != strokeAdapter) {
            strokeAdapter.setDatas(strokeSizeList);
            strokeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns off the eraser button's selected look and restores the three lists in their default
     * order.
     */
    private void reset() {
        ivEraser.setSelected(false);

        drawList = Arrays.asList(
                R.mipmap.rtc_icon_doodle_draw,
                R.mipmap.rtc_icon_doodle_circle,
                R.mipmap.rtc_icon_doodle_rectangle,
                R.mipmap.rtc_icon_doodle_dottedline,
                R.mipmap.rtc_icon_doodle_line,
                R.mipmap.rtc_icon_doodle_draw
        );

        colorList = Arrays.asList(
                Color.parseColor(ColorValue.RED),
                Color.parseColor(ColorValue.BLACK),
                Color.parseColor(ColorValue.WHITE),
                Color.parseColor(ColorValue.BLUE),
                Color.parseColor(ColorValue.YELLOW),
                Color.parseColor(ColorValue.RED)
        );

        strokeSizeList = Arrays.asList(4, 8, 6, 4, 2);
    }

    /**
     * Looks up the views, creates the adapters and registers one click listener per selector; a
     * click on position 0 only collapses, since that item already shows the current value.
     */
    private void init() {
        esDrawType = drawPannelParent.findViewById(R.id.es_draw_type);
        ivEraser = drawPannelParent.findViewById(R.id.iv_eraser);
        ivEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applicateEraser();
            }
        });

        final ExpandableSelector esColor = drawPannelParent.findViewById(R.id.es_color);
        final ExpandableSelector esStroke = drawPannelParent.findViewById(R.id.es_stroke);

        drawTpyeAdapter = new DrawTypeExpandableAdaper();
        colorAdapter = new ColorExpandableAdaper();
        strokeAdapter = new StrokeExpandableAdapter();

        esDrawType.setAdapter(drawTpyeAdapter);
        esColor.setAdapter(colorAdapter);
        esStroke.setAdapter(strokeAdapter);

        esDrawType.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClickListener(int selectorId, View itemView) {
                // A pick at position 2, for example, copies the icon at position 2 to position 0
                // and sends mDrawValue[2], which is 2, to the view model.
                if (selectorId > 0) {
                    Integer value = drawTpyeAdapter.getItem(selectorId);
                    drawList.set(0, value);
                    setDrawTypeIndex(selectorId);
                    drawTpyeAdapter.notifyDataSetChanged();
                }
                // Picking position 0 while the eraser is on returns the model to the last draw
                // type; any click on this selector then clears the eraser flag and button.
                esDrawType.collapse();
                if (selectorId == 0 && isSelectEraser) {
                    baseViewModel.setLastDrawType();
                }
                eraseChecked(false);
            }
        });

        esColor.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClickListener(int selectorId, View itemView) {
                if (selectorId > 0) {
                    Integer value = colorAdapter.getItem(selectorId);
                    colorList.set(0, value);

                    // The picked color becomes both the shown current color and the model's paint
                    // color.
                    baseViewModel.setPaintColor(value);
                    colorAdapter.notifyDataSetChanged();
                }
                esColor.collapse();
            }
        });

        esStroke.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClickListener(int selectorId, View itemView) {
                if (selectorId > 0) {
                    Integer value = strokeAdapter.getItem(selectorId);
                    strokeSizeList.set(0, value);

                    // The picked size is passed as the stroke width, the same number the dot is
                    // drawn with in dp.
                    baseViewModel.setStokeWidth(value);
                    strokeAdapter.notifyDataSetChanged();
                }
                esStroke.collapse();
            }
        });
    }

    /**
     * Maps a selector position to the model's draw type through mDrawValue; positions at or past
     * its six entries are ignored, as is a null view model.
     */
    public void setDrawTypeIndex(int index) {
        if (null != baseViewModel && index < mDrawValue.length) {
            baseViewModel.setDrawType(mDrawValue[index]);
        }
    }

    /**
     * True while erasing; toggled by the eraser button and set false by any draw-type selection.
     */
    private boolean isSelectEraser;

    /**
     * Toggles the flag first so the branch below sees the new state: turning on switches the model
     * to the eraser, turning off restores the last draw type, and an open draw-type selector is
     * collapsed.
     */
    private void applicateEraser() {
        eraseChecked();
        if (esDrawType.isExpanded()) {
            esDrawType.collapse();
        }

        if (isSelectEraser) {
            baseViewModel.setEraser();
        } else {
            baseViewModel.setLastDrawType();
        }
    }

    private void eraseChecked() {
        eraseChecked(!isSelectEraser);
    }

    /**
     * Keeps the flag and the button's selected look in step; every change to the eraser flag goes
     * through here.
     */
    private void eraseChecked(boolean checked) {
        this.isSelectEraser = checked;
        ivEraser.setSelected(checked);
    }

    /**
     * Renders each draw-type entry as an 18 dp icon centred in a 34 dp square; the bound value is
     * a drawable resource id.
     */
    private static class DrawTypeExpandableAdaper extends Adapter<Integer> {

        public DrawTypeExpandableAdaper() {
            super();
        }

        /**
         * Lets a list be supplied up front; the manager uses the no-arg form and supplies data
         * through setDatas.
         */
        public DrawTypeExpandableAdaper(List<Integer> datas) {
            this.mDatas = datas;
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            Context context = parent.getContext();
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams((int) DensityUtils.dip2px(context, 18), (int) DensityUtils.dip2px(context, 18));
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams((int) DensityUtils.dip2px(context, 34), (int) DensityUtils.dip2px(context, 34)));
            frameLayout.addView(imageView);

            return frameLayout;
        }

        @Override
        public void onBindView(int position, View view) {
            // Relies on the view built by onCreateView: a FrameLayout whose first child is the
            // ImageView.
            FrameLayout parent = (FrameLayout) view;

            ImageView imageView = (ImageView) parent.getChildAt(0);

            imageView.setImageResource(mDatas.get(position));
        }
    }

    /**
     * Same 34 dp frame holding an 18 dp ColorView with shape type 1 and no border, filled with the
     * bound color int.
     */
    private static class ColorExpandableAdaper extends Adapter<Integer> {
        public ColorExpandableAdaper() {
            super();
        }

        public ColorExpandableAdaper(List<Integer> datas) {
            this.mDatas = datas;
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            Context context = parent.getContext();
            ColorView colorView = new ColorView(context);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams((int) DensityUtils.dip2px(context, 18), (int) DensityUtils.dip2px(context, 18));
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            colorView.setLayoutParams(params);
            colorView.setShapeType(1);
            colorView.setBorderWidth(0);

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams((int) DensityUtils.dip2px(context, 34), (int) DensityUtils.dip2px(context, 34)));
            frameLayout.addView(colorView);

            return frameLayout;
        }

        @Override
        public void onBindView(int position, View view) {
            FrameLayout parent = (FrameLayout) view;

            ColorView colorView = (ColorView) parent.getChildAt(0);

            colorView.setColor(mDatas.get(position));
        }
    }

    /**
     * Shows each stroke size as a white ColorView with shape type 0 whose width and height are set
     * to the size in dp.
     */
    private static class StrokeExpandableAdapter extends Adapter<Integer> {

        public StrokeExpandableAdapter() {
            super();
        }

        public StrokeExpandableAdapter(List<Integer> datas) {
            this.mDatas = datas;
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            Context context = parent.getContext();
            ColorView colorView = new ColorView(context);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams((int) DensityUtils.dip2px(context, 18), (int) DensityUtils.dip2px(context, 18));
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            colorView.setLayoutParams(params);
            colorView.setShapeType(0);
            colorView.setColor(Color.WHITE);
            colorView.setBorderWidth(0);

            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams((int) DensityUtils.dip2px(context, 34), (int) DensityUtils.dip2px(context, 34)));
            frameLayout.addView(colorView);

            return frameLayout;
        }

        @Override
        public void onBindView(int position, View view) {
            FrameLayout parent = (FrameLayout) view;

            ColorView colorView = (ColorView) parent.getChildAt(0);

            // Example: value 8 makes the dot 8 dp square inside the 34 dp frame, replacing the 18
            // dp set in onCreateView.
            int value = mDatas.get(position);
            ViewGroup.LayoutParams params = colorView.getLayoutParams();
            params.width = (int) DensityUtils.dip2px(view.getContext(), value);
            params.height = (int) DensityUtils.dip2px(view.getContext(), value);
            colorView.setLayoutParams(params);
        }
    }

    /**
     * Hex strings turned into color ints by Color.parseColor when the lists are built.
     */
    static class ColorValue {
        private static final String RED = "#f34747";
        private static final String BLACK = "#000000";
        private static final String WHITE = "#ffffff";
        private static final String BLUE = "#4693f8";
        private static final String YELLOW = "#ffce2d";
    }
}
