// Stand-in for the game's Options, not the real thing: a short set of the game's own key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a fixed list of mappings at their default keys when constructed; unlike the game's
 * Options, it reads no options file, so no saved binding is restored.
 */
public class Options {

    public final KeyMapping[] f_92059_;

    public Options() {
        List<KeyMapping> all = new ArrayList<>(List.of(
                key("key.forward", 87, "movement"), key("key.left", 65, "movement"),
                key("key.back", 83, "movement"), key("key.right", 68, "movement"),
                key("key.jump", 32, "movement"), key("key.sneak", 340, "movement"),
                key("key.sprint", 341, "movement"),
                mouse("key.attack", 0), mouse("key.use", 1), mouse("key.pickItem", 2),
                key("key.drop", 81, "inventory"), key("key.inventory", 69, "inventory"),
                key("key.swapOffhand", 70, "inventory"),
                key("key.chat", 84, "multiplayer"), key("key.playerlist", 258, "multiplayer"),
                key("key.command", 47, "multiplayer"), key("key.socialInteractions", 80, "multiplayer"),
                key("key.screenshot", 291, "misc"), key("key.togglePerspective", 294, "misc"),
                key("key.smoothCamera", -1, "misc"), key("key.fullscreen", 300, "misc"),
                key("key.spectatorOutlines", -1, "misc"), key("key.advancements", 76, "misc"),
                key("key.saveToolbarActivator", 67, "creative"), key("key.loadToolbarActivator", 88, "creative")));
        for (int i = 1; i <= 9; i++) {
            all.add(key("key.hotbar." + i, 48 + i, "inventory"));
        }
        f_92059_ = all.toArray(KeyMapping[]::new);
    }

    private static KeyMapping key(String name, int keyCode, String category) {
        return new KeyMapping(name, InputConstants.m_84827_(keyCode, 0), "key.categories." + category);
    }

    private static KeyMapping mouse(String name, int button) {
        return new KeyMapping(name, InputConstants.Type.MOUSE.m_84895_(button), "key.categories.gameplay");
    }
}
