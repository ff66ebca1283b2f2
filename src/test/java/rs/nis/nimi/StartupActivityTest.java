/*
 * Robolectric tests of the main activity. They cover the home fragment with its tiles, the bottom
 * navigation and the action bar, switching tabs and pressing back, and the options-menu intents.
 * They also cover the push-token flow when the nimi.hms property is set, and the intents fired
 * from the contact and about-us tabs, with and without the target apps installed. Each test starts
 * the activity into the shared field before any helper reads it. Clicks are read back through
 * nextStarted, which takes intents off Robolectric's queue one at a time.
 */
package rs.nis.nimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.nis.nimi.TestSupport.idle;
import static rs.nis.nimi.TestSupport.nextStarted;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import rs.nis.nimi.service.HmsNotificationService;
import rs.nis.nimi.ui.main.StartupActivity;
import rs.nis.nimi.ui.main.about.AboutUsFragment;
import rs.nis.nimi.ui.main.contact.ContactFragment;
import rs.nis.nimi.ui.main.contact.WriteToUsActivity;
import rs.nis.nimi.ui.main.home.HomePageFragment;
import rs.nis.nimi.ui.main.menu.AboutAppActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    /**
     * Each test assigns this through start() before shownFragment, selectTab or click use it,
     * since those helpers dereference it.
     */
    private StartupActivity activity;

    @Before
    public void setUp() {
        TestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        // nimi.hms is JVM-wide, so it is cleared to keep the tests that expect no HMS from seeing
        // it.
        System.clearProperty("nimi.hms");
    }

    private StartupActivity start() {
        return TestSupport.start(StartupActivity.class, null);
    }

    private Fragment shownFragment() {
        // This is the fragment currently placed in the container, which the bottom navigation
        // swaps.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void selectTab(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(itemId);
        // Idling lets the fragment transaction posted by the selection commit before the test
        // reads the container.
        idle();
    }

    private Intent click(int viewId) {
        activity.findViewById(viewId).performClick();
        // This is null when the click started no activity.
        return nextStarted();
    }

    @Test
    public void startShowsHomeTilesBottomNavigationAndActionBar() {
        activity = start();
        assertTrue(shownFragment() instanceof HomePageFragment);
        int[] tiles = {R.id.bills_tile, R.id.tax_calendar_tile, R.id.tax_news_tile, R.id.tax_regulations_tile,
                R.id.tax_calculations_tile, R.id.accounting_dictionary_tile, R.id.nontaxable_amounts_tile};
        for (int tile : tiles) {
            // isShown requires the tile and all of its parents to be visible, so the home fragment
            // must be attached and showing.
            assertTrue(activity.findViewById(tile).isShown());
        }
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation_view);
        assertEquals(3, nav.getMenu().size());
        assertEquals(R.id.navigation_home_page, nav.getSelectedItemId());
        assertNotNull(activity.getSupportActionBar());
        // Only the logo display flag is checked, not which logo is used.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_USE_LOGO) != 0);
    }

    @Test
    public void tabsSwitchAndBackOnSideTabReturnsHome() {
        activity = start();
        selectTab(R.id.navigation_contact);
        assertTrue(shownFragment() instanceof ContactFragment);
        // Back on a side tab must return to home and reselect the home item instead of finishing.
        // The About us tab below repeats the same check.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shownFragment() instanceof HomePageFragment);
        assertEquals(R.id.navigation_home_page,
                ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).getSelectedItemId());

        selectTab(R.id.navigation_about_us);
        assertTrue(shownFragment() instanceof AboutUsFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shownFragment() instanceof HomePageFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionsMenuOpensAboutAppAndPolicyLinks() {
        activity = start();
        // A PopupMenu with no anchor only supplies an empty Menu to inflate into.
        android.view.Menu menu = new android.widget.PopupMenu(activity, null).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(3, menu.size());
        // RoboMenuItem carries just the id, and that id is all the handler is expected to use.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_about_app));
        assertEquals(AboutAppActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_privacy_policy));
        Intent privacy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The policy and terms links are checked only by the file name at the end of the URI.
        assertTrue(privacy.getData().toString().endsWith("privacy.html"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_terms_of_use));
        assertTrue(nextStarted().getData().toString().endsWith("terms.html"));

        // The activity is built directly, without idling, to check only the title it sets during
        // set-up.
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals(TestSupport.text(R.string.about_app), about.getTitle().toString());
    }

    @Test
    public void withHmsTheStartGetsATokenAndTurnsAutoInitOn() throws Exception {
        System.setProperty("nimi.hms", "true");
        activity = start();
        // The main looper is not idled while waiting, so the log lines must come from another
        // thread. The test therefore polls for up to 5 s in 20 ms steps.
        long deadline = System.currentTimeMillis() + 5000;
        while (!logged("enable auto refresh token") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(logged("get token"));
        assertTrue(logged("enable auto refresh token"));

        HmsNotificationService service = Robolectric.setupService(HmsNotificationService.class);
        // An empty token must not lead to a topic subscription, while a non-empty one must. Both
        // outcomes are read from the AppLog messages.
        service.onNewToken("");
        assertFalse(logged("subscribe to topic: successful"));
        service.onNewToken("token-1");
        assertTrue(logged("subscribe to topic: successful"));
    }

    private static boolean logged(String message) {
        // This reads Robolectric's captured log for the AppLog tag, and a message must match
        // exactly.
        return ShadowLog.getLogsForTag("AppLog").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void withoutGmsOrHmsNoSubscriptionIsMade() {
        activity = start();
        // With nimi.hms unset, neither subscription message may appear in the log.
        assertFalse(logged("subscribe w HMS"));
        assertFalse(logged("subscribe w GMS"));
    }

    @Test
    public void contactTabDialsMailsAndOpensWebsiteWithMapsLinkWithoutMapService() {
        activity = start();
        selectTab(R.id.navigation_contact);
        Intent dial = click(R.id.contact_number_1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is built from the number exactly as the view shows it.
        assertEquals("tel:" + ((TextView) activity.findViewById(R.id.contact_number_1)).getText(), dial.getData().toString());
        Intent mail = click(R.id.contact_mail_2);
        // The mail link opens the app's own WriteToUsActivity with the address as the email extra,
        // not an outside mail app.
        assertEquals(WriteToUsActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("racuni@example.com", mail.getStringExtra("email"));
        assertEquals("https://company.example", click(R.id.contact_website).getData().toString());

        // Without HMS, the maps link image shows and the HMS map is GONE. The next test checks the
        // reverse.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.google_maps_link_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mapHMS).getVisibility());
        assertEquals(Intent.ACTION_VIEW, click(R.id.google_maps_link_image).getAction());
    }

    @Test
    public void contactTabShowsHmsMapWhenHmsIsPresent() {
        System.setProperty("nimi.hms", "true");
        activity = start();
        selectTab(R.id.navigation_contact);
        // 200 ms of looper time lets a delayed switch to the HMS map run before visibility is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mapHMS).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.google_maps_link_image).getVisibility());
    }

    @Test
    public void aboutUsLinksOpenInTheirAppsWhenInstalledElseInTheBrowser() {
        activity = start();
        selectTab(R.id.navigation_about_us);
        Intent mail = click(R.id.about_us_email);
        assertEquals(WriteToUsActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("kontakt@example.com", mail.getStringExtra("email"));
        assertEquals("https://company.example", click(R.id.about_us_website).getData().toString());

        Intent facebook = click(R.id.about_us_facebook);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // With no app installed, the intent has no package, so any handler such as a browser can
        // take it.
        assertNull(facebook.getPackage());
        assertTrue(click(R.id.about_us_google_play).getData().toString().startsWith("https://play.google.com/"));

        // Each call registers a launcher activity for the package, which makes the screen treat
        // the app as installed.
        TestSupport.installApp("com.facebook.katana");
        TestSupport.installApp("com.instagram.android");
        TestSupport.installApp("com.twitter.android");
        TestSupport.installApp("com.android.vending");
        assertEquals("com.facebook.katana", click(R.id.about_us_facebook).getPackage());
        assertEquals("com.instagram.android", click(R.id.about_us_instagram).getPackage());
        assertEquals("com.twitter.android", click(R.id.about_us_twitter).getPackage());
        // Once the store app is present, the Play link changes from the https page to a market
        // URI.
        assertEquals("market://details?id=rs.nis.nimi", click(R.id.about_us_google_play).getData().toString());
    }
}
