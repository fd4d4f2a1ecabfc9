// Stand-in for Forge's MinecraftForge, not the real thing: the FORGE event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();
}
