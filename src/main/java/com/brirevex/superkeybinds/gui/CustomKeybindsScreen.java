/*
 * Draws a single panel with a search field, four scroll-speed buttons, a row of category tabs that
 * scrolls sideways, and a list of key mappings with one bind button per row. m_7856_ groups every
 * mapping by category and sorts the categories, then updateFilteredKeybinds fills filteredKeybinds
 * and categoryMatches, which both the drawing and the input methods read. Each call to m_88315_
 * rebuilds categoryHitboxes and categoryBarY2, so clicks and wheel events use the layout of the
 * last drawn frame. Clicking a row's button sets listeningKey, and the next key press or mouse
 * click is bound to that mapping. The layout numbers (margin 20, rows 20 high, list 75 shorter
 * than the panel) are repeated in the input methods and must be changed together with the drawing
 * code.
 */
package com.brirevex.superkeybinds.gui;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.ControlsScreen;
import net.minecraft.network.chat.Component;

public class CustomKeybindsScreen extends Screen {

    /**
     * Screen that m_7379_ returns to; the Escape path in m_7933_ opens a new controls screen
     * instead.
     */
    private final Screen parent;

    /**
     * Sorted case-insensitively in init; categoryIndex, collapsedCategories and categoryMatches all
     * hold positions in this list, so reordering it invalidates them.
     */
    private final List<String> categories = new ArrayList<>();
    /**
     * Category name to its mappings, in the order they appear in the options array; rebuilt on
     * each m_7856_.
     */
    private final Map<String, List<KeyMapping>> keybinds = new HashMap<>();

    /**
     * Index into categories of the selected tab; only the mappings of this category are ever
     * listed, even while a search is active.
     */
    private int categoryIndex = 0;
    /**
     * Pixels the list is scrolled down, clamped to 0..contentHeight minus list height by the wheel
     * and drag handlers.
     */
    private int scrollY = 0;

    private int catScrollX = 0;
    private boolean draggingCatBar = false;
    /**
     * dragStartX and dragStartScroll record the pointer x and catScrollX at press time, so a drag
     * applies an offset from the start rather than adding up per-event deltas.
     */
    private int dragStartX = 0;
    private int dragStartScroll = 0;

    private boolean draggingScrollBar = false;
    private int scrollDragStartY = 0;
    private int scrollDragStartScroll = 0;

    /**
     * Mapping waiting for a key or mouse button; while it is set, every key except Escape is bound
     * to it instead of being used for navigation.
     */
    private KeyMapping listeningKey = null;

    /** Set when a key press is bound, so the character that the same press types is not searched. */
    private boolean boundKeyPress = false;

    /**
     * Filled only by renderCategories, one entry per drawn tab, so hidden tabs cannot be clicked.
     */
    private final List<CategoryHitbox> categoryHitboxes = new ArrayList<>();
    private final Set<Integer> collapsedCategories = new HashSet<>();

    /**
     * categoryBarY2 is written during drawing and read by m_6050_; it stays 0 until the first
     * frame is drawn.
     */
    private int categoryBarY1 = 0;
    private int categoryBarY2 = 0;
    private int keybindsAreaY = 0;

    /**
     * Reset to null on every frame by renderKeybinds, so the tooltip shows only while the pointer
     * is over a warning mark.
     */
    private String duplicateTooltip = null;
    private int tooltipX = 0;
    private int tooltipY = 0;

    private String searchText = "";
    private List<KeyMapping> filteredKeybinds = new ArrayList<>();
    /**
     * Indices of categories that have at least one search hit; renderCategories hides the other
     * tabs only while searchText is not empty.
     */
    private Set<Integer> categoryMatches = new HashSet<>();

    // Speed multiplier for scrolling
    private float speedMultiplier = 1.0f;
    /**
     * currentSpeedIndex selects the highlighted button, and speedMultiplier is the matching value
     * that m_6375_ copies from its own array.
     */
    private int currentSpeedIndex = 1; // 0: x0.5, 1: x1, 2: x2, 3: x3

    public CustomKeybindsScreen(Screen parent) {
        super(Component.m_237113_("Keybinds"));
        this.parent = parent;
    }

