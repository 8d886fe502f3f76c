package info.androidx.tagmemof;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
