// Stand-in for Forge's ScreenEvent, not the real thing: only the opening of a screen.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent {

    /** Posted before a screen opens; a listener may set another screen to open in its place. */
    public static class Opening extends ScreenEvent {

        private final Screen screen;
        private Screen newScreen;

        /**
         * Forge's also carries the current screen; cancellable there.
         */
        public Opening(Screen screen) {
            this.screen = screen;
            this.newScreen = screen;
        }

        public Screen getScreen() {
            return screen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }
}
