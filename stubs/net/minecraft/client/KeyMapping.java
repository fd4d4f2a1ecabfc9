// Stand-in for the game's KeyMapping, not the real thing: only what the mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

public class KeyMapping {

    private final String name;
    private final String category;
    private InputConstants.Key key;

    public KeyMapping(String name, InputConstants.Key key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String m_90860_() {
        return name;
    }

    public String m_90858_() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    public Component m_90863_() {
        return Component.m_237113_(key.getName());
    }

    public static void m_90854_() {
        // The game rebuilds its key lookup here; nothing in this stand-in reads one.
    }
}
