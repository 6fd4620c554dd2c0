package com.lornetro.yurahyaseenurdu;

import android.content.DialogInterface;

/**
 * The first-launch translation dialog: keeps the chosen translation and shows its name.
 */
class TranslationSelectListener implements DialogInterface.OnClickListener {
    private final InitialLanguageActivity activity;

    TranslationSelectListener(InitialLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes translations, so the dialog must list that array's entries in the same
        // order.
        activity.selectedTranslation = which;
        activity.translationText.setText(activity.translations[which]);
        dialog.dismiss();
    }
}
