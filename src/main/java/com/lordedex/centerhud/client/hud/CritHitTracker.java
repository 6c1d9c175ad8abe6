package com.lordedex.centerhud.client.hud;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Remembers which living entities recently had crit particles near or on
 * them, so damage on them can be shown as a crit.
 */
public final class CritHitTracker {
    /** A crit particle marks its nearby living entities for this many ms. */
    private static final long WINDOW_MS = 450;
    private static final Map<UUID, Long> RECENT = new HashMap<>();

    private CritHitTracker() {}

    /** Called from the particle hook with a particle's world position. Tags
     *  living entities within a small box around it. */
    public static void observeParticle(double x, double y, double z) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;
        // The box is a 5-block cube centered on the particle.
        AABB box = new AABB(x - 2.5, y - 2.5, z - 2.5, x + 2.5, y + 2.5, z + 2.5);
        final long now = System.currentTimeMillis();
        for (Entity e : mc.level.getEntities(mc.player, box,
                ent -> ent instanceof LivingEntity && ent != mc.player)) {
            // Later marks overwrite earlier ones, so the window restarts from the latest particle.
            RECENT.put(e.getUUID(), now);
        }
        // Pruning runs only here; entity-attached marks wait for the next positional particle.
        prune(now);
    }

    /** Tags an entity directly when a crit particle is attached to it. */
    public static void observeEntity(Entity target) {
        // Non-living targets and the local player are ignored.
        if (!(target instanceof LivingEntity le) || target == Minecraft.getInstance().player) return;
        RECENT.put(le.getUUID(), System.currentTimeMillis());
    }

    /** True if a crit particle was tied to this entity within the last
     *  {@link #WINDOW_MS}. Does not consume the mark; pruning handles the
     *  mark's lifecycle instead. */
    public static boolean wasCrit(UUID id) {
        Long at = RECENT.get(id);
        if (at == null) return false;
        // The window is inclusive, so a mark exactly 450 ms old still counts.
        return System.currentTimeMillis() - at <= WINDOW_MS;
    }

    private static void prune(long now) {
        Iterator<Map.Entry<UUID, Long>> it = RECENT.entrySet().iterator();
        while (it.hasNext()) {
            // Entries stay for 900 ms. wasCrit already rejects anything past 450 ms.
            if (now - it.next().getValue() > WINDOW_MS * 2) it.remove();
        }
    }
}
