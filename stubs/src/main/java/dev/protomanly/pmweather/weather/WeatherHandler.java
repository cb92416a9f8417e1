/*
 * Stand-in for PMWeather's weather handler: the day's weather over the whole level, set by the
 * host. temperature is the afternoon high at the ground and dewpoint the ground's dewpoint (both
 * in °C); shear is the wind's change from the ground to 6 km (m/s).
 */
package dev.protomanly.pmweather.weather;

public class WeatherHandler {
    public float temperature = 20F;
    public float dewpoint = 8F;
    public float shear = 5F;
}
