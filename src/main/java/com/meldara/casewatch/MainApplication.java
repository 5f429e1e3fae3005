/*
 * Keeps the application context and the Application object in static fields once onCreate runs, so
 * code without a Context can reach them. Both getters return null before that point.
 */
package com.meldara.casewatch;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {

    private static MainApplication instance;
    public static Context context;
    public static Context getContext(){
        return context;
    }
    public static void setContext(Context con){
        context=con;
    }
    public static synchronized MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(getApplicationContext());
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
