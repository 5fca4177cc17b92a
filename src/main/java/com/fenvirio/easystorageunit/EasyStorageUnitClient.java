/*
 * Client-only subscriber that binds the storage menu type to EasyStorageUnitScreen, so the client
 * opens that screen for the menu; the private constructor keeps the class from being instantiated.
 */
package com.fenvirio.easystorageunit;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = EasyStorageUnit.MODID, value = Dist.CLIENT)
public final class EasyStorageUnitClient {
    private EasyStorageUnitClient() {
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(EasyStorageUnit.EASY_STORAGE_UNIT_MENU.get(), EasyStorageUnitScreen::new);
    }
}
