/*
 * Form screen for writing an email. The send button checks the connection, requires both a subject
 * and a message, and then offers a chooser of apps that handle a mailto: intent prefilled with the
 * recipient from the email extra, the subject and the text. A failed check shows an alert instead.
 * Back and the up button are handled by BaseActivity, which finishes with the slide animation.
 */
package rs.nis.nimi.ui.main.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputEditText;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;

public class WriteToUsActivity extends BaseActivity
{
	/* LIFE CYCLE ------------------------------------------------------------------------------------------------------------------------------------------ */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_to_us);
		setTitle(R.string.write_to_us);

		//  prepare action bar
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			// The up arrow is handled by BaseActivity's home branch.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// pan the layout for the virtual keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// init listeners
		addSendClickListener();
	}

	/* LISTENERS ------------------------------------------------------------------------------------------------------------------------------------------- */
	private void addSendClickListener()
	{
		findViewById(R.id.button_send).setOnClickListener(v ->
		{
			// The connection check runs first, so an offline device sees the no-connection alert
			// even when the fields are empty.
			if (AppUtils.isDeviceOnline(this))
			{
				Editable subjectEditable = ((TextInputEditText) findViewById(R.id.subject_input)).getText();
				Editable messageEditable = ((TextInputEditText) findViewById(R.id.message_input)).getText();

				String subject = "";
				String message = "";

				// If either Editable is null, both strings stay empty and lead to the empty-field
				// warning.
				if ((subjectEditable != null) && (messageEditable != null))
				{
					subject = subjectEditable.toString();
					message = messageEditable.toString();
				}

				// Whitespace-only input counts as filled, since only isEmpty is checked.
				if (!subject.isEmpty() && !message.isEmpty())
				{
					startEmailIntent(subject, message);
				}
				else
				{
					AlertDialogUtils.showAlertDialog(this, getString(R.string.warning_empty_subject_or_message));
				}
			}
			else
			{
				AlertDialogUtils.showAlertDialog(this, getString(R.string.dialog_no_connection));
			}
		});
	}

	/* UTILITY --------------------------------------------------------------------------------------------------------------------------------------------- */
	private void startEmailIntent(String subject, String message)
	{
		// init email intent
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setDataAndType(Uri.parse("mailto:"), "text/plain");
		intent.setData(Uri.parse("mailto:"));

		// take the email address from the intent which started us
		if (getIntent().getExtras() != null)
		{
			// When the starting intent has extras but no email key, getString returns null and the
			// array holds one null entry.
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getIntent().getExtras().getString("email") });
		}

		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		// A chooser titled with the send_via string is shown every time instead of a default app
		// being used.
		startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_via)));
	}
}
