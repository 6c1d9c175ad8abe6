/*
 * Tallies living entities near the player by type name, in a hostile section and a passive
 * section, each enabled separately with its own radius. count first collects entities inside the
 * player's bounding box grown by the radius. It keeps those within that straight-line distance
 * whose category matches the group. drawGroup sorts the tallies and writes a header with the total
 * and the radius, then rows up to the configured maximum. It returns the next free y, so the
 * passive section starts below the hostile one.
 */
package com.lordedex.centerhud.client.hud.modules;

import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.client.hud.HudCanvas;
import com.lordedex.centerhud.client.hud.HudModule;
import com.lordedex.centerhud.client.hud.HudPos;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.AABB;

/** Counts nearby mobs by type (hostile / passive). */
public final class EntityCounterModule implements HudModule {

    @Override public String id() { return "entity_counter"; }

    @Override
    public boolean isEnabled() {
        ModConfig c = ModConfig.INSTANCE;
        return c.entityCounterHostile || c.entityCounterPassive;
    }

    @Override
    public void render(Minecraft mc, HudCanvas canvas) {
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;

        ModConfig cfg = ModConfig.INSTANCE;
        int x = HudPos.counterX(canvas.width(), cfg);
        int y = HudPos.counterY(canvas.height(), cfg);

        if (cfg.entityCounterHostile) {
            y = drawGroup(canvas, mc, player, true, cfg.hostileRadius, x, y, "Hostile");
            // Adds 6 pixels of space between the hostile and passive sections.
            y += 6;
        }
        if (cfg.entityCounterPassive) {
            drawGroup(canvas, mc, player, false, cfg.passiveRadius, x, y, "Passive");
        }
    }

    private int drawGroup(HudCanvas canvas, Minecraft mc, LocalPlayer player,
                          boolean hostile, int radius, int x, int y, String title) {
        ModConfig cfg = ModConfig.INSTANCE;
        Map<String, Integer> counts = count(mc, player, hostile, radius);

        List<Map.Entry<String, Integer>> list = new ArrayList<>(counts.entrySet());
        // Sort mode 1 orders rows alphabetically. Any other value orders by count, highest first,
        // with ties broken by name. For example, Zombie 3 comes before Creeper 1, which comes
        // before Skeleton 1.
        if (cfg.entityCounterSort == 1) {
            list.sort(Map.Entry.comparingByKey());
        } else {
            list.sort(Comparator.comparingInt(Map.Entry<String, Integer>::getValue)
                    .reversed().thenComparing(Map.Entry::getKey));
        }

        // The header total includes every tallied type, even those cut off by the row limit.
        int total = list.stream().mapToInt(Map.Entry::getValue).sum();
        canvas.text(title + " [" + total + "] r=" + radius, x, y,
                hostile ? 0xFFFF8888 : 0xFF88FF88);
        y += 10;
        int rows = 0;
        for (Map.Entry<String, Integer> e : list) {
            if (!cfg.entityCounterShowZero && e.getValue() <= 0) continue;
            canvas.text(e.getValue() + "  " + e.getKey(), x + 4, y, 0xFFFFFFFF);
            y += 9;
            rows++;
            // The limit is checked after a row is drawn, so a maximum of 0 or less still shows one
            // row.
            if (rows >= cfg.entityCounterMaxRows) break;
        }
        // "(none)" appears only when nothing in range matched this group.
        if (list.isEmpty()) {
            canvas.text("(none)", x + 4, y, 0xFFAAAAAA);
            y += 9;
        }
        return y;
    }

    private static Map<String, Integer> count(Minecraft mc, LocalPlayer player,
                                              boolean hostile, int radius) {
        Map<String, Integer> map = new HashMap<>();
        // The grown box is a cube, so its corners reach past the radius. The distance check in the
        // loop trims the candidates to a sphere.
        AABB box = player.getBoundingBox().inflate(radius);
        // The player is excluded both as the first argument and in the predicate; the predicate
        // also keeps only living entities.
        List<Entity> entities = mc.level.getEntities(player, box,
                e -> e instanceof LivingEntity && e != player);
        for (Entity e : entities) {
            if (!(e instanceof LivingEntity living)) continue;
            if (player.distanceTo(living) > radius) continue;
            if (isHostile(living) != hostile) continue;
            String name = living.getType().getDescription().getString();
            // Entities share a row when their type has the same display name. merge starts a new
            // name at 1 and adds 1 for each repeat.
            map.merge(name, 1, Integer::sum);
        }
        return map;
    }

    /**
     * Only the MONSTER category counts as hostile. Every other category falls into the passive
     * group.
     */
    private static boolean isHostile(LivingEntity living) {
        MobCategory cat = living.getType().getCategory();
        return cat == MobCategory.MONSTER;
    }
}
