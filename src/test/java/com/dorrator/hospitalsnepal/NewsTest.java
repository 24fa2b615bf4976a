/*
 * Drives the Health News screen in Robolectric against the local data server and, when a test
 * needs one, a small JDK HttpServer on 127.0.0.1. Each test creates rows on the server, opens the
 * screen by tapping its label on MainActivity, then idles until the list's texts or the newest
 * dialog reach the expected state. Tests repoint the app with restartApp and the
 * hospitalsnepal.parseServer property, and shorten the retry delay, so restoreServer must run
 * after each one to write these back and stop any HttpServer the test started.
 */
package com.dorrator.hospitalsnepal;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorrator.hospitalsnepal.DatabaseConnectors.RealmConnector;
import com.dorrator.hospitalsnepal.utils.URLS;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestCase {
    private static final String SERVER_KEY = "hospitalsnepal.parseServer";
    /**
     * Read when JUnit builds the instance, before the test body runs, so it holds the address as
     * it was at the start, or null when the property was unset.
     */
    private final String server = System.getProperty(SERVER_KEY);
    /**
     * Set only by tests that start a server; it stays null otherwise, which restoreServer checks.
     */
    private HttpServer httpServer;

    @After
    public void restoreServer() throws Exception {
        // Puts back the delay of 1000 that the failed-fetch test lowers to 10.
        parseRetryDelay(1000);
        // Writes back the address captured at construction, or clears the property if there was
        // none.
        setServer(server);
        if (httpServer != null) {
            // A delay of 0 closes the listener and any open exchanges at once instead of waiting
            // for them to finish.
            httpServer.stop(0);
        }
    }

    @Test
    public void healthNewsFetchesListsNewestFirstAndOpensARow() throws Exception {
        // A 7 by 5 pixel image; the width of 7 is checked later to prove this exact image reached
        // the row.
        String image = serveImage(7, 5);
        LocalServer.purgeAll();
        long now = System.currentTimeMillis();
        // Flu is 20 hours old and Dengue 1 hour old, so newest-first puts Dengue on top even
        // though it is created second.
        addNews("Flu season starts", "Setopati", "http://news.example/flu", now - 20 * 3600000L, null);
        addNews("Dengue cases rise", "Kantipur", "http://news.example/dengue", now - 3600000L, image);
        ListWithSearchActivity news = openFromMainPage("Health News");
        // Each row shows its title and its provider, so two rows give four texts.
        idleUntil(() -> shown(news).size() == 4);

        assertEquals(Arrays.asList("Dengue cases rise", "Kantipur", "Flu season starts", "Setopati"), shown(news));
        // findViewById returns the first match, the top row, which is Dengue, the only row with an
        // image.
        ImageView picture = news.findViewById(R.id.recyclerView).findViewById(R.id.imageViewNews);
        // bitmapWidth gives -1 until a BitmapDrawable is set, so this waits for the served picture
        // rather than a placeholder.
        idleUntil(() -> bitmapWidth(picture) == 7);
        assertNotNull("image kept in the store", RealmConnector.getImageForUrl(image));

        tap(news, "Dengue cases rise");
        assertTrue(logged("view_news Bundle[{url=http://news.example/dengue}]"));
        WebViewActivity page = follow(news, WebViewActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.webView);
        assertEquals("http://news.example/dengue", shadowOf(webView).getLastLoadedUrl());
        // The page opens with a progress dialog, and reporting 100 percent to the page's chrome
        // client must dismiss it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse("progress closed at 100%", progress.isShowing());

        tap(news, "News by Swasthya Khabar");
        assertEquals(URLS.URL_SWASTHYA_KHABAR, shadowOf(news).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void refreshAfterAFailedFetchShowsNoFreshNewsThenTheNews() throws Exception {
        LocalServer.purgeAll();
        parseRetryDelay(10);
        // Nothing listens on this port, so every connection fails and the fetch ends with the
        // OOPS! dialog.
        restartApp("http://127.0.0.1:" + closedPort() + "/parse_hn");
        ListWithSearchActivity news = openFromMainPage("Health News");
        idleUntil(() -> dialogSays("OOPS!"));
        // Nothing was cached and the fetch failed, so the list is empty.
        assertEquals(Collections.emptyList(), shown(news));

        // The working server still has no News rows, so the next refresh succeeds but finds
        // nothing and shows AAAAHA!.
        restartApp(server);
        // Closing the open dialog first means the next wait can only be satisfied by a dialog
        // shown after this refresh.
        closeDialog();
        pullToRefresh(news);
        idleUntil(() -> dialogSays("AAAAHA!"));

        addNews("Clean water drive", "Nagarik", "http://news.example/water", System.currentTimeMillis(), null);
        closeDialog();
        pullToRefresh(news);
        idleUntil(() -> shown(news).size() == 2);
        assertEquals(Arrays.asList("Clean water drive", "Nagarik"), shown(news));

        // The cached news shows at once the next time, even with the server emptied.
        LocalServer.purgeAll();
        // A fetch on reopening would show a dialog that becomes the latest, which would fail the
        // assertSame below.
        Dialog last = ShadowDialog.getLatestDialog();
        ListWithSearchActivity again = openFromMainPage("Health News");
        // Checked with no idling, so the rows come from the local store and not from the server,
        // which is now empty.
        assertEquals(Arrays.asList("Clean water drive", "Nagarik"), shown(again));
        assertSame("no fetch", last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingHealthNewsBeforeItsFetchEndsShowsNothingMore() throws Exception {
        // A server that answers every query with no rows, once it is let.
        CountDownLatch answer = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which getAddress reads back.
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", exchange -> {
            try {
                // Holds every request until the test counts down, so the answer arrives only after
                // the screen is destroyed.
                answer.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // A results array with no rows; on a live screen this brings the AAAAHA! dialog, as
            // the refresh test shows.
            byte[] noRows = "{\"results\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, noRows.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(noRows);
            }
        });
        // The default executor runs handlers on the server's single dispatcher thread, where one
        // blocked handler would hold up every other request; a pool gives each waiting request its
        // own thread.
        httpServer.setExecutor(Executors.newCachedThreadPool());
        httpServer.start();
        restartApp("http://127.0.0.1:" + httpServer.getAddress().getPort() + "/parse_hn");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "Health News");
        // The screen is created, which starts its fetch, and then taken down while the server
        // still holds the answer.
        Robolectric.buildActivity(ListWithSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup()
                .pause().stop().destroy();
        answer.countDown();
        long end = System.currentTimeMillis() + 2000;
        // Waits on wall-clock time rather than looper time, because the answer comes back on
        // another thread.
        idleUntil(() -> System.currentTimeMillis() > end); // the fetch's answer comes meanwhile
        // The destroyed screen must not react to the late answer with its no-news dialog.
        assertFalse(dialogSays("AAAAHA!"));
    }

    private ListWithSearchActivity openFromMainPage(String label) throws Exception {
        // A fresh MainActivity on each call, so every opening starts from the main page and
        // follows the intent the tap starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, label);
        return follow(main, ListWithSearchActivity.class);
    }

    private static List<String> shown(ListWithSearchActivity activity) {
        // Row texts in view order: title, then provider, for each news row.
        return texts(activity.findViewById(R.id.recyclerView));
    }

    private static int bitmapWidth(ImageView view) {
        // Reads the width from the drawable's bitmap; any other drawable, or none, gives -1.
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    private static void addNews(String title, String provider, String link, long published, String image) {
        // The RSS date form with English day and month names in GMT, fixed so the text does not
        // depend on the JVM's default locale or zone.
        SimpleDateFormat rss = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        rss.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Single-quoted JSON-like text for LocalServer.create; mediaLink is left out, not set to
        // null, when there is no image.
        LocalServer.create("News", "{'title':'" + title + "','provider':'" + provider + "','link':'" + link
                + "','publishedDate':'" + rss.format(new Date(published)) + "'"
                + (image == null ? "" : ",'mediaLink':'" + image + "'") + "}");
    }

    /** Serves a PNG of the given size from 127.0.0.1 and returns its address. */
    private String serveImage(int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; the bytes are made once and served
        // on every request.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Stored in the field so that restoreServer stops it after the test.
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        httpServer.start();
        // Every path gets the same image; the file name only gives the address a readable end.
        return "http://127.0.0.1:" + httpServer.getAddress().getPort() + "/dengue.png";
    }

    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }

    private static void setServer(String url) {
        // System.setProperty rejects a null value, so an unset original is restored by clearing
        // the property.
        if (url == null) {
            System.clearProperty(SERVER_KEY);
        } else {
            System.setProperty(SERVER_KEY, url);
        }
    }

    /**
     * Package-visible for the other tests; true only for a message equal to the whole event text,
     * which is the name, a space, then the Bundle's text.
     */
    static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    private static boolean dialogSays(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog counts, and only while it is showing.
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(title);
    }

    private static void closeDialog() {
        // Expects a SweetAlert dialog to be the latest, and throws NullPointerException when there
        // is none; the second of looper time lets the dismissal finish.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Drags the news list down and lets go, as a user pulls to refresh. Robolectric does not draw,
     * so the spinner's end-of-animation call, which starts the refresh, is made here.
     */
    private static void pullToRefresh(ListWithSearchActivity activity) throws Exception {
        ViewGroup swipe = (ViewGroup) activity.findViewById(R.id.swipeContainer);
        long t = SystemClock.uptimeMillis();
        // Down at y 50, nine moves from y 100 to 900 spaced 10 ms apart (t+10 to t+90), then up at
        // 900 at t+100: a drag of 850 pixels.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 900; y += 100) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onAnimationEnd is protected on View, so it is looked up there and made accessible.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            // The spinner is matched by simple class name rather than by type.
            if (swipe.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                animationEnd.invoke(swipe.getChildAt(i));
            }
        }
        // Runs whatever the refresh posts to the main thread.
        shadowOf(getMainLooper()).idle();
    }
}

