/*
 * Timer task that posts message 512 to the static WeatherService.handler on each run, skipping
 * runs while that handler is null.
 */
package com.sytadex.go.launcherex.theme.weather;

import java.util.TimerTask;

class RetryRefreshTask extends TimerTask {
    final WeatherMessageHandler handler;
    
    RetryRefreshTask(WeatherMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (WeatherService.handler != null) {
            WeatherService.handler
                    .sendEmptyMessage(512);
        }
    }
}
