package org.r.lwm;

import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.util.Util;
import dev.protomanly.pmweather.weather.Sounding;
import dev.protomanly.pmweather.weather.WeatherHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = Lwm.MODID, value = Dist.CLIENT)  
public class TornadoTrackerEvent {  
    /* Stores the block position of the linked Weather Radar. */  
    public static BlockPos LINKED_RADAR = null;  
      
    /* Stores the block position of the linked MetarBlock (Station). */  
    public static BlockPos LINKED_STATION = null;  
      
    /* Primary maps holding the current reflectivity and velocity distributions. */  
    public static Map<Long, Float> REFLECTIVITY_MAP = new HashMap<>();  
    public static Map<Long, Float> VELOCITY_MAP = new HashMap<>();  
      
    /* Historical frame retention for playback animations. */  
    public static final LinkedList<Map<Long, Float>> REF_HISTORY = new LinkedList<>();  
    public static final LinkedList<Map<Long, Float>> VEL_HISTORY = new LinkedList<>();  
    public static final int MAX_HISTORY_FRAMES = 15;  
      
    /* Cached radar engine properties read from the radar and its config. */  
    public static int RADAR_RESOLUTION = 64;  
    public static float RADAR_SIM_SIZE = 2048F;  
      
    /* Tick timers for gating data read loops. */  
    private static int updateTimer = 0; // Synchronize local radar arrays every 5 ticks  
    private static int historyTimer = 0; // Append frame snapshots to historical storage every 100 ticks (5 seconds)  
      
    /* Cached meteorological probabilities from the live MetarBlock. */  
    public static String CURRENT_SPC_OUTLOOK = "NO SIGNAL";  
    public static int CURRENT_SPC_COLOR = 0xAAAAAA;  
  
