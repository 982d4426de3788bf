package com.u.weather;

import android.app.Application;
import android.content.Context;

import app.prefs.PrefsStore;

/**
 * The Application, declared in the manifest. Gives the app context to code that has none.
 */
public class App extends Application {
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefsStore.init(this);
    }
}
