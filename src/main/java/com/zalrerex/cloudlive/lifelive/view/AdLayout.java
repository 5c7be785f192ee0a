/*
 * Lays out ad images inside a frame using percentages of the container. setAdList replaces all
 * children with one ImageView per ad and stores the ad bean in each child's LayoutParams.data.
 * onMeasure then sizes each image from the container width and the ad's scale and aspect ratio.
 * onLayout turns the ad's left and top percentages into margins before FrameLayout places the
 * children. Clicking an image opens its link with an ACTION_VIEW intent.
 */
package com.zalrerex.cloudlive.lifelive.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrerex.sdk.config.LifeConfig;

import java.util.List;

/***
 * 关于处理ad的layout
 */
public class AdLayout extends FrameLayout {

    /**
     * Assigning this field directly does not rebuild the children; only setAdList does.
     */
    public List<LifeConfig.AdItemBean> adList;

    public AdLayout(Context context) {
        super(context);
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdList(List<LifeConfig.AdItemBean> adList) {
        this.adList = adList;
        build();
    }

    /**
     * 构建子view
     */
    private void build() {
        // Old ads are cleared first, so a null list leaves the layout empty.
        removeAllViews();
        if (null == adList) return;
        for (int i = 0; i < adList.size(); ++i) {

            LifeConfig.AdItemBean item = adList.get(i);

            /***
             * 构建子view
             */
            ImageView adView = createImageView(item);

            adView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ads with a null or empty link are still shown but do nothing on click.
                    if (!TextUtils.isEmpty(item.link)) {
                        Uri uri = Uri.parse(item.link);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        v.getContext().startActivity(intent);
                    }
                }
            });

            addView(adView);
        }
    }

    private ImageView createImageView(LifeConfig.AdItemBean bean) {
        ImageView imageView = new ImageView(getContext());
        // WRAP_CONTENT marks the child as not yet sized, which onMeasure checks for. The bean is
        // carried in data for onMeasure and onLayout.
        imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, bean));

        Glide.with(getContext()).asBitmap().load(bean.img).into(imageView);

        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST is turned into EXACTLY so a wrap_content AdLayout takes all the space it is
        // offered, giving the percentage sizes and positions a full-size area.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
        }

        if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
        }

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            LayoutParams params = (LayoutParams) child.getLayoutParams();

            // Only children still at WRAP_CONTENT are resized. Once resetViewSize writes concrete
            // sizes, later measure passes skip them.
            if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT || params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                if(null == params.data || !(params.data instanceof LifeConfig.AdItemBean))continue;
                //重置view大小
                resetViewSize((LifeConfig.AdItemBean) params.data, child, widthSpecSize);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /***
     * 重置广告的view的宽和高
     */
    private void resetViewSize(LifeConfig.AdItemBean adItemBean, View child, int parentWidth) {
        // A zero width, for example from an UNSPECIFIED spec, leaves the child at WRAP_CONTENT, so
        // it is retried on the next measure.
        if (parentWidth == 0) return;

        // Example: a 1080 px container with scale 30 and a 600x300 ad gives ratio 2, width
        // 1080*30/100 = 324 and height 324/2 = 162.
        float ratio = adItemBean.width * 1.0f / adItemBean.height;

        //根据缩放比重置宽和高
        float resetWidth = parentWidth * adItemBean.scale * 1.0f / 100;
        float resetHeight = resetWidth / ratio;

        LayoutParams params = (LayoutParams) child.getLayoutParams();
        params.width = (int) resetWidth;
        params.height = (int) resetHeight;

        child.setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();

        final int parentLeft = getPaddingLeft();
        final int parentRight = (right - left) - getPaddingRight();
        final int parentTop = getPaddingTop();
        final int parentBottom = (bottom - top) - getPaddingBottom();

        // Space inside the padding. Positions are percentages of this space minus the child's own
        // size.
        final int layoutWidth = parentRight - parentLeft;
        final int layoutHeight = parentBottom - parentTop;

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();

            LayoutParams params = (LayoutParams) child.getLayoutParams();

            if (null != params.data && params.data instanceof LifeConfig.AdItemBean) {

                LifeConfig.AdItemBean bean = (LifeConfig.AdItemBean) params.data;
                LifeConfig.AdItemBean.PositionBean positionBean = bean.position;

                //计算ad的位置
                int x = (int) ((layoutWidth - width) * positionBean.left * 1.0f / 100);
                int y = (int) ((layoutHeight - height) * positionBean.top * 1.0f / 100);

                // The margins are written before super.onLayout, which reads them in this same
                // pass. With no gravity set, FrameLayout places the child at the top-left plus
                // these margins.
                params.leftMargin = x;
                params.topMargin = y;
            }

        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * These overrides give children added without params, or from XML, AdLayout.LayoutParams,
     * which onMeasure and onLayout cast to.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Frame layout params with an extra data slot that holds a child's ad bean. Only the (width,
     * height, data) constructor sets it.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public Object data;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, Object data) {
            super(width, height);
            this.data = data;
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        /**
         * Copies the margins and gravity; data is left null.
         */
        public LayoutParams(FrameLayout.LayoutParams source) {
            super((MarginLayoutParams) source);
            this.gravity = source.gravity;
        }

        public LayoutParams(LayoutParams source) {
            this((FrameLayout.LayoutParams) source);
        }
    }
}
