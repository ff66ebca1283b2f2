/*
 * Lets the user choose an image and upload it into their Firebase Storage folder, named after the
 * "folder" extra. The floating button launches a content chooser. Its result is named from the
 * provider's display name and is previewed and uploaded straight from its Uri, with a decoded
 * Bitmap as the fallback route. Before uploading, a download-URL lookup on the target name tells
 * whether an object already exists; if so, the user confirms replacement. Uploads go through
 * UploadHelper, which toggles the progress bar, snackbar and button around the transfer. A
 * successful upload then has SendUrlHelper fetch the file's URL and send it by email.
 */
package rs.nis.nimi.ui.main.home.user.bills;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;
import rs.nis.nimi.util.FileUtils;
import rs.nis.nimi.util.SendUrlHelper;
import rs.nis.nimi.util.UploadHelper;

public class UploadBillActivity extends BaseActivity {

    private final UploadHelper uploadHelper = new UploadHelper();
    private final SendUrlHelper sendUrlHelper = new SendUrlHelper();
    /**
     * Shared with UploadHelper so it can show and hide progress while an upload runs.
     */
    ProgressBar progressBar;
    private ExtendedFloatingActionButton fabAddBill;
    private ImageView ivBill;
    /**
     * Starts empty but becomes null when extras exist without a "folder" key. onStart shows the
     * button only for a non-null, non-empty value.
     */
    private String folder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_bill);
        setTitle(R.string.add_new_bill);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            folder = extras.getString("folder");
        }

        fabAddBill = findViewById(R.id.fabAddExitingBill);
        ivBill = findViewById(R.id.imageViewChosenBill);
        progressBar = findViewById(R.id.progressBar);

        addUploadClickListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!AppUtils.isDeviceOnline(this)) {
            AlertDialogUtils.showAlertDialog(
                    this,
                    getString(R.string.dialog_no_connection));
            // Offline, the button is hidden so no upload can start. Online with a folder, it is
            // shown; online without one, it keeps its layout state.
            fabAddBill.hide();
        } else if (folder != null && !folder.isEmpty()) {
            fabAddBill.show();
        }
    }

    /**
     * Registered as a field initializer, which happens before the activity is started, as the
     * Activity Result API requires.
     */
    final ActivityResultLauncher<Intent> launchSelectImageActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // There are no request codes
                    Intent data = result.getData();

                    if (data != null && data.getData() != null) {
                        Uri filePath = data.getData();
                        try {
                            String name = getOrGenerateFileName(filePath);
                            // The bitmap route runs only when the Uri route returns false, because
                            // the && short-circuits. Both failing, or an exception such as from
                            // naming, shows the chooser error.
                            if (!loadImageFromUri(filePath, name) && !loadImageFromBitmap(filePath, name)) {
                                AlertDialogUtils.showAlertDialog(
                                        UploadBillActivity.this,
                                        getString(R.string.image_chooser_error));
                            }
                        } catch (Exception e) {
                            Log.e("GAGA", "Exception while picking image", e);
                            AlertDialogUtils.showAlertDialog(
                                    UploadBillActivity.this,
                                    getString(R.string.image_chooser_error));
                        }
                    }
                }
            });

    private void addUploadClickListener() {
        fabAddBill.setOnClickListener(view -> {
            Intent chooseImageIntent = new Intent();
            chooseImageIntent.setType("image/*");
            chooseImageIntent.setAction(Intent.ACTION_GET_CONTENT);
            launchSelectImageActivity.launch(chooseImageIntent);
        });
    }

    private String getOrGenerateFileName(Uri filePath) {
        // Uses the provider's display name. If the query returns null, the cursor is empty or the
        // name column is missing (index -1), getString throws or is skipped, and a date-based name
        // is used instead. The cursor is closed either way.
        try (Cursor returnCursor = getContentResolver().query(filePath, null, null, null, null)) {
            if (returnCursor != null) {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                // The display name becomes the object name in the folder. Picking two files with
                // the same display name therefore leads to the replace dialog.
                return returnCursor.getString(nameIndex);
            } else {
                return FileUtils.getNameFromDate();
            }
        } catch (Exception e) {
            return FileUtils.getNameFromDate();
        }
    }

    private boolean loadImageFromUri(Uri filePath, String name) {
        boolean isImageLoadedFromUri = false;
        if (filePath != null) {
            try {
                // Glide loads asynchronously, so reaching the next line only means the request was
                // queued without throwing. A later load failure shows the gallery icon, but the
                // method still returns true.
                Glide.with(UploadBillActivity.this)
                        .load(filePath)
                        .error(android.R.drawable.ic_menu_gallery)
                        .fitCenter()
                        .into(ivBill);
                isImageLoadedFromUri = true;
                // The upload check starts immediately after the preview request and does not wait
                // for the image to display.
                checkIfFileAlreadyExistsAndUploadFile(filePath, name);
            } catch (Exception e) {
                Log.e("GAGA", "Exception while loading image from uri", e);
            }
        }
        Log.i("GAGA", "Image was loaded from uri: " + isImageLoadedFromUri);
        return isImageLoadedFromUri;
    }

    // using bitmap as "file picked" instead of using uri
    private boolean loadImageFromBitmap(Uri filePath, String name) {
        boolean isImageLoadedFromBitmap = false;
        if (filePath != null) {
            try {
                // This route decodes the whole image into memory through MediaStore and is reached
                // only when the Uri route failed.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        UploadBillActivity.this.getContentResolver(), filePath);
                if (bitmap != null) {
                    Glide.with(UploadBillActivity.this)
                            .load(bitmap)
                            .error(android.R.drawable.ic_menu_gallery)
                            .fitCenter()
                            .into(ivBill);
                    isImageLoadedFromBitmap = true;
                    checkIfFileAlreadyExistsAndUploadFile(bitmap, name);
                }
            } catch (Exception e) {
                Log.e("GAGA", "Exception while loading image from bitmap", e);
            }
        }
        Log.i("GAGA", "Image was loaded from bitmap: " + isImageLoadedFromBitmap);
        return isImageLoadedFromBitmap;
    }

    private void checkIfFileAlreadyExistsAndUploadFile(Bitmap bitmap, String name) {
        // A successful getDownloadUrl means an object with this name already exists. Any failure,
        // including network or permission errors, is treated as "not there" and uploads at once.
        StorageReference fileRef = uploadHelper.getFileNameRef(folder, name);

        fileRef.getDownloadUrl()
                .addOnSuccessListener(uri ->
                        new MaterialAlertDialogBuilder(UploadBillActivity.this)
                                .setIcon(R.drawable.dialog_icon_info)
                                .setTitle(R.string.dialog_title)
                                .setMessage(R.string.image_with_name_already_exists)
                                .setNegativeButton(R.string.dialog_button_cancel,
                                        (dialog, which) -> dialog.dismiss())
                                .setPositiveButton(R.string.dialog_button_replace_bill,
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            // Replacing uploads to the same reference, which
                                            // overwrites the existing object.
                                            uploadImage(bitmap, name);
                                        })
                                .show())
                .addOnFailureListener(e -> {
                    Log.i("GAGA", "Image does not exist in storage already.");
                    uploadImage(bitmap, name);
                });
    }

    /**
     * Follows the same existence check as the Bitmap overload, but keeps the Uri so the chosen
     * file is uploaded unchanged.
     */
    private void checkIfFileAlreadyExistsAndUploadFile(Uri filePath, String name) {
        StorageReference fileNameRef = uploadHelper.getFileNameRef(folder, name);

        fileNameRef
                .getDownloadUrl()
                .addOnSuccessListener(uri ->
                        new MaterialAlertDialogBuilder(UploadBillActivity.this)
                                .setIcon(R.drawable.dialog_icon_info)
                                .setTitle(R.string.dialog_title)
                                .setMessage(R.string.image_with_name_already_exists)
                                .setNegativeButton(R.string.dialog_button_cancel,
                                        (dialog, which) -> dialog.dismiss())
                                .setPositiveButton(R.string.dialog_button_replace_bill,
                                        (dialog, which) -> {
                                            dialog.dismiss();
                                            uploadImage(filePath, name);
                                        })
                                .show())
                .addOnFailureListener(e -> {
                    Log.i("GAGA", "Image does not exist in storage already.");
                    uploadImage(filePath, name);
                });
    }

    // using bitmap as "file picked" instead of using uri
    private void uploadImage(Bitmap bitmap, String name) {
        StorageReference fileNameRef = uploadHelper.getFileNameRef(folder, name);
        // The Snackbar returned here is kept and passed to uploadDoneOrFailed on either outcome,
        // so it can be dismissed.
        Snackbar snackbar = uploadHelper.startUploading(this, progressBar, fabAddBill);

        // Encode as JPEG at full quality
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the maximum JPEG quality. The stored name still comes from the chosen
        // file, whatever its original format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();

        // Only one of the two listeners fires for a given upload, so the UI is reset exactly once.
        fileNameRef.putBytes(data)
                .addOnFailureListener(e -> informFailed(snackbar))
                .addOnSuccessListener(taskSnapshot -> informSuccessAndSendEmail(taskSnapshot, snackbar));
    }

    private void uploadImage(Uri filePath, String name) {
        StorageReference fileNameRef = uploadHelper.getFileNameRef(folder, name);
        Snackbar snackbar = uploadHelper.startUploading(this, progressBar, fabAddBill);

        fileNameRef
                .putFile(filePath)
                .addOnFailureListener(e -> informFailed(snackbar))
                .addOnSuccessListener(taskSnapshot -> informSuccessAndSendEmail(taskSnapshot, snackbar));
    }

    private void informFailed(Snackbar snackbar) {
        // The progress UI is reset before the failure message, so the button comes back even after
        // a failed upload.
        uploadHelper.uploadDoneOrFailed(snackbar, progressBar, fabAddBill);
        uploadHelper.uploadFailed(UploadBillActivity.this);
    }

    private void informSuccessAndSendEmail(UploadTask.TaskSnapshot taskSnapshot, Snackbar snackbar) {
        uploadHelper.uploadDoneOrFailed(snackbar, progressBar, fabAddBill);
        uploadHelper.uploadSuccessful(fabAddBill);
        // The snapshot belongs to the completed upload and is what SendUrlHelper uses to get the
        // file's download URL before emailing it.
        sendUrlHelper.getDownloadUrlAndSendEmail(taskSnapshot, UploadBillActivity.this, fabAddBill);
    }
}
