/*
 * Spins a view one full turn around its vertical axis, pivoting on the view's centre, by applying
 * a 3D camera rotation on each frame.
 */
package com.tellenix.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class RotateYAnimation extends Animation {

    Camera camera = new Camera();

    int pivotX;
    int pivotY;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        // save and restore keep each frame's rotation from adding to the last one. At
        // interpolatedTime 0.5 the angle is 180 degrees.
        camera.save();
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // Shifting the origin to the centre before the rotation, and back after it, makes the turn
        // pivot on the middle rather than the top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        camera.restore();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2;
        pivotY = height / 2;
        // The full turn takes 1800 ms after a 600 ms delay, and slows down towards the end.
        setDuration(1800L);
        setStartOffset(600L);
        setInterpolator(new DecelerateInterpolator());
    }
}
