/*
 * Builds Android view animations and value animators with shared defaults. Each family of
 * overloads (alpha, fade, rotate, scale) funnels into one full-argument factory that sets the
 * duration and attaches the listener. The shorter overloads only fill in DEFAULT_DURATION or a
 * null listener. Fade-out runs alpha from 1 to 0, fade-in from 0 to 1, and rotation turns about
 * the view's centre. The returned animations are not started, so callers start them or hand them
 * to a view.
 */
package com.tellenix.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * demo
 * <pre>
 *      ValueAnimator animator = AnimationHelper.createIntAnimator(mTabView.getVisibility(), View.GONE, animatorUpdateListener);
 *      animator.start();
 * </pre>
 * <pre>
 *      ValueAnimator animator = ValueAnimator.ofInt(mTabView.getVisibility(), View.GONE);
 *      animator.addUpdateListener(animatorUpdateListener);
 *      animator.start();
 * <pre/>
 *
 */
public class AnimationHelper {

    /**
     * Default length in milliseconds, used by every overload that takes no duration.
     */
    public static final long DEFAULT_DURATION = 400;

    /**
     * 根据给定的值创建一个值动画
     * @param start 动画开始值（未使用）
     * @param target 动画目标值
     * @param updateListener 动画的监听器
     * @return 给定目标值的值动画
     */
    public static ValueAnimator createIntAnimator(int start, int target, ValueAnimator.AnimatorUpdateListener updateListener) {
        ValueAnimator animator = ValueAnimator.ofInt(target);
        animator.addUpdateListener(updateListener);

        // With a zero duration the update listener sees the final value on the first frame after
        // start().
        animator.setDuration(0);
        return animator;
    }

    public static AlphaAnimation createAlphaAnimation(final float fromAlpha, final float toAlpha) {
        return createAlphaAnimation(fromAlpha, toAlpha, DEFAULT_DURATION, null);
    }

    public static AlphaAnimation createAlphaAnimation(final float fromAlpha, final float toAlpha, final long duration) {
        return createAlphaAnimation(fromAlpha, toAlpha, duration, null);
    }

    public static AlphaAnimation createAlphaAnimation(final float fromAlpha, final float toAlpha, Animation.AnimationListener listener) {
        return createAlphaAnimation(fromAlpha, toAlpha, DEFAULT_DURATION, listener);
    }

    /**
     * Full alpha factory; a null listener is simply not attached.
     */
    public static AlphaAnimation createAlphaAnimation(final float fromAlpha, final float toAlpha, final long duration, Animation.AnimationListener listener) {
        final AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnim.setDuration(duration);
        if (listener != null) {
            alphaAnim.setAnimationListener(listener);
        }
        return alphaAnim;
    }

    public static RotateAnimation createRotateAnimation() {
        return createRotateAnimation(DEFAULT_DURATION, null);
    }

    /**
     * Full rotation factory; the pivot types and values go straight to RotateAnimation, so
     * RELATIVE_TO_SELF with 0.5F means half the view's own width or height.
     */
    public static RotateAnimation createRotateAnimation(final float fromDegree, final float toDegree, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, final long duration, Animation.AnimationListener listener) {
        final RotateAnimation rotateAnim = new RotateAnimation(fromDegree, toDegree, pivotXType, pivotXValue, pivotYType, pivotYValue);
        rotateAnim.setDuration(duration);
        if (listener != null) {
            rotateAnim.setAnimationListener(listener);
        }
        return rotateAnim;
    }

    public static RotateAnimation createRotateAnimation(final long duration) {
        return createRotateAnimation(duration, null);
    }

    public static RotateAnimation createRotateAnimation(final long duration, Animation.AnimationListener listener) {
        // Turns from 0 to 359 degrees with both pivots at half the view's size, that is, about its
        // centre.
        return createRotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F, duration, listener);
    }

    public static RotateAnimation createRotateAnimation(Animation.AnimationListener listener) {
        return createRotateAnimation(DEFAULT_DURATION, listener);
    }

    public static void applyActivityTransition(Activity from) {
        // overridePendingTransition only affects the transition just requested, so this must be
        // called right after startActivity or finish on from.
        from.overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    public static AlphaAnimation createFadeOut() {
        return createFadeOut(DEFAULT_DURATION, null);
    }

    public static AlphaAnimation createFadeOut(long duration) {
        return createFadeOut(duration, null);
    }

    public static AlphaAnimation createFadeOut(long duration, Animation.AnimationListener listener) {
        // Fade-out runs alpha from fully opaque 1.0 to transparent 0.0; the fade-in overloads
        // below run the reverse through the same factory.
        return createAlphaAnimation(1.0f, 0.0f, duration, listener);
    }

    public static AlphaAnimation createFadeOut(Animation.AnimationListener listener) {
        return createFadeOut(DEFAULT_DURATION, listener);
    }

    public static AlphaAnimation createFadeIn() {
        return createAlphaAnimation(0.0f, 1.0f, DEFAULT_DURATION, null);
    }

    public static AlphaAnimation createFadeIn(long duration) {
        return createAlphaAnimation(0.0f, 1.0f, duration, null);
    }

    public static AlphaAnimation createFadeIn(long duration, Animation.AnimationListener listener) {
        return createAlphaAnimation(0.0f, 1.0f, duration, listener);
    }

    public static AlphaAnimation createFadeIn(Animation.AnimationListener listener) {
        return createAlphaAnimation(0.0f, 1.0f, DEFAULT_DURATION, listener);
    }

    public static ScaleAnimation createScaleOut(long duration) {
        return createScaleOut(duration, null);
    }

    public static ScaleAnimation createScaleOut(long duration, Animation.AnimationListener listener) {
        // Scales both axes from 1 to 0. The last two arguments are an absolute pivot in pixels, so
        // the view shrinks toward the point (1, 1) near its top-left corner.
        ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f);
        scaleOut.setDuration(duration);
        // Unlike the alpha and rotate factories, the listener is set here even when it is null.
        scaleOut.setAnimationListener(listener);
        return scaleOut;
    }

    public static ScaleAnimation createScaleOut(Animation.AnimationListener listener) {
        return createScaleOut(DEFAULT_DURATION, listener);
    }

    public static ScaleAnimation createScaleIn(long duration) {
        return createScaleIn(duration, null);
    }

    public static ScaleAnimation createScaleIn(long duration, Animation.AnimationListener listener) {
        // Mirror of createScaleOut: grows both axes from 0 to full size about the same (1, 1)
        // pixel pivot.
        ScaleAnimation scaleIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        scaleIn.setDuration(duration);
        scaleIn.setAnimationListener(listener);
        return scaleIn;
    }

    public static ScaleAnimation createScaleIn(Animation.AnimationListener listener) {
        return createScaleIn(DEFAULT_DURATION, listener);
    }

}
