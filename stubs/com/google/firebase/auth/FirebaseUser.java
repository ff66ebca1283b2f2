/* Part of the Firebase Authentication stand-in (see FirebaseAuth): the signed-in user. */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
