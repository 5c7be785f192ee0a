/*
 * Moves existing video and whiteboard views between their normal containers and full-screen hosts
 * without copying them. Entering video full screen detaches the first child of a given container
 * and sizes it to the screen height, with width = height × scale. It is then wrapped in a dark
 * FrameLayout built once in the constructor, and that FrameLayout is added to the activity's
 * content root; leaving reverses this using the remembered original size. Whiteboard full screen
 * moves a child between the caller's normal parent and a full-screen container, and a flag decides
 * which way the next toggle goes. Each move passes the moved view through
 * setZOrderOnTopAndOverlay, so a SurfaceView inside it is layered above others or put back.
 */
package com.zalrerex.cloudlive.rtclive.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.common.utils.DensityUtils;

import java.util.LinkedList;

public class FullScreenHelper {
    private Activity activity;
    /**
     * whiteboardFullViewGroup and whiteboardParent are stored on every whiteboard toggle so
     * closeWhiteboardFullScreen can undo it later; videoParent is stored on every video toggle for
     * closeVideoFullScreen.
     */
    private ViewGroup whiteboardFullViewGroup, whiteboardParent, videoParent;
    /**
     * The view currently moved into video full screen; non-null only between entering and leaving,
     * and the exit methods use it as their "is full screen" test.
     */
    private View fullScreenVideoView;
    /**
     * Size the video view had in its normal container, read on entry and restored on exit.
     */
    private int width, height;
    /**
     * Factor applied to the screen height to get the full-screen video width.
     */
    private float scale;
    /**
     * Single reusable host that is added to the content root on entry and removed on exit.
     */
    private ViewGroup parentView;
    private boolean isWhiteboardFullScreen = false;

    public FullScreenHelper(Activity activity, float videoScaleRate) {
        this.activity = activity;
        this.scale = videoScaleRate;
        //视频全屏时父控件
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // parentView is created once per helper, so every video full-screen entry reuses the same
        // host.
        parentView = new FrameLayout(activity);
        parentView.setLayoutParams(params);
        parentView.setBackgroundColor(Color.parseColor("#FF21262E"));
    }

    /**
     * 切换视频全屏/非全屏状态
     *
     * @param videoViewGroup    视频显示容器
     * @param isNeedFullScreen  是否需要切换为全屏
     */
    public void toggleVideoFullScreen(ViewGroup videoViewGroup, boolean isNeedFullScreen) {
        if (videoViewGroup == null)
            return;

        // Recorded even when leaving full screen, so closeVideoFullScreen later re-adds the view
        // to the last container passed in.
        videoParent = videoViewGroup;
        if (isNeedFullScreen) {
            videoFullScreen(activity, videoViewGroup);
        } else {
            videoExitFullScreen(videoViewGroup);
        }
    }

    /**
     * 切换白板全屏/非全屏状态
     * @param whiteboardViewGroup 白板全屏时的容器
     * @param previousViewGroup   白板非全屏时的父容器
     * @return false:白板非全屏   true:白板全屏
     */
    public boolean toggleWhiteboardFullScreen(ViewGroup whiteboardViewGroup, ViewGroup previousViewGroup) {
        if (whiteboardViewGroup == null || previousViewGroup == null)
            return false;
        whiteboardFullViewGroup = whiteboardViewGroup;
        whiteboardParent = previousViewGroup;
        // Leaving full screen assumes the whiteboard content is child 0 of the full-screen
        // container, which is where the entering branch put it.
        if (isWhiteboardFullScreen) {
            isWhiteboardFullScreen = false;
            ViewGroup webViewLayout = (ViewGroup) whiteboardViewGroup.getChildAt(0);
            if (webViewLayout != null) {
                whiteboardViewGroup.removeView(webViewLayout);
                previousViewGroup.addView(webViewLayout);
            }
            setZOrderOnTopAndOverlay(webViewLayout, false);
            whiteboardViewGroup.setVisibility(View.GONE);
        } else {
            isWhiteboardFullScreen = true;
            whiteboardViewGroup.setVisibility(View.VISIBLE);
            // Finds the whiteboard group by id and falls back to the child at index 1 of the
            // normal parent.
            View webParentGroup = previousViewGroup.findViewById(R.id.parent_viewgroup);
            if (webParentGroup == null) {
                webParentGroup = previousViewGroup.getChildAt(1);
            }
            // The view must leave its old parent before it is added elsewhere, because Android
            // throws IllegalStateException when adding a view that already has a parent.
            previousViewGroup.removeView(webParentGroup);
            setZOrderOnTopAndOverlay(webParentGroup, true);
            whiteboardViewGroup.addView(webParentGroup);
        }
        return isWhiteboardFullScreen;
    }

