/*
 * Emails a URL together with the signed-in user's e-mail address, either the download URL of a
 * file just uploaded to Firebase Storage or a URL taken from a scanned receipt. Image uploads
 * first resolve their download URL asynchronously and then follow the same path as scan URLs. The
 * mail is sent on a new background thread through MailSender, with credentials and recipients read
 * from string resources. The result is posted back to the main thread as a snackbar on success or
 * an alert dialog on failure.
 */
package rs.nis.nimi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.UploadTask;

import javax.mail.MessagingException;

import rs.nis.nimi.R;

/**
 * This class sends image and scan URLs by email, together with the e-mail of the signed in user.
 */
public class SendUrlHelper {

    /**
     * Shared by both send paths; the current user is read on the worker thread at send time, not
     * when the helper is created.
     */
    private final FirebaseAuth fAuth = FirebaseAuth.getInstance();

    /**
     * Retrieves the uploaded image's download url and sends it by email
     * @param snapshot TaskSnapshot retrieved after image is uploaded to Firebase Storage
     * @param context Context needed to showAlertDialog(context, getString(R.string.sending_email_error))
     * @param view View on which the result snackbar is shown
     */
    public void getDownloadUrlAndSendEmail(UploadTask.TaskSnapshot snapshot, Context context, View view) {
        // The listeners below run only after Firebase answers; a failed lookup sends no mail and
        // shows the same error dialog as a failed send.
        snapshot.getStorage().getDownloadUrl()
                .addOnSuccessListener(uri -> sendImageUrlViaEmail(uri.toString(), context, view))
                .addOnFailureListener(e -> {
                    Log.e(Constants.TAG, e.getMessage(), e);
                    AlertDialogUtils.showAlertDialog(context, context.getString(R.string.sending_email_error));
                });
    }

    private void sendImageUrlViaEmail(String url, Context context,  View view) {
        // Created on the main looper so that the worker thread can post snackbars and dialogs,
        // which must be shown on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        MailSender mailSender = new MailSender(
                context.getString(R.string.mail_sender),
                context.getString(R.string.mail_app_password));
        // The SMTP send is network I/O, which Android does not allow on the main thread.
        new Thread(() -> {
                try {
                    // With no signed-in user or no e-mail on the account, nothing is sent and the
                    // user gets no snackbar or dialog.
                    if (fAuth.getCurrentUser() != null && fAuth.getCurrentUser().getEmail() != null) {
                        // %n inserts the platform line separator, so the sender and the URL each
                        // appear on their own lines under their labels.
                        String text = String.format("Sliku računa je dodao:%n%s%n%nURL slike:%n%n%s", fAuth.getCurrentUser().getEmail(), url);
                        mailSender.sendEmail(
                                context.getString(R.string.mail_recepient_image_url),
                                context.getString(R.string.send_url_email_title),
                                text);
                        // Reached only if sendEmail returned without throwing, so the snackbar
                        // confirms an accepted send.
                        showSnackbar(view, handler);
                    }
                } catch (MessagingException e) {
                    showSendingEmailError(context, e, handler);
                }
        }).start();
    }

    /**
     * Same flow as the image path, but called directly with a URL and sent to the scan recipient
     * with a different body label.
     */
    public void sendScanUrlViaEmail(String url, Context context, View view) {
            Handler handler = new Handler(Looper.getMainLooper());
            MailSender mailSender = new MailSender(
                    context.getString(R.string.mail_sender),
                    context.getString(R.string.mail_app_password));
            new Thread(() -> {
                try {
                    if (fAuth.getCurrentUser() != null && fAuth.getCurrentUser().getEmail() != null) {
                        String text = String.format("Račun šalje:%n%s%n%nURL iz računa:%n%n%s", fAuth.getCurrentUser().getEmail(), url);
                        mailSender.sendEmail(
                                context.getString(R.string.mail_recepient_scan_url),
                                context.getString(R.string.send_url_email_title),
                                text);
                        showSnackbar(view, handler);
                    }
                } catch (MessagingException e) {
                    showSendingEmailError(context, e, handler);
                }
            }).start();
    }

    /**
     * Logs on the worker thread, then posts the dialog to the main thread through the handler.
     */
    private static void showSendingEmailError(Context context, MessagingException e, Handler handler) {
        Log.e(Constants.TAG, e.getMessage(), e);
        handler.post(() -> AlertDialogUtils.showAlertDialog(context, context.getString(R.string.sending_email_error)));
    }

    private static void showSnackbar(View view, Handler handler) {
        handler.post(() -> Snackbar.make(view, R.string.sending_email_success, Snackbar.LENGTH_LONG)
                .setAction("Ok", view1 -> {
                }).show());
    }
}
