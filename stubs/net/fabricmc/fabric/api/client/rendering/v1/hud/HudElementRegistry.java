package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Fabric API's HUD layer registry. The vanilla layers come first and each only
 * draws a marker text "[vanilla &lt;path&gt;]" at the bottom left; added layers draw after them in
 * registration order, and a replaced layer keeps its place.
 */
public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    static {
        List<Identifier> vanilla = List.of(VanillaHudElements.HEALTH_BAR, VanillaHudElements.ARMOR_BAR,
                VanillaHudElements.FOOD_BAR, VanillaHudElements.AIR_BAR, VanillaHudElements.MOUNT_HEALTH,
                VanillaHudElements.MOB_EFFECTS);
        for (int i = 0; i < vanilla.size(); i++) {
            Identifier id = vanilla.get(i);
            int row = i;
            ELEMENTS.put(id, (context, tickCounter) -> context.text(Minecraft.getInstance().font,
                    Component.literal("[vanilla " + id.path() + "]"), 2,
                    Minecraft.getInstance().getWindow().getGuiScaledHeight() - 10 - row * 10, 0xFFFFFFFF, true));
        }
    }

    private HudElementRegistry() {}

    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        ELEMENTS.put(id, replacer.apply(ELEMENTS.get(id)));
    }

    /** The game's side: draws every layer in order, once a frame. */
    public static void extractAll(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        for (HudElement element : List.copyOf(ELEMENTS.values())) element.extractRenderState(context, tickCounter);
    }
}
