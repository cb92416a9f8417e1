/* Stand-in for PMWeather's client config: the radar's resolution, in cells each side of the radar. */
package dev.protomanly.pmweather.config;

public class ClientConfig {
    public static int radarResolution = 64;
}
