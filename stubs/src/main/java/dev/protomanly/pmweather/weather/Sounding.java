/*
 * Stand-in for PMWeather's sounding: lifts a parcel from the ground every `step` metres up to
 * `top` at the given time of day and sums its buoyancy (CAPE). The ground warms to the
 * handler's temperature by mid-afternoon (day time 8000) and is 12 °C colder at night; the air
 * aloft cools 7 °C a kilometre up to the tropopause at 12 km. The parcel cools 9.8 °C a kilometre up to its cloud base, 125 m
 * for each degree between temperature and dewpoint, and 6 °C a kilometre above it.
 */
package dev.protomanly.pmweather.weather;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Sounding {
    private final WeatherHandler handler;
    private final double cape;

    public Sounding(WeatherHandler handler, Vec3 position, Level level, int step, int top, int dayTime) {
        this.handler = handler;
        double ground = handler.temperature - 6 * (1 - Math.cos((dayTime - 8000) * 2 * Math.PI / 24000));
        double cloudBase = Math.max(0, 125 * (ground - handler.dewpoint));
        double sum = 0;
        for (int height = step; height <= top; height += step) {
            double parcel = ground - 0.0098 * Math.min(height, cloudBase) - 0.006 * Math.max(0, height - cloudBase);
            double air = handler.temperature - 0.007 * Math.min(height, 12000);
            if (parcel > air) sum += 9.81 * (parcel - air) / (air + 273.15) * step;
        }
        this.cape = sum;
    }

    /* From 0 to 1: CAPE over 2500 J/kg, weighted from a quarter with no shear to whole at 25 m/s. */
    public float getRisk(int dayTime) {
        double organisation = 0.25 + 0.75 * Math.min(1, handler.shear / 25.0);
        return (float) Math.min(1, cape / 2500 * organisation);
    }
}
