// Stand-in for the game, not the real thing: its options and the open screen, no window or world.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {

    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Opens a screen: Forge's listeners may swap it first; the window's GUI size is 480×270. */
    public void m_91152_(Screen screen) {
        Screen opened = MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen)).getNewScreen();
        if (opened != null) {
            opened.init(this, 480, 270);
        }
        this.screen = opened;
    }
}
