package com.dorrator.hospitalsnepal;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class AppStartTest extends AppTestCase {

    @Test
    public void launcherShowsTheSevenMainPageLabels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Hospitals Nepal", "Hospitals", "Doctors", "Ambulances", "Clinics/Diagnostics",
                "Daily Health Tip", "Health News", "Submit Profile"),
                texts(activity.getWindow().getDecorView()));
    }
}
