/*
 * Maps a style number to one of four platform typefaces and applies it to a TextView.
 */
package com.velbetor.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text styles by number, on the platform's built-in typefaces: 0 light, 1 regular, 2 bold,
 * 3 italic.
 */
public class TypefaceManager {
    /**
     * Built once when the class loads; the array index is the style number.
     */
    private static final Typeface[] TYPEFACES = {
            Typeface.create("sans-serif-light", Typeface.NORMAL),
            Typeface.DEFAULT,
            Typeface.DEFAULT_BOLD,
            Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
    };

    /**
     * The context is not read, and a style outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static Typeface getTypeface(Context context, int style) {
        return TYPEFACES[style];
    }

    public static void setTypeface(Context context, int style, TextView textView) {
        textView.setTypeface(getTypeface(context, style));
    }
}
