/*
 * Robolectric tests for the screens reached from the home tiles. Most tests start StartupActivity
 * and click a tile, then check the intent it queued and start that activity with it through
 * TestSupport. They then read the screen's view texts, the WebView shadow's loaded URL and
 * callbacks, or the latest dialog. Started intents and dialogs come from Robolectric's shared
 * shadows, so each nextStarted call takes one queued intent in order. The JVM-wide
 * nimi.database.file property is set by one test and cleared after every test.
 */
package rs.nis.nimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.nis.nimi.TestSupport.clickDialogButton;
import static rs.nis.nimi.TestSupport.idle;
import static rs.nis.nimi.TestSupport.lastDialogMessage;
import static rs.nis.nimi.TestSupport.nextStarted;
import static rs.nis.nimi.TestSupport.start;
import static rs.nis.nimi.TestSupport.text;
import static rs.nis.nimi.TestSupport.texts;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.nis.nimi.ui.main.StartupActivity;
import rs.nis.nimi.ui.main.home.TaxCalendarActivity;
import rs.nis.nimi.ui.main.home.TaxNewsActivity;
import rs.nis.nimi.ui.main.home.dictionary.AccountingDictionaryActivity;
import rs.nis.nimi.ui.main.home.nontaxable.TableAmountsActivity;
import rs.nis.nimi.ui.main.home.regulations.RegulationsListActivity;
import rs.nis.nimi.ui.main.home.regulations.RegulationsPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        // Each test begins with Wi-Fi up. The offline test switches it off after this has run.
        TestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        // The system property is JVM-wide, so clearing it keeps later tests from reading the
        // missing database file set by nontaxableAmountsReportsAnUnreadableDatabase.
        System.clearProperty("nimi.database.file");
    }

    /** Clicks a home tile and starts what it opened. */
    private static Intent clickTile(int tileId) {
        StartupActivity home = start(StartupActivity.class, null);
        // The tile's listener only queues the intent in the shadow application. The caller must
        // still start the activity itself.
        home.findViewById(tileId).performClick();
        // This is null when the click started nothing, as in the offline case.
        return nextStarted();
    }

    @Test
    public void taxCalendarShowsItsRows() {
        Intent intent = clickTile(R.id.tax_calendar_tile);
        assertEquals(TaxCalendarActivity.class.getName(), intent.getComponent().getClassName());
        // texts collects every TextView under the decor view whether or not it is visible, so this
        // checks that the labels are in the layout, not that they are on screen.
        List<String> shown = texts(start(TaxCalendarActivity.class, intent).getWindow().getDecorView(), new ArrayList<>());
        for (int id : new int[] {R.string.col_pdv, R.string.col_imov, R.string.col_doh, R.string.col_13,
                R.string.col_101, R.string.col_123, R.string.s15, R.string.s31, R.string.col_15dan}) {
            // The expected text is also the failure message, so a failure names the missing label.
            assertTrue(text(id), shown.contains(text(id)));
        }
    }

    @Test
    public void taxNewsLoadsThePageShowsProgressAndWalksBackThroughHistory() {
        Intent intent = clickTile(R.id.tax_news_tile);
        TaxNewsActivity activity = start(TaxNewsActivity.class, intent);
        WebView webView = activity.findViewById(R.id.webView);
        View progress = activity.findViewById(R.id.progressBar);
        // Only the prefix is checked, so anything after /blog/ may vary.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://www.taxportal.example/blog/"));
        // Robolectric's WebView does no real loading, so the client's callbacks are called by hand
        // to drive the progress bar.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.taxportal.example/blog/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.taxportal.example/blog/");
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // While history exists, back must call goBack on the WebView and keep the activity open.
        // Once canGoBack is false, the same back press must finish it.
        shadowOf(webView).setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taxNewsSslErrorNeverLoadsThePage() {
        TaxNewsActivity activity = start(TaxNewsActivity.class, null);
        WebView webView = activity.findViewById(R.id.webView);
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // The SslError argument is null, so this only covers whether a dialog appears and which
        // handler method runs.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        // Idling lets a dialog posted to the main looper appear before its message is read.
        idle();
        assertEquals(text(R.string.dialog_ssl_certificate_error), lastDialogMessage());
        // Even the positive button must end in cancel(), never proceed(), and the screen stays
        // open.
        clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("cancel"), answers);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlineTilesAndScreensWarnWhenOffline() {
        // This applies to this test only, because setUp turns Wi-Fi back on for the next one.
        TestSupport.setOnline(false);
        StartupActivity home = start(StartupActivity.class, null);
        home.findViewById(R.id.tax_news_tile).performClick();
        idle();
        assertNull(nextStarted());
        assertEquals(text(R.string.dialog_no_connection), lastDialogMessage());
        home.findViewById(R.id.nontaxable_amounts_tile).performClick();
        // The nontaxable tile also starts nothing. Its dialog is not checked here.
        assertNull(nextStarted());

        // The screen is started directly, skipping the tile, to show that it guards against no
        // connection by itself. Its progress bar ends GONE here, unlike INVISIBLE after a normal
        // load.
        TableAmountsActivity table = start(TableAmountsActivity.class, null);
        assertEquals(text(R.string.dialog_no_connection), lastDialogMessage());
        assertEquals(View.GONE, table.findViewById(R.id.progressBar).getVisibility());

        RegulationsListActivity list = start(RegulationsListActivity.class, null);
        ListView listView = list.findViewById(R.id.regulations_listview);
        // A null row view is enough to reach the list's item listener. Offline, it must start
        // nothing.
        listView.performItemClick(null, 0, 0);
        assertNull(nextStarted());

        RegulationsPreviewActivity preview = start(RegulationsPreviewActivity.class, null);
        // A null last URL means the preview never asked the WebView to load anything.
        assertNull(shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(text(R.string.dialog_no_connection), lastDialogMessage());
    }

    @Test
    public void regulationOpensTitledWithTheLawAndLoadsItsOwnDocument() {
        Intent intent = clickTile(R.id.tax_regulations_tile);
        RegulationsListActivity list = start(RegulationsListActivity.class, intent);
        ListView listView = list.findViewById(R.id.regulations_listview);
        String[] laws = list.getResources().getStringArray(R.array.array_laws);
        // There is one list row per entry of array_laws.
        assertEquals(laws.length, listView.getAdapter().getCount());

        // These are the expected document ids for list positions 0 and 2. The trailing & in the
        // check makes sure the id ends there, so a longer id sharing the prefix cannot match.
        String[] ids = {"1TAN90gBKqIHbaV5Xh8cwHrQixuB-S2T4", "1X18SRP4fNh-akwTeEwcMRZdd9of3vzWi"};
        int[] positions = {0, 2};
        for (int i = 0; i < positions.length; i++) {
            // The row id is passed equal to the position.
            listView.performItemClick(null, positions[i], positions[i]);
            Intent opened = nextStarted();
            assertEquals(RegulationsPreviewActivity.class.getName(), opened.getComponent().getClassName());
            RegulationsPreviewActivity preview = start(RegulationsPreviewActivity.class, opened);
            // The preview's title is the law's name at the clicked position, so the list passes
            // the chosen law on to the preview.
            assertEquals(laws[positions[i]], preview.getTitle().toString());
            // This advances the looper clock by 150 ms so a delayed load has run before the URL is
            // read. A plain idle runs only tasks that are already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            String url = shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.contains("srcid=" + ids[i] + "&"));
        }
    }

    @Test
    public void dictionaryHasEachLetterHeaderFollowedByItsEntries() {
        Intent intent = clickTile(R.id.accounting_dictionary_tile);
        AccountingDictionaryActivity activity = start(AccountingDictionaryActivity.class, intent);
        RecyclerView recycler = activity.findViewById(R.id.dictionary_recycler);
        // The unchecked cast lets onCreateViewHolder and onBindViewHolder be called with a plain
        // ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each position is bound by hand into a fresh holder instead of laying out the
        // RecyclerView, so rows that would be off screen are read too.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // The row texts are joined by |. A header row has a single text and so no |. An entry
            // row reads as title|content.
            rows.add(String.join("|", texts(holder.itemView, new ArrayList<>())));
        }
        // These are the expected headers in the app's order: Č comes before C, and LJ and NJ are
        // letters of their own.
        String[] letters = {"A", "B", "Č", "C", "Ć", "D", "Đ", "E", "F", "G", "H", "I", "J", "K", "L", "LJ", "M", "N", "NJ", "O", "P", "R", "S", "Š", "T", "U", "V", "Z", "Ž"};
        int[][] arrays = {{R.array.A_title, R.array.A_content}, {R.array.Č_title, R.array.Č_content}, {R.array.Ž_title, R.array.Ž_content}};
        // Rows without | are header rows, and there must be exactly one per letter above.
        assertEquals(letters.length, rows.stream().filter(r -> !r.contains("|")).count());
        for (int[] pair : arrays) {
            String[] titles = activity.getResources().getStringArray(pair[0]);
            String[] contents = activity.getResources().getStringArray(pair[1]);
            // The letter comes from the resource name, for example A_title gives A, and the header
            // row must read exactly that.
            String letter = activity.getResources().getResourceEntryName(pair[0]).replace("_title", "");
            int header = rows.indexOf(letter);
            for (int j = 0; j < titles.length; j++) {
                // Entries sit directly after their header in array order, with titles and contents
                // paired by index. For A, the rows are header A, then A_title[0]|A_content[0], and
                // so on.
                assertEquals(titles[j] + "|" + contents[j], rows.get(header + 1 + j));
            }
        }
        // The row right after B's last entry is the Č header, which confirms the ordering across a
        // letter boundary.
        assertEquals("Č", rows.get(rows.indexOf("B") + 1 + activity.getResources().getStringArray(R.array.B_title).length));
    }

    @Test
    public void nontaxableAmountsShowsTitleTableInKeyOrderAndNote() {
        Intent intent = clickTile(R.id.nontaxable_amounts_tile);
        TableAmountsActivity activity = start(TableAmountsActivity.class, intent);
        assertEquals("Neoporezivi iznosi od 1. februara 2026.", ((TextView) activity.findViewById(R.id.nontaxable_subtitle)).getText().toString());
        LinearLayout layout = activity.findViewById(R.id.nontaxable_layout);
        // The table is the layout's second child.
        TableLayout table = (TableLayout) layout.getChildAt(1);
        // There are six rows in key order. Group rows have a number in the first cell and an empty
        // last cell. Item rows have an empty first cell and an amount. Rows 0–2 are group 1 and
        // rows 3–5 are group 2.
        assertEquals(6, table.getChildCount());
        assertEquals("1.|Naknade troškova zaposlenima|", String.join("|", texts(table.getChildAt(0), new ArrayList<>())));
        assertEquals("|Dnevnica za službeni put u zemlji|3.465 din.", String.join("|", texts(table.getChildAt(1), new ArrayList<>())));
        assertEquals("2.|Pomoći i pokloni|", String.join("|", texts((TableRow) table.getChildAt(3), new ArrayList<>())));
        TextView note = activity.findViewById(R.id.nontaxable_note);
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("Iznosi se usklađuju godišnje sa indeksom potrošačkih cena.", note.getText().toString());
        // The bar is INVISIBLE once the data has been shown, whereas the offline path leaves it
        // GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void nontaxableAmountsReportsAnUnreadableDatabase() {
        // This points the data file at a path that does not exist. tearDown clears it afterwards.
        System.setProperty("nimi.database.file", "target/no-such-database.json");
        TableAmountsActivity activity = start(TableAmountsActivity.class, null);
        // Only the DatabaseError prefix is checked, since the rest of the message depends on the
        // error.
        assertTrue(lastDialogMessage().startsWith("DatabaseError"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // After the failed read the layout keeps only two children, so no table was added.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.nontaxable_layout)).getChildCount());
    }
}
