/*
 * Robolectric tests that drive the bills flow end to end: Firebase sign-in, the manage-bills hub,
 * listing stored bills, uploading a picked or captured image, the camera permission path, the
 * fiscal-receipt QR check, and the mails these send. Before each test, setUp signs out, points the
 * app's bill storage at a fresh temporary folder through nimi.storage.dir, and points SMTP at a
 * loopback port with nothing listening. Any send therefore fails unless a test calls
 * startMailServer, which starts GreenMail and replaces the port. Most tests click a view and then
 * read the next started intent to check which screen the click led to.
 */
package rs.nis.nimi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rs.nis.nimi.TestSupport.clickDialogButton;
import static rs.nis.nimi.TestSupport.idle;
import static rs.nis.nimi.TestSupport.lastDialogMessage;
import static rs.nis.nimi.TestSupport.nextStarted;
import static rs.nis.nimi.TestSupport.text;
import static rs.nis.nimi.TestSupport.texts;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.android.material.textfield.TextInputLayout;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import rs.nis.nimi.ui.main.StartupActivity;
import rs.nis.nimi.ui.main.home.user.LoginActivity;
import rs.nis.nimi.ui.main.home.user.bills.CaptureBillActivity;
import rs.nis.nimi.ui.main.home.user.bills.ImageViewActivity;
import rs.nis.nimi.ui.main.home.user.bills.ListBillsActivity;
import rs.nis.nimi.ui.main.home.user.bills.ManageBillsActivity;
import rs.nis.nimi.ui.main.home.user.bills.UploadBillActivity;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * Signs in, and is also the folder extra and the directory name under which the app keeps this
     * user's bills.
     */
    private static final String USER = "korisnik@example.com";

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so bills written by one
     * test never show up in another.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    /**
     * Stays null unless the test calls startMailServer; JUnit builds a new instance per test, so
     * it starts out null every time.
     */
    private GreenMail mail;

    @Before
    public void setUp() throws Exception {
        TestSupport.setOnline(true);
        // Drops any FirebaseApp left by an earlier test before the app's providers are installed
        // again on the test application.
        FirebaseApp.clearInstancesForTest();
        StartApp.installProviders(TestSupport.app());
        System.setProperty("nimi.storage.dir", storage.getRoot().getPath());
        // Tests that need a user call signIn themselves; without this, a user signed in by an
        // earlier test would carry over.
        FirebaseAuth.getInstance().signOut();
        // no mail leaves this machine: a closed local port unless a test starts the mail server
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 makes the OS pick a free port. try-with-resources closes the socket before
            // any test runs, so a connect to it is refused.
            // refusedMailConnectionShowsTheSendingError relies on this.
            System.setProperty("nimi.smtp.port", String.valueOf(socket.getLocalPort()));
        }
        // Replaces MailSender's default host, so even a port left over by mistake can only reach
        // this machine.
        System.setProperty("nimi.smtp.host", "127.0.0.1");
    }

    @After
    public void tearDown() {
        // Only the mail tests start a server, so the others have nothing to stop.
        if (mail != null) {
            mail.stop();
        }
        // The properties are JVM-wide, so they are removed to keep them out of later test classes,
        // which then get MailSender's defaults.
        System.clearProperty("nimi.smtp.host");
        System.clearProperty("nimi.smtp.port");
    }

    private void startMailServer() {
        // A dynamic port avoids a clash with any other process on the fixed test port.
        mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mail.start();
        // Registers with GreenMail the account that the app's SMTP login is made with.
        mail.setUser("nimi.app@example.com", "nimi.app@example.com", "app-password-placeholder");
        // Overwrites the closed port from setUp, so MailSender now connects to GreenMail.
        System.setProperty("nimi.smtp.port", String.valueOf(mail.getSmtp().getPort()));
    }

    private static void signIn() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(USER, "lozinka123");
    }

    private static <T extends Activity> T start(Class<T> activityClass, String folder) {
        Intent intent = new Intent(TestSupport.app(), activityClass);
        if (folder != null) {
            // The bills activities take the user folder from this extra. Pass null for screens
            // that read the user from Firebase Auth instead.
            intent.putExtra("folder", folder);
        }
        return TestSupport.start(activityClass, intent);
    }

    /** Where the storage stand-in keeps the user's bill of this name. */
    private File stored(String name) {
        return new File(storage.getRoot(), "Klijenti/" + USER + "/" + name);
    }

    private File bill(String name, long modified) throws Exception {
        File file = stored(name);
        file.getParentFile().mkdirs();
        // The file's own name is its content, so a test can tell an untouched old file from a
        // replaced one by its bytes.
        Files.write(file.toPath(), name.getBytes());
        // The modification time sets the list order, so the test fails here if the filesystem
        // refuses it rather than later with a confusing order.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private MimeMessage receivedMail() throws Exception {
        // Mail is sent off the main thread, so this waits up to ten seconds for at least one
        // message before reading the first.
        assertTrue("no mail arrived", mail.waitForIncomingEmail(10000, 1));
        return mail.getReceivedMessages()[0];
    }

    private static String body(MimeMessage message) throws Exception {
        // The raw stream is still in its transfer encoding, such as quoted-printable, which can
        // split a long URL with soft line breaks. Decoding it first makes the contains checks on
        // URLs reliable.
        return new String(MimeUtility.decode(message.getRawInputStream(), message.getEncoding()).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Idles the main looper until the condition holds or ten seconds pass; returns the condition. */
    private static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds. Each round also runs main-looper tasks
        // that background threads have posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        return condition.getAsBoolean();
    }

    private static boolean shows(Activity activity, int stringId) {
        // Collects the text of every view under the window's root and matches it against the
        // resolved string, so dialogs and snackbars in the decor count too.
        return texts(activity.getWindow().getDecorView().getRootView(), new ArrayList<>()).contains(text(stringId));
    }

    @Test
    public void signInChecksEmptyFieldsAndOpensManageBillsForTheRightPassword() {
        // With nobody signed in, the bills tile leads to the login screen.
        start(StartupActivity.class, null).findViewById(R.id.bills_tile).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, null);
        TextInputLayout username = login.findViewById(R.id.layoutUsername);
        TextInputLayout password = login.findViewById(R.id.layoutPassword);
        // With both fields empty, only the username gets the empty-field error; the password is
        // not checked until the username is filled.
        login.findViewById(R.id.buttonLogin).performClick();
        assertEquals(text(R.string.login_input_empty), username.getError().toString());
        assertNull(password.getError());

        ((TextView) login.findViewById(R.id.editTextUsername)).setText(USER);
        login.findViewById(R.id.buttonLogin).performClick();
        // Once the username is filled its error is switched off, and the empty-field error moves
        // to the password.
        assertFalse(username.isErrorEnabled());
        assertEquals(text(R.string.login_input_empty), password.getError().toString());

        ((TextView) login.findViewById(R.id.editTextPassword)).setText("pogresna");
        // A wrong password shows the auth-failed dialog and starts no activity.
        login.findViewById(R.id.buttonLogin).performClick();
        idle();
        assertEquals(text(R.string.auth_failed), lastDialogMessage());
        assertNull(nextStarted());

        ((TextView) login.findViewById(R.id.editTextPassword)).setText("lozinka123");
        login.findViewById(R.id.buttonLogin).performClick();
        idle();
        assertEquals(ManageBillsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(USER, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // The progress bar shown during sign-in is hidden again once it finishes.
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void signedInUserGoesStraightToManageBills() {
        signIn();
        start(LoginActivity.class, null);
        // LoginActivity forwards at once when a user is already current, without showing the form.
        assertEquals(ManageBillsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void manageBillsShowsTheUserAndEnablesTheActions() {
        signIn();
        ManageBillsActivity activity = start(ManageBillsActivity.class, null);
        assertEquals(USER, ((TextView) activity.findViewById(R.id.textViewCurrentEmail)).getText().toString());
        // All four actions are checked as enabled, but only the first three are clicked below. The
        // scan button is tested separately in fiscalReceiptQrAsksToSendAndMailsIt.
        int[] buttons = {R.id.buttonListAddedBills, R.id.buttonAddNewBill, R.id.buttonCaptureNewBill, R.id.buttonScanBill};
        for (int button : buttons) {
            assertTrue(activity.findViewById(button).isEnabled());
        }
        Class<?>[] targets = {ListBillsActivity.class, UploadBillActivity.class, CaptureBillActivity.class};
        for (int i = 0; i < targets.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = nextStarted();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            // Each bills screen gets the signed-in email as its folder.
            assertEquals(USER, intent.getStringExtra("folder"));
        }
    }

    @Test
    public void manageBillsWithoutUserSendsToLogin() {
        // Without a user, the hub redirects to login, finishes, and leaves its action buttons
        // disabled.
        ManageBillsActivity activity = start(ManageBillsActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.buttonAddNewBill).isEnabled());
    }

    @Test
    public void logOutSignsOutAndBackOrUpGoHome() {
        signIn();
        ManageBillsActivity activity = start(ManageBillsActivity.class, null);
        // Logging out from the menu both clears the Firebase user and closes the hub.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_logout));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());

        signIn();
        activity = start(ManageBillsActivity.class, null);
        // both go up to the declared parent (Robolectric records no navigateUpTo) and finish
        assertEquals(StartupActivity.class.getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
        // The system back press is routed through the OnBackPressedDispatcher.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());

        activity = start(ManageBillsActivity.class, null);
        // The toolbar up arrow arrives as android.R.id.home and finishes the hub like back does.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listBillsShowsAllPagesNewestFirstAndOpensTheImage() throws Exception {
        for (int i = 0; i < 7; i++) {
            // The minute offsets are (i*3)%7: i=0→0, 1→3, 2→6, 3→2, 4→5, 5→1, 6→4. Sorting newest
            // first gives racun2, 4, 6, 1, 3, 5, 0, the order asserted below.
            bill("racun" + i + ".jpg", 1_700_000_000_000L + ((i * 3) % 7) * 60_000L);
        }
        ListBillsActivity activity = start(ListBillsActivity.class, USER);
        ListView list = activity.findViewById(R.id.listViewUploadedBills);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The first text in each row view is taken as the bill's name.
            names.add(texts(list.getAdapter().getView(i, null, list), new ArrayList<>()).get(0));
        }
        assertEquals(List.of("racun2.jpg", "racun4.jpg", "racun6.jpg", "racun1.jpg", "racun3.jpg", "racun5.jpg", "racun0.jpg"), names);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // Row 0 is the newest bill, racun2.jpg; clicking it passes that file's URI in IMAGE_URL.
        list.performItemClick(null, 0, 0);
        idle();
        Intent image = nextStarted();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(Uri.fromFile(stored("racun2.jpg")).toString(), image.getStringExtra("IMAGE_URL"));
        // ImageViewActivity stays open with an image extra and finishes when started without one.
        assertFalse(Robolectric.buildActivity(ImageViewActivity.class, image).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ImageViewActivity.class).setup().get().isFinishing());
    }

    @Test
    public void listBillsSaysSoWhenTheFolderIsEmpty() {
        ListBillsActivity activity = start(ListBillsActivity.class, USER);
        // An empty folder gives an empty adapter plus the empty-folder message.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewUploadedBills)).getAdapter().getCount());
        assertTrue(shows(activity, R.string.empty_folder));
    }

    /** Picks an image through the add button, as the system picker would hand it back. */
    private static void pickImage(UploadBillActivity activity, String name, byte[] content) {
        // The content resolver's shadow serves this fixed URI: the bytes come from the supplier,
        // and the display name comes from the cursor below.
        Uri uri = Uri.parse("content://rs.nis.nimi.test/bills/7");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(content));
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                // Only DISPLAY_NAME is known, at column 0. The app names the stored file after it,
                // so the pick keeps its original name.
                return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
            }

            @Override
            public boolean moveToFirst() {
                // One row, so the app's read of the first row succeeds.
                return true;
            }

            @Override
            public String getString(int column) {
                return name;
            }

            @Override
            public void close() {
            }

            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            }
        });
        activity.findViewById(R.id.fabAddExitingBill).performClick();
        // The add button must launch a GET_CONTENT picker for images. The recorded request is
        // answered with RESULT_OK and the URI, as the picker would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the upload work that the result posts to the main looper.
        idle();
    }

    @Test
    public void uploadStoresThePickedImageUnderItsNameAndMailsItsUrl() throws Exception {
        startMailServer();
        signIn();
        UploadBillActivity activity = start(UploadBillActivity.class, USER);
        // Online, the add button is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabAddExitingBill).getVisibility());
        // the mail thread's snackbar may replace the upload's, so every snackbar shown is recorded
        List<String> shown = new ArrayList<>();
        ((ViewGroup) activity.findViewById(R.id.fabAddExitingBill).getParent())
                .setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Texts are captured when each snackbar view is added, so a later snackbar
                        // that replaces it cannot hide it from the check.
                        texts(child, shown);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        pickImage(activity, "racun-mart.jpg", new byte[] {1, 2, 3});
        File stored = stored("racun-mart.jpg");
        // The stored copy holds exactly the picked bytes under the picked name.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(stored.toPath()));
        assertTrue(shown.contains(text(R.string.upload_successful)));

        MimeMessage message = receivedMail();
        assertEquals("racuni@example.com", message.getAllRecipients()[0].toString());
        assertEquals(text(R.string.send_url_email_title), message.getSubject());
        String body = body(message);
        // The body must name both the user and the stored file's URL. The body is the assertion
        // message, so a failure shows what arrived.
        assertTrue(body, body.contains(USER) && body.contains(Uri.fromFile(stored).toString()));
        // The success snackbar follows the mail thread, so it is polled for rather than checked at
        // once.
        assertTrue(idleUntil(() -> shows(activity, R.string.sending_email_success)));
    }

    @Test
    public void uploadAsksBeforeReplacingABillOfTheSameName() throws Exception {
        signIn();
        // The existing bill's content is its own name, which the negative answer below must leave
        // as it is.
        File old = bill("racun-mart.jpg", 1_700_000_000_000L);
        UploadBillActivity activity = start(UploadBillActivity.class, USER);
        pickImage(activity, "racun-mart.jpg", new byte[] {9});
        assertEquals(text(R.string.image_with_name_already_exists), lastDialogMessage());
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves the old bytes untouched.
        assertArrayEquals("racun-mart.jpg".getBytes(), Files.readAllBytes(old.toPath()));

        // The picker is answered again, because the declined attempt ended that pick; agreeing
        // then overwrites the file with {9}.
        pickImage(activity, "racun-mart.jpg", new byte[] {9});
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new byte[] {9}, Files.readAllBytes(old.toPath()));
    }

    @Test
    public void uploadOfflineHidesTheAddButton() {
        // Offline, the screen shows the no-connection dialog and hides the add button, so nothing
        // can be picked.
        TestSupport.setOnline(false);
        UploadBillActivity activity = start(UploadBillActivity.class, USER);
        assertEquals(text(R.string.dialog_no_connection), lastDialogMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.fabAddExitingBill).getVisibility());
    }

    @Test
    public void captureWithoutCameraPermissionLeadsToSettings() {
        CaptureBillActivity activity = start(CaptureBillActivity.class, USER);
        // Without a granted camera permission, the activity asks for it on start.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The denial is delivered under request code 1001; the test assumes this is the code the
        // activity checks.
        activity.onRequestPermissionsResult(1001, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(text(R.string.permissions_denied), lastDialogMessage());
        // The positive button opens this app's details page in Settings, and the capture screen
        // finishes.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:rs.nis.nimi", settings.getData().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captureWithCameraPermissionBindsTheBackCamera() throws Exception {
        // A back-facing camera with LEGACY hardware level and 90° sensor orientation is enough for
        // the camera to bind.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        // JPEG (BLOB) and preview (PRIVATE) outputs, no larger than this screen
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, new Size(320, 240)).addOutputSize(0x22, new Size(320, 240)).build());
        // Registered as camera id "0", granted permission, and then the activity is started.
        shadowOf(TestSupport.app().getSystemService(CameraManager.class)).addCamera("0", back);
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        CaptureBillActivity activity = start(CaptureBillActivity.class, USER);
        // The capture button only gets its listener once the camera is bound, which happens
        // asynchronously, so it is polled.
        assertTrue(idleUntil(() -> activity.findViewById(R.id.fabCaptureImage).hasOnClickListeners()));
    }

    @Test
    public void capturedPhotoIsSavedUnderNimiRacuniUploadedAndMailed() throws Exception {
        startMailServer();
        signIn();
        CaptureBillActivity activity = start(CaptureBillActivity.class, USER);
        // The activity creates its NimiRacuni folder on start.
        File folder = new File(activity.getBillsDirectoryName());
        assertEquals("NimiRacuni", folder.getName());
        assertTrue(folder.isDirectory());
        File photo = new File(folder, "17-12-2026 10-00-00.jpg");
        Files.write(photo.toPath(), new byte[] {4, 5});
        // what the camera's onImageSaved callback hands on once the photo is saved
        Method saved = CaptureBillActivity.class.getDeclaredMethod("checkIfFileAlreadyExistsAndUploadFile", File.class, String.class);
        saved.setAccessible(true);
        saved.invoke(activity, photo, photo.getName());
        idle();
        File stored = stored(photo.getName());
        // The saved photo is copied unchanged into the user's storage folder, and the mail carries
        // the stored copy's URL.
        assertArrayEquals(new byte[] {4, 5}, Files.readAllBytes(stored.toPath()));
        assertTrue(body(receivedMail()).contains(Uri.fromFile(stored).toString()));
    }

    private static void scanned(ManageBillsActivity activity, String value) throws Exception {
        // The scanner result handler is private and is reached through reflection. idle lets the
        // dialog it opens appear.
        Method check = ManageBillsActivity.class.getDeclaredMethod("checkIfValidQrCodeUrl", String.class);
        check.setAccessible(true);
        check.invoke(activity, value);
        idle();
    }

    @Test
    public void fiscalReceiptQrAsksToSendAndMailsIt() throws Exception {
        startMailServer();
        signIn();
        ManageBillsActivity activity = start(ManageBillsActivity.class, null);
        // without Play services' scanner module the scan fails, and the failure is only logged
        activity.findViewById(R.id.buttonScanBill).performClick();
        // Polls the log until the scan failure is recorded, which shows the button did start a
        // scan.
        assertTrue(idleUntil(
                () -> ShadowLog.getLogsForTag("GAGA").stream().anyMatch(l -> l.msg.equals("Scanning failed"))));
        // A URL that is not a fiscal receipt link, and a null result, both get the not-fiscal
        // dialog.
        scanned(activity, "https://example.com/receipt");
        assertEquals(text(R.string.qr_code_not_fiscal), lastDialogMessage());
        scanned(activity, null);
        assertEquals(text(R.string.qr_code_not_fiscal), lastDialogMessage());

        String url = "https://suf.purs.gov.rs/v/?vl=A1B2";
        scanned(activity, url);
        // A receipt URL instead asks for confirmation. Agreeing mails it to the fiscal address,
        // with the URL in the body.
        assertEquals(text(R.string.send_url_dialog_message), lastDialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        MimeMessage message = receivedMail();
        assertEquals("fiskalni@example.com", message.getAllRecipients()[0].toString());
        assertTrue(body(message).contains(url));
    }

    @Test
    public void refusedMailConnectionShowsTheSendingError() throws Exception {
        // No mail server is started here, so the send hits the closed port from setUp and fails.
        signIn();
        ManageBillsActivity activity = start(ManageBillsActivity.class, null);
        scanned(activity, "https://suf.purs.gov.rs/v/?vl=A1B2");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The error dialog comes after the background send fails, so it is polled first and then
        // asserted.
        idleUntil(() -> text(R.string.sending_email_error).equals(lastDialogMessage()));
        assertEquals(text(R.string.sending_email_error), lastDialogMessage());
    }
}
