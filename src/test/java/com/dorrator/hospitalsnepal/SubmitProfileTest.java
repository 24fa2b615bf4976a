/*
 * Opens the Submit Profile screen from the main page, taps each of its eight buttons in turn, and
 * checks that each one opens WebViewActivity on the data-entry address for its item and logs a
 * data_entry event naming the item type and whether it adds or edits.
 */
package com.dorrator.hospitalsnepal;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dorrator.hospitalsnepal.utils.URLS.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubmitProfileTest extends AppTestCase {

    @Test
    public void eachSubmitProfileButtonOpensItsPageAndIsLogged() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "Submit Profile");
        ListWithSearchActivity screen = follow(main, ListWithSearchActivity.class);
        assertEquals("Submit Profile", screen.getTitle().toString());

        // Each row holds the label, the URL suffix, the content_type and the destination.
        String[][] buttons = {
                {"Add Clinic", URL_HN_ADD_CLINIC, "Clinic", "add"}, {"Edit Clinic", URL_HN_EDIT_CLINIC, "Clinic", "edit"},
                {"Add Doctor", URL_HN_ADD_DOCTOR, "Doctor", "add"}, {"Edit Doctor", URL_HN_EDIT_DOCTOR, "Doctor", "edit"},
                {"Add Hospital", URL_HN_ADD_HOSPITAL, "Hospital", "add"},
                {"Edit Hospital", URL_HN_EDIT_HOSPITAL, "Hospital", "edit"},
                {"Add Pharmacy", URL_HN_ADD_PHARMACY, "Pharmacy", "add"},
                {"Edit Pharmacy", URL_HN_EDIT_PHARMACY, "Pharmacy", "edit"}};
        for (String[] button : buttons) {
            tap(screen, button[0]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass sees
            // only the activity its own tap started.
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(button[0], WebViewActivity.class.getName(), page.getComponent().getClassName());
            // The full address is the data-entry base followed by the button's suffix.
            assertEquals(button[0], URL_HN_DATAENTRY_BASE_URL + button[1], page.getStringExtra("url"));
            assertTrue(button[0], NewsTest.logged("data_entry Bundle[{destination=" + button[3]
                    + ", content_type=" + button[2] + "}]"));
        }
    }
}