    /**
     * 关闭白板全屏
     */
    public void closeWhiteboardFullScreen() {
        // Acts only while the whiteboard is full screen; clearing the stored containers and the
        // flag makes a second call do nothing.
        if (isWhiteboardFullScreen && whiteboardFullViewGroup != null && whiteboardParent != null) {
            ViewGroup webViewLayout = (ViewGroup) whiteboardFullViewGroup.getChildAt(0);
            if (webViewLayout != null) {
                whiteboardFullViewGroup.removeView(webViewLayout);
                whiteboardParent.addView(webViewLayout);
            }
            setZOrderOnTopAndOverlay(webViewLayout, false);
            whiteboardFullViewGroup.setVisibility(View.GONE);
            whiteboardParent = null;
            whiteboardFullViewGroup = null;
            isWhiteboardFullScreen = false;
        }
    }

    /**
     * 计算缩放比率
     *
     * @param ratioWidth   画面分辨率的宽度比值,比如16:9则传入16
     * @param ratioHeight  画面分辨率的高度比值,比如16:9则传入9
     * @return 缩放比率
     */
    private float getScaleRate(int ratioWidth, int ratioHeight) {
        // Example with ratio 16:9 on a 1080×2340 screen: 16/9 ≈ 1.78 is greater than 1080/2340 ≈
        // 0.46, so the width branch returns 16/1080 ≈ 0.0148.
        int previousWidth = DensityUtils.getScreenWidth(activity);
        int previousHeight = DensityUtils.getScreenHeight(activity);
        //判断白板的宽高比大于手机屏幕宽高比
        if ((float) ratioWidth / ratioHeight > (float) previousWidth / previousHeight) {
            //宽
            return (float) ratioWidth / previousWidth;
        } else {
            return (float) ratioHeight / previousHeight;
        }
    }

