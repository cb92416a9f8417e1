/*
 * Registers the mod's single item, a WeatherRadarItem that stacks to 1 under the id weather, plus
 * a creative tab that uses that item as its icon and lists it. Both deferred registers must be
 * attached to the mod event bus in the constructor, or neither entry is created.
 */
package org.r.lwm;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(Lwm.MODID)
public class Lwm {

    public static final String MODID = "lwm";

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredItem<WeatherRadarItem> MOBILE_RADAR =
            ITEMS.register("weather", () -> new WeatherRadarItem(new Item.Properties().stacksTo(1)));

    /**
     * Both lambdas call MOBILE_RADAR.get(), so they depend on the item being registered before the
     * tab builds its icon or contents.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> LWM_TAB = CREATIVE_MODE_TABS.register("lwm_tab", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.lwm_tab"))
                    .icon(() -> new ItemStack(MOBILE_RADAR.get()))
                    .displayItems((parameters, output) -> output.accept(MOBILE_RADAR.get()))
                    .build());

    /**
     * The loader supplies the mod event bus here. Registering both deferred registers on it queues
     * their entries for the registry events.
     */
    public Lwm(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
