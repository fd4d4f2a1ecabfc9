// Stand-in for the game's InputConstants, not the real thing: only what the mod calls.
package com.mojang.blaze3d.platform;

import java.util.Map;

public class InputConstants {

    /** The unknown key: what an unbound key mapping holds. */
    public static final Key f_84822_ = new Key(Type.KEYSYM, -1);

    private static final Map<Integer, String> NAMES = Map.of(32, "Space", 257, "Enter", 258, "Tab",
            340, "Left Shift", 341, "Left Control", 342, "Left Alt");

    /** The key of a keyboard press, by its GLFW key code. */
    public static Key m_84827_(int keyCode, int scanCode) {
        // Ignores the scan code; the game makes key code -1 a scan-code key.
        return keyCode == -1 ? f_84822_ : Type.KEYSYM.m_84895_(keyCode);
    }

    public enum Type {
        KEYSYM, MOUSE;

        public Key m_84895_(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {

        /** The letter or digit, "Button N" for a mouse button, a plain name otherwise. */
        public String getName() {
            if (equals(f_84822_)) return "Not bound";
            if (type == Type.MOUSE) return "Button " + (value + 1);
            if (value > 32 && value < 127) return String.valueOf((char) value);
            if (value >= 290 && value <= 314) return "F" + (value - 289);
            return NAMES.getOrDefault(value, "Key " + value);
        }
    }
}
