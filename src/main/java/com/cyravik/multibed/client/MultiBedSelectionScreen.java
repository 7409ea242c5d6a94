/*
 * Client screen for choosing a respawn point from a list of saved beds. Both init and changePage
 * go through rebuildBedWidgets, which clears the widgets and lays out one button per bed on the
 * current page, plus paging buttons and a default-respawn button, all sized from the current
 * window. Choosing a bed sends SelectBedPayload, while the default button or closing the screen
 * sends CancelSelectionPayload. Either path then calls performRespawn, which sends the respawn
 * command at most once per screen instance and closes the screen.
 */
package com.cyravik.multibed.client;

import com.cyravik.multibed.data.BedEntry;
import com.cyravik.multibed.network.CancelSelectionPayload;
import com.cyravik.multibed.network.SelectBedPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.neoforged.neoforge.network.PacketDistributor;

public final class MultiBedSelectionScreen extends Screen {
    /**
     * Upper bound on rows per page, even when a tall panel could hold more.
     */
    private static final int MAX_VISIBLE_BEDS = 8;

    private final List<BedEntry> beds;
    private int currentPage;
    /**
     * Set by the first performRespawn call, so any later click or close sends no second respawn
     * command.
     */
    private boolean respawnRequested;

    public MultiBedSelectionScreen(List<BedEntry> beds) {
        super(Component.translatable("multibed.screen.title"));
        // List.copyOf makes an immutable snapshot, so the paging math works on a list that cannot
        // change, and it throws on a null list or a null entry.
        this.beds = List.copyOf(beds);
    }

    @Override
    protected void init() {
        rebuildBedWidgets();
    }

    private int panelWidth() {
        // The panel is at most 440 wide and keeps a 10 px margin on each side, but is never
        // narrower than 1. For example, a window 300 wide gives a 280 wide panel.
        return Math.max(1, Math.min(440, this.width - 20));
    }

    private int panelHeight() {
        // The height is clamped to 120..440. On a window shorter than 140, the panel is taller
        // than the window and panelTop becomes negative.
        return Math.max(120, Math.min(440, this.height - 20));
    }

    private int panelLeft() {
        return (this.width - panelWidth()) / 2;
    }

    private int panelTop() {
        return (this.height - panelHeight()) / 2;
    }

    private int bedsPerPage() {
        // 160 px are reserved for the header and footer, and each row takes 31 px (a 27 px button
        // plus a 4 px gap). A 440 panel gives 280/31 = 9 rows, capped to 8. A 200 panel gives
        // 40/31 = 1 row.
        int availableHeight = Math.max(30, this.panelHeight() - 160);
        return Math.max(1, Math.min(MAX_VISIBLE_BEDS, availableHeight / 31));
    }

    private int totalPages() {
        // The page count is rounded up and never below 1, so an empty list still shows one page.
        // For example, 17 beds at 8 per page gives 3 pages.
        return Math.max(1, (int) Math.ceil((double) beds.size() / bedsPerPage()));
    }

    private void rebuildBedWidgets() {
        // Runs on every page change and resize, so the previous page's buttons must be removed
        // first.
        clearWidgets();
        int pages = totalPages();
        // Clamps the page after a resize changes the page count. For example, page 2 of 3 becomes
        // page 1 when only 2 pages remain.
        currentPage = Math.max(0, Math.min(currentPage, pages - 1));

        int left = panelLeft();
        int top = panelTop();
        int panelW = panelWidth();
        int perPage = bedsPerPage();
        int start = currentPage * perPage;
        int end = Math.min(start + perPage, beds.size());
        int rowWidth = Math.max(80, panelW - 44);
        int rowX = left + (panelW - rowWidth) / 2;
        int rowY = top + 72;

        for (int i = start; i < end; i++) {
            BedEntry bed = beds.get(i);
            String details = dimensionName(bed) + "  ·  " + bed.pos().getX() + ", " + bed.pos().getY() + ", " + bed.pos().getZ();
            // The space left for the name after the details, the separator and 32 px of button
            // padding. The minimum of 12 lets fitName return at least the ellipsis.
            int nameWidth = Math.max(12, rowWidth - 32 - this.font.width(details) - this.font.width("  ·  "));
            String name = fitName(bed.displayName(), nameWidth);
            Component rowLabel = Component.literal(name + "  ·  " + details);
            // Each lambda captures its own row's bed.
            addRenderableWidget(Button.builder(rowLabel, button -> select(bed))
                .bounds(rowX, rowY, rowWidth, 27)
                .build());
            rowY += 31;
        }

        // Paging buttons sit 68 px above the panel bottom and the default button 37 px above it,
        // below the divider drawn in render.
        int navigationY = top + panelHeight() - 68;
        if (pages > 1) {
            if (currentPage > 0) {
                addRenderableWidget(Button.builder(Component.translatable("multibed.screen.previous"), button -> changePage(-1))
                    .bounds(left + 22, navigationY, 92, 20)
                    .build());
            }
            if (currentPage < pages - 1) {
                addRenderableWidget(Button.builder(Component.translatable("multibed.screen.next"), button -> changePage(1))
                    .bounds(left + panelW - 114, navigationY, 92, 20)
                    .build());
            }
        }

        int actionWidth = Math.max(100, panelW - 44);
        addRenderableWidget(Button.builder(Component.translatable("multibed.screen.default"), button -> defaultRespawn())
            .bounds(left + (panelW - actionWidth) / 2, top + panelHeight() - 37, actionWidth, 24)
            .build());
    }

