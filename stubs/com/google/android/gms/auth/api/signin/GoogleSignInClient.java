// Stand-in for Google sign-in (a sign-in service, not rebuilt).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    /**
     * The sign-in screen. Its result carries the chosen account's name under
     * GoogleSignIn.EXTRA_ACCOUNT_NAME, or nothing when the user cancels.
     */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /**
     * Succeeds with the last signed-in account; fails with status 4 (sign-in required) without one.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.sLastAccount;
        return account != null ? Task.forResult(account) : Task.<GoogleSignInAccount>forException(new ApiException(4));
    }

    public Task<Void> signOut() {
        GoogleSignIn.sLastAccount = null;
        return Task.forResult(null);
    }
}
