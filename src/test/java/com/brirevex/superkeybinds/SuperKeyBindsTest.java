package com.brirevex.superkeybinds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brirevex.superkeybinds.gui.CustomKeybindsScreen;
import com.mojang.blaze3d.platform.InputConstants;

import example.KeyBindsExample;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.ControlsScreen;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the game as the example does and acts on the open screen as a player would. */
class SuperKeyBindsTest {

    private static final String CATEGORY = "key.categories.";

    private KeyBindsExample example;

    @BeforeEach
    void start() throws Exception {
        example = new KeyBindsExample();
    }

    /** Hands the events to the open screen and returns the last frame. */
    private GuiGraphics frame(String... events) {
        GuiGraphics frame = example.handle("render");
        for (String event : events) {
            frame = example.handle(event);
        }
        return frame;
    }

    private List<String> texts(String... events) {
        return frame(events).texts.stream().map(GuiGraphics.Text::text).toList();
    }

    private static int y(GuiGraphics frame, String text) {
        return frame.texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow().y();
    }

    private static List<String> tabs(List<String> texts) {
        return texts.stream().filter(t -> t.startsWith(CATEGORY)).map(t -> t.substring(CATEGORY.length())).toList();
    }

    private static String search(List<String> texts) {
        return texts.stream().filter(t -> t.startsWith("Search: ")).findFirst().orElseThrow().replace("|", "");
    }

    private KeyMapping mapping(String name) {
        return Arrays.stream(example.game.f_91066_.f_92059_).filter(k -> k.m_90860_().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void startLoadsTheModAndSwapsTheGameKeyBindsScreen() {
        assertInstanceOf(CustomKeybindsScreen.class, example.game.screen);
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of(CATEGORY + "creative", "saveToolbarActivator", "C")), texts.toString());
    }

    @Test
    void modsTomlIdDifferingFromModIsRefused(@TempDir Path mod) throws Exception {
        Files.createDirectories(mod.resolve("META-INF"));
        Files.writeString(mod.resolve("META-INF/mods.toml"), "[[mods]]\nmodId=\"other\"\n");
        Path type = mod.resolve("com/brirevex/superkeybinds/SuperKeyBinds.class");
        Files.createDirectories(type.getParent());
        Files.copy(SuperKeyBinds.class.getResourceAsStream("SuperKeyBinds.class"), type);
        assertThrows(IllegalStateException.class, () -> ModLoader.load(mod.resolve("META-INF/mods.toml").toUri().toURL()));
    }

    @Test
    void browseSortsCategoriesMovesBetweenThemAndCollapsesTabs() {
        List<String> texts = texts();
        assertEquals(List.of("creative", "gameplay", "inventory", "misc", "movement", "multiplayer"), tabs(texts));
        assertTrue(texts.containsAll(List.of("loadToolbarActivator", "X")), texts.toString());
        // Arrows stop at either end.
        assertTrue(texts("key 263", "key 262").contains("attack"));
        assertTrue(texts("key 262", "key 262", "key 262", "key 262", "key 262").contains("chat"));
        assertTrue(texts("click 200 54").containsAll(List.of("attack", "Button 1")));
        assertEquals("ke...", texts("click 30 54 1").get(5));
        assertEquals(CATEGORY + "creative", texts("click 30 54 1").get(5));
    }

    @Test
    void searchFiltersTheListAndTabsUntilCleared() {
        List<String> texts = texts("key 262", "key 262", "type h\u0007otb");
        assertEquals("Search: hotb", search(texts));
        assertEquals(List.of("inventory"), tabs(texts));
        assertTrue(texts.contains("hotbar.1") && !texts.contains("drop"), texts.toString());
        assertEquals("Search: hot", search(texts("key 259")));
        assertEquals("Search: ", search(texts("key 65 2")));
        // The category's own name matches all its keybinds.
        assertTrue(texts("type inv").contains("drop"));
        texts = texts("click 30 54");
        assertEquals("Search: ", search(texts));
        assertEquals(6, tabs(texts).size());
        assertEquals("Search: ", search(texts("type x", "key 263")));
    }

    @Test
    void rebindTakesTheNextKeyOrMouseButton() {
        assertTrue(texts("key 262", "key 262", "key 262", "click 300 90").contains("Naciśnij klawisz…"));
        // The game types the character of the key pressed to bind it, which the search leaves out.
        List<String> texts = texts("key 75", "type k");
        assertTrue(texts.contains("K"));
        assertEquals("Search: ", search(texts));
        assertEquals(InputConstants.m_84827_(75, 0), mapping("key.screenshot").getKey());
        assertTrue(texts("click 300 90", "click 10 10 1").contains("Button 2"));
    }

    @Test
    void duplicatesAreMarkedWithTheOtherBindingOnHover() {
        GuiGraphics frame = frame("key 262", "key 262", "key 262", "key 262", "click 300 90", "key 32", "render 230 90");
        List<String> texts = frame.texts.stream().map(GuiGraphics.Text::text).toList();
        assertEquals(2, texts.stream().filter("!"::equals).count());
        assertTrue(texts.contains("§cDuplikat: (" + CATEGORY + "movement) > jump"), texts.toString());
        // misc holds two unbound keybinds.
        assertFalse(texts("key 263").contains("!"));
    }

    @Test
    void scrollMovesListAndTabsBySpeed() {
        GuiGraphics frame = frame("key 262", "key 262", "scroll 100 150 -1");
        assertEquals(139, y(frame, "hotbar.1"));
        assertEquals(224, y(frame("scroll 100 150 -100"), "hotbar.9"));
        assertEquals(149, y(frame("scroll 100 150 100"), "hotbar.1"));
        assertEquals(119, y(frame("click 430 30", "scroll 100 150 -1"), "hotbar.1"));
        assertEquals(-28, frame("scroll 100 54 -1").texts.get(5).x());
        assertEquals(89, y(frame("drag 456 100 456 110"), "hotbar.1"));
        assertEquals(-88, frame("drag 21 46 31 46").texts.get(5).x());
    }

    @Test
    void closingReopensTheReplacedScreenAndEscapeLeavesForControls() {
        Screen closed = example.game.screen;
        closed.m_7379_();
        assertInstanceOf(CustomKeybindsScreen.class, example.game.screen);
        assertNotSame(closed, example.game.screen);

        InputConstants.Key screenshot = mapping("key.screenshot").getKey();
        frame("key 262", "key 262", "key 262", "click 300 90", "key 256");
        assertInstanceOf(ControlsScreen.class, example.game.screen);
        assertEquals(screenshot, mapping("key.screenshot").getKey());
    }
}
