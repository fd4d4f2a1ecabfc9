package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.ControlsScreen;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays the game's part for the mod and no more: loads it as Forge does, opens the game's Key Binds
 * screen and hands the open screen the input events read from standard input, one a line, rendering a
 * frame after each as the game does. Events: "type TEXT", "key CODE [MODIFIERS]", "click X Y [BUTTON]",
 * "drag X Y TOX TOY", "scroll X Y DELTA", and "render [X Y]", which prints the open screen's class and
 * each text drawn and saves the frame to the PNG named by the first argument (frame.png if none).
 */
public class KeyBindsExample {

    /**
     * Built before the constructor runs, so the game exists while the mod loads.
     */
    public final Minecraft game = new Minecraft();
    private int mouseX;
    private int mouseY;

    public KeyBindsExample() throws Exception {
        // Loads first so the mod's listeners see this opening and may swap the screen.
        ModLoader.load(ClassLoader.getSystemResource("META-INF/mods.toml"));
        Options options = game.f_91066_;
        game.m_91152_(new KeyBindsScreen(new ControlsScreen(new OptionsScreen(null, options), options), options));
    }

    /** Hands one event to the open screen, then renders and returns a frame. */
    public GuiGraphics handle(String line) {
        // A blank line would throw as an unknown event; main skips those.
        String[] word = line.trim().split("\\s+");
        boolean typing = word[0].equals("type");
        // n[i] is word[i] as a number. Words after type stay text; elsewhere a non-number throws.
        int[] n = new int[word.length];
        for (int i = 1; i < word.length && !typing; i++) {
            n[i] = Integer.parseInt(word[i]);
        }
        // Key events and a bare render keep the last pointer.
        if (word.length > 2 && List.of("click", "scroll", "render").contains(word[0])) {
            mouseX = n[1];
            mouseY = n[2];
        }
        Screen screen = game.screen;
        switch (word[0]) {
            // Text after "type", inner spaces kept, typed one UTF-16 char at a time.
            case "type" -> line.trim().substring(4).trim().chars().forEach(c -> screen.m_5534_((char) c, 0));
            case "key" -> screen.m_7933_(n[1], 0, word.length > 2 ? n[2] : 0);
            case "click" -> {
                // Press then release at one point; button defaults to 0.
                screen.m_6375_(n[1], n[2], word.length > 3 ? n[3] : 0);
                screen.m_6348_(n[1], n[2], word.length > 3 ? n[3] : 0);
            }
            case "drag" -> {
                screen.m_6375_(n[1], n[2], 0);
                // One drag step for the whole move: 456 100 to 456 110 gives dx 0, dy 10.
                screen.m_7979_(n[3], n[4], 0, n[3] - n[1], n[4] - n[2]);
                screen.m_6348_(n[3], n[4], 0);
                mouseX = n[3];
                mouseY = n[4];
            }
            case "scroll" -> screen.m_6050_(n[1], n[2], n[3]);
            case "render" -> { }
            default -> throw new IllegalArgumentException("unknown event: " + line);
        }
        // The event may have opened another screen; render that one.
        Screen open = game.screen;
        GuiGraphics frame = new GuiGraphics(open.f_96543_, open.f_96544_);
        open.m_88315_(frame, mouseX, mouseY, 0);
        return frame;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        KeyBindsExample example = new KeyBindsExample();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            GuiGraphics frame = example.handle(line);
            if (line.trim().startsWith("render")) {
                out.println(example.game.screen.getClass().getSimpleName());
                frame.texts.forEach(t -> out.println("  " + t.x() + "," + t.y() + " " + t.text()));
                // Each render overwrites this file.
                ImageIO.write(frame.image, "png", new File(args.length > 0 ? args[0] : "frame.png"));
            }
        }
    }
}
