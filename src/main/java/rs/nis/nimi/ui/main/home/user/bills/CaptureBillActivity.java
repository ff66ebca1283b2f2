/*
 * Photographs a bill with the back camera, saves it to a local folder, and uploads it to Firebase
 * Storage under the "folder" extra, then hands the upload result to SendUrlHelper. onCreate picks
 * the permission set and either starts the camera or requests permissions;
 * onRequestPermissionsResult then retries startCamera or offers the app settings. Once the camera
 * provider is ready, bindPreview binds preview and capture to this activity's lifecycle and wires
 * up the capture button. Each shot then goes through saving, thumbnail, media scan, an existence
 * check in storage and the upload, with UploadHelper driving the progress bar, snackbar and button
 * around the upload.
 */
package rs.nis.nimi.ui.main.home.user.bills;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;
import rs.nis.nimi.util.FileUtils;
import rs.nis.nimi.util.SendUrlHelper;
import rs.nis.nimi.util.UploadHelper;

public class CaptureBillActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_capture_bill);
        setTitle(R.string.capture_new_bill);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "folder" key yields null here, replacing the empty default; onStart treats
            // null like an empty folder and so does not show the capture button.
            this.folder = extras.getString("folder");
        }
        previewView = findViewById(R.id.previewViewCamera);
        btnCaptureImage = findViewById(R.id.fabCaptureImage);
        imgPreview = findViewById(R.id.imageViewCaptureBillPreview);
        progressBar = findViewById(R.id.progressBar);

        // On API 30 and above only the camera permission is requested; below that, storage write
        // permission is also required. This must run before allPermissionsGranted reads the array.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            REQUIRED_PERMISSIONS = new String[] {
                    Manifest.permission.CAMERA
            };
        }

        // Request camera permissions
        if (allPermissionsGranted()) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    REQUIRED_PERMISSIONS,
                    REQUEST_CODE_PERMISSIONS
            );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When offline, the capture button is hidden. When online, it is shown only if a folder
        // was given; otherwise its visibility is left as it was.
        if (!AppUtils.isDeviceOnline(this)) {
            AlertDialogUtils.showAlertDialog(this, getString(R.string.dialog_no_connection));
            btnCaptureImage.hide();
        } else if (folder != null && !folder.isEmpty()) {
            btnCaptureImage.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is ignored. Because the same full check is reused, a partial
        // grant still counts as declined.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                showAlertDialogPermissionsDeclined();
            }
        }
    }

    private boolean allPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            // Stops at the first missing permission, so only that one is logged.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                Log.w("GAGA", permission + ": not granted.");
                return false;
            }
        }
        return true;
    }

    public void showAlertDialogPermissionsDeclined() {
        new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.dialog_icon_info)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.permissions_denied)
                .setNegativeButton(R.string.dialog_button_close, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositiveButton(R.string.permissions_open_settings, (dialog, which) -> {
                    dialog.dismiss();
                    openAppSettings();
                    // Finishing after launching settings means returning from there does not
                    // resume this screen; it must be opened again to recheck permissions.
                    finish();
                })
                .show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK lets the settings screen start in its own task, apart from this activity, which
        // is finished right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                // The listener runs on the main executor and only after the future completes, so
                // get() returns here without blocking.
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                // No errors need to be handled for this Future.
            }
        }, ContextCompat.getMainExecutor(this));
    }

    @SuppressLint("RestrictedApi")
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        // The target rotation is read once from the current display at binding time, and flash is
        // left to the camera's automatic choice.
        ImageCapture imageCapture =
                new ImageCapture.Builder()
                        .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                        .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                        .build();

        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Binding to this activity lets CameraX open and close the camera with its lifecycle. The
        // button listener below then uses this same imageCapture.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview);

        btnCaptureImage.setOnClickListener(v -> {
            String captureImageName = FileUtils.getNameFromDate();
            // The file name comes from FileUtils.getNameFromDate and the directory from the
            // fallback chain in getBillsDirectoryName.
            File fileImage = new File(getBillsDirectoryName(), captureImageName);
            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(fileImage).build();
            imageCapture
                    .takePicture(
                            outputFileOptions,
                            executor,
                            new ImageCapture.OnImageSavedCallback() {
                                @Override
                                public void onImageSaved(
                                        @NonNull ImageCapture.OutputFileResults outputFileResults) {
                                    showThumbnailWithGlide(fileImage.getAbsolutePath());
                                    addPictureInGallery(fileImage);
                                    // The thumbnail and the media scan use the local file first;
                                    // then the storage check decides whether and how to upload it.
                                    checkIfFileAlreadyExistsAndUploadFile(fileImage, captureImageName);
                                }

                                @Override
                                public void onError(@NonNull final ImageCaptureException error) {
                                    Log.e("GAGA", "exception while taking image", error);
                                    runOnUiThread(() -> AlertDialogUtils.showAlertDialog(CaptureBillActivity.this, getString(R.string.image_capture_error)));
                                }
                            }
                    );
        });
    }

    private void showThumbnailWithGlide(String pathToFile) {
        File f = new File(pathToFile);
        // A missing file gets no thumbnail. Glide's load into a view must start on the main
        // thread, so it is posted to the main looper. The image is scaled to 60% of its size and
        // falls back to a gallery icon on error.
        if (f.exists()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() ->
                Glide.with(this)
                        .load(f)
                        .sizeMultiplier(0.6f)
                        .error(android.R.drawable.ic_menu_gallery)
                        .fitCenter()
                        .into(imgPreview)
            );
        }
    }

    private void addPictureInGallery(File f) {
        // Each of the three candidate directories ends in nimiFolder, so the path check passes for
        // whichever one was used.
        if (f.exists() && f.getAbsolutePath().contains(nimiFolder)) {
            // Tell the media scanner about the new file so that it is immediately available to the user.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        }
    }

    private void checkIfFileAlreadyExistsAndUploadFile(File fileImage, String capturedImageName) {
        StorageReference storageFileName = uploadHelper.getFileNameRef(folder, capturedImageName);
        // A successful URL lookup means an object with this name already exists, so the user
        // chooses between cancelling and replacing it. Any failure of the lookup is taken as "not
        // existing" and uploads straight away.
        storageFileName.getDownloadUrl()
                .addOnSuccessListener(uri -> // image already exists in storage
                        new MaterialAlertDialogBuilder(this)
                                .setIcon(R.drawable.dialog_icon_info)
                                .setTitle(R.string.dialog_title)
                                .setMessage(R.string.image_with_name_already_exists)
                                .setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> dialog.dismiss())
                                .setPositiveButton(R.string.dialog_button_replace_bill, (dialog, which) -> {
                                    dialog.dismiss();
                                    uploadImage(fileImage, capturedImageName);
                                })
                                .show())
                .addOnFailureListener(e -> {
                    // image does not exist in storage
                    Log.i("GAGA", "Image does not exist in storage already.");
                    // upload image
                    uploadImage(fileImage, capturedImageName);
                });
    }

    private void uploadImage(File fileImage, String capturedImageName) {
        StorageReference storageFileName = uploadHelper.getFileNameRef(folder, capturedImageName);
        // startUploading returns the snackbar that must later be passed back to
        // uploadDoneOrFailed, together with the same progress bar and button, on both failure and
        // success.
        Snackbar snackbar = uploadHelper.startUploading(this, progressBar, btnCaptureImage);
        storageFileName
                .putFile(Uri.fromFile(fileImage))
                .addOnFailureListener(exception -> {
                    uploadHelper.uploadDoneOrFailed(snackbar, progressBar, btnCaptureImage);
                    uploadHelper.uploadFailed(this);
                }).addOnSuccessListener(snapshot -> {
                    uploadHelper.uploadDoneOrFailed(snackbar, progressBar, btnCaptureImage);
                    uploadHelper.uploadSuccessful(btnCaptureImage);
                    // Only after a successful upload is the snapshot handed to SendUrlHelper,
                    // together with this activity and the button.
                    sendUrlHelper.getDownloadUrlAndSendEmail(snapshot, this, btnCaptureImage);
                });
    }

    public String getBillsDirectoryName() {
/// Public Pictures directory
        File picturesDir = new File(
                android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                nimiFolder // Subfolder "NimiRacuni" in public Pictures
        );
        // Tries three places in order and returns the first one that exists or can be created: the
        // public Pictures subfolder, the app's own Pictures subfolder, then a subfolder of the
        // app's external files root. For example, if mkdirs fails in public Pictures, a warning is
        // logged and the app-specific Pictures folder is tried next.
        if (createDirectoryIfNeeded(picturesDir)) {
            return logAndReturnPath(picturesDir, "Public Pictures directory (visible to gallery)");
        } else {
            Log.w("GAGA", "Failed to create directory in public Pictures.");
        }
/// App-specific Pictures directory (not visible to gallery)
        File appPicturesDir = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                nimiFolder // Subfolder "NimiRacuni" in app-specific Pictures
        );
        if (createDirectoryIfNeeded(appPicturesDir)) {
            return logAndReturnPath(appPicturesDir, "App-specific Pictures directory");
        }