    /* Data Synchronization Tick Listener for maintaining up-to-date cache arrays. */  
    @SubscribeEvent  
    public static void tick(LevelTickEvent.Post event) {  
        Minecraft mc = Minecraft.getInstance();  
          
        /* Exit execution if world context or local player is missing, or if a level other than the client's ticks (the integrated server's). */  
        if (mc.level == null || mc.player == null || event.getLevel() != mc.level) return;  
          
        /* Radar persistence check: drop the link if the radar is gone */  
        if (LINKED_RADAR != null) {  
            BlockEntity be = mc.level.getBlockEntity(LINKED_RADAR);  
            /* If the tile entity is missing or not a valid Radar, clear state. */  
            if (be == null || !be.getClass().getName().contains("Radar")) {   
                LINKED_RADAR = null;   
                REFLECTIVITY_MAP.clear();   
                VELOCITY_MAP.clear();   
                REF_HISTORY.clear();   
                VEL_HISTORY.clear();   
            }  
        }  
          
        /* STATION FALLBACK: Reset to default state if our linked station is removed */  
        if (LINKED_STATION != null) {  
            Block block = mc.level.getBlockState(LINKED_STATION).getBlock();  
            /* If the target block is no longer an instance of a weather station, reset. */  
            if (!block.getClass().getName().contains("MetarBlock")) {   
                LINKED_STATION = null;   
                CURRENT_SPC_OUTLOOK = "NO SIGNAL";   
                CURRENT_SPC_COLOR = 0xAAAAAA;   
            }  
        }  
  
        /* 5-Tick Sync Gate */  
        updateTimer++;  
        if (updateTimer < 5) return;  
        updateTimer = 0;  
  
        /* Copy the radar's reflectivity and velocity maps into local arrays via reflection. */  
        if (LINKED_RADAR != null) {  
            BlockEntity be = mc.level.getBlockEntity(LINKED_RADAR);  
            if (be != null) {  
                try {  
                    /* Synchronize reflectivity matrix variables. */  
                    Field refField = be.getClass().getField("reflectivityMap");  
                    Map<Long, Float> rawRef = (Map<Long, Float>) refField.get(be);  
                    if (rawRef != null) REFLECTIVITY_MAP = new HashMap<>(rawRef);  
                      
                    /* Synchronize velocity matrix variables. */  
                    Field velField = be.getClass().getField("velocityMap");  
                    Map<Long, Float> rawVel = (Map<Long, Float>) velField.get(be);  
                    if (rawVel != null) VELOCITY_MAP = new HashMap<>(rawVel);  
                      
                    /* Cache configuration resolvers from the underlying core engine. */  
                    try {  
                        Class<?> configClass = Class.forName("dev.protomanly.pmweather.config.ClientConfig");  
                        RADAR_RESOLUTION = configClass.getField("radarResolution").getInt(null);  
                    } catch (Exception e) { RADAR_RESOLUTION = 64; }  
                    boolean hasUpgrade = false;  
                    try { hasUpgrade = be.getClass().getField("hasRangeUpgrade").getBoolean(be); } catch (Exception e) {}  
                    RADAR_SIM_SIZE = hasUpgrade ? 8192F : 2048F;  
                } catch (Exception e) {}  
            }  
        }  
  
        /* Frame Retention Storage Buffer: Append current reflectivity distribution state to FIFO array. */  
        historyTimer += 5;  
        if (historyTimer >= 100) {   
            historyTimer = 0;   
            if (!REFLECTIVITY_MAP.isEmpty()) {   
                REF_HISTORY.addLast(new HashMap<>(REFLECTIVITY_MAP));   
                VEL_HISTORY.addLast(new HashMap<>(VELOCITY_MAP));   
                /* Maintain fixed historic queue boundary. */  
                if (REF_HISTORY.size() > MAX_HISTORY_FRAMES) {   
                    REF_HISTORY.removeFirst();   
                    VEL_HISTORY.removeFirst();   
                }   
            }   
              
            /* Trigger Live Meteorological Probability calculations */  
            if (LINKED_STATION != null) {   
                try {   
                    /* Resolve active weather handler manager instance for current world dimension. */  
                    WeatherHandler wh = (WeatherHandler) GameBusEvents.MANAGERS.get(mc.level.dimension());   
                    if (wh != null) {   
                        float maxRisk = 0f;   
                        /* Sample atmosphere sounding profiles at 200 tick intervals across a full day. */  
                        for (int dayTime = 0; dayTime < 24000; dayTime += 200) {   
                            Sounding sounding = new Sounding(wh, LINKED_STATION.getCenter(), mc.level, 250, 16000, dayTime);   
                            float r = sounding.getRisk(dayTime);   
                            if (r > maxRisk) maxRisk = r;   
                        }   
                        /* Convert numerical probability values to standard outlook text indicators */  
                        setSPC(Util.riskToString(maxRisk).toUpperCase());   
                    }   
                } catch (Exception e) {   
                    /* Failover safely to default state if calculations trigger an error */  
                    CURRENT_SPC_OUTLOOK = "NO SIGNAL";   
                    CURRENT_SPC_COLOR = 0xAAAAAA;   
                }   
            }   
        }  
    }  
  
    /* Stores the outlook text and picks its display color by SPC category. */  
    private static void setSPC(String spcData) {  
        CURRENT_SPC_OUTLOOK = spcData;  
          
        if (CURRENT_SPC_OUTLOOK.contains("TSTM") || CURRENT_SPC_OUTLOOK.contains("NONE")) {  
            CURRENT_SPC_COLOR = 0x888888;  
        } else if (CURRENT_SPC_OUTLOOK.contains("MRGL")) {  
            CURRENT_SPC_COLOR = 0x00FF00;  
        } else if (CURRENT_SPC_OUTLOOK.contains("SLGT")) {  
            CURRENT_SPC_COLOR = 0xFFFF00;  
        } else if (CURRENT_SPC_OUTLOOK.contains("ENH")) {  
            CURRENT_SPC_COLOR = 0xFFA500; // Orange  
        } else if (CURRENT_SPC_OUTLOOK.contains("MDT")) {  
            CURRENT_SPC_COLOR = 0xFF0000; // Red  
        } else if (CURRENT_SPC_OUTLOOK.contains("HIGH")) {  
            CURRENT_SPC_COLOR = 0xFF00FF;  
        } else {  
            CURRENT_SPC_COLOR = 0xFFFFFF;  
        }  
    }  
}
