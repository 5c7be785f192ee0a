package com.zalrerex.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds property animations: createAnimator().play(view, "TranslationY", duration, value).playAnim().
 */
public class AnimatorUtils {
    private final List<Animator> animators = new ArrayList<>();

    public static AnimatorUtils createAnimator() {
        return new AnimatorUtils();
    }

    /** Animates target's property (e.g. "TranslationY") from its current value to value in duration ms. */
    public AnimatorUtils play(Object target, String propertyName, long duration, float value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, propertyName, value);
        animator.setDuration(duration);
        animators.add(animator);
        return this;
    }

    public void playAnim() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }
}
