package com.zalrerex.cloudlive.lifelive.indicators;

import com.wang.avi.indicators.LineScaleIndicator;

/**
 * The life-live loading indicator: AVLoadingIndicatorView's line-scale bars.
 */
public class CustomLineScaleIndicator extends LineScaleIndicator {
}
