/*
 * Timer task that posts message 256 to the static WeatherService.handler, doing nothing while that
 * handler is null.
 */
package com.sytadex.go.launcherex.theme.weather;

import java.util.TimerTask;

class StartRefreshTask extends TimerTask {
    final WeatherService service;
    
    StartRefreshTask(WeatherService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (WeatherService.handler != null) {
            WeatherService.handler.sendEmptyMessage(256);
        }
    }
}
