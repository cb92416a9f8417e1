/* Stand-in for Minecraft 1.21.1's BlockEntity: the data a block keeps at its position. */
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
