/*
 * Signs a user in with Firebase email-and-password authentication and opens ManageBillsActivity
 * once they are signed in. onStart skips the form when a Firebase user is already signed in.
 * Otherwise the login button validates both fields and checks connectivity, then calls
 * attemptSignIn. Its completion listener hides the progress bar and either opens the bills screen
 * or shows an auth-failed dialog. fAuth is set in onCreate, before onStart reads it.
 */
package rs.nis.nimi.ui.main.home.user;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.ui.main.home.user.bills.ManageBillsActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.logon);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        fAuth = FirebaseAuth.getInstance();
        TextInputEditText editTextUsername = findViewById(R.id.editTextUsername);
        TextInputEditText editTextPassword = findViewById(R.id.editTextPassword);
        addLoginClickListener(editTextUsername, editTextPassword);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and redirect
        FirebaseUser user = fAuth.getCurrentUser();
        // This runs on every onStart, not only the first, and this activity is not finished after
        // the redirect, so it stays beneath the bills screen.
        if (user != null) {
            startManageBillsActivity();
        }
    }

    private void addLoginClickListener(TextInputEditText editTextUsername, TextInputEditText editTextPassword) {
        findViewById(R.id.buttonLogin).setOnClickListener((View v) -> {
            // The || short-circuits, so the password field is only checked, and its error only
            // updated, once the username passes.
            if (!isEditTextInputNotEmpty(editTextUsername) || !isEditTextInputNotEmpty(editTextPassword)) {
                return;
            }
            if (!AppUtils.isDeviceOnline(LoginActivity.this)) {
                AlertDialogUtils.showAlertDialog(this, getString(R.string.dialog_no_connection));
                return;
            }
            if (editTextUsername.getText() != null && editTextPassword.getText() != null) {
                // The password is passed untrimmed, spaces included, even though the emptiness
                // check trimmed it.
                attemptSignIn(editTextUsername.getText().toString().trim(), editTextPassword.getText().toString());
            }
        });
    }

    private boolean isEditTextInputNotEmpty(TextInputEditText editText) {
        // A null text leaves isEmpty false, so such a field counts as filled. For example, "  "
        // trims to empty, which sets the error and returns false.
        boolean isEmpty = false;
        if (editText.getText() != null) {
            isEmpty = editText.getText().toString().trim().isEmpty();
        }
        // show error
        try {
            // get to parent TextInputLayout
            View parentLayout = (View) editText.getParent();
            // Walks up the view tree by class name. If no ancestor is a TextInputLayout, the walk
            // ends in a failed cast or a null parent, and the catch below puts the error on the
            // field itself instead.
            while (!parentLayout.getClass().getSimpleName().equals("TextInputLayout")) {
                parentLayout = (View) parentLayout.getParent();
            }
            TextInputLayout layout = (TextInputLayout) parentLayout;
            if (isEmpty) {
                layout.setError(getString(R.string.login_input_empty));
            } else {
                // The error is cleared by disabling it, which removes the earlier message.
                layout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            if (isEmpty) {
                editText.setError(getString(R.string.login_input_empty));
            } else {
                editText.setError(null);
            }
        }
        return !isEmpty;
    }

    private void attemptSignIn(String username, String password) {
        ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // The username is used as the email, trimmed as for the emptiness check.
        fAuth.signInWithEmailAndPassword(username, password)
                .addOnCompleteListener(LoginActivity.this, task -> {
                    if (task.isSuccessful()) {
                        progressBar.setVisibility(View.GONE);
                        startManageBillsActivity();
                    } else {
                        // If sign in fails, display a message to the user.
                        AlertDialogUtils.showAlertDialog(LoginActivity.this, getString(R.string.auth_failed));
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void startManageBillsActivity() {
        Intent intent = new Intent(LoginActivity.this, ManageBillsActivity.class);
        Bundle options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in, R.anim.slide_out).toBundle();
        startActivity(intent, options);
    }

    private FirebaseAuth fAuth;

}
