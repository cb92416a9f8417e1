/*
 * Links the client to a radar or weather station and opens the tracker screen. A sneaking click on
 * a block checks class names. A block or block entity name containing "Radar" stores the position
 * in TornadoTrackerEvent.LINKED_RADAR. A block name containing "MetarBlock" or "Station" stores it
 * in LINKED_STATION instead. The tick handler reads both of these static fields. Links are written
 * only on the client. A right-click without sneaking opens TornadoTrackerScreen once a radar is
 * linked, and otherwise shows a hint.
 */
package org.r.lwm;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class WeatherRadarItem extends Item {  
    public WeatherRadarItem(Properties properties) { super(properties); }  
  
    @Override  
    public InteractionResult useOn(UseOnContext context) {  
        Level level = context.getLevel();  
        Player player = context.getPlayer();  
        BlockPos pos = context.getClickedPos();  
        // Any click without sneaking returns PASS, so normal item use can follow.
        if (player != null && player.isShiftKeyDown()) {  
            Block block = level.getBlockState(pos).getBlock();  
            BlockEntity be = level.getBlockEntity(pos);  
            String blockName = block.getClass().getName();  
            // With no block entity the name is empty, so only the block class name can match.
            String beName = be != null ? be.getClass().getName() : "";  
              
            // Radar is tested first, so a name that matches both links as a radar.
            if (blockName.contains("Radar") || beName.contains("Radar")) {  
                if (level.isClientSide) {  
                    TornadoTrackerEvent.LINKED_RADAR = pos;  
                    player.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.5f, 1.0f);  
                    player.displayClientMessage(Component.literal("§a[LWM] Linked to Radar Block!"), true);  
                }  
                // Gives SUCCESS on the client and CONSUME on the server, so the click is handled
                // on both sides, though only the client stored the link.
                return InteractionResult.sidedSuccess(level.isClientSide);  
            } else if (blockName.contains("MetarBlock") || blockName.contains("Station")) {  
                if (level.isClientSide) {  
                    TornadoTrackerEvent.LINKED_STATION = pos;  
                    player.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.5f, 1.0f);  
                    player.displayClientMessage(Component.literal("§b[LWM] Linked to Weather Station! (Right-click Station to update SPC)"), true);  
                }  
                return InteractionResult.sidedSuccess(level.isClientSide);  
            }  
        }  
        return InteractionResult.PASS;  
    }  
  
    @Override  
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {  
        // Sneaking is excluded here, so a shift-click never opens the screen.
        if (level.isClientSide && !player.isShiftKeyDown()) {  
            if (TornadoTrackerEvent.LINKED_RADAR == null) {  
                player.displayClientMessage(Component.literal("§c[LWM] No Radar linked! Shift + Right-click a Radar block first."), true);  
            } else {  
                Minecraft.getInstance().setScreen(new TornadoTrackerScreen());  
            }  
        }  
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());  
    }  
}
