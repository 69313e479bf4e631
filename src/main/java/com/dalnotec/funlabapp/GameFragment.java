/*
 * Embeds FunLabApp in an Android fragment. onAttach keeps the activity as listener when it
 * implements FunLabGameListener. onCreateView reads the "appId" argument, builds the game with
 * that id and the package name, and starts it with wakelock and accelerometer enabled.
 */
package com.dalnotec.funlabapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

public class GameFragment extends AndroidFragmentApplication {

    public FunLabApp funLabApp;
    private FunLabApp.FunLabGameListener listener;
    private String appId;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);

        Activity activity = (Activity)ctx;
        if(activity instanceof FunLabApp.FunLabGameListener) {
            listener = (FunLabApp.FunLabGameListener)activity;
            // If the app already exists, the new listener is patched into it, covering either
            // order of attach and view creation.
            if(funLabApp != null)
                funLabApp.listener = listener;
        }
    }

    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        appId = this.getArguments().getString("appId");
        funLabApp = new FunLabApp(appId, this.getContext().getPackageName(), listener);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useWakelock = true;
        config.useAccelerometer = true;
        return initializeForView(funLabApp, config);
    }
}
