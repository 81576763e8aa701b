/*
 * Stand-in for the native YY media SDK's audio file player. Players are ordered by creation, so
 * the engine's TreeSet holds each one.
 */
package com.yy.yylivesdk4cloud;

import java.util.concurrent.atomic.AtomicLong;

public class YYLiveAudioFilePlayer implements Comparable<YYLiveAudioFilePlayer> {
    private static final AtomicLong sNextId = new AtomicLong();

    private final long mId = sNextId.incrementAndGet();
    private boolean mDestroyed = false;

    public void destroyAudioFilePlayer() {
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public int compareTo(YYLiveAudioFilePlayer other) {
        return Long.compare(mId, other.mId);
    }
}
