/*
 * Opens HealthTipDialog with the first tip RealmConnector returns for today. If the result is null
 * or empty, it shows a fixed "No tips" message instead. Both paths start the same activity with
 * title and content extras.
 */
package com.dorrator.hospitalsnepal.dialogs;

import android.content.Context;
import android.content.Intent;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DatabaseInterface.DailyTipsType;
import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;

import java.util.List;

/**
 * Helper class for showing today's health tip in the health tip dialog.
 * USAGE:
 * call showHealthTip()
 */
public class HealthTipDialogHelper {

    private boolean isFirstTime = true;

    public void showHealthTip(Context parent){
        List<DailyTipsType> todaysHealthTip = RealmConnector.getTodaysHealthTip();
        // A null list and an empty list are treated alike and lead to the error message.
        if(todaysHealthTip != null && todaysHealthTip.size() > 0){
            showTips(parent, todaysHealthTip.get(0));
        } else
            showNoResultError(parent);
    }

    private void showTips(Context parent, DailyTipsType tips){
        // No new-task flag is added, so parent should be an Activity context.
        parent.startActivity(new Intent(parent, HealthTipDialog.class)
                .putExtra("title",tips.getTitle())
                .putExtra("content",tips.getContent()));
    }

    private void showNoResultError(Context parent){
        parent.startActivity(new Intent(parent, HealthTipDialog.class)
                .putExtra("title","No tips :(")
                .putExtra("content","Seems like there is a network problem or you ran out of tips."));
    }

}