    /**
     * Returns text unchanged if f_96547_.m_92895_ of it is at most maxWidth. Otherwise it drops
     * characters from the end until the remainder plus "..." fits. If not even one character plus
     * the ellipsis fits, it returns an empty string.
     */
    private String truncateText(String text, int maxWidth) {
        if (f_96547_.m_92895_(text) <= maxWidth) {
            return text;
        }

        String ellipsis = "...";

        int length = text.length();
        while (length > 0 && f_96547_.m_92895_(text.substring(0, length) + ellipsis) > maxWidth) {
            length--;
        }

        // length reaches 0 only when nothing fits, and then the ellipsis is left off too, so the
        // result is "".
        return text.substring(0, Math.max(0, length)) + (length > 0 ? ellipsis : "");
    }

    /**
     * Strips a leading "key." from m_90860_, so key.jump becomes jump; any other value is returned
     * unchanged.
     */
    private String getDisplayKeyName(KeyMapping kb) {
        String name = kb.m_90860_();
        return name.startsWith("key.") ? name.substring(4) : name;
    }

    /**
     * Rebuilds filteredKeybinds for the selected category and categoryMatches for all categories.
     * It must be called after any change to searchText or categoryIndex, and categories must
     * already be filled, because it indexes categories.get(categoryIndex).
     */
    private void updateFilteredKeybinds() {
        String currentCat = categories.get(categoryIndex);
        List<KeyMapping> allKeybinds = keybinds.get(currentCat);
        filteredKeybinds.clear();
        categoryMatches.clear();

        if (searchText.isEmpty()) {
            // No search - show current category
            filteredKeybinds.addAll(allKeybinds);
            categoryMatches.add(categoryIndex);
        } else {
            // Search in all categories
            String lowerSearch = searchText.toLowerCase();
            // A mapping matches when its stripped name or its category name contains the search
            // text, ignoring case. If the text is found in the category name, every mapping of
            // that category matches.
            for (int catIdx = 0; catIdx < categories.size(); catIdx++) {
                String cat = categories.get(catIdx);
                List<KeyMapping> catKeybinds = keybinds.get(cat);

                // Search matches in this category
                for (KeyMapping kb : catKeybinds) {
                    String displayName = getDisplayKeyName(kb).toLowerCase();
                    if (displayName.contains(lowerSearch) || cat.toLowerCase().contains(lowerSearch)) {
                        // Hits from other categories only mark their tab in categoryMatches; the
                        // list itself still shows only the selected category.
                        if (catIdx == categoryIndex && !filteredKeybinds.contains(kb)) {
                            filteredKeybinds.add(kb);
                        }
                        categoryMatches.add(catIdx);
                    }
                }
            }
        }
    }

    /**
     * Resets the screen state and regroups every mapping from the options. categoryIndex,
     * catScrollX, collapsedCategories and the speed setting are kept across calls.
     */
    @Override
    protected void m_7856_() {
        categories.clear();
        keybinds.clear();
        categoryHitboxes.clear();
        scrollY = 0;
        listeningKey = null;
        searchText = "";
        filteredKeybinds.clear();
        categoryMatches.clear();

        KeyMapping[] all = Minecraft.m_91087_().f_91066_.f_92059_;

        for (KeyMapping kb : all) {
            String cat = kb.m_90858_();
            // Mappings are appended in array order, so each category's list keeps the order of the
            // options array.
            keybinds.computeIfAbsent(cat, k -> new ArrayList<>()).add(kb);
        }

        categories.addAll(keybinds.keySet());
        categories.sort(String::compareToIgnoreCase);

        // With searchText just cleared, this lists the whole selected category.
        updateFilteredKeybinds();
    }

    /**
     * Returns "(category) > name" for the first other mapping with an equal key, scanning
     * categories in sorted order, or null if none has one. Keys equal to InputConstants.f_84822_
     * are never reported. Mappings are compared by identity, so kb never matches itself.
     */
    private String getDuplicateInfo(KeyMapping kb) {
        InputConstants.Key key = kb.getKey();
        if (key.equals(InputConstants.f_84822_))
            return null;

        for (int catIdx = 0; catIdx < categories.size(); catIdx++) {
            String cat = categories.get(catIdx);
            for (KeyMapping other : keybinds.get(cat)) {
                if (other == kb) continue;
                if (other.getKey().equals(key)) {
                    String displayName = getDisplayKeyName(other);
                    return "(" + cat + ") > " + displayName;
                }
            }
        }
        return null;
    }