    /**
     * The three vanilla dimension ids map to translated labels, and any other dimension shows its
     * raw id.
     */
    private String dimensionName(BedEntry bed) {
        return switch (bed.level().location().toString()) {
            case "minecraft:overworld" -> Component.translatable("multibed.dimension.overworld").getString();
            case "minecraft:the_nether" -> Component.translatable("multibed.dimension.nether").getString();
            case "minecraft:the_end" -> Component.translatable("multibed.dimension.end").getString();
            default -> bed.level().location().toString();
        };
    }

    /**
     * Drops one code point at a time from the end until the text plus the ellipsis fits, so
     * surrogate pairs are never split. If not even one code point fits, only the ellipsis is
     * returned.
     */
    private String fitName(String value, int maxWidth) {
        if (this.font.width(value) <= maxWidth) {
            return value;
        }
        int end = value.length();
        while (end > 0 && this.font.width(value.substring(0, end) + "…") > maxWidth) {
            // offsetByCodePoints(0, count - 1) gives the char index where the last kept code point
            // begins, so end moves back by one whole code point.
            end = value.offsetByCodePoints(0, value.codePointCount(0, end) - 1);
        }
        return end == 0 ? "…" : value.substring(0, end) + "…";
    }

    private void changePage(int amount) {
        currentPage += amount;
        rebuildBedWidgets();
    }

    private void select(BedEntry bed) {
        // The selection goes out on the connection before performRespawn sends its respawn
        // command.
        PacketDistributor.sendToServer(new SelectBedPayload(bed));
        performRespawn();
    }

    private void defaultRespawn() {
        PacketDistributor.sendToServer(new CancelSelectionPayload());
        performRespawn();
    }

    private void performRespawn() {
        if (respawnRequested) {
            return;
        }
        respawnRequested = true;
        Minecraft minecraft = Minecraft.getInstance();
        // Without a connection, the screen only closes.
        if (minecraft.getConnection() != null) {
            minecraft.getConnection().send(new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.PERFORM_RESPAWN));
        }
        minecraft.setScreen(null);
    }

    @Override
    public void onClose() {
        // Closing is treated like choosing the default respawn option.
        defaultRespawn();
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

        // Draws a 2 px dark border, the panel body, a 3 px accent stripe at the top, and two 1 px
        // dividers below the header and above the footer.
        graphics.fill(left - 2, top - 2, right + 2, bottom + 2, 0x90000000);
        graphics.fill(left, top, right, bottom, 0xF0141B27);
        graphics.fill(left, top, right, top + 3, 0xFF6B91D8);
        graphics.fill(left + 18, top + 55, right - 18, top + 56, 0xFF354154);
        graphics.fill(left + 18, bottom - 49, right - 18, bottom - 48, 0xFF354154);

        graphics.drawCenteredString(this.font, this.title, this.width / 2, top + 17, 0xFFFFFFFF);
        graphics.drawCenteredString(this.font, Component.translatable("multibed.screen.subtitle"), this.width / 2, top + 36, 0xFFB7C2D3);

        int pages = totalPages();
        if (pages > 1) {
            graphics.drawCenteredString(this.font,
                Component.translatable("multibed.screen.page", currentPage + 1, pages), this.width / 2, top + panelHeight() - 63, 0xFFD5DCE8);
        }

        // Widgets are drawn after the panel so the buttons appear on top of it.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // Not pausing keeps a single-player game running while the player chooses.
        return false;
    }
}
