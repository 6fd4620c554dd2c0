package com.lornetro.yurahyaseenurdu;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row plays from that ayah, or marks it for the next play.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final SurahActivity activity;

    ItemClickListener(SurahActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position goes straight through as the ayah index, so list order must match ayah
        // order.
        activity.playFromAyah(position);
    }
}
