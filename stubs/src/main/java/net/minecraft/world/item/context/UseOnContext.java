/* Stand-in for Minecraft 1.21.1's UseOnContext: a player using the held item on a block. */
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final BlockPos clickedPos;

    public UseOnContext(Player player, BlockPos clickedPos) {
        this.player = player;
        this.clickedPos = clickedPos;
    }

    public Level getLevel() {
        return player.level();
    }

    public Player getPlayer() {
        return player;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }
}
