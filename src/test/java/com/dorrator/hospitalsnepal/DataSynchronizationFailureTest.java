package com.dorrator.hospitalsnepal;

import com.dorrator.hospitalsnepal.DatabaseConnectors.DataSynchronization.DataSynchronization;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Syncing when the server cannot be reached: the Application starts pointed at a closed port. */
public class DataSynchronizationFailureTest extends AppTestCase {
    private static final String PROPERTY = "hospitalsnepal.parseServer";
    private static final String CLOSED = "http://127.0.0.1:1/parse_hn";
    private static String before;
    private static String reachable;
    private static long retryDelay;

    @BeforeClass
    public static void pointTheAppAtAClosedPort() throws Exception {
        reachable = LocalServer.URL; // read first: LocalServer takes its address from the same property
        before = System.getProperty(PROPERTY);
        System.setProperty(PROPERTY, CLOSED);
        // Parse retries a failed connection 4 times, waiting 1-2 s and doubling (15-30 s in all).
        retryDelay = parseRetryDelay(10);
    }

    @AfterClass
    public static void restoreTheServerAddress() throws Exception {
        if (before == null) {
            System.clearProperty(PROPERTY);
        } else {
            System.setProperty(PROPERTY, before);
        }
        parseRetryDelay(retryDelay);
    }

    @Test
    public void failedSyncReportsFalseAndKeepsStoredRowsAndSyncDate() throws Exception {
        // A first start without the server: nothing is stored and no sync date is recorded.
        assertFalse(sync());
        assertEquals(0, DataSynchronization.getLastUpdateDate().getTime());

        seedServer();
        restartApp(reachable);
        assertTrue(sync());
        Date synced = DataSynchronization.getLastUpdateDate();

        // After a sync with the server, the app starts again without it: an update that fails.
        restartApp(CLOSED);
        assertFalse(sync());
        assertEquals(synced, DataSynchronization.getLastUpdateDate());
        assertEquals(Arrays.asList("Amda Hospital", "Bir Hospital", "Civil Hospital"), DataSynchronizationTest.hospitals());
        assertEquals(3, DataSynchronizationTest.ambulances().size());
    }
}
