/*
 * Maps the integer typeface values used by the Vice widgets to font files in the app's assets and
 * caches each loaded Typeface. obtainTypeface checks a static SparseArray keyed by that value and
 * only calls createTypeface on a miss, then stores the result. After the first successful load,
 * later requests for the same value get the cached instance. Only values 0 through 8 are accepted;
 * any other value throws IllegalArgumentException and nothing is cached.
 */
package com.torderex.dailyvice.ui.widget.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

public class TypeFaceManager {
    /**
     * These constants must match the integers the typeface attribute uses in XML, because the
     * widgets pass the raw attribute value straight through.
     */
    private static final int OPEN_SANS_BOLD = 0;
    private static final int OPEN_SANS_BOLD_ITALIC = 1;
    private static final int OPEN_SANS_REGULAR = 2;
    private static final int OPEN_SANS_REGULAR_ITALIC = 3;
    private static final int OPEN_SANS_LIGHT = 4;
    private static final int OPEN_SANS_LIGHT_ITALIC = 5;
    private static final int VICE_GOTHIC = 6;
    private static final int ROBOTO_REGULAR = 7;
    private static final int ROBOTO_MEDIUM = 8;

    /**
     * Static, so the cache is shared by all callers for the life of the process and never shrinks.
     */
    private static final SparseArray<Typeface> sTypefaces = new SparseArray<>();

    public static Typeface obtainTypeface(Context context, int typefaceValue) throws IllegalArgumentException {
        // For example, a first call with 6 misses, loads vice_gothic.otf and stores it under key
        // 6; a second call with 6 returns that same instance.
        Typeface typeface = sTypefaces.get(typefaceValue);
        if (typeface == null) {
            typeface = createTypeface(context, typefaceValue);
            // If createTypeface throws, this put is skipped, so an unknown value is never cached
            // and throws again on every call.
            sTypefaces.put(typefaceValue, typeface);
        }
        return typeface;
    }

    public static Typeface createTypeface(Context context, int typefaceValue) throws IllegalArgumentException {
        Typeface typeface;
        switch (typefaceValue) {
            case OPEN_SANS_BOLD:
                // The paths are relative to the app's assets directory, and the context is only
                // used to reach its AssetManager.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/open_sans_bold.ttf");
                break;
            case OPEN_SANS_BOLD_ITALIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/open_sans_bold_italic.ttf");
                break;
            case  OPEN_SANS_REGULAR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/open_sans_regular.ttf");
                break;
            case  OPEN_SANS_REGULAR_ITALIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/open_sans_regular_italic.ttf");
                break;
            case  OPEN_SANS_LIGHT:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/open_sans_light.ttf");
                break;
            case OPEN_SANS_LIGHT_ITALIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/open_sans_light_italic.ttf");
                break;
            case VICE_GOTHIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/vice_gothic.otf");
                break;
            case ROBOTO_REGULAR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_regular.ttf");
                break;
            case ROBOTO_MEDIUM:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf");
                break;
            default:
                // Every value outside 0 to 8, negatives included, ends up here.
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceValue);
        }

        return typeface;
    }
}
