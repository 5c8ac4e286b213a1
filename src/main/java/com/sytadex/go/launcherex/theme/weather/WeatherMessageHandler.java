/*
 * Drives WeatherService's locate-then-fetch cycle from handler messages and broadcasts the
 * outcome. Messages 256 and 512 ask the updater for weather, with 256 marking the request as
 * forced. Location failures (2, 3, 5) either start a retry timer or fetch the saved city. A
 * located city (4) stops retries and is saved and fetched; the first one also arms the periodic
 * refresh timer. Codes 10 to 12 broadcast failures, and 13 stores and broadcasts fetched weather.
 * State lives in the service's forceRefresh, ready and weatherData fields and its two timer/task
 * pairs.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.go.gau.smartscreen.theme.launch.ThemeState;
import com.go.weather.model.CityInfo;
import com.go.weather.model.ForecastEntry;

import java.util.List;
import java.util.Timer;

class WeatherMessageHandler extends Handler {
    final WeatherService service;
    
    WeatherMessageHandler(WeatherService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler's handleMessage is called first; it does nothing by itself.
        super.handleMessage(msg);
        if (msg.what == 256) {
            if (WeatherService.updater != null) {
                // forceRefresh marks this request, so a location failure for it schedules retries
                // instead of falling back to the saved city.
                service.forceRefresh = true;
                WeatherService.updater.requestWeather(10);
            }
        } else if (msg.what == 512) {
            if (WeatherService.updater != null) {
                // Unforced request. RetryRefreshTask posts this code, so each retry that fails
                // loads the saved city, while the retry timer keeps repeating until a location
                // arrives.
                WeatherService.updater.requestWeather(10);
            }
        } else {
            WeatherDataBean fetched = null;
            switch (msg.what) {
                case 2:
                case 3:
                case 5:
                    Log.i("weather", "Weather 定位失败 ");
                    // forceRefresh is cleared first, so only the first failure of a forced request
                    // schedules retries. The retry task then fires after updateInterval and every
                    // updateInterval after that.
                    if (service.forceRefresh) {
                        service.forceRefresh = false;
                        if (service.retryTimer != null
                                && service.retryTask != null) {
                            try {
                                service.retryTimer.schedule(service.retryTask,
                                        service.updateInterval,
                                        service.updateInterval);
                            } catch (Exception e) {
                                // the task may already be scheduled
                            }
                        } else {
                            // A new Timer and RetryRefreshTask are created together whenever
                            // either field is missing.
                            service.retryTimer = new Timer();
                            service.retryTask = new RetryRefreshTask(this);
                            service.retryTimer.schedule(service.retryTask,
                                    service.updateInterval,
                                    service.updateInterval);
                        }
                    } else {
                        // Without a forced refresh, the saved city is used, and only if both its
                        // id and name are saved (not the string "null").
                        CityInfo cInfo = WeatherStorage.loadCurrentCity(service);
                        if (cInfo != null && !"null".equals(cInfo.getCityId())
                                && !"null".equals(cInfo.getCityName())) {
                            WeatherService.updater.fetchWeather(cInfo);
                        }
                    }

                    break;

                case 4:
                    // A located city ends retrying. The timer and task are cancelled and nulled
                    // because a cancelled Timer or TimerTask cannot be scheduled again, so the
                    // next forced failure builds new ones.
                    if (service.retryTimer != null) {
                        service.retryTimer.cancel();
                    }
                    if (service.retryTask != null) {
                        service.retryTask.cancel();
                    }
                    service.retryTask = null;
                    service.retryTimer = null;
                    if (msg.obj != null) {
                        CityInfo city = (CityInfo) msg.obj;
                        // ThemeState gets a copy of the located city taken before the saved id and
                        // name are applied below, so it keeps the located values.
                        ThemeState.cityInfo = new CityInfo(city.getCityId(),
                                city.getCityName(), city.getCountry(),
                                city.getProvince(), city.getCode(),
                                city.getDisplayName());
                    }
                    CityInfo locateCity = (CityInfo) msg.obj;
                    CityInfo cityInfo = WeatherStorage.loadCurrentCity(service);
                    // If a city is saved with a real id and name, they replace the located ones,
                    // so a stored city keeps its id and name. For example, a located id A with
                    // saved id B means B is saved and fetched.
                    if (cityInfo != null
                            && !cityInfo.getCityId().equals("null")
                            && !cityInfo.getCityName().equals("null")) {
                        locateCity.setCityId(cityInfo.getCityId());
                        locateCity.setCityName(cityInfo.getCityName());
                    }
                    WeatherStorage.saveCurrentCity(service, locateCity);
                    // ready is set before scheduling, so the periodic timer is scheduled only for
                    // the first located city; later ones just fetch.
                    if (!service.ready) {
                        service.ready = true;
                        // 检查拿天气缓存的时间
                        if (service.weatherData != null
                                && (System.currentTimeMillis()
                                        - service.weatherData.getBuildTime() <= service.cacheInterval)
                                && locateCity.getCityId().equals(
                                        service.weatherData.getCityId())) {
                            // Cached weather is reused when it is no older than cacheInterval and
                            // has the same city id. Nothing is fetched now, and the timer's first
                            // run waits out the remaining time. For example, a 30-minute
                            // cacheInterval and data built 10 minutes ago give a 20-minute delay,
                            // then a run every 30 minutes.
                            long delay = service.cacheInterval
                                    - (System.currentTimeMillis() - service.weatherData.getBuildTime());
                            // The timer is only scheduled if the service has already created both
                            // timer and timerTask.
                            if (service.timer != null
                                    && service.timerTask != null) {
                                service.timer.schedule(service.timerTask,
                                        delay,
                                        service.cacheInterval);
                            }
                        } else {
                            // For stale, missing or other-city data, weatherData is retargeted to
                            // the located city before fetching. The first timer run then comes one
                            // full cacheInterval from now.
                            if (service.weatherData == null) {
                                service.weatherData = new WeatherDataBean();
                            }
                            service.weatherData.setCityId(locateCity.getCityId());
                            service.weatherData.setCityName(locateCity
                                    .getCityName());
                            WeatherService.updater.fetchWeather(locateCity);
                            if (service.timer != null
                                    && service.timerTask != null) {
                                service.timer.schedule(service.timerTask,
                                        service.cacheInterval,
                                        service.cacheInterval);
                            }
                        }
                    } else {
                        // After the first location, every located city is fetched at once and
                        // weatherData is retargeted, without touching the timer.
                        if (service.weatherData == null) {
                            service.weatherData = new WeatherDataBean();
                        }
                        service.weatherData.setCityId(locateCity.getCityId());
                        service.weatherData.setCityName(locateCity
                                .getCityName());
                        WeatherService.updater.fetchWeather(locateCity);
                    }

                    break;
                case 10:
                    // Codes 10, 11 and 12 broadcast a failure state named by the string, with null
                    // and zero in place of weather values.
                    WeatherStorage.broadcastWeather(service, false,
                            "onNetworkUnavailable", null, 0, 0.0f, 0.0f, 0.0f, 0,
                            null);
                    break;

                case 11:
                    WeatherStorage.broadcastWeather(service, false,
                            "onErrorGeneral", null, 0, 0.0f, 0.0f, 0.0f, 0,
                            null);
                    break;

                case 12:
                    WeatherStorage.broadcastWeather(service, false,
                            "onNoNewData", null, 0, 0.0f, 0.0f, 0.0f, 0, null);
                    break;

                // Code 13 carries a fetched WeatherDataBean. It is copied field by field into
                // weatherData, which is created on first use.
                case 13:
                    fetched = (WeatherDataBean) msg.obj;
                    if (service.weatherData == null) {
                        service.weatherData = new WeatherDataBean();
                        service.weatherData.setCityId(fetched.getCityId());
                        service.weatherData.setCityName(fetched.getCityName());
                    }
                    float currentTemp = fetched.getCurrentTemp();
                    float highTemp = fetched.getHighTemp();
                    float lowTemp = fetched.getLowTemp();
                    service.weatherData.setCityId(fetched.getCityId());
                    service.weatherData.setCityName(fetched.getCityName());
                    service.weatherData.setWeatherType(fetched.getWeatherType());
                    service.weatherData.setCurrentTemp(currentTemp);
                    service.weatherData.setHighTemp(highTemp);
                    service.weatherData.setLowTemp(lowTemp);
                    service.weatherData.setPrecipitation(fetched.getPrecipitation());
                    service.weatherData.setBuildTime(fetched.getBuildTime());
                    service.weatherData.setForecasts(fetched.getForecasts());
                    // Forecasts are flattened into "date=type=temperature=precipitation#" per
                    // entry, with a trailing '#'. For example, two entries give
                    // "D1=W1=T1=P1#D2=W2=T2=P2#", and no forecasts give an empty string.
                    StringBuffer forecastDetail = new StringBuffer();
                    List<ForecastEntry> forecastList = service.weatherData
                            .getForecasts();

                    if (forecastList != null) {
                        for (ForecastEntry entry : forecastList) {
                            forecastDetail.append(entry.getDate() + "="
                                    + entry.getWeatherType() + "="
                                    + entry.getTemperature() + "="
                                    + entry.getPrecipitation() + "#");
                        }
                    }
                    WeatherStorage.broadcastWeather(service, true, "onSuccess",
                            service.weatherData.getCityName(),
                            service.weatherData.getWeatherType(),
                            service.weatherData.getCurrentTemp(),
                            service.weatherData.getHighTemp(),
                            service.weatherData.getLowTemp(),
                            service.weatherData.getPrecipitation(),
                            forecastDetail.toString());
                    // Saved after broadcasting, so the stored data matches what was just sent.
                    WeatherStorage.saveWeather(service, service.weatherData);
                    break;
            }
        }
    }
}
