// Stand-in for the game's Component, not the real thing: plain text.
package net.minecraft.network.chat;

public class Component {

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    /** There are no language files here, so a translatable component shows its key. */
    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public String getString() {
        return text;
    }
}
