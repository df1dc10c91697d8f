package com.rs.dhb.base.app;

/**
 * The host's part under Robolectric, which uses Test + the manifest's application class when it
 * exists: a device always gives the app a native library folder (SoLoader, under Fresco, needs
 * it), Robolectric gives none.
 */
public class TestDhbLoaderApplication extends DhbLoaderApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
    }
}
