/*
 * Asks the user to confirm an appointment request and, on confirmation, sends it to the entity as
 * an SMS. The phone number, entity type and entity name come from the "phone_number",
 * "entity_type" and "entity_name" arguments. The message is shown inside a warning about carrier
 * charges. Ok logs the request as accepted, sends the text and shows a success alert, while Cancel
 * only logs it as declined. Both callers shown put +977 in front of the number, so the number
 * arrives with its country code.
 */
package com.dorrator.hospitalsnepal.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.text.Html;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dorrator.hospitalsnepal.utils.AnalyticsHelper;

public class ConfirmBookAppointmentDialogFragment extends DialogFragment {

    private String phoneNumber;
    private String entityType;
    private String entityName;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        phoneNumber = getArguments().getString("phone_number");
        entityType = getArguments().getString("entity_type");
        entityName = getArguments().getString("entity_name");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The <b> tags make Html.fromHtml show the message in bold in the dialog. The same tags
        // are stripped before the text goes out by SMS.
        String message = String.format("<b>Dear %s, I request for your appointment. Please reply where and when. Thank you. (Sent from Hospitals Nepal)</b>", entityName);
        // The entity type and message are joined into one HTML string, so any markup they contain
        // is rendered rather than shown literally.
        builder.setTitle("Confirm Request Appointment")
                .setMessage(Html.fromHtml("Warning!<br/>Requesting appointment is done through SMS. Standard carrier charges apply.<br/>The following message will be received by the " + entityType + ":<br/>\"" + message + "\""))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsHelper.getInstance().logRequestAppointment(entityType,entityName,phoneNumber, true);
                        SmsManager smsManager = SmsManager.getDefault();
                        // No sent or delivery intents are passed, so the success dialog below is
                        // shown without knowing whether the SMS went out. A long entity name
                        // makes the text longer than one SMS, so it is sent in parts.
                        smsManager.sendMultipartTextMessage(phoneNumber,null,smsManager.divideMessage(
                                message.replace("<b>","").replace("</b>","")),null,null);

                        // entity_type must be present, because toLowerCase() is called on it while
                        // the success text is built.
                        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("Congratulations")
                                .setContentText("You have Successfully requested the " + entityType.toLowerCase() + " for the appointment. However, the " + entityType.toLowerCase() + " has to confirm the appointment. When done, you will receive a call or SMS from them")
                                .show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only logs the refusal, and the AlertDialog closes itself after
                        // any button click.
                        AnalyticsHelper.getInstance().logRequestAppointment(entityType,entityName,phoneNumber, false);
                    }
                });
        return builder.create();
    }
}
