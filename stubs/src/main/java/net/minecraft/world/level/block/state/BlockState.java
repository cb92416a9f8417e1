/* Stand-in for Minecraft 1.21.1's BlockState: a block as it stands at a position. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public MapColor getMapColor(Level level, BlockPos pos) {
        return block.defaultMapColor();
    }
}
