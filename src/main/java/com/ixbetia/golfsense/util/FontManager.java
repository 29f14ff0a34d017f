/*
 * Callers take the shared FontManager from getInstance and ask for a face either by family and
 * weight or by use. Every getter ends in load, which looks the asset path up in a map and creates
 * the Typeface from the app's assets only on a miss. Many getters are aliases: the use-named ones
 * forward to a face getter, and several weights share one file, so getTitleTypeface,
 * getNameTypeface and getAvenirBlack all yield the heavy Avenir file.
 */
package com.ixbetia.golfsense.util;

import android.graphics.Typeface;

import com.ixbetia.golfsense.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the app's typefaces. Each font file under assets/font is loaded once, on first use,
 * and then shared; getters that name the same face return the same Typeface.
 */
public class FontManager {

    /**
     * Paths are relative to the assets folder and double as cache keys, so two getters share a
     * Typeface exactly when they pass the same constant.
     */
    private static final String AVENIR_ROMAN = "font/avenir/avenirltstd_roman.otf";
    private static final String AVENIR_OBLIQUE = "font/avenir/avenirltstd_oblique.otf";
    private static final String AVENIR_HEAVY = "font/avenir/avenirltstd_heavy.otf";
    private static final String FORZA_BOLD = "font/forza/forza_bold.otf";
    private static final String FORZA_BOLD_ITALIC = "font/forza/forza_bolditalic.otf";
    private static final String NUNITO_LIGHT = "font/nunito/nunito_light.otf";

    /**
     * Created lazily by getInstance; the cache lives in this one object.
     */
    private static FontManager instance;

    /**
     * loaded typefaces by asset path
     */
    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private FontManager() {
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot create two
     * instances, each with its own cache.
     */
    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Synchronized on the single instance, so the lookup, create and put run as one step and a
     * path is never created twice. The put comes after the create, so if createFromAsset throws,
     * nothing is stored and the next call tries again.
     */
    private synchronized Typeface load(String path) {
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(AppContext.getAppContext().getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typeface;
    }

    // Avenir: the text face.

    public Typeface getAvenirRoman() {
        return load(AVENIR_ROMAN);
    }

    /**
     * Book and Medium have no file of their own and return the roman face, the same object as
     * getAvenirRoman.
     */
    public Typeface getAvenirBook() {
        return load(AVENIR_ROMAN);
    }

    public Typeface getAvenirMedium() {
        return load(AVENIR_ROMAN);
    }

    public Typeface getAvenirOblique() {
        return load(AVENIR_OBLIQUE);
    }

    public Typeface getAvenirBookOblique() {
        return load(AVENIR_OBLIQUE);
    }

    public Typeface getAvenirHeavy() {
        return load(AVENIR_HEAVY);
    }

    public Typeface getAvenirBlack() {
        return load(AVENIR_HEAVY);
    }

    // Forza: the condensed face for titles and numbers.

    public Typeface getForzaMedium() {
        return load(FORZA_BOLD);
    }

    public Typeface getForzaBold() {
        return load(FORZA_BOLD);
    }

    public Typeface getForzaBlack() {
        return load(FORZA_BOLD);
    }

    public Typeface getForzaHeadlineTypeface() {
        return load(FORZA_BOLD);
    }

    public Typeface getForzaMediumItalic() {
        return load(FORZA_BOLD_ITALIC);
    }

    public Typeface getForzaBoldItalic() {
        return load(FORZA_BOLD_ITALIC);
    }

    public Typeface getForzaBlackItalic() {
        return load(FORZA_BOLD_ITALIC);
    }

    // Tungsten: condensed display numbers, drawn with the condensed bold face.

    public Typeface getTungstenMedium() {
        // Both Tungsten getters return the object getForzaBold returns.
        return load(FORZA_BOLD);
    }

    public Typeface getTungstenSemibold() {
        return load(FORZA_BOLD);
    }

    public Typeface getNunitoLight() {
        return load(NUNITO_LIGHT);
    }

    // Faces named by their use.

    public Typeface getDefaultTypeface() {
        // The six getters from here through getCalendarTypeface all resolve through getAvenirBook
        // to the roman file.
        return getAvenirBook();
    }

    public Typeface getTextTypeface() {
        return getAvenirBook();
    }

    public Typeface getBodyTypeface() {
        return getAvenirBook();
    }

    public Typeface getLabelTypeface() {
        return getAvenirBook();
    }

    public Typeface getInputTypeface() {
        return getAvenirBook();
    }

    public Typeface getCalendarTypeface() {
        return getAvenirBook();
    }

    public Typeface getRomanTypeface() {
        return getAvenirRoman();
    }

    public Typeface getMediumTypeface() {
        return getAvenirMedium();
    }

    public Typeface getHeavyTypeface() {
        return getAvenirHeavy();
    }

    public Typeface getTitleTypeface() {
        return getAvenirHeavy();
    }

    public Typeface getNameTypeface() {
        return getAvenirHeavy();
    }

    public Typeface getStrongTypeface() {
        return getAvenirHeavy();
    }

    public Typeface getBlackTypeface() {
        return getAvenirBlack();
    }

    public Typeface getValueTypeface() {
        return getForzaBold();
    }

    public Typeface getDisplayTypeface() {
        return getForzaBoldItalic();
    }

    public Typeface getBoldItalicTypeface() {
        return getForzaBoldItalic();
    }

    public Typeface getBoldItalicAltTypeface() {
        return getForzaBlackItalic();
    }
}
