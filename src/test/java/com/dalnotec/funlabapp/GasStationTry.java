package com.dalnotec.funlabapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GasStationTry {
    @Test
    public void start() {
        Launch launch = Launch.app("com.dalnotec.gasstation");
        launch.device.frames(30);
        System.out.println("app " + launch.activity.gameFragment.funLabApp.currentApp + " played " + launch.device.played);
    }
}
