/*
 * Stand-in for Minecraft 1.21.1's client level: blocks and block entities by position over plain
 * ground, whose top is GROUND_Y; every chunk within VIEW_DISTANCE chunks of the player is loaded.
 * Rain and the biome are set by the host.
 */
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    public static final int GROUND_Y = 64;
    public static final int VIEW_DISTANCE = 32;
    private static final BlockState GROUND = new Block(MapColor.GRASS).defaultBlockState();

    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private float rainLevel;
    private Biome biome = new Biome(0.8F);

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    /**
     * Any position never set, at any height, reads as the grass ground block, and so does one
     * after removeBlock; the game's level gives air there instead.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, GROUND);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /* Places a block, with its block entity when it has one (else null). */
    public void setBlock(BlockPos pos, BlockState state, BlockEntity blockEntity) {
        blocks.put(pos, state);
        blockEntities.put(pos, blockEntity);
    }

    public void removeBlock(BlockPos pos, boolean isMoving) {
        blocks.remove(pos);
        blockEntities.remove(pos);
    }

    /* The position above the highest block of the column. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        int top = GROUND_Y;
        for (BlockPos placed : blocks.keySet()) {
            if (placed.getX() == pos.getX() && placed.getZ() == pos.getZ()) top = Math.max(top, placed.getY());
        }
        return new BlockPos(pos.getX(), top + 1, pos.getZ());
    }

    public ChunkSource getChunkSource() {
        return (x, z) -> {
            Player player = Minecraft.getInstance().player;
            if (player == null) return false;
            BlockPos at = player.blockPosition();
            return Math.abs(x - (at.getX() >> 4)) <= VIEW_DISTANCE && Math.abs(z - (at.getZ() >> 4)) <= VIEW_DISTANCE;
        };
    }

    public boolean isRaining() {
        return rainLevel > 0.2F;
    }

    public void setRainLevel(float rainLevel) {
        this.rainLevel = rainLevel;
    }

    /**
     * The position is ignored: the one biome given to setBiome covers the whole level.
     */
    public Holder<Biome> getBiome(BlockPos pos) {
        return Holder.direct(biome);
    }

    public void setBiome(Biome biome) {
        this.biome = biome;
    }

    public interface ChunkSource {
        boolean hasChunk(int x, int z);
    }
}
