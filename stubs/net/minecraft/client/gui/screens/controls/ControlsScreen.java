// Stand-in for the game's ControlsScreen, not the real thing: an empty screen.
package net.minecraft.client.gui.screens.controls;

import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ControlsScreen extends Screen {

    /**
     * Parent and options unused; the game keeps both.
     */
    public ControlsScreen(Screen parent, Options options) {
        super(Component.m_237113_("ControlsScreen"));
    }
}
