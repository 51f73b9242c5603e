// Stand-in for Google sign-in (a sign-in service, not rebuilt): every account of this stand-in is
// granted the games scopes.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String mName;

    GoogleSignInAccount(String name) {
        mName = name;
    }
}
