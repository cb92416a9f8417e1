/*
 * Plays the game's and the loader's part for the mod in the stand-in client (stubs/): loads the
 * mod as NeoForge does, builds a level with a PMWeather radar watching a tornadic storm, a weather
 * station and a risky afternoon, links both with the item, opens the tracker, ticks the game and
 * writes the window to target/lwm-example.png.
 */
package org.r.lwm;

import dev.protomanly.pmweather.block.MetarBlock;
import dev.protomanly.pmweather.block.RadarBlock;
import dev.protomanly.pmweather.block.entity.RadarBlockEntity;
import dev.protomanly.pmweather.config.ClientConfig;
import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.weather.WeatherHandler;
import java.io.File;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;

public class LwmExample {
    static final BlockPos RADAR = new BlockPos(0, Level.GROUND_Y + 1, 0);
    static final BlockPos STATION = new BlockPos(6, Level.GROUND_Y + 1, 0);

    /* Loads the mod (once) and makes a new level with the radar and the station, the player holding the item. */
    static RadarBlockEntity newWorld() throws ReflectiveOperationException {
        ModLoader.load(Lwm.class, TornadoTrackerEvent.class);
        Minecraft mc = Minecraft.getInstance();
        mc.level = new Level(true);
        RadarBlockEntity radar = new RadarBlockEntity();
        mc.level.setBlock(RADAR, new RadarBlock().defaultBlockState(), radar);
        mc.level.setBlock(STATION, new MetarBlock().defaultBlockState(), null);
        mc.player = new Player(mc.level);
        mc.player.setPos(40, Level.GROUND_Y + 1, 24);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(Lwm.MODID, "weather"))));
        return radar;
    }

    static long cell(int x, int z) {
        int res = ClientConfig.radarResolution;
        return (x + res + 1) + (long) (z + res + 1) * (2 * res + 1);
    }

    /*
     * A storm's echo around cell (cx, cz), 67 dBZ at its core and fading outwards, still air but
     * for the three cells across the core: -speed, 0 and +speed m/s when it spins (a couplet), else
     * all +speed.
     */
    static void addStorm(RadarBlockEntity radar, int cx, int cz, float speed, boolean spins) {
        for (int x = -6; x <= 6; x++) {
            for (int z = -6; z <= 6; z++) {
                float d = (float) Math.sqrt(x * x + z * z);
                if (d > 6) continue;
                radar.reflectivityMap.put(cell(cx + x, cz + z), 0.9F - 0.12F * d);
                boolean core = z == 0 && Math.abs(x) <= 1;
                radar.velocityMap.put(cell(cx + x, cz + z), core ? (spins ? x * speed : speed) : 0F);
            }
        }
    }

    /* A right-click on the block at pos with the held item, sneaking or not. */
    static InteractionResult useOn(BlockPos pos, boolean sneaking) {
        Player player = Minecraft.getInstance().player;
        player.setShiftKeyDown(sneaking);
        return player.getItemInHand(InteractionHand.MAIN_HAND).getItem().useOn(new UseOnContext(player, pos));
    }

    /* A right-click in the air with the held item. */
    static void use() {
        Minecraft mc = Minecraft.getInstance();
        mc.player.setShiftKeyDown(false);
        mc.player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
    }

    public static void main(String[] args) throws Exception {
        RadarBlockEntity radar = newWorld();
        addStorm(radar, 12, -8, 34F, true);
        addStorm(radar, -20, 14, 25F, false);
        Minecraft mc = Minecraft.getInstance();
        WeatherHandler weather = new WeatherHandler();
        weather.temperature = 32F;
        weather.dewpoint = 27F;
        weather.shear = 30F;
        GameBusEvents.MANAGERS.put(mc.level.dimension(), weather);

        useOn(RADAR, true);
        useOn(STATION, true);
        use();
        for (int tick = 0; tick < 200; tick++) mc.tick();
        for (int notch = 0; notch < 8; notch++) mc.screen.mouseScrolled(427, 240, 0, 1);
        for (int frame = 0; frame < 3; frame++) mc.render(20, 60);
        File png = new File("target/lwm-example.png");
        png.getParentFile().mkdirs();
        ImageIO.write(mc.window, "png", png);

        System.out.println("Shown to the player: " + mc.player.shown.size() + " messages");
        System.out.println("SPC outlook: " + TornadoTrackerEvent.CURRENT_SPC_OUTLOOK);
        System.out.println("Severe weather log:");
        for (TornadoLogEntry entry : TornadoTrackerScreen.TORNADO_LOG) {
            System.out.println("  [" + entry.time + "] " + entry.type + " (" + entry.maxWindSpeed + " mph)");
        }
        System.out.println("Window written to " + png.getPath());
    }
}
