/* Stand-in for PMWeather's radar block. */
package dev.protomanly.pmweather.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

/**
 * Unlike PMWeather's radar block, this stub creates no block entity of its own.
 */
public class RadarBlock extends Block {
    public RadarBlock() {
        super(MapColor.METAL);
    }
}
