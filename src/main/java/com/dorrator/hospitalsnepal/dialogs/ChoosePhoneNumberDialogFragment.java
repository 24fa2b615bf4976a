/*
 * Shows a list dialog of phone numbers taken from the fragment's arguments and places a call to
 * the one the user picks. Every argument value is read with getString, so the arguments bundle
 * must hold only phone-number strings; their keys are used only to reach the values. The picked
 * number is trimmed and given the +977 prefix before it is dialled.
 */
package com.dorrator.hospitalsnepal.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class ChoosePhoneNumberDialogFragment extends DialogFragment {

    private String[] phoneNumbers;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The array is sized to the argument count and filled once per key, so the list order is
        // whatever keySet() yields.
        phoneNumbers = new String[getArguments().size()];
        int count = 0;
        for(String key: getArguments().keySet()){
            phoneNumbers[count++] = getArguments().getString(key);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Please call")
                .setItems(phoneNumbers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        String phoneNumber = "tel:+977" + phoneNumbers[which].trim();
                        // ACTION_CALL dials at once, without showing the dialer first, and needs
                        // the CALL_PHONE permission.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse(phoneNumber));
                        startActivity(callIntent);
                    }
                });
        return builder.create();
    }
}
