package com.lordedex.centerhud.client.hud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ordered list of {@link HudModule}s — the draw order of the whole HUD.
 * {@link #register} only appends.
 */
public final class HudModuleRegistry {

    /**
     * Static and unsynchronised. Registration order is draw order, so later modules paint over
     * earlier ones.
     */
    private static final List<HudModule> MODULES = new ArrayList<>();

    private HudModuleRegistry() {}

    public static void register(HudModule module) {
        // Duplicates are not rejected, so a module registered twice is drawn twice.
        MODULES.add(module);
    }

    /** Read-only view in draw order. */
    public static List<HudModule> modules() {
        // This is a live view, so later registrations show up through it.
        return Collections.unmodifiableList(MODULES);
    }
}
