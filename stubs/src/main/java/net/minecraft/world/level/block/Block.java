/* Stand-in for Minecraft 1.21.1's Block: a kind of block and its map colour. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class Block {
    private final MapColor mapColor;

    public Block(MapColor mapColor) {
        this.mapColor = mapColor;
    }

    public MapColor defaultMapColor() {
        return mapColor;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
