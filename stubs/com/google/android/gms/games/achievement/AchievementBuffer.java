// Stand-in for Google Play Games (a sign-in service, not rebuilt).
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {

    private final List<Achievement> mAchievements;

    public AchievementBuffer(Collection<Achievement> achievements) {
        mAchievements = new ArrayList<>(achievements);
    }

    @Override
    public Iterator<Achievement> iterator() {
        return mAchievements.iterator();
    }

    public void release() {
        mAchievements.clear();
    }
}
