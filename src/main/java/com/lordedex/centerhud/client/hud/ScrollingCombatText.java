/*
 * Keeps a shared list of floating combat-text lines that push adds to, merges into or evicts from,
 * and that render draws and expires each frame. Each line belongs to an area (incoming, outgoing,
 * notify), sits in a lane chosen from its kind and crit flag, and stacks in the lowest free slot
 * within that area and lane. Repeated events with the same merge key inside the configured window
 * add to one existing line rather than spawning new ones. Age since spawnedAt drives drift, fade,
 * blink, wobble and the crit flash, and every limit is read from ModConfig on each call.
 */
package com.lordedex.centerhud.client.hud;

import com.lordedex.centerhud.client.config.ModConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;

public final class ScrollingCombatText implements HudModule {
    public enum Area { INCOMING, OUTGOING, NOTIFY }

    /**
     * Shared by push, which appends new lines at the end, and by pruneExpired and render, which
     * remove expired ones; index 0 is therefore the oldest line.
     */
    private static final List<FloatLine> LINES = new ArrayList<>();

    @Override
    public String id()   { return "scrolling_combat_text"; }

    @Override
    public boolean isEnabled() { return ModConfig.INSTANCE.sctEnabled; }

    /**
     * With no kind the line lands in lane 0 and its text is never reformatted.
     */
    public static void push(Area area, String text, int color, String mergeKey, float amount) {
        push(area, text, color, mergeKey, amount, null, false);
    }

    public static void push(Area area, String text, int color, String mergeKey, float amount, SctFormat.Kind kind) {
        // Crit state is derived from the kind here, so only CRIT counts as a crit.
        push(area, text, color, mergeKey, amount, kind, kind == SctFormat.Kind.CRIT);
    }

    public static void push(Area area, String text, int color, String mergeKey, float amount, SctFormat.Kind kind, boolean crit) {
        ModConfig cfg = ModConfig.INSTANCE;
        if (!cfg.sctEnabled || !cfg.masterEnabled) return;
        if (area == Area.INCOMING  && !cfg.sctIncoming) return;
        if (area == Area.OUTGOING  && !cfg.sctOutgoing) return;
        if (area == Area.NOTIFY    && !cfg.sctNotify)   return;
        // Only positive amounts below the minimum are dropped; zero and negative amounts, and
        // every NOTIFY line, pass. With sctMinAmount 1.0 an incoming 0.5 is discarded but a
        // 0-amount status line is kept.
        if (amount > 0 && amount < cfg.sctMinAmount && area != Area.NOTIFY) return;
        // Clearing the key makes each crit its own line instead of folding into an existing total.
        if (crit && !cfg.sctCritMerge) mergeKey = null;

        int lane = laneFor(kind, crit);
        long now = System.currentTimeMillis();
        // Lifetime is floored at 400 ms, the same floor render uses, so both agree on when a line
        // expires.
        int lifetime = Math.max(400, cfg.sctLifetimeMs);
        // Pruning first frees the slots of expired lines before nextFreeSlot looks for one.
        pruneExpired(now, lifetime);

        // Scans newest to oldest and merges into the first line with the same area and key seen
        // within the window; spawnedAt is reset on merge, so a steady stream keeps extending one
        // line. Example: hits of 3.0 then 2.5 with one key become a single line with amount 5.5.
        // Lane and slot are kept.
        if (mergeKey != null && cfg.sctMergeWindowMs > 0) {
            for (int i = LINES.size() - 1; i >= 0; i--) {
                FloatLine existing = LINES.get(i);
                if (existing.area != area || !mergeKey.equals(existing.mergeKey)) continue;
                if (now - existing.spawnedAt > cfg.sctMergeWindowMs) continue;
                existing.amount += amount;
                existing.kind = kind != null ? kind : existing.kind;
                // Crit state is sticky: once merged in, the line stays a crit.
                existing.crit = existing.crit || crit;
                existing.color = color;
                existing.text = reformat(existing);
                existing.spawnedAt = now;
                return;
            }
        }

        while (LINES.size() >= cfg.sctMaxFloats) LINES.remove(0);
        // The oldest lines, from index 0, have just been dropped until the list is below
        // sctMaxFloats.
        FloatLine line = new FloatLine();
        line.area = area;
        line.kind = kind;
        line.crit = crit;
        line.lane = lane;
        // Lowest index not held by another live line in the same area and lane; render uses it for
        // stacking and crit fanning.
        line.slot = nextFreeSlot(area, lane);
        line.mergeKey = mergeKey;
        line.amount = amount;
        line.color = color;
        line.spawnedAt = now;
        // Even and odd slots spin in opposite directions, so neighbouring lines rotate apart.
        line.spinDir = (line.slot % 2 == 0) ? 1 : -1;
        line.text = text;

        // Numeric kinds get their text rebuilt from amount; EFFECT and COMBAT keep the caller's
        // text, as does a kind with zero amount and no merge key, except CRIT, which the second
        // branch still reformats.
        if (kind != null && (mergeKey != null || amount != 0)
                && kind != SctFormat.Kind.EFFECT && kind != SctFormat.Kind.COMBAT) {
            line.text = reformat(line);
        } else if (kind == SctFormat.Kind.CRIT) {
            line.text = reformat(line);
        }
        LINES.add(line);
    }

