// Stand-in for Google sign-in (a sign-in service, not rebuilt). The signed-in account belongs to the
// app that made the client: a new app starts signed out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_ACCOUNT_NAME = "accountName";

    private static Context sApp;
    static GoogleSignInAccount sLastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        if (sApp != activity.getApplicationContext()) {
            sApp = activity.getApplicationContext();
            sLastAccount = null;
        }
        return new GoogleSignInClient();
    }

    /**
     * Reads the sign-in screen's result: the account it names becomes the last signed-in one.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_NAME);
        if (name == null) {
            return Task.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        }
        sLastAccount = new GoogleSignInAccount(name);
        return Task.forResult(sLastAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return sLastAccount;
    }

    /**
     * Any non-null account passes whatever scopes are asked for; Google sign-in checks the scopes
     * the account was actually granted.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
        return account != null;
    }
}
