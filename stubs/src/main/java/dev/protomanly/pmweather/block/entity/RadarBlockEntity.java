/*
 * Stand-in for PMWeather's radar block entity: what the radar sees, filled by the host. Cell x, z
 * (-res to res) is keyed (x + res + 1) + (z + res + 1) * (2 * res + 1); reflectivity runs from 0 to
 * 1, velocity is in m/s.
 */
package dev.protomanly.pmweather.block.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;

public class RadarBlockEntity extends BlockEntity {
    public Map<Long, Float> reflectivityMap = new HashMap<>();
    public Map<Long, Float> velocityMap = new HashMap<>();
    public boolean hasRangeUpgrade;
}
