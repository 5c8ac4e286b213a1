/*
 * Timer task that posts message 512 to the static WeatherService.handler on each run, like
 * RetryRefreshTask. Runs are skipped while that handler is null.
 */
package com.sytadex.go.launcherex.theme.weather;

import java.util.TimerTask;

class WeatherRefreshTask extends TimerTask {
    final WeatherService service;
    
    WeatherRefreshTask(WeatherService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (WeatherService.handler != null) {
            WeatherService.handler
                    .sendEmptyMessage(512);
        }
    }
}
