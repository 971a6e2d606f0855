/*
 * Tests the main screen end to end under Robolectric, starting from one of the two loader splashes
 * and reading rows out of the on-screen RecyclerView lists. The responses come from files under
 * sDataDir, which some tests swap out and then restore in a finally block. openMainController
 * builds the chosen splash and returns the MainActivityImpl controller that follows it.
 * waitForItems waits until a list holds an exact number of rows, and row scrolls and idles the
 * main looper so the row at a position is bound before it is read. Several tests pause and stop
 * the activity while a request is held or failing, then restart it to check what the screen shows
 * on return.
 */
package com.torderex.dailyvice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torderex.dailyvice.activities.EligibilityActivity;
import com.torderex.dailyvice.activities.loader_splash.SkipLoaderSplashActivity;
import com.torderex.dailyvice.activities.loader_splash.ValidatedLoaderSplashActivity;
import com.torderex.dailyvice.activities.main.MainActivityImpl;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.ui.holders.RelatedVideoHolder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

public class ContentTest extends AppTest {

    /**
     * JUnit creates a new instance for each test, so this field holds the default locale as it was
     * before that test ran.
     */
    private final Locale mLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Puts the default locale back so the French test cannot change what later tests in the
        // same JVM see.
        Locale.setDefault(mLocale);
    }

    private MainActivityImpl openMain(Class<? extends android.app.Activity> loader) throws Exception {
        return openMainController(loader).get();
    }

    /**
     * setup() runs the splash through create, start and resume. After idling, the activity that
     * the splash started is taken as the main screen's controller.
     */
    private ActivityController<MainActivityImpl> openMainController(Class<? extends android.app.Activity> loader) throws Exception {
        Robolectric.buildActivity(loader).setup();
        idleFor(1500);
        return nextController(MainActivityImpl.class);
    }

    /**
     * The condition checks for null because the list and its adapter may not exist yet. It also
     * needs the count to match exactly, so a list that has only part of its rows, or more rows
     * than expected, keeps the test waiting.
     */
    private static RecyclerView waitForItems(final MainActivityImpl main, final int listId, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(listId);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        // Looks the view up again rather than keeping a reference, because the screen may have
        // replaced the list while the test was waiting.
        return (RecyclerView) main.findViewById(listId);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out.
     * Scrolling there and then idling the main looper lets the layout pass bind that row first,
     * which keeps the call from failing with a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Expects the view with this id to be a TextView; any other view type fails with a
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void todayListsHeaderRelatedVideosInOrderAndEarlierDaysThatOpenTheirDay() throws Exception {
        MainActivityImpl main = openMain(ValidatedLoaderSplashActivity.class);
        // header + 3 related + 4 earlier days of the 5 newest exclusives
        RecyclerView list = waitForItems(main, R.id.list, 8);
        // The activity title follows the header entry, so it matches the text in row 0.
        assertEquals("Rooftop Farms of Montreal", main.getTitle().toString());
        assertEquals("Rooftop Farms of Montreal", text(row(list, 0), R.id.title));
        assertEquals("Music Sessions: Live in a Laundromat", text(row(list, 1), R.id.title));
        assertEquals("Food: Perfect Bagels", text(row(list, 2), R.id.title));
        assertEquals("Tech: Robot Lawnmowers", text(row(list, 3), R.id.title));
        assertEquals("Music", text(row(list, 1), R.id.vice_network));

        // The description's addresses become links.
        Spanned description = (Spanned) ((TextView) row(list, 0).findViewById(R.id.description)).getText();
        URLSpan[] links = description.getSpans(0, description.length(), URLSpan.class);
        assertEquals("http://example.com/daily", links[0].getURL());
        assertEquals("https://www.example.com/en", links[1].getURL());

        // Row 4 is the first of the earlier days, since row 0 is the header and rows 1 to 3 are
        // the related videos. Clicking it replaces the list with that day's screen of 5 rows.
        row(list, 4).performClick();
        list = waitForItems(main, R.id.list, 5);
        assertEquals("The Last Video Store", text(row(list, 0), R.id.title));
    }

    @Test
    public void dayThatCameBackEmptyWhileAwayLeavesOnReturn() throws Exception {
        ActivityController<MainActivityImpl> controller = openMainController(ValidatedLoaderSplashActivity.class);
        View day = row(waitForItems(controller.get(), R.id.list, 8), 4);
        // The entries file supplies the entry lists the server answers with. Its bytes are saved
        // here so the finally block can restore it even if a step fails.
        File entries = new File(sDataDir, "kaltura_entries.json");
        byte[] all = Files.readAllBytes(entries.toPath());
        try {
            // The stand-in server answers one request at a time: holding it holds the day's list.
            synchronized (sServer) {
                // The click and the stop happen while the server is held. The day's request is
                // therefore still pending when the file becomes an empty array, and it completes
                // with no entries only after the activity has been stopped.
                day.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                controller.pause().stop();
                Files.write(entries.toPath(), "[]".getBytes());
            }
            // Gives the held request time to complete while the activity is stopped.
            settle(1000);
        } finally {
            Files.write(entries.toPath(), all);
        }
        // On return the empty day is dropped, so the screen is today's again: 8 rows with today's
        // header.
        controller.restart().resume();
        assertEquals("Rooftop Farms of Montreal", text(row(waitForItems(controller.get(), R.id.list, 8), 0), R.id.title));
    }

    @Test
    public void relatedVideoOpensItsScreenWithSiblingsAndShare() throws Exception {
        ActivityController<MainActivityImpl> controller = openMainController(ValidatedLoaderSplashActivity.class);
        MainActivityImpl main = controller.get();
        RecyclerView list = waitForItems(main, R.id.list, 8);
        // Row 2 is the "Food" related video. Clicking its image opens a screen for that video, and
        // the list there lists the other two related videos below it.
        row(list, 2).findViewById(R.id.video_image_holder).performClick();

        // header + the two other related videos
        list = waitForItems(main, R.id.list, 3);
        View header = row(list, 0);
        assertEquals("Food: Perfect Bagels", text(header, R.id.title));
        assertTrue(text(header, R.id.source).contains("Food"));
        assertEquals("Music Sessions: Live in a Laundromat", text(row(list, 1), R.id.title));
        assertEquals("Tech: Robot Lawnmowers", text(row(list, 2), R.id.title));
        // clickMenuItem returns true only when the share item exists on this screen and the click
        // was handled.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_share));

        // A row bound again to an entry without show metadata has no share.
        RelatedVideoHolder sibling = (RelatedVideoHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, sibling.itemView.findViewById(R.id.share_button).getVisibility());
        // An empty entry carries no show metadata, so binding it with a null second argument hides
        // the share button that was visible a moment before.
        sibling.prepareShare(new KalturaMediaEntry(), null);
        assertEquals(View.GONE, sibling.itemView.findViewById(R.id.share_button).getVisibility());

        // Re-created, as on rotation, the screen comes back without a crash.
        controller.recreate();
        // The re-created activity shows today's 8-row list and not the related-video screen.
        // Reaching that count is the check that it came back without crashing.
        waitForItems(controller.get(), R.id.list, 8);
    }

    @Test
    public void promoScreenShowsRelatedVideosAppsAndLogin() throws Exception {
        // SkipLoaderSplashActivity is the route for users who skipped, and it leads to a promo
        // screen instead of today's exclusives.
        MainActivityImpl main = openMain(SkipLoaderSplashActivity.class);
        // header + 2 related + apps row
        RecyclerView list = waitForItems(main, R.id.list, 4);
        assertEquals("Meet Daily Vice", text(row(list, 0), R.id.title));
        assertEquals("Tech: Robot Lawnmowers", text(row(list, 1), R.id.title));
        // Row 3 holds a nested RecyclerView of apps, and the test expects it to have 2 entries.
        RecyclerView apps = (RecyclerView) row(list, 3).findViewById(R.id.recycler_view);
        assertEquals(2, apps.getAdapter().getItemCount());
        // Clicking an app starts an activity whose data is a market URI built from the app's
        // package name.
        row(apps, 0).performClick();
        assertEquals("market://details?id=com.example.music",
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // From the promo screen, login opens the phone number screen with its skip button hidden,
        // since this user has already skipped.
        shadowOf(main).clickMenuItem(R.id.action_login);
        EligibilityActivity eligibility = next(EligibilityActivity.class);
        assertFalse(eligibility.findViewById(R.id.skip_button).isShown());
    }

    @Test
    public void promoAppListThatFailedWhileAwayIsLoadedOnReturn() throws Exception {
        File apps = new File(sDataDir, "apps.json");
        byte[] appList = Files.readAllBytes(apps.toPath());
        ActivityController<MainActivityImpl> controller;
        // The apps file is deleted before the screen opens, so the first app-list request fails.
        // The bytes read above are written back in the finally block.
        apps.delete();
        try {
            controller = openMainController(SkipLoaderSplashActivity.class);
            controller.pause().stop();
            // The failure arrives while the activity is stopped. On restart the list is requested
            // again and now finds the restored file, giving 2 apps in row 3.
            settle(1000);
        } finally {
            Files.write(apps.toPath(), appList);
        }
        controller.restart().resume();
        RecyclerView list = waitForItems(controller.get(), R.id.list, 4);
        assertEquals(2, ((RecyclerView) row(list, 3).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void archivePagesBySevenUntilAShortPage() throws Exception {
        MainActivityImpl main = openMain(ValidatedLoaderSplashActivity.class);
        waitForItems(main, R.id.list, 8);
        shadowOf(main).clickMenuItem(R.id.action_archive);
        // The first archive page has 7 rows. Binding the last one, at position 6, makes the
        // archive request the next page.
        RecyclerView archive = waitForItems(main, R.id.archive_list, 7);
        row(archive, 6);
        // A total of 10 means the second page brought 3 rows. Three is fewer than seven, and the
        // test expects paging to stop after such a short page.
        archive = waitForItems(main, R.id.archive_list, 10);
        // The tenth row is dated nine days before now, less one more hour. 9 * 86400000 ms is nine
        // days and 3600000 ms is one hour. The date is formatted in English as, for example,
        // "March 4, 2016".
        assertEquals(new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 9 * 86400000L - 3600000L)),
            text(row(archive, 9), R.id.date));

        // Row 1 opens its own day, the same 5-row screen with the same header that the first test
        // reaches from today's list.
        row(archive, 1).performClick();
        RecyclerView day = waitForItems(main, R.id.list, 5);
        assertEquals("The Last Video Store", text(row(day, 0), R.id.title));
    }

    @Test
    public void archiveFirstPageThatCameWhileAwayIsShownOnReturn() throws Exception {
        ActivityController<MainActivityImpl> controller = openMainController(ValidatedLoaderSplashActivity.class);
        final MainActivityImpl main = controller.get();
        waitForItems(main, R.id.list, 8);
        // The stand-in server answers one request at a time: holding it holds the first page.
        synchronized (sServer) {
            // The archive click happens while the server is held, so the first page is still
            // pending when the activity stops.
            shadowOf(main).clickMenuItem(R.id.action_archive);
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop();
        }
        settle(1000);
        controller.restart().resume();
        // The page that arrived while the activity was away has to appear once it resumes, as 7
        // rows in the archive list.
        waitForItems(main, R.id.archive_list, 7);
    }

    @Test
    public void frenchLocaleShowsFrenchCategoryTitlesAndDates() throws Exception {
        // The locale is set before the splash opens so the app loads the French titles and dates.
        // The @After method puts it back.
        Locale.setDefault(Locale.CANADA_FRENCH);
        MainActivityImpl main = openMain(ValidatedLoaderSplashActivity.class);
        // header + 1 related + 1 earlier day
        RecyclerView list = waitForItems(main, R.id.list, 3);
        assertEquals("Les fermes sur les toits", main.getTitle().toString());
        assertEquals("Les fermes sur les toits", text(row(list, 0), R.id.title));
        // The expected month is the month of yesterday minus one hour, spelled in Canadian French.
        // The date on the earlier-day row in position 2 must contain it.
        String month = new SimpleDateFormat("MMMM", Locale.CANADA_FRENCH).format(new Date(System.currentTimeMillis() - 86400000L - 3600000L));
        assertTrue(text(row(list, 2), R.id.date).contains(month));
    }
}
