package com.brirevex.superkeybinds;

import com.brirevex.superkeybinds.gui.CustomKeybindsScreen;

import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus on the client alone, where the screens exist, so every screen
 * opening is seen here and the vanilla keybinds screen can be swapped before it is shown.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KeybindsScreenReplacer {

    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (event.getScreen() instanceof KeyBindsScreen vanilla) {
            // The vanilla screen becomes the parent, which is where closing the custom screen
            // returns.
            event.setNewScreen(new CustomKeybindsScreen(vanilla));
        }
    }
}
