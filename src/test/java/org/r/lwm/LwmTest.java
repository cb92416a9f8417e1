/*
 * Checks that loading the mod registers the weather item and its creative tab, and that the
 * language keys, mod metadata, item model and texture are on the class path.
 */
package org.r.lwm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class LwmTest extends GameTestBase {
    private String resource(String path) throws IOException {
        // The path is taken from the class-path root. The stream is closed by try-with-resources,
        // and a missing resource fails with its own path as the message.
        try (InputStream in = Lwm.class.getResourceAsStream(path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void loadingRegistersTheItemAndItsTabWhoseNamesAndAssetsShip() throws IOException {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("lwm", "weather"));
        assertInstanceOf(WeatherRadarItem.class, item);
        // The item stacks to one.
        assertEquals(1, item.getDefaultMaxStackSize());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("lwm", "lwm_tab"));
        assertEquals("itemGroup.lwm_tab", tab.getDisplayName().getString());
        assertSame(item, tab.getIconItem().getItem());
        // The tab lists exactly one item, the weather item.
        assertEquals(List.of(item), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        String lang = resource("/assets/lwm/lang/en_us.json");
        assertTrue(lang.contains("\"item.lwm.weather\":") && lang.contains("\"itemGroup.lwm_tab\":"));
        assertTrue(resource("/META-INF/neoforge.mods.toml").contains("modId=\"lwm\""));
        assertTrue(resource("/assets/lwm/models/item/weather.json").contains("\"lwm:item/weather\""));
        // Only checks that the texture has bytes; decoding them as UTF-8 does not affect
        // emptiness.
        assertFalse(resource("/assets/lwm/textures/item/weather.png").isEmpty());
    }
}
