package com.lornetro.adapter;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the ayahs of one sura from a Quran text resource:
 * {@code <quran><sura index="36"><aya index="1" text="..."/>...</sura></quran>}.
 */
public class AyahLoader {

    /** The bismillah first, then the text of every aya of the sura whose index is {@code sura}. */
    public static ArrayList<String> loadAyahs(Context context, XmlPullParser parser, int sura, String bismillah) {
        ArrayList<String> ayahs = new ArrayList<String>();
        // The bismillah takes index 0, so aya n of the sura sits at index n.
        ayahs.add(bismillah);
        String suraIndex = String.valueOf(sura);
        boolean inSura = false;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("sura")) {
                    // Each sura tag resets inSura, so ayas of later suras are not gathered. The
                    // match is by string: "36" matches but "036" does not.
                    inSura = suraIndex.equals(parser.getAttributeValue(null, "index"));
                } else if (inSura && parser.getName().equals("aya")) {
                    // An aya with no text attribute adds null to the list.
                    ayahs.add(parser.getAttributeValue(null, "text"));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse failure is rethrown unchecked, and no partial list is returned.
            throw new IllegalStateException("Unreadable Quran text resource", e);
        }
        return ayahs;
    }
}
