// Stand-in for Google Play services (a sign-in service, not rebuilt).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
