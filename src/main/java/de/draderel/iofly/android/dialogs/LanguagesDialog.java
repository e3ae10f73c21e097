/*
 * Lists language codes by their own-language names and reports the tapped position to a listener.
 * newInstance keeps the list both in a static field and in the fragment arguments. onCreateDialog
 * uses the static copy and falls back to the arguments only when the static field is null, for
 * example when the fragment is recreated in a fresh process.
 */
package de.draderel.iofly.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;

import java.util.ArrayList;
import java.util.Locale;

public class LanguagesDialog extends DialogFragment {

    /**
     * Static, so the listener from the latest newInstance receives taps from any instance.
     */
    private static OnChooseLanguageClicked mListener;
    private static ArrayList<String> mLanguages;
    private static final String ARG_LANGUAGES = "languages";

    public static LanguagesDialog newInstance(final Context context, ArrayList<String> languages,
                                              OnChooseLanguageClicked listener) {
        mListener = listener;
        mLanguages = languages;
        LanguagesDialog dialog = new LanguagesDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_LANGUAGES, languages);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        if (mLanguages == null && getArguments() != null) {
            mLanguages = getArguments().getStringArrayList(ARG_LANGUAGES);
        }

        // Needs a non-null list from one of the two sources. Each name is shown in its own
        // language: the code "de" gives "Deutsch" and "fr" gives "français".
        String languageNames[] = new String[mLanguages.size()];
        for (int i = 0; i < mLanguages.size(); i++) {
            String lang = mLanguages.get(i);
            Locale locale = new Locale(lang);
            languageNames[i] = locale.getDisplayLanguage(locale);
        }

        // Positions match indices in the language list, so a caller maps which back onto the same
        // list it passed in.
        builder.setTitle(R.string.dialog_choose_language_title)
                .setItems(languageNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes first, then notifies; with a null listener the tap only closes
                        // the list.
                        dismiss();
                        if (mListener != null) {
                            mListener.onLanguageClicked(which);
                        }
                    }
                });

        return builder.create();
    }

    public interface OnChooseLanguageClicked {
        void onLanguageClicked(int position);
    }
}
