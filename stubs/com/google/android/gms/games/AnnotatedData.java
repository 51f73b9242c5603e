// Stand-in for Google Play Games (a sign-in service, not rebuilt).
package com.google.android.gms.games;

public class AnnotatedData<T> {

    private final T mData;

    AnnotatedData(T data) {
        mData = data;
    }

    public T get() {
        return mData;
    }
}
