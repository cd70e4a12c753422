/*
 * Helpers for combining and tinting Drawables. overlay stacks one drawable centred over another in
 * a LayerDrawable, sizing the top layer to fit, with an inset path for releases before API 23.
 * wrapTint and tintDrawable apply a ColorStateList tint through DrawableCompat, createTintFilter
 * builds a PorterDuff filter for a drawable's current state, and addCheckedState adds the checked
 * state to a state array without altering the given array.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Arrays;

/**
 * Utility methods for manipulation Drawables.
 */
public final class DrawableUtils {

    /**
     * Overlays foregroundDrawable on top of backgroundDrawable, and scales foregroundDrawable to
     * fit inside of backgroundDrawable while preserving the width-to-height ratio.
     */
    public static Drawable overlay(Drawable backgroundDrawable, Drawable foregroundDrawable) {
        if (backgroundDrawable == null) {
            return foregroundDrawable;
        } else if (foregroundDrawable == null) {
            return backgroundDrawable;
        }

        LayerDrawable layer = new LayerDrawable(new Drawable[] {backgroundDrawable, foregroundDrawable});

        int width, height;
        // An intrinsic size of -1 means the drawable reports none, so the top layer takes the
        // background's size.
        if (foregroundDrawable.getIntrinsicWidth() == -1 || foregroundDrawable.getIntrinsicHeight() == -1) {
            // foregroundDrawable is the same size as backgroundDrawable
            width = backgroundDrawable.getIntrinsicWidth();
            height = backgroundDrawable.getIntrinsicHeight();
        } else if (foregroundDrawable.getIntrinsicWidth() > backgroundDrawable.getIntrinsicWidth()
                || foregroundDrawable.getIntrinsicHeight() > backgroundDrawable.getIntrinsicHeight()) {
            // foregroundDrawable should be scaled to fit inside backgroundDrawable
            float foregroundRatio =
                    (float) foregroundDrawable.getIntrinsicWidth() / foregroundDrawable.getIntrinsicHeight();
            float backgroundRatio =
                    (float) backgroundDrawable.getIntrinsicWidth() / backgroundDrawable.getIntrinsicHeight();
            // A foreground wider in ratio fills the width: 200×100 on a 100×100 background has
            // ratio 2 and becomes 100×50; 100×200 has ratio 0.5 and becomes 50×100.
            if (foregroundRatio >= backgroundRatio) {
                width = backgroundDrawable.getIntrinsicWidth();
                height = (int) (width / foregroundRatio);
            } else {
                height = backgroundDrawable.getIntrinsicHeight();
                width = (int) (height * foregroundRatio);
            }
        } else {
            // foregroundDrawable is smaller than backgroundDrawable, so it shouldn't resize
            width = foregroundDrawable.getIntrinsicWidth();
            height = foregroundDrawable.getIntrinsicHeight();
        }

        // setLayerSize and setLayerGravity exist from API 23; earlier releases centre with equal
        // insets, so a 100×50 layer on a 100×100 background gets 0 left and right and 25 top and
        // bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layer.setLayerSize(1, width, height);
            layer.setLayerGravity(1, Gravity.CENTER);
        } else {
            int dl = (backgroundDrawable.getIntrinsicWidth() - width) / 2;
            int dt = (backgroundDrawable.getIntrinsicHeight() - height) / 2;
            layer.setLayerInset(1, dl, dt, dl, dt);
        }

        return layer;
    }

    private static Drawable tintDrawable(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode, boolean shouldMutate) {
        if (drawable == null) {
            return null;
        }

        // Wrapping and mutating give this drawable its own state, so the tint does not reach
        // drawables sharing the same source; the result may be a new object, so callers must use
        // the return value.
        if (tint != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, tint);

            if (tintMode != null) {
                DrawableCompat.setTintMode(drawable, tintMode);
            }
        } else if (shouldMutate) {
            drawable.mutate();
        }

        return drawable;
    }

    /**
     * Stops at the first entry that is state_checked or 0: the first returns the input as is, the
     * second fills that slot in a clone, so {A, 0, 0} becomes {A, checked, 0}. With neither, {A,
     * B} is copied one slot longer to {A, B, checked}.
     */
    public static int[] addCheckedState(int[] stateSet) {
        for (int i = 0; i < stateSet.length; i++) {
            if (stateSet[i] == android.R.attr.state_checked) {
                return stateSet;
            }
            if (stateSet[i] == 0) {
                // Set the state at the first 0.
                stateSet = stateSet.clone();
                stateSet[i] = android.R.attr.state_checked;
                return stateSet;
            }
        }
        stateSet = Arrays.copyOf(stateSet, stateSet.length + 1);
        stateSet[stateSet.length - 1] = android.R.attr.state_checked;
        return stateSet;
    }

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        // drawable must be non-null when both tint and mode are given; the tint's colour for its
        // current state is used, or transparent when no entry matches.
        if (tint == null || tintMode == null) {
            return null;
        }

        int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);

        return new PorterDuffColorFilter(color, tintMode);
    }

    public static Drawable wrapTint(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        boolean shouldMutate = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the drawable is mutated even without a tint.
            shouldMutate = true;
        }
        return tintDrawable(drawable, tint, tintMode, shouldMutate);
    }
}
