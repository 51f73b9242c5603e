// Stand-in for Google Play Games (a sign-in service, not rebuilt): it draws no popups.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {

    public void setGravityForPopups(int gravity) {
    }

    public void setViewForPopups(View view) {
    }
}
