/*
 * Serves as the bills hub for a signed-in Firebase user. Every start checks connectivity and the
 * current user; without a user it sends them to LoginActivity and closes. With a user it shows
 * their email and enables four actions. Three actions open the list, upload and capture screens,
 * passing the email as the "folder" extra those screens use as their storage folder. The fourth
 * runs a QR scanner, and a scanned value that passes a host check can be emailed through
 * SendUrlHelper after confirmation. System back and the action-bar Up button share one exit
 * routine with slide animations.
 */
package rs.nis.nimi.ui.main.home.user.bills;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.home.user.LoginActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;
import rs.nis.nimi.util.SendUrlHelper;

public class ManageBillsActivity extends AppCompatActivity {

    private final SendUrlHelper sendUrlHelper = new SendUrlHelper();
    /**
     * Click listeners and the enabled state are set only in userIsLoggedIn, after a signed-in user
     * has been found.
     */
    private MaterialButton btnListBills, btnAddNewBill, btnCaptureNewBill, btnScanNewBill;
    private TextView tvEmail;
    private FirebaseAuth fAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bills);
        setTitle(R.string.manage_bills);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        fAuth = FirebaseAuth.getInstance();
        initializeViews();
        // The callback is registered once per creation, so the system back gesture goes through
        // customOnBackPressed just like the Up button.
        onBackPress();
    }

    private void initializeViews() {
        tvEmail = findViewById(R.id.textViewCurrentEmail);
        btnListBills = findViewById(R.id.buttonListAddedBills);
        btnAddNewBill = findViewById(R.id.buttonAddNewBill);
        btnCaptureNewBill = findViewById(R.id.buttonCaptureNewBill);
        btnScanNewBill = findViewById(R.id.buttonScanBill);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!AppUtils.isDeviceOnline(this)) {
            AlertDialogUtils.showAlertDialog(
                    this,
                    getString(R.string.dialog_no_connection));
        }
        // Runs on every start, not only on creation. Returning to this screen after a sign-out
        // therefore redirects to login, and returning after a sign-in rebinds the buttons.
        checkIfUserIsSignedIn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bills, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            customOnBackPressed(ManageBillsActivity.this);

            return true;
        } else if (item.getItemId() == R.id.menu_logout) {
            // Signing out only finishes this screen; the next time it starts, the sign-in check
            // redirects to login.
            fAuth.signOut();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onBackPress() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                customOnBackPressed(ManageBillsActivity.this);
            }
        });
    }

    private void customOnBackPressed(ManageBillsActivity activity) {
        // Navigates to the parent activity declared for this one, then finishes. The transition
        // override comes after finish so the slide animation applies to this exit.
        NavUtils.navigateUpFromSameTask(activity);
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    private void checkIfUserIsSignedIn() {
        FirebaseUser currentUser = fAuth.getCurrentUser();
        if (currentUser != null) {
            // The email is both displayed and used as the per-user storage folder name on the
            // other bill screens.
            tvEmail.setText(currentUser.getEmail());
            userIsLoggedIn(currentUser.getEmail());
        } else {
            // Sign in the user is necessary
            Intent intent = new Intent(ManageBillsActivity.this, LoginActivity.class);
            // CLEAR_TOP removes any activities above an existing LoginActivity in the task, and
            // finish then removes this screen too.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void userIsLoggedIn(String user) {
        btnListBills.setEnabled(true);
        btnListBills.setOnClickListener(view -> startActivityAddingUploadFolder(ListBillsActivity.class, user));

        btnAddNewBill.setEnabled(true);
        btnAddNewBill.setOnClickListener(view -> startActivityAddingUploadFolder(UploadBillActivity.class, user));

        btnCaptureNewBill.setEnabled(true);
        btnCaptureNewBill.setOnClickListener(view -> startActivityAddingUploadFolder(CaptureBillActivity.class, user));

        btnScanNewBill.setEnabled(true);
        btnScanNewBill.setOnClickListener(view -> startCodeScanner());
    }

    private void startActivityAddingUploadFolder(Class<?> targetActivityClass, String user) {
        Intent intent = new Intent(this, targetActivityClass);
        // "folder" is the key ListBillsActivity and UploadBillActivity read to choose which
        // storage sub-folder they work in.
        intent.putExtra("folder", user);
        startActivity(intent,
                ActivityOptions.makeCustomAnimation(
                        this,
                        R.anim.slide_in,
                        R.anim.slide_out)
                        .toBundle()
        );
    }

    /**
     * The scan UI is provided by Google Play services and limited to QR codes with auto-zoom. A
     * failed scan is only logged and shows the user nothing.
     */
    private void startCodeScanner() {
        // Show Google code scanner
        GmsBarcodeScannerOptions options = new GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                        Barcode.FORMAT_QR_CODE)
                .enableAutoZoom()
                .build();

        GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(this, options);

        scanner.startScan()
                .addOnSuccessListener(barcode -> {
                    Log.i("GAGA", "Scanning success");
                    checkIfValidQrCodeUrl(barcode.getRawValue());
                })
                .addOnFailureListener(e -> {
                    Log.e("GAGA", "Scanning failed", e);
                    // Task failed with an exception
                });
    }

    private void checkIfValidQrCodeUrl(String qrValue) {
        // The raw value can be null for codes without text. A value is accepted when it contains
        // the fixed host substring anywhere; otherwise the not-fiscal alert is shown.
        if (qrValue != null && qrValue.contains("purs.gov.rs")) {
            showSendUrlDialog(qrValue);
        } else {
            AlertDialogUtils.showAlertDialog(
                    this,
                    getString(R.string.qr_code_not_fiscal));
        }
    }

    private void showSendUrlDialog(String qrValue) {
        new MaterialAlertDialogBuilder(this)
                .setIcon(android.R.drawable.ic_menu_send)
                .setTitle(R.string.send_url_dialog_title)
                .setMessage(R.string.send_url_dialog_message)
                .setPositiveButton(R.string.send_url_dialog_button_send, (dialogInterface, i) ->
                        sendUrlHelper.sendScanUrlViaEmail(qrValue, ManageBillsActivity.this, tvEmail))
                .setNegativeButton(R.string.dialog_button_close, (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }
}
