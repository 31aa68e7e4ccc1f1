package com.calvofen.android.media;

public final class R {

    private R() {

    }
}