    public static void notifyCombatEnter() {
        ModConfig cfg = ModConfig.INSTANCE;
        if (!cfg.sctCombatState) return;
        // Amount 0 with kind COMBAT keeps the label as given; the fixed key collapses repeated
        // enters inside the merge window into one line.
        push(Area.NOTIFY, SctFormat.combat("Combat"), cfg.sctColorNotify, "combat_enter", 0, SctFormat.Kind.COMBAT);
    }

    public static void notifyCombatLeave() {
        ModConfig cfg = ModConfig.INSTANCE;
        if (!cfg.sctCombatState) return;
        push(Area.NOTIFY, SctFormat.combat("Leave Combat"), cfg.sctColorNotify, "combat_leave", 0, SctFormat.Kind.COMBAT);
    }

    private static void pruneExpired(long now, int lifetime) {
        LINES.removeIf(line -> now - line.spawnedAt > lifetime);
    }

    /**
     * Checks the first max(8, sctMaxFloats) indices and returns 0 when all are taken, so lines can
     * overlap then. Example: slots 0 and 2 in use gives 1.
     */
    private static int nextFreeSlot(Area area, int lane) {
        int cap = Math.max(8, ModConfig.INSTANCE.sctMaxFloats);
        boolean[] used = new boolean[cap];
        for (FloatLine line : LINES) {
            if (line.area != area || line.lane != lane) continue;
            if (line.slot >= 0 && line.slot < cap) used[line.slot] = true;
        }
        for (int i = 0; i < cap; i++) if (!used[i]) return i;
        return 0;
    }

    /**
     * Lanes 0 to 2 shift lines sideways by laneGap in render; a crit DAMAGE_DEALT moves to lane 1
     * beside CRIT.
     */
    private static int laneFor(SctFormat.Kind kind, boolean crit) {
        if (kind == null) return 0;
        return switch (kind) {
            case DAMAGE_TAKEN -> 0;
            case HEAL -> 1;
            case ABSORB -> 2;
            case DAMAGE_DEALT -> crit ? 1 : 0;
            case CRIT -> 1;
            case XP -> 0;
            case EFFECT -> 1;
            case COMBAT -> 2;
        };
    }

    /**
     * DAMAGE_TAKEN is always shown negative, HEAL and ABSORB positive, XP rounded to a whole
     * number; other kinds keep the current text. Example: DAMAGE_TAKEN with amount 4 gives "-4.0"
     * plus its suffix.
     */
    private static String reformat(FloatLine line) {
        if (line.kind == null) return line.text;
        return switch (line.kind) {
            case DAMAGE_TAKEN -> SctFormat.signedAmount(SctFormat.Kind.DAMAGE_TAKEN, -Math.abs(line.amount));
            case HEAL, ABSORB -> SctFormat.signedAmount(line.kind, Math.abs(line.amount));
            case DAMAGE_DEALT -> SctFormat.plainAmount(SctFormat.Kind.DAMAGE_DEALT, Math.abs(line.amount));
            case CRIT -> SctFormat.critAmount(line.amount);
            case XP -> SctFormat.xpAmount(Math.round(line.amount));
            default -> line.text;
        };
    }