    /**
     * 设置界面全屏（不复制View）
     *
     * @param activity          当前Activity
     * @param videoLayoutGroup  父控件
     */
    private void videoFullScreen(Activity activity, ViewGroup videoLayoutGroup) {
        // Only the first child is moved; if the container is empty, fullScreenVideoView stays null
        // and a later exit does nothing.
        fullScreenVideoView = videoLayoutGroup.getChildAt(0);
        if (fullScreenVideoView == null) {
            return;
        }
        fullScreenVideoView.setClickable(true);
        videoLayoutGroup.removeView(fullScreenVideoView);
        //记录非全屏时的宽高
        width = fullScreenVideoView.getWidth();
        height = fullScreenVideoView.getHeight();
        //拿到顶级View

        ViewGroup topScroll = ((ViewGroup) activity.findViewById(android.R.id.content));
        setZOrderOnTopAndOverlay(fullScreenVideoView, true);
        //按屏幕高度和缩放率计算全屏宽度
        int screenHeight = DensityUtils.getScreenHeight(activity);
        // Example: with scale 1.5 and a screen height of 1000 px, the video is laid out 1500 ×
        // 1000, centered.
        int screenWidth = (int) (screenHeight * scale);
        // The FrameLayout case reuses the moved view's own layout params. The ConstraintLayout
        // case takes the params of the moved view's first child, so that view must be a ViewGroup
        // whose first child holds FrameLayout params. For any other container type the view is not
        // added to parentView.
        if (videoLayoutGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fullScreenVideoView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            parentView.addView(fullScreenVideoView, layoutParams);
        } else if (videoLayoutGroup instanceof ConstraintLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ViewGroup) fullScreenVideoView).getChildAt(0).getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            parentView.addView(fullScreenVideoView, layoutParams);
        }
        // Added last to the content root, so the dark host draws above the existing screen
        // content.
        topScroll.addView(parentView);
    }


    /**
     * 关闭全屏
     *
     * @param videoLayoutGroup  视频父容器
     */
    private void videoExitFullScreen(ViewGroup videoLayoutGroup) {
        if (fullScreenVideoView == null)
            return;
        // The host is removed from the content root first; the video is then detached from
        // whatever parent it has before being returned to its container.
        ViewGroup topScroll = ((ViewGroup) activity.findViewById(android.R.id.content));
        topScroll.removeView(parentView);
        ViewParent parent = fullScreenVideoView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(fullScreenVideoView);
        }
        fullScreenVideoView.setClickable(false);
        setZOrderOnTopAndOverlay(fullScreenVideoView, false);
        // Mirrors the entry path: the ConstraintLayout case reuses the first child's params with
        // the stored size, and the FrameLayout case re-adds with the stored width and height.
        if (videoLayoutGroup instanceof ConstraintLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ViewGroup) fullScreenVideoView).getChildAt(0).getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            videoLayoutGroup.addView(fullScreenVideoView, layoutParams);
        } else if (videoLayoutGroup instanceof FrameLayout) {
            videoLayoutGroup.addView(fullScreenVideoView, width, height);
        }
        // Clearing this marks video as not full screen for both exit methods.
        fullScreenVideoView = null;
    }

    /**
     * 关闭视频全屏
     */
    public void closeVideoFullScreen() {
        // Unlike videoExitFullScreen, this re-adds the view with the stored width and height
        // whatever the container type is, then forgets the container.
        if (fullScreenVideoView == null || activity == null || videoParent == null)
            return;
        ViewGroup topScroll = ((ViewGroup) activity.findViewById(android.R.id.content));
        topScroll.removeView(parentView);
        ViewParent parent = fullScreenVideoView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(fullScreenVideoView);
        }
        fullScreenVideoView.setClickable(false);
        setZOrderOnTopAndOverlay(fullScreenVideoView, false);
        videoParent.addView(fullScreenVideoView, width, height);
        fullScreenVideoView = null;
        videoParent = null;
    }

    /**
     * Searches the view tree breadth-first for the first SurfaceView and sets both its
     * z-order-on-top and media-overlay flags to isFullScreen. push and poll both work at the head,
     * and children go to the tail, so levels are visited in order. Only ViewGroups and
     * SurfaceViews are queued, and the method returns after the first SurfaceView it handles.
     */
    public void setZOrderOnTopAndOverlay(View webParentGroup, boolean isFullScreen) {
        if (webParentGroup == null) {
            return;
        }
        LinkedList<View> queue = new LinkedList<View>();
        queue.push(webParentGroup);
        while (!queue.isEmpty()) {
            View temp = queue.poll();
            if (temp instanceof SurfaceView) {
                if (temp.getParent() != null) {
                    ViewGroup parent = (ViewGroup) temp.getParent();
                    int index = parent.indexOfChild(temp);
                    // The SurfaceView's flags are set while it is detached; it is then re-attached
                    // at its old index so they take effect without changing sibling order.
                    parent.removeView(temp);
                    ((SurfaceView)temp).setZOrderOnTop(isFullScreen);
                    ((SurfaceView)temp).setZOrderMediaOverlay(isFullScreen);
                    parent.addView(temp, index);
                } else {
                    return;
                }
                return;
            }
            if (temp instanceof ViewGroup) {
                ViewGroup temGroup = (ViewGroup) temp;
                for (int i = 0; i < temGroup.getChildCount(); i++) {
                    View child = temGroup.getChildAt(i);
                    if (child instanceof ViewGroup || child instanceof SurfaceView)
                        queue.addLast(temGroup.getChildAt(i));
                }
            }
        }
    }
}
