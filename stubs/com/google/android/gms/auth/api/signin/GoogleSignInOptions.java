// Stand-in for Google sign-in (a sign-in service, not rebuilt).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions("games_lite");

    private final String[] mScopes;

    private GoogleSignInOptions(String... scopes) {
        mScopes = scopes;
    }

    public String[] getScopeArray() {
        return mScopes;
    }
}