    /**
     * Draws the dimmed backdrop and the panel, then the search row at panelY+5, the tabs at
     * panelY+25 and the list at panelY+55 with height panelH-75. The tooltip is drawn after the
     * list so it appears on top of it.
     */
    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float delta) {
        gfx.m_280509_(0, 0, f_96543_, f_96544_, 0xAA000000);

        int margin = 20;
        int panelX = margin;
        int panelY = margin;
        int panelW = f_96543_ - margin * 2;
        int panelH = f_96544_ - margin * 2;

        gfx.m_280509_(panelX, panelY,
                panelX + panelW,
                panelY + panelH,
                0xCC111111);

        // Render search bar and speed buttons
        renderSearchAndControls(gfx, panelX, panelY, panelW, mouseX, mouseY);

        renderCategories(gfx, panelX, panelY + 25, panelW);
        renderKeybinds(gfx, panelX, panelY + 55, panelW, panelH - 75, mouseX, mouseY);

        // duplicateTooltip was just set or cleared by renderKeybinds during this same frame.
        if (duplicateTooltip != null) {
            gfx.m_280056_(f_96547_, duplicateTooltip, tooltipX, tooltipY, 0xFFFFFFFF, true);
        }

        super.m_88315_(gfx, mouseX, mouseY, delta);
    }

    private void renderSearchAndControls(GuiGraphics gfx, int x, int y, int width, int mouseX, int mouseY) {
        int searchWidth = width * 2 / 3;
        int searchX = x + 5;
        int searchY = y + 5;

        // Search bar with background
        gfx.m_280509_(searchX, searchY, searchX + searchWidth - 5, searchY + 14, 0xFF333333);
        // The cursor bar is shown during the first 500 ms of each second, so it blinks at 1 Hz.
        gfx.m_280056_(f_96547_, "Search: " + searchText + (System.currentTimeMillis() % 1000 < 500 ? "|" : ""), searchX + 3, searchY + 3, 0xFFFFFFFF, false);

        // Speed buttons
        int btnSpacing = 35;
        // The four 30-wide buttons at a 35 spacing end 5 px short of the panel's right edge; with
        // x = 20 and width = f_96543_ - 40 this gives f_96543_ - 165, the same start that m_6375_
        // computes.
        int startBtnX = x + width - btnSpacing * 4 - 5;
        String[] multipliers = {"x0.5", "x1", "x2", "x3"};
        float[] multiplierValues = {0.5f, 1f, 2f, 3f};

        for (int i = 0; i < 4; i++) {
            int btnX = startBtnX + i * btnSpacing;
            int btnY = searchY;
            int btnW = 30;
            int btnH = 14;

            boolean hovered = mouseX >= btnX && mouseX <= btnX + btnW &&
                    mouseY >= btnY && mouseY <= btnY + btnH;
            boolean selected = (i == currentSpeedIndex);

            int bgColor = selected ? 0xFF2E7DD1 : (hovered ? 0xFF3A3A3A : 0xFF222222);
            gfx.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, bgColor);

            int textW = f_96547_.m_92895_(multipliers[i]);
            gfx.m_280056_(f_96547_, multipliers[i], btnX + (btnW - textW) / 2, btnY + 2, 0xFFFFFFFF, false);
        }
    }

    /**
     * Draws the tab bar and records each drawn tab in categoryHitboxes along with the bar's y
     * range. The tabs are shifted left by catScrollX, which is clamped here before use.
     */
    private void renderCategories(GuiGraphics gfx, int x, int y, int width) {
        categoryHitboxes.clear();

        int barHeight = 18;
        int barY1 = y;
        int barY2 = y + barHeight;

        this.categoryBarY1 = barY1;
        this.categoryBarY2 = barY2;
        this.keybindsAreaY = barY2 + 30;

        gfx.m_280509_(x, barY1, x + width, barY2, 0xFF1A1A1A);

        int totalWidth = 0;
        for (String cat : categories) {
            Component catComp = Component.m_237115_(cat);
            // Each tab's full text width plus 20 matches the real step of text + 14 padding + 6
            // gap. This total ignores hidden and truncated tabs, so the scroll range is based on
            // every tab at full width.
            totalWidth += f_96547_.m_92852_(catComp) + 20;
        }

        int maxScroll = Math.max(0, totalWidth - width);
        if (catScrollX < 0) catScrollX = 0;
        if (catScrollX > maxScroll) catScrollX = maxScroll;

        int currentX = x - catScrollX + 5;
        int centerY = y + barHeight / 2;

        for (int i = 0; i < categories.size(); i++) {
            String cat = categories.get(i);
            Component catComp = Component.m_237115_(cat);

            // Check if should show based on search
            if (!searchText.isEmpty() && !categoryMatches.contains(i)) {
                continue;
            }

            String displayText;
            if (collapsedCategories.contains(i)) {
                // A collapsed tab keeps only as much text as fits in 30 px plus "...".
                displayText = truncateText(catComp.getString(), 30);
            } else {
                displayText = catComp.getString();
            }

            int textW = f_96547_.m_92895_(displayText);
            int boxW = textW + 14;
            int boxH = 14;

            int boxX1 = currentX;
            int boxY1 = centerY - boxH / 2;
            int boxX2 = boxX1 + boxW;
            int boxY2 = boxY1 + boxH;

            int bgColor = (i == categoryIndex) ? 0xFF2E7DD1 : 0xFF2A2A2A;
            if (collapsedCategories.contains(i)) {
                // Keeps the RGB and replaces the alpha with 0x55, so a collapsed tab, selected or
                // not, is drawn faded.
                bgColor = (bgColor & 0x00FFFFFF) | 0x55000000;
            }

            gfx.m_280509_(boxX1, boxY1, boxX2, boxY2, bgColor);

            int textColor = collapsedCategories.contains(i) ? 0xFF888888 : 0xFFFFFFFF;
            gfx.m_280056_(f_96547_, displayText, boxX1 + 7, boxY1 + 3, textColor, false);

            categoryHitboxes.add(new CategoryHitbox(boxX1, boxY1, boxX2, boxY2, i));

            currentX += boxW + 6;
        }

        // Scrollbar for categories
        if (totalWidth > width) {
            // The thumb width is the visible fraction of the bar. For example, width 400 and
            // totalWidth 800 give a 200 px thumb, and catScrollX 200 of maxScroll 400 places it at
            // x + 100. maxScroll is above 0 here because totalWidth > width.
            float ratio = (float) width / totalWidth;
            int thumbW = (int) (width * ratio);
            int thumbX = x + (int) (((float) catScrollX / maxScroll) * (width - thumbW));

            gfx.m_280509_(x, barY2 - 3, x + width, barY2, 0xFF111111);
            gfx.m_280509_(thumbX, barY2 - 3, thumbX + thumbW, barY2, 0xFF666666);
        }
    }

    /**
     * Draws only the rows that overlap the list area. A row at startY is drawn when y - 20 <
     * startY < y + height, so a row partly above the top is still drawn. It also draws a red mark
     * beside any mapping whose key is shared with another mapping.
     */
    private void renderKeybinds(GuiGraphics gfx, int x, int y, int width, int height, int mouseX, int mouseY) {
        int entryHeight = 20;
        int startY = y + 10 - scrollY;

        int nameX = x + 10;
        int buttonX = x + width / 2;
        int buttonW = width / 3;
        int buttonH = 16;

        duplicateTooltip = null;

        for (KeyMapping kb : filteredKeybinds) {
            if (startY > y - entryHeight && startY < y + height) {
                String displayName = getDisplayKeyName(kb);
                gfx.m_280056_(f_96547_, displayName, nameX, startY + 4, 0xFFFFFFFF, false);

                int bx1 = buttonX;
                int by1 = startY;
                int bx2 = bx1 + buttonW;
                int by2 = by1 + buttonH;

                boolean hovered = mouseX >= bx1 && mouseX <= bx2 &&
                        mouseY >= by1 && mouseY <= by2;

                boolean listening = (kb == listeningKey);
                int bgColor = listening ? 0xFFCC8833 :
                        (hovered ? 0xFF3A3A3A : 0xFF222222);

                gfx.m_280509_(bx1, by1, bx2, by2, bgColor);

                // While listening, the button shows a prompt instead of the current key from
                // m_90863_.
                Component label = listening
                        ? Component.m_237113_("Naciśnij klawisz…")
                        : kb.m_90863_();

                int textW = f_96547_.m_92852_(label);
                gfx.m_280614_(f_96547_, label,
                        bx1 + (buttonW - textW) / 2,
                        by1 + 4,
                        0xFFFFFFFF,
                        false);

                // This scans every mapping for every visible row on each frame.
                String duplicateInfo = getDuplicateInfo(kb);
                if (duplicateInfo != null) {
                    int exclamationX = bx1 - 12;
                    int exclamationY = by1;

                    gfx.m_280056_(f_96547_, "!", exclamationX, exclamationY + 4, 0xFFFF0000, false);

                    // The hover area around the mark runs from 5 px left of it to 8 px right, and
                    // 16 px down from the row top.
                    if (mouseX >= exclamationX - 5 && mouseX <= exclamationX + 8 &&
                            mouseY >= exclamationY && mouseY <= exclamationY + 16) {
                        // The § code at the start colours the tooltip red.
                        duplicateTooltip = "§cDuplikat: " + duplicateInfo;
                        tooltipX = exclamationX - 100;
                        tooltipY = exclamationY;
                    }
                }
            }

            startY += entryHeight;
        }

        int contentHeight = filteredKeybinds.size() * entryHeight;
        // The thumb height is the visible fraction of the list. For example, 10 rows (200 px) in a
        // 150 px list give a 112 px thumb and maxScroll 50, so scrollY 25 puts the thumb 19 px
        // down.
        if (contentHeight > height) {
            float ratio = (float) height / contentHeight;
            int barH = (int) (height * ratio);

            int maxScroll = (contentHeight - height);
            int barY = y + (int) (((float) scrollY / maxScroll) * (height - barH));

            int barX1 = x + width - 6;
            int barX2 = x + width - 2;

            gfx.m_280509_(barX1, y, barX2, y + height, 0xFF111111);
            gfx.m_280509_(barX1, barY, barX2, barY + barH, 0xFF666666);
        }
    }

    /**
     * Checks in a fixed order, and the first match consumes the click: speed buttons, a pending
     * bind, tabs, a press on the tab bar, the list scrollbar, then the row buttons. So even while
     * listening, a click on a speed button changes the speed instead of being bound.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int margin = 20;
        int panelY = margin;

        // Check speed buttons
        int btnSpacing = 35;
        int startBtnX = f_96543_ - margin - btnSpacing * 4 - 5;
        for (int i = 0; i < 4; i++) {
            int btnX = startBtnX + i * btnSpacing;
            int btnY = panelY + 5;
            int btnW = 30;
            int btnH = 14;

            if (mouseX >= btnX && mouseX <= btnX + btnW &&
                    mouseY >= btnY && mouseY <= btnY + btnH) {
                float[] multipliers = {0.5f, 1f, 2f, 3f};
                speedMultiplier = multipliers[i];
                currentSpeedIndex = i;
                return true;
            }
        }

        if (listeningKey != null) {
            // The pressed mouse button becomes the new key, using the same set-then-m_90854_
            // sequence as the keyboard path.
            InputConstants.Key key = InputConstants.Type.MOUSE.m_84895_(button);
            listeningKey.m_90848_(key);
            KeyMapping.m_90854_();
            listeningKey = null;
            return true;
        }

        for (CategoryHitbox hit : categoryHitboxes) {
            if (hit.contains((int) mouseX, (int) mouseY)) {
                // Right click toggles the collapsed state of a category
                if (button == 1) {
                    if (collapsedCategories.contains(hit.index)) {
                        collapsedCategories.remove(hit.index);
                    } else {
                        collapsedCategories.add(hit.index);
                    }
                    return true;
                } else {
                    categoryIndex = hit.index;
                    scrollY = 0;
                    listeningKey = null;
                    searchText = "";
                    updateFilteredKeybinds();
                    return true;
                }
            }
        }

        int barHeight = 18;
        int barY1 = panelY + 25;
        int barY2 = panelY + 25 + barHeight;

        // The bar spans panelY+25 to panelY+43, the same band renderCategories uses. A press that
        // misses every tab starts a sideways drag, even where no scrollbar is drawn.
        if (mouseY >= barY1 && mouseY <= barY2) {
            draggingCatBar = true;
            dragStartX = (int) mouseX;
            dragStartScroll = catScrollX;
            return true;
        }

        int panelH = f_96544_ - margin * 2;
        int listH = panelH - 75;
        int entryHeight = 20;
        int contentHeight = filteredKeybinds.size() * entryHeight;

        // Matches renderKeybinds' x + width - 6 .. x + width - 2 with x = 20 and width = f_96543_
        // - 40. The press is accepted at any y, as long as the list overflows.
        int barX1 = f_96543_ - 26;
        int barX2 = f_96543_ - 22;

        if (contentHeight > listH && mouseX >= barX1 && mouseX <= barX2) {
            draggingScrollBar = true;
            scrollDragStartY = (int) mouseY;
            scrollDragStartScroll = scrollY;
            return true;
        }

        int panelX = margin;
        int panelW = f_96543_ - margin * 2;
        int listY = panelY + 55;

        int buttonX = panelX + panelW / 2;
        int buttonW = panelW / 3;
        int buttonH = 16;

        int startY = listY + 10 - scrollY;

        // Same layout as renderKeybinds, and only the rows it draws can be clicked.
        for (KeyMapping kb : filteredKeybinds) {
            int bx1 = buttonX;
            int by1 = startY;
            int bx2 = bx1 + buttonW;
            int by2 = by1 + buttonH;

            if (startY > listY - entryHeight && startY < listY + listH &&
                    mouseX >= bx1 && mouseX <= bx2 &&
                    mouseY >= by1 && mouseY <= by2) {
                listeningKey = kb;
                return true;
            }

            startY += entryHeight;
        }

        // A click that hits nothing is passed to the parent class.
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Above categoryBarY2 + 5, the wheel scrolls the tabs at 20 px per notch; elsewhere it scrolls
     * the list at 10 px per notch, and both are scaled by the speed multiplier. For example, one
     * notch at x0.5 moves the list by 5 px.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int margin = 20;
        int panelH = f_96544_ - margin * 2;
        int listH = panelH - 75;
        int entryHeight = 20;

        int contentHeight = filteredKeybinds.size() * entryHeight;

        if (mouseY < categoryBarY2 + 5) {
            int totalWidth = 0;
            for (String cat : categories) {
                Component catComp = Component.m_237115_(cat);
                totalWidth += f_96547_.m_92852_(catComp) + 20;
            }

            int barWidth = f_96543_ - 40;
            int maxScroll = Math.max(0, totalWidth - barWidth);

            catScrollX -= (int) (delta * 20 * speedMultiplier);
            if (catScrollX < 0) catScrollX = 0;
            if (catScrollX > maxScroll) catScrollX = maxScroll;
            return true;
        }

        // Returns false when the list fits, so the event is not consumed.
        if (contentHeight <= listH) return false;

        int maxScroll = contentHeight - listH;
        scrollY -= (int) (delta * 10 * speedMultiplier);

        if (scrollY < 0) scrollY = 0;
        if (scrollY > maxScroll) scrollY = maxScroll;

        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Cleared on every key press, so only the character event produced by the press that was
        // just bound is swallowed.
        boundKeyPress = false;
        // Backspace
        if (keyCode == 259 && listeningKey == null) {
            if (!searchText.isEmpty()) {
                searchText = searchText.substring(0, searchText.length() - 1);
                scrollY = 0;
                updateFilteredKeybinds();
            }
            return true;
        }

        // Ctrl+A clears the search
        if (keyCode == 65 && (modifiers & 2) != 0 && listeningKey == null) {
            searchText = "";
            scrollY = 0;
            updateFilteredKeybinds();
            return true;
        }

        // Escape
        if (keyCode == 256) {
            listeningKey = null;
            // Escape also drops a pending bind and opens a new controls screen built on a new
            // options screen, rather than returning to parent.
            f_96541_.m_91152_(new ControlsScreen(new OptionsScreen(null, f_96541_.f_91066_), f_96541_.f_91066_));
            return true;
        }

        // Listening captures every key but Escape, including Backspace and arrows, so navigation
        // waits until a key is bound.
        if (listeningKey != null) {
            // The key is built from both keyCode and scanCode, then the static KeyMapping.m_90854_
            // runs after the mapping is changed.
            InputConstants.Key key = InputConstants.m_84827_(keyCode, scanCode);
            listeningKey.m_90848_(key);
            KeyMapping.m_90854_();
            listeningKey = null;
            boundKeyPress = true;
            return true;
        }

        // Left arrow
        if (keyCode == 263) {
            // Both arrows stop at the first and last tab, but they still clear the search and
            // scroll even when the index does not change.
            if (categoryIndex > 0) categoryIndex--;
            scrollY = 0;
            searchText = "";
            updateFilteredKeybinds();
            return true;
        }

        // Right arrow
        if (keyCode == 262) {
            if (categoryIndex < categories.size() - 1) categoryIndex++;
            scrollY = 0;
            searchText = "";
            updateFilteredKeybinds();
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * Adds printable characters (32..126 and 160 and up) to the search, unless this character
     * comes from a press that was just bound.
     */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (boundKeyPress) {
            boundKeyPress = false;
            return true;
        }
        // && binds tighter than ||, so this accepts 32..126 or any value from 160 up; controls and
        // 127..159 go to the parent class.
        if (codePoint >= 32 && codePoint < 127 || codePoint >= 160) {
            searchText += codePoint;
            scrollY = 0;
            updateFilteredKeybinds();
            return true;
        }
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(parent);
    }

    /**
     * Any button release ends both kinds of drag.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        draggingCatBar = false;
        draggingScrollBar = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Dragging moves the list by the pointer's pixel offset from the press, times the multiplier;
     * it is not scaled to the thumb ratio. Dragging the tab bar moves it by twice that offset.
     * Both results are clamped like the wheel.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        if (draggingScrollBar) {
            int entryHeight = 20;
            int margin = 20;
            int panelH = f_96544_ - margin * 2;
            int listH = panelH - 75;

            int contentHeight = filteredKeybinds.size() * entryHeight;
            // Can be negative if the list shrank during the drag, and then scrollY ends at that
            // negative value because the upper clamp runs last.
            int maxScroll = contentHeight - listH;

            int delta = (int) mouseY - scrollDragStartY;
            scrollY = scrollDragStartScroll + (int) (delta * speedMultiplier);

            if (scrollY < 0) scrollY = 0;
            if (scrollY > maxScroll) scrollY = maxScroll;

            return true;
        }

        if (draggingCatBar) {
            int totalWidth = 0;
            for (String cat : categories) {
                Component catComp = Component.m_237115_(cat);
                totalWidth += f_96547_.m_92852_(catComp) + 20;
            }

            int barWidth = f_96543_ - 40;
            int maxScroll = Math.max(0, totalWidth - barWidth);

            int delta = (int) mouseX - dragStartX;
            catScrollX = dragStartScroll + (int) (delta * 2 * speedMultiplier);

            if (catScrollX < 0) catScrollX = 0;
            if (catScrollX > maxScroll) catScrollX = maxScroll;

            return true;
        }

        return super.m_7979_(mouseX, mouseY, button, dx, dy);
    }

    /**
     * A tab's screen rectangle from the last drawn frame and its index in categories. contains
     * uses inclusive bounds on all four edges.
     */
    private static class CategoryHitbox {
        final int x1, y1, x2, y2;
        final int index;

        CategoryHitbox(int x1, int y1, int x2, int y2, int index) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.index = index;
        }

        boolean contains(int mx, int my) {
            return mx >= x1 && mx <= x2 && my >= y1 && my <= y2;
        }
    }
}