    @Override
    public void render(Minecraft mc, HudCanvas canvas) {
        ModConfig cfg = ModConfig.INSTANCE;
        long now = System.currentTimeMillis();
        int lifetime = Math.max(400, cfg.sctLifetimeMs);
        int stackGap = Math.max(8, cfg.sctStackGap);
        int laneGap = Math.max(16, cfg.sctLaneGap);
        int critSpread = Math.max(0, cfg.sctCritSpread);
        Iterator<FloatLine> it = LINES.iterator();
        int sw = canvas.width();
        int sh = canvas.height();
        while (it.hasNext()) {
            FloatLine line = it.next();
            long age = now - line.spawnedAt;
            // Removing here too makes lines vanish even when no new push prunes them.
            if (age > lifetime) { it.remove(); continue; }

            float t = (float)age / lifetime;
            // Full opacity for the first 70% of life, then a linear fade to zero: lifetime 1000 ms
            // at age 850 ms gives t 0.85 and alpha 0.5.
            float alpha = t < 0.7f ? 1f : 1f - ((t - 0.7f) / 0.3f);

            if (cfg.sctFxBlink) {
                int period = Math.max(40, cfg.sctFxBlinkMs);
                // Odd-numbered blink periods dim the line to 15% of its alpha.
                if ((age / period) % 2 == 1) alpha *= 0.15f;
            }

            // Style 1 scrolls downward on screen; any other value scrolls upward.
            int dir = cfg.sctScrollStyle == 1 ? +1 : -1;
            int baseX;
            int baseY;
            switch (line.area) {
                case INCOMING -> { baseX = HudPos.sctIncomingX(sw, cfg); baseY = HudPos.sctIncomingY(sh, cfg); }
                case OUTGOING -> { baseX = HudPos.sctOutgoingX(sw, cfg); baseY = HudPos.sctOutgoingY(sh, cfg); }
                default       -> { baseX = HudPos.sctNotifyX(sw, cfg);   baseY = HudPos.sctNotifyY(sh, cfg); }
            }
            // Only crits fan sideways, by slot times critSpread.
            int fan = line.crit ? (line.slot * critSpread) : 0;
            int x = baseX + line.lane * laneGap + fan;
            int stack = Math.round(stackGap * (line.crit ? Math.max(1f, cfg.sctCritScale) : 1f));
            // The line drifts up to 36 px over its life while each slot is offset against the
            // drift; stackGap 10, slot 2, non-crit, upward, t 0.5 gives baseY - 18 + 20 = baseY +
            // 2. The next line clamps it between the top margin and the hotbar reserve.
            int y = baseY + (int)(t * 36f * dir) - line.slot * stack * dir;
            y = Math.max(HudBounds.MARGIN, Math.min(sh - HudBounds.HOTBAR_RESERVE - 10, y));

            float previous = canvas.alpha();
            // The fade multiplies into the canvas's current alpha and is restored after drawing so
            // later modules are unaffected.
            canvas.setAlpha(previous * alpha);
            drawStyled(canvas, mc, line, x, y, cfg, age);
            canvas.setAlpha(previous);
        }
    }

    /**
     * Glow is drawn before the transform, so it stays unrotated and unscaled; rotate is pushed
     * before scale and popped after it, keeping the stack balanced.
     */
    private static void drawStyled(HudCanvas canvas, Minecraft mc, FloatLine line, int x, int y, ModConfig cfg, long age) {
        int color = line.color;
        boolean glow = cfg.sctGlowEnabled || (line.crit && cfg.sctCritGlow);
        boolean outline = cfg.sctOutlineEnabled || (line.crit && cfg.sctCritOutline);
        float scale = line.crit && cfg.sctCritEnabled ? Math.max(1f, cfg.sctCritScale) : 1f;
        int tw = mc.font.width(line.text);
        int th = mc.font.lineHeight;
        // Rotation and scale pivot on the text centre.
        float pivotX = x + tw / 2f;
        float pivotY = y + th / 2f;

        float degrees = 0f;
        if (cfg.sctFxRotationDeg != 0f) {
            // Oscillates within plus or minus sctFxRotationDeg with a period of about 565 ms (2π
            // times 90), signed by spinDir.
            float wobble = cfg.sctFxRotationDeg * (float)Math.sin(age / 90.0);
            degrees += wobble * line.spinDir;
        }
        if (cfg.sctFxSpinDegPerSec != 0f) {
            // Steady spin proportional to age: 90 degrees per second gives 45 degrees at 500 ms.
            degrees += (cfg.sctFxSpinDegPerSec * (age / 1000f)) * line.spinDir;
        }

        if (glow) {
            // Translucent box of the line colour, padded 3 px sideways and 2 px vertically around
            // the text.
            int glowColor = Argb.withAlpha(color, 85);
            canvas.fill(x - 3, y - 2, x + tw + 3, y + th + 2, glowColor);
        }

        boolean transformed = Math.abs(scale - 1f) > 0.01f || Math.abs(degrees) > 0.05f;
        if (transformed) {
            if (Math.abs(degrees) > 0.05f) canvas.pushRotate(degrees, pivotX, pivotY);
            if (Math.abs(scale - 1f) > 0.01f) canvas.pushScale(scale, pivotX, pivotY);
        }

        if (outline) {
            // Four black copies offset 1 px left, right, up and down form the outline beneath the
            // main text.
            int oc = 0xFF000000;
            canvas.text(line.text, x - 1, y, oc);
            canvas.text(line.text, x + 1, y, oc);
            canvas.text(line.text, x, y - 1, oc);
            canvas.text(line.text, x, y + 1, oc);
        }
        // A crit flashes toward white during its first 220 ms, lit at ages 0-39, 80-119 and
        // 160-199 ms.
        if (line.crit && cfg.sctCritEnabled && age < 220 && ((age / 40) % 2 == 0)) {
            color = Argb.lerp(color, 0xFFFFFFFF, 0.45f);
        }
        canvas.text(line.text, x, y, color);

        if (transformed) {
            if (Math.abs(scale - 1f) > 0.01f) canvas.popScale();
            if (Math.abs(degrees) > 0.05f) canvas.popRotate();
        }
    }

    /**
     * Mutable state of one line; spawnedAt doubles as the time of the last merge.
     */
    private static final class FloatLine {
        Area area;
        SctFormat.Kind kind;
        boolean crit;
        int lane;
        int slot;
        int spinDir;
        String text;
        int color;
        String mergeKey;
        float amount;
        long spawnedAt;
    }
}
