/*
 * Stand-in for Firebase Authentication, which is not served here (a sign-in service): accounts are
 * read from the file that the system property nimi.auth.accounts names (default
 * stubs/accounts.properties, lines "e-mail=password"). See README.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        Properties accounts = new Properties();
        try (Reader reader = new FileReader(System.getProperty("nimi.auth.accounts", "stubs/accounts.properties"))) {
            accounts.load(reader);
        } catch (IOException e) {
            source.setException(e);
            return source.getTask();
        }
        if (password != null && password.equals(accounts.getProperty(email))) {
            FirebaseUser user = new FirebaseUser(email);
            currentUser = user;
            source.setResult(() -> user);
        } else {
            // In this stub a wrong e-mail or password fails the task with
            // IllegalArgumentException, and the task is complete before it is returned. Firebase
            // instead fails it asynchronously with a FirebaseAuthException subclass.
            source.setException(new IllegalArgumentException("The e-mail or the password is wrong."));
        }
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }
}
