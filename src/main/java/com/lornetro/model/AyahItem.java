package com.lornetro.model;

/**
 * One row of the surah: the Arabic text, its translation and its transliteration.
 */
public class AyahItem {
    public final String arabic;
    public final String translation;
    public final String transliteration;

    /**
     * The fields are final, so changing any text means building a new item.
     */
    public AyahItem(String arabic, String translation, String transliteration) {
        this.arabic = arabic;
        this.translation = translation;
        this.transliteration = transliteration;
    }
}
