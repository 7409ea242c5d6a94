/*
 * Client dialog that renames one saved bed, identified by its level key and block position. init
 * builds a text box and Save/Cancel buttons sized from the window. Save or Enter sends a
 * RenameBedPayload with the trimmed text and closes the screen. Cancel and Escape go through
 * onClose.
 */
package com.cyravik.multibed.client;

import com.cyravik.multibed.data.BedEntry;
import com.cyravik.multibed.network.RenameBedPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public final class RenameBedScreen extends Screen {
    /**
     * Preferred panel size, which shrinks to fit small windows.
     */
    private static final int PANEL_WIDTH = 380;
    private static final int PANEL_HEIGHT = 190;

    private final ResourceKey<Level> level;
    private final BlockPos pos;
    private final String initialName;
    private EditBox input;

    public RenameBedScreen(ResourceKey<Level> level, BlockPos pos, String currentName) {
        super(Component.translatable("multibed.screen.rename.title"));
        this.level = level;
        this.pos = pos.immutable();
        // A null name becomes empty so the text box starts blank.
        this.initialName = currentName == null ? "" : currentName;
    }

    private int panelWidth() {
        return Math.max(1, Math.min(PANEL_WIDTH, this.width - 20));
    }

    private int panelHeight() {
        // The height is clamped to 140..190 and may exceed a very short window.
        return Math.max(140, Math.min(PANEL_HEIGHT, this.height - 20));
    }

    private int panelLeft() {
        return (this.width - panelWidth()) / 2;
    }

    private int panelTop() {
        return (this.height - panelHeight()) / 2;
    }

    @Override
    protected void init() {
        int left = panelLeft();
        int top = panelTop();
        int panelW = panelWidth();
        int inputWidth = Math.max(80, panelW - 44);
        // A re-init, as on a window resize, keeps the text typed so far.
        String value = input == null ? initialName : input.getValue();
        // init recreates every widget, so a new box is built each time and refilled with the saved
        // value.
        input = new EditBox(this.font, left + (panelW - inputWidth) / 2, top + 78, inputWidth, 22, Component.translatable("multibed.screen.rename.hint"));
        // This limit counts String chars, while BedEntry.sanitizeName counts code points, so the
        // box never admits more than an entry keeps.
        input.setMaxLength(BedEntry.MAX_NAME_LENGTH);
        input.setValue(value);
        addRenderableWidget(input);
        // Focusing the box lets typing go straight into it without a click.
        setInitialFocus(input);

        // Two buttons side by side, with 20 px outer margins and a 16 px gap. A 380 panel gives
        // (380 - 56) / 2 = 162, and 20 + 162 + 16 + 162 + 20 = 380.
        int buttonWidth = Math.max(70, (panelW - 56) / 2);
        int buttonY = top + panelHeight() - 43;
        addRenderableWidget(Button.builder(Component.translatable("multibed.screen.rename.save"), button -> save())
            .bounds(left + 20, buttonY, buttonWidth, 24)
            .build());
        addRenderableWidget(Button.builder(Component.translatable("multibed.screen.rename.cancel"), button -> onClose())
            .bounds(left + panelW - 20 - buttonWidth, buttonY, buttonWidth, 24)
            .build());
    }

    private void save() {
        // Guards against a call before init has built the box.
        if (input == null) {
            return;
        }
        // Trimming turns an all-space entry into an empty string.
        PacketDistributor.sendToServer(new RenameBedPayload(level, pos, input.getValue().trim()));
        Minecraft.getInstance().setScreen(null);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Skip the vanilla background; only the panel is drawn.
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {

        int left = panelLeft();
        int top = panelTop();
        int panelW = panelWidth();
        int right = left + panelW;
        int bottom = top + panelHeight();
        graphics.fill(left - 2, top - 2, right + 2, bottom + 2, 0x90000000);
        graphics.fill(left, top, right, bottom, 0xF0141B27);
        graphics.fill(left, top, right, top + 3, 0xFF6B91D8);
        graphics.fill(left + 18, top + 59, right - 18, top + 60, 0xFF354154);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, top + 21, 0xFFFFFFFF);
        graphics.drawCenteredString(this.font, Component.translatable("multibed.screen.rename.description"), this.width / 2, top + 43, 0xFFB7C2D3);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 && input != null) { // Enter
            save();
            return true;
        }
        // Other keys go to the base screen, which routes typing to the focused box and calls
        // onClose on Escape.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // Not pausing keeps a single-player game running while the dialog is open.
        return false;
    }
}
