package evriren.game.skullgear;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
