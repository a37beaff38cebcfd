// Stand-in for SuperTextView (com.coorchice.library): only the members this app calls.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose stroke and left-to-right gradient fill, once set, are drawn by a GradientDrawable background. */
public class SuperTextView extends TextView {
    private int strokeColor;
    private float strokeWidth;
    private boolean shaderEnable;
    private int shaderStartColor;
    private int shaderEndColor;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperTextView setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return refresh();
    }

    public SuperTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return refresh();
    }

    public SuperTextView setShaderEnable(boolean shaderEnable) {
        this.shaderEnable = shaderEnable;
        return refresh();
    }

    /** LEFT_TO_RIGHT is the only mode there is here. */
    public SuperTextView setShaderMode(ShaderMode shaderMode) {
        // This stub ignores the mode and always fills left to right; SuperTextView's ShaderMode
        // also offers other directions, such as top to bottom and right to left.
        return refresh();
    }

    public SuperTextView setShaderStartColor(int shaderStartColor) {
        this.shaderStartColor = shaderStartColor;
        return refresh();
    }

    public SuperTextView setShaderEndColor(int shaderEndColor) {
        this.shaderEndColor = shaderEndColor;
        return refresh();
    }

    private SuperTextView refresh() {
        GradientDrawable drawable = new GradientDrawable();
        if (shaderEnable) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{shaderStartColor, shaderEndColor});
        }
        drawable.setStroke(Math.round(strokeWidth), strokeColor);
        // Each setter in this stub replaces the view's whole background with a fresh drawable;
        // SuperTextView draws its stroke and shader itself while drawing, without replacing the
        // background.
        setBackground(drawable);
        return this;
    }

    public enum ShaderMode {
        LEFT_TO_RIGHT
    }
}