/// App-specific storage (root of external files)
        File rootDir = new File(
                getExternalFilesDir(null),
                nimiFolder // Subfolder "NimiRacuni" in app-specific root
        );
        if (createDirectoryIfNeeded(rootDir)) {
            return logAndReturnPath(rootDir, "App-specific root directory");
        }
        Log.w("GAGA", "All attempts to create bills directory failed.");
        // Returned only when all three directories fail.
        return "";
    }

    private boolean createDirectoryIfNeeded(File directory) {
        if (!directory.exists()) {
            // mkdirs also creates any missing parents and returns false if the directory was not
            // created.
            return directory.mkdirs();
        }
        // An existing path counts as success without checking that it is a directory.
        return true; // Directory already exists
    }

    private String logAndReturnPath(File directory, String location) {
        String path = directory.getAbsolutePath();
        Log.i("GAGA", "Bills folderPath (" + location + "): " + path);
        return path;
    }

    private String folder = "";

    /**
     * This default set applies up to API 29; onCreate swaps it for the camera permission alone on
     * newer versions.
     */
    private String[] REQUIRED_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Matched in onRequestPermissionsResult to pick out this activity's own request.
     */
    private final int REQUEST_CODE_PERMISSIONS = 1001;
    private final String nimiFolder = "NimiRacuni";
    /**
     * One background thread handles all capture callbacks in order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final UploadHelper uploadHelper = new UploadHelper();
    private final SendUrlHelper sendUrlHelper = new SendUrlHelper();
    PreviewView previewView;
    FloatingActionButton btnCaptureImage;
    ImageView imgPreview;
    ProgressBar progressBar;

}
