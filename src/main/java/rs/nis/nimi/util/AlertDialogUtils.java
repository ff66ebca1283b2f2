package rs.nis.nimi.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import rs.nis.nimi.R;

/**
 * Helper class to show error messages in an alert dialog to the user. There is only one public static method
 * {@link #showAlertDialog(Context, String)} which accepts {@link Context} as the first argument, and {@link String} to
 * display as message on alert dialog, as second
 */
public class AlertDialogUtils {

    public static void showAlertDialog(@NonNull Context context, @NonNull String message) {

        // The dialog shows at once, so the context must be able to host a window. Its only button
        // just dismisses the dialog.
        new MaterialAlertDialogBuilder(context)
                .setIcon(R.drawable.dialog_icon_info)
                .setTitle(R.string.dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.dialog_button_close, (dialogInterface, i) -> dialogInterface.dismiss())
                .show();
    }
}
