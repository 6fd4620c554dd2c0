package com.lornetro.yurahyaseenurdu;

import android.content.DialogInterface;

/**
 * The first-launch language dialog: keeps the chosen language and shows its name.
 */
class LanguageSelectListener implements DialogInterface.OnClickListener {
    private final InitialLanguageActivity activity;

    LanguageSelectListener(InitialLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes languages, so the dialog must list that array's entries in the same order.
        activity.selectedLanguage = which;
        activity.languageText.setText(activity.languages[which]);
        dialog.dismiss();
    }
}
