// Stand-in for the game's OptionsScreen, not the real thing: an empty screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {

    /**
     * Arguments unused; the game keeps them.
     */
    public OptionsScreen(Screen parent, Options options) {
        super(Component.m_237113_("OptionsScreen"));
    }
}
