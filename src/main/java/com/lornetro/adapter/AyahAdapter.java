/*
 * Binds a list of AyahItem rows to the ayah_row layout, reading the display settings from the
 * application object on each bind, so a settings change shows once the list redraws. getView
 * reuses a recycled row when given one and sets every styled property each time, so nothing from
 * the row's earlier position carries over. The row whose position equals lastSelectedId gets the
 * highlight colour, and every other row gets the plain one.
 */
package com.lornetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetro.model.AyahItem;
import com.lornetro.urduyasin.R;
import com.tellevo.GlobalClass;

import java.util.List;

/**
 * The ayah list: each row shows the Arabic text, the translation and, while it is switched on, the
 * transliteration, in the sizes and face that GlobalClass holds; the row at lastSelectedId is
 * highlighted.
 */
public class AyahAdapter extends BaseAdapter {
    private final Context context;
    private final List<AyahItem> ayahs;
    private final GlobalClass app;

    public AyahAdapter(Context context, List<AyahItem> ayahs) {
        this.context = context;
        this.ayahs = ayahs;
        // The cast requires the application object to be a GlobalClass; any other application
        // class makes construction throw ClassCastException.
        this.app = (GlobalClass) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return ayahs.size();
    }

    @Override
    public AyahItem getItem(int position) {
        return ayahs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so row 0 has id 0 whatever ayah it holds.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.ayah_row, parent, false);
        }
        AyahItem ayah = ayahs.get(position);
        TextView arabic = (TextView) row.findViewById(R.id.row_arabic);
        TextView translation = (TextView) row.findViewById(R.id.row_translation);
        TextView transliteration = (TextView) row.findViewById(R.id.row_transliteration);

        arabic.setText(ayah.arabic);
        arabic.setTypeface(app.arabicFont);
        arabic.setTextSize(app.arabicFontSize);
        // Only the top padding comes from settings; left, right and bottom are forced to zero,
        // overriding any layout padding.
        arabic.setPadding(0, app.arabicTopPadding, 0, 0);
        translation.setText(ayah.translation);
        translation.setTextSize(app.translationFontSize);
        transliteration.setText(ayah.transliteration);
        transliteration.setTextSize(app.translationFontSize);
        // GONE rather than INVISIBLE, so a hidden transliteration takes no height in the row.
        transliteration.setVisibility(app.showTransliteration ? View.VISIBLE : View.GONE);
        row.setBackgroundResource(position == app.lastSelectedId ? R.color.row_highlight : R.color.row_plain);
        return row;
    }
}
