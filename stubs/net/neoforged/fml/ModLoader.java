// Stand-in for FML's mod loading, once a process.
package net.neoforged.fml;

import java.lang.invoke.*;
import java.util.*;

import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.registries.*;

public final class ModLoader {
    private static boolean loaded;

    public static synchronized void load(Class<?>... modClasses) throws ReflectiveOperationException {
        if (loaded) return;
        loaded = true;
        IEventBus bus = BusBuilder.builder().build();
        MethodHandles.lookup().ensureInitialized(Items.class);
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        for (Class<?> modClass : modClasses) {
            if (modClass.getAnnotation(Mod.class) instanceof Mod mod) {
                namespaces.add(mod.value());
                modClass.getConstructor(IEventBus.class).newInstance(bus);
            }
            if (modClass.getAnnotation(EventBusSubscriber.class) instanceof EventBusSubscriber subscriber && List.of(subscriber.value()).contains(Dist.CLIENT)) bus.register(modClass);
        }
        // Only these four registries get a RegisterEvent here, where NeoForge posts one for every
        // registry.
        for (ResourceKey<?> registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU)) bus.post(new RegisterEvent(registry));
        bus.post(new BuildCreativeModeTabContentsEvent(CreativeModeTabs.FUNCTIONAL_BLOCKS));
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new RegisterMenuScreensEvent());
        Language.load(namespaces);
    }
}
