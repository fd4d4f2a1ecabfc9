// Stand-in for the game's Screen, not the real thing: the fields and handlers the mod uses, with plain
// defaults.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Every handler here returns false and render draws nothing, unlike the game's Screen, whose key
 * handler closes the screen on Escape.
 */
public abstract class Screen {

    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    protected Screen(Component title) {
    }

    public void init(Minecraft game, int width, int height) {
        f_96541_ = game;
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = new Font();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float delta) {
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
