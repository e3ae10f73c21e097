/*
 * Shows one data item's type, unit, reference id, bit length, access rights and dynamic flag in a
 * titled alert closed by an OK button. newInstance copies the six values into static fields and
 * returns a bare fragment without arguments. onCreateDialog later reads those fields into the
 * layout's text views, so the values shown are those of the most recent newInstance call.
 */
package de.draderel.iofly.android.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.draderel.iofly.android.R;
import de.draderel.iofly.android.theme.Theme;
import de.draderel.iofly.android.theme.ThemeUtils;

/**
 * Displays an info message about the pdo- or ui-setting-config.
 * The dividers are colored with the current theme's primary color.
 *
 */
public class InfoPopUpDialog extends DialogFragment {

    /**
     * Shared by every instance; a second newInstance before the first dialog is built overwrites
     * what the first one will show.
     */
    private static String mType, mUnit, mId, mBitLength, mAccessRights;
    private static boolean mDynamic;

    /**
     * All six values are stored as given, with no null checks; setText later shows a null String
     * as empty text.
     */
    public static InfoPopUpDialog newInstance(final Context context, final String type, final String unit,
                                              final String id, final String bitLength, final String accessRights, final boolean dynamic) {
        mType = type;
        mUnit = unit;
        mId = id;
        mBitLength = bitLength;
        mAccessRights = accessRights;
        mDynamic = dynamic;
        return new InfoPopUpDialog();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = View.inflate(getActivity(), R.layout.dialog_info_popup, null);

        if (view != null) {

            TextView type = view.findViewById(R.id.infoPopUpDialogDatatype);
            TextView unit = view.findViewById(R.id.infoPopUpDialogUnit);
            TextView reference = view.findViewById(R.id.infoPopUpDialogRefId);
            TextView bitlength = view.findViewById(R.id.infoPopUpDialogBitLength);
            TextView access = view.findViewById(R.id.infoPopUpDialogAccess);
            TextView dynamic = view.findViewById(R.id.infoPopUpDialogDynamic);

            // Read when the dialog is built, not in newInstance, so the theme current at display
            // time colours the five dividers; with no theme they keep their layout colour.
            Theme t = ThemeUtils.currentTheme;
            if (t != null) {
                view.findViewById(R.id.infoPopUpDialogDivider1).setBackgroundColor(t.primaryColor);
                view.findViewById(R.id.infoPopUpDialogDivider2).setBackgroundColor(t.primaryColor);
                view.findViewById(R.id.infoPopUpDialogDivider3).setBackgroundColor(t.primaryColor);
                view.findViewById(R.id.infoPopUpDialogDivider4).setBackgroundColor(t.primaryColor);
                view.findViewById(R.id.infoPopUpDialogDivider5).setBackgroundColor(t.primaryColor);
            }

            type.setText(mType);
            unit.setText(mUnit);
            reference.setText(mId);
            bitlength.setText(mBitLength);
            access.setText(mAccessRights);
            // Written as fixed English words rather than a string resource, so true shows "true"
            // in every locale.
            dynamic.setText(mDynamic ? "true" : "false");
        }

        builder.setTitle(R.string.dialog_info_popup_title)
                .setView(view)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {
                                // User clicked OK
                                dismiss();
                            }
                        });

        return builder.create();
    }
}
