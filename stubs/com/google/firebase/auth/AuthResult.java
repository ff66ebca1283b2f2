/* Part of the Firebase Authentication stand-in (see FirebaseAuth). */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
