package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.ClientAccess;
import com.lordedex.centerhud.client.config.HudLayoutEditScreen;
import com.lordedex.centerhud.client.config.ModConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * In-game HUD layout editor.
 *
 * <p>Each visible HUD group is projected to a single on-screen rectangle (a drag handle,
 * at least as large as its content) derived from its existing {@code HudPos} anchor,
 * in the HUD's scaled coordinates, so dragging makes the element follow the cursor.</p>
 *
 * <p>Moving a group switches on its {@code *PosCustom} flag and stores its
 * {@code *PosX/Y}, so the other elements are unaffected.
 * {@link HudLayoutEditScreen} drives it from the
 * mouse; the render dispatcher paints the handles via {@link #renderHandles}.</p>
 */
public final class HudLayoutEditor {

    private HudLayoutEditor() {
    }

    /** A draggable HUD group, its handle label and its handle accent colour. */
    public enum Anchor {
        PLAYER_BARS("Bars", 0xFFE05050),
        LOOK_TARGET("Target", 0xFFFFFFFF),
        EFFECTS("Effects", 0xFF55FF55),
        SPEED("Info", 0xFFAAEEFF),
        ELYTRA("Elytra", 0xFFE0E0FF),
        WAYPOINT("Waypoint", 0xFF55FFCC),
        /** Scrolling combat text groups, one handle per area. */
        SCT_INCOMING("Incoming", 0xFFFF5555),
        SCT_OUTGOING("Outgoing", 0xFFFFFF55),
        SCT_NOTIFY("Notify", 0xFF55FFFF),
        /** Entity counters cluster (one handle for all of its lines). */
        ENTITY_COUNTER("Counters", 0xFF88FF88);

        final String label;
        final int color;

        Anchor(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    /**
     * Minimum handle size, so small groups stay easy to grab. For example, the 60x46 waypoint
     * content gets a 140x52 handle.
     */
    private static final int MIN_HIT_W = 140;
    private static final int MIN_HIT_H = 52;

    /** Anchor currently being dragged, or {@code null}. */
    private static Anchor dragging;
    /** Offset (scaled px) between the cursor and the anchor point when the drag began. */
    private static int grabDx;
    private static int grabDy;

    // ==================== Queries ====================

    public static boolean isEditing(Minecraft mc) {
        return ClientAccess.screen(mc) instanceof HudLayoutEditScreen;
    }

    /**
     * Pushes one sample float through each SCT area, so the per-area handles have real
     * numbers scrolling under them to position against.
     */
    public static void seedDemoFloats() {
        ModConfig cfg = ModConfig.INSTANCE;
        ScrollingCombatText.push(
                ScrollingCombatText.Area.INCOMING,
                SctFormat.signedAmount(SctFormat.Kind.DAMAGE_TAKEN, -12f),
                cfg.sctColorDamageTaken, "demo_in", 12f, SctFormat.Kind.DAMAGE_TAKEN);
        ScrollingCombatText.push(
                ScrollingCombatText.Area.INCOMING,
                SctFormat.signedAmount(SctFormat.Kind.HEAL, 4f),
                cfg.sctColorHeal, "demo_heal", 4f, SctFormat.Kind.HEAL);
        ScrollingCombatText.push(
                ScrollingCombatText.Area.OUTGOING,
                SctFormat.critAmount(8f),
                cfg.sctColorCrit, "demo_crit", 8f, SctFormat.Kind.CRIT, true);
        ScrollingCombatText.push(
                ScrollingCombatText.Area.NOTIFY,
                SctFormat.xpAmount(5),
                cfg.sctColorXp, "demo_xp", 5f, SctFormat.Kind.XP);
    }

    // ==================== Rendering ====================

    /**
     * Paints a handle for every visible group (drawn in scaled space, so it overlays the
     * HUD where it sits), plus a hint line. Called by {@link HudRenderDispatcher} while
     * the edit screen is open.
     */
    public static void renderHandles(HudCanvas canvas) {
        ModConfig cfg = ModConfig.INSTANCE;
        int sw = canvas.width();
        int sh = canvas.height();

        for (Anchor a : Anchor.values()) {
            if (!isVisible(a, cfg)) continue;
            int[] b = bounds(a, sw, sh, cfg);
            int x = b[0], y = b[1], w = b[2], h = b[3];
            // The handle being dragged gets a white border and a darker fill, so it stands out
            // from its group colour.
            boolean hot = dragging == a;
            int border = hot ? 0xFFFFFFFF : a.color;
            canvas.fill(x, y, x + w, y + h, hot ? 0x66000000 : 0x44000000);
            // The border is drawn one pixel outside the rect. The top and bottom strips span w +
            // 2, so they also fill the corners.
            canvas.fill(x - 1, y - 1, x + w + 1, y, border);
            canvas.fill(x - 1, y + h, x + w + 1, y + h + 1, border);
            canvas.fill(x - 1, y, x, y + h, border);
            canvas.fill(x + w, y, x + w + 1, y + h, border);
            // A 14 px header strip sits behind the label text.
            canvas.fill(x, y, x + w, y + 14, hot ? 0x99000000 : 0x88000000);
            // Label with the group's current anchor point.
            int ax = anchorX(a, sw, sh, cfg);
            int ay = anchorY(a, sw, sh, cfg);
            canvas.text(Component.literal(a.label + "  " + ax + ", " + ay), x + 3, y + 3, 0xFFFFFFFF, true);
        }

        // The hint bar is capped at 420 px wide, or screen width minus 2 on narrow windows.
        canvas.fill(2, 2, Math.min(sw - 2, 420), 16, 0x99000000);
        canvas.text(Component.translatable("screen.centerhud.layout.hint"), 6, 5, 0xFFE0E0E0, true);
    }

    // ==================== Dragging ====================

    /**
     * Starts dragging the topmost group under the cursor. Returns {@code true} if a group
     * was grabbed.
     *
     * @param mouseX cursor x in GUI-scaled coordinates
     * @param mouseY cursor y in GUI-scaled coordinates
     */
    public static boolean beginDrag(double mouseX, double mouseY, int sw, int sh) {
        ModConfig cfg = ModConfig.INSTANCE;
        double[] p = toLocal(mouseX, mouseY, sw, sh, cfg);
        // The cast truncates toward zero, giving the same integer space the anchors use.
        int mx = (int) p[0], my = (int) p[1];
        // Iterate reversed so later (topmost-drawn) groups win on overlap.
        for (int i = Anchor.values().length - 1; i >= 0; i--) {
            Anchor a = Anchor.values()[i];
            if (!isVisible(a, cfg)) continue;
            int[] b = bounds(a, sw, sh, cfg);
            // The edges are inclusive, so the hit area is one pixel wider and taller than the
            // drawn rect.
            if (mx >= b[0] && mx <= b[0] + b[2] && my >= b[1] && my <= b[1] + b[3]) {
                dragging = a;
                // The grab offset is taken from the anchor, not the rect corner, so the group does
                // not jump on the first drag step.
                grabDx = mx - anchorX(a, sw, sh, cfg);
                grabDy = my - anchorY(a, sw, sh, cfg);
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the dragged group so its anchor follows the cursor, clamped to the screen, and
     * stores the result with the global offsets taken back out. Does nothing when no drag
     * is in progress.
     */
    public static void dragTo(double mouseX, double mouseY, int sw, int sh) {
        if (dragging == null) return;
        ModConfig cfg = ModConfig.INSTANCE;
        double[] p = toLocal(mouseX, mouseY, sw, sh, cfg);
        // This x/y is in anchor space, which still includes the global offset. The offset is
        // removed just before storing.
        int x = (int) p[0] - grabDx;
        int y = (int) p[1] - grabDy;
        // Clamping uses the handle size, not the raw content, so the whole handle stays on screen.
        int[] size = contentSize(dragging, cfg);
        // Only these two groups are centre-anchored. This must match the centred case in bounds().
        if (dragging != Anchor.PLAYER_BARS && dragging != Anchor.WAYPOINT) {
            x = HudBounds.clampX(x, size[0], sw, cfg);
            y = HudBounds.clampY(y, size[1], sh, cfg);
        } else {
            // Centre-anchored groups clamp by their half extents.
            x = HudBounds.clampCenterX(x, size[0] / 2, sw, cfg);
            y = HudBounds.clampCenterY(y, size[1] / 2, sh, cfg);
        }
        // The stored values exclude the global offset because HudPos adds it back. For example,
        // with anchor 200 and offset 10, 190 is stored, and HudPos resolves 190 + 10 = 200.
        x -= cfg.globalOffsetX;
        y -= cfg.globalOffsetY;
        applyAbsolute(dragging, x, y, cfg);
    }

    /**
     * Converts a raw cursor position into coordinates local to the HUD's {@code pushScale}.
     *
     * <p>The HUD is drawn inside a global scale about the screen centre plus the global
     * offsets, but the mouse arrives in unscaled screen pixels, so this applies the inverse
     * of that scale.</p>
     */
    private static double[] toLocal(double mouseX, double mouseY, int sw, int sh, ModConfig cfg) {
        // The 0.5 floor keeps the division below finite even for a zero or negative scale setting.
        float scale = Math.max(0.5f, cfg.globalScale);
        // The 0.001 tolerance matches the dispatcher's test for skipping pushScale, so both agree
        // on when no scale applies.
        if (Math.abs(scale - 1f) < 0.001f) return new double[]{mouseX, mouseY};
        float px = sw / 2f + cfg.globalOffsetX;
        float py = sh / 2f + cfg.globalOffsetY;
        // This inverts a scale about the pivot. With sw 400, offset 0 and scale 2, the pivot is
        // 200, and mouse x 300 maps to 200 + 100 / 2 = 250.
        return new double[]{px + (mouseX - px) / scale, py + (mouseY - py) / scale};
    }

    /** Content extents of a group, raised to the minimum handle size. */
    private static int[] contentSize(Anchor a, ModConfig cfg) {
        int[] b = contentBounds(a, cfg);
        return new int[]{Math.max(MIN_HIT_W, b[0]), Math.max(MIN_HIT_H, b[1])};
    }

    private static int[] contentBounds(Anchor a, ModConfig cfg) {
        return switch (a) {
            case PLAYER_BARS -> {
                // The bars are symmetric about the group's centre.
                int sideGap = Math.max(16, cfg.barSideGap);
                int bh = Math.max(2, cfg.barThickness);
                int curveR = Math.max(0, cfg.barCurveAmount);
                int outer = 48;
                int half = sideGap + bh + curveR + outer;
                // HudPos clamps with a half height of barLength / 2 + 24, which is this total
                // barLength + 48 halved.
                yield new int[]{half * 2, Math.max(8, cfg.barLength) + outer};
            }
            // These sizes mirror the panel sizes HudPos clamps with, so they must change together.
            case LOOK_TARGET -> new int[]{120, cfg.lookTargetStats ? 90 : 44};
            case EFFECTS -> new int[]{130, 90};
            case SPEED -> {
                int rows = (cfg.speedMeter ? 1 : 0) + (cfg.infoShowCoords ? 1 : 0)
                        + (cfg.infoShowFacing ? 1 : 0) + (cfg.infoShowCombat ? 1 : 0);
                // One 10 px row per enabled line plus 6 px padding. Two rows give 26, and zero
                // rows still give 16.
                yield new int[]{110, Math.max(1, rows) * 10 + 6};
            }
            case ELYTRA -> new int[]{100, 44};
            // Centre-anchored: content spans anchor +-half each way.
            case WAYPOINT -> new int[]{60, 46};
            case SCT_INCOMING, SCT_OUTGOING, SCT_NOTIFY -> new int[]{110, 90};
            case ENTITY_COUNTER -> new int[]{150, 110};
        };
    }

    /**
     * Drops the dragged group and persists the move to config. Safe to call when no drag
     * is in progress.
     */
    public static void endDrag() {
        // A click on a handle without moving still counts as a drag and triggers a save.
        if (dragging != null) {
            dragging = null;
            ModConfig.save();
        }
    }

    // ==================== Geometry ====================

    private static boolean isVisible(Anchor a, ModConfig cfg) {
        return switch (a) {
            // Hidden groups get no handle and cannot be grabbed.
            case PLAYER_BARS -> cfg.playerHealth || cfg.hunger || cfg.armor
                    || cfg.airFreeze || cfg.mountHealth || cfg.barElytra;
            case LOOK_TARGET -> cfg.lookTarget;
            case EFFECTS -> cfg.effects;
            case SPEED -> cfg.speedMeter || cfg.infoShowCoords || cfg.infoShowFacing || cfg.infoShowCombat;
            case ELYTRA -> cfg.elytraHud;
            case WAYPOINT -> cfg.waypointArrowEnabled;
            case SCT_INCOMING -> cfg.sctEnabled && cfg.sctIncoming;
            case SCT_OUTGOING -> cfg.sctEnabled && cfg.sctOutgoing;
            case SCT_NOTIFY -> cfg.sctEnabled && cfg.sctNotify;
            case ENTITY_COUNTER -> cfg.entityCounterHostile || cfg.entityCounterPassive;
        };
    }

    private static int anchorX(Anchor a, int sw, int sh, ModConfig cfg) {
        return switch (a) {
            case PLAYER_BARS -> HudPos.barsCenterX(sw, cfg);
            case LOOK_TARGET -> HudPos.lookX(sw, cfg);
            case EFFECTS -> HudPos.effectsX(sw, cfg);
            case SPEED -> HudPos.speedX(sw, cfg);
            case ELYTRA -> HudPos.elytraX(sw, cfg);
            case WAYPOINT -> HudPos.waypointX(sw, cfg);
            case SCT_INCOMING -> HudPos.sctIncomingX(sw, cfg);
            case SCT_OUTGOING -> HudPos.sctOutgoingX(sw, cfg);
            case SCT_NOTIFY -> HudPos.sctNotifyX(sw, cfg);
            case ENTITY_COUNTER -> HudPos.counterX(sw, cfg);
        };
    }

    private static int anchorY(Anchor a, int sw, int sh, ModConfig cfg) {
        return switch (a) {
            case PLAYER_BARS -> HudPos.barsCenterY(sh, cfg);
            case LOOK_TARGET -> HudPos.lookY(sh, cfg);
            case EFFECTS -> HudPos.effectsY(sh, cfg);
            case SPEED -> HudPos.speedY(sh, cfg);
            case ELYTRA -> HudPos.elytraY(sh, cfg);
            case WAYPOINT -> HudPos.waypointY(sh, cfg);
            case SCT_INCOMING -> HudPos.sctIncomingY(sh, cfg);
            case SCT_OUTGOING -> HudPos.sctOutgoingY(sh, cfg);
            case SCT_NOTIFY -> HudPos.sctNotifyY(sh, cfg);
            case ENTITY_COUNTER -> HudPos.counterY(sh, cfg);
        };
    }

    /** Handle rectangle {x, y, w, h} for a group, from its anchor plus a matching extent. */
    private static int[] bounds(Anchor a, int sw, int sh, ModConfig cfg) {
        int ax = anchorX(a, sw, sh, cfg);
        int ay = anchorY(a, sw, sh, cfg);
        // The handle is the region's content rect, raised to a minimum grip size.
        int[] content = contentBounds(a, cfg);
        int w = Math.max(MIN_HIT_W, content[0]);
        int h = Math.max(MIN_HIT_H, content[1]);
        // Centre-anchored groups are derived from their centre so the handle is centred on
        // the element; the rest anchor a left/top corner with a small pad.
        return switch (a) {
            // Width and height are halved with integer division, so an odd size puts the extra
            // pixel right and below.
            case PLAYER_BARS, WAYPOINT -> new int[]{ax - w / 2, ay - h / 2, w, h};
            // The rect starts 4 px above and left of the anchor, so the grab area extends slightly
            // beyond the content.
            default -> new int[]{ax - 4, ay - 4, w, h};
        };
    }

    /**
     * Sets the group's {@code PosCustom} flag and writes the new stored position.
     */
    private static void applyAbsolute(Anchor a, int x, int y, ModConfig cfg) {
        switch (a) {
            // Setting the custom flag makes HudPos use the stored value instead of its default.
            case PLAYER_BARS -> { cfg.barsPosCustom = true; cfg.barsPosX = x; cfg.barsPosY = y; }
            case LOOK_TARGET -> { cfg.lookPosCustom = true; cfg.lookPosX = x; cfg.lookPosY = y; }
            case EFFECTS -> { cfg.effectsPosCustom = true; cfg.effectsPosX = x; cfg.effectsPosY = y; }
            case SPEED -> { cfg.speedPosCustom = true; cfg.speedPosX = x; cfg.speedPosY = y; }
            case ELYTRA -> { cfg.elytraPosCustom = true; cfg.elytraPosX = x; cfg.elytraPosY = y; }
            case WAYPOINT -> { cfg.waypointPosCustom = true; cfg.waypointPosX = x; cfg.waypointPosY = y; }
            case SCT_INCOMING -> { cfg.sctIncomingPosCustom = true; cfg.sctIncomingX = x; cfg.sctIncomingY = y; }
            case SCT_OUTGOING -> { cfg.sctOutgoingPosCustom = true; cfg.sctOutgoingX = x; cfg.sctOutgoingY = y; }
            case SCT_NOTIFY -> { cfg.sctNotifyPosCustom = true; cfg.sctNotifyX = x; cfg.sctNotifyY = y; }
            case ENTITY_COUNTER -> { cfg.counterPosCustom = true; cfg.counterPosX = x; cfg.counterPosY = y; }
        }
    }
}
