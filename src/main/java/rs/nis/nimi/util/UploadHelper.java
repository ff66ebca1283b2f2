/*
 * Holds the view state and storage path used around a Firebase Storage upload. startUploading
 * disables the button, shows the progress bar and returns an indefinite snackbar. The caller keeps
 * that snackbar and passes it to uploadDoneOrFailed, which restores the views, then calls
 * uploadSuccessful or uploadFailed to report the outcome.
 */
package rs.nis.nimi.util;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import rs.nis.nimi.R;

/**
 * This class shows upload progress to the user
 */
public class UploadHelper {

    @NonNull
    public StorageReference getFileNameRef(@NonNull String folder, @NonNull String fileName) {
        // Path is Clients/<folder>/<fileName>, e.g. a name built by
        // FileUtils.getNameFromDate().
        return FirebaseStorage.getInstance()
                .getReference(Constants.CLIENTS)
                .child(folder)
                .child(fileName);
    }

    /**
     * Disabling the button keeps a second upload from starting while this one runs.
     */
    @NonNull
    public Snackbar startUploading(@NonNull Context context, @NonNull ProgressBar progressBar, @NonNull View button) {
        // Set views when starting to upload file.
        button.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // LENGTH_INDEFINITE keeps the message on screen until uploadDoneOrFailed dismisses it, so
        // the returned snackbar has to reach that call.
        Snackbar uploadingImageSnackbar = Snackbar.make(button, context.getString(R.string.progress_dialog_uploding_image),
                Snackbar.LENGTH_INDEFINITE);
        uploadingImageSnackbar.show();
        return uploadingImageSnackbar;
    }

    /**
     * Undoes every view change made by startUploading, whichever way the upload ended.
     */
    public void uploadDoneOrFailed(@NonNull Snackbar uploadSnackbar, @NonNull ProgressBar progressBar, @NonNull View button) {
        progressBar.setVisibility(View.GONE);
        uploadSnackbar.dismiss();
        button.setEnabled(true);
    }

    /**
     * The Ok action does nothing itself; tapping it just dismisses the snackbar early.
     */
    public void uploadSuccessful(@NonNull View button){
        Snackbar.make(button, R.string.upload_successful, Snackbar.LENGTH_LONG)
                .setAction("Ok", view -> {
                })
                .show();
    }

    public void uploadFailed(@NonNull Context context){
        AlertDialogUtils.showAlertDialog(context, context.getString(R.string.upload_failed));
    }
}
