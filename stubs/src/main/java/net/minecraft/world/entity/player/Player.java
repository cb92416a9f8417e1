/*
 * Stand-in for Minecraft 1.21.1's local player: where it stands, whether it sneaks, what it holds,
 * and what it was shown (kept and printed) and heard.
 */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public final List<String> shown = new ArrayList<>();
    public SoundEvent lastSound;
    private final Level level;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private BlockPos position = new BlockPos(0, Level.GROUND_Y + 1, 0);
    private boolean shiftKeyDown;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        // Only the block is kept; the game keeps the exact coordinates.
        position = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // A hand never set gives null here, where the game gives an empty stack.
        return hands.get(hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Nothing is played, and volume and pitch are ignored.
        lastSound = sound;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        shown.add(message.getString());
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString().replaceAll("§.", ""));
    }
}
