/*
 * Checks the frame around the HUD modules: when the dispatcher draws at all, how global scale and
 * offsets move drawn text, how alpha modes fade the HUD, how a throwing module is isolated, which
 * vanilla layers the hide flags remove, the shader-mode halo, and the clamping helpers in
 * HudBounds and HudPos. Each test calls TestGame.reset(), then changes ModConfig.INSTANCE fields
 * between calls to TestGame.texts() or frame(). Each of these calls returns a freshly drawn frame,
 * so every assertion sees the config as it stands at that moment. The full-health label "20/20" is
 * used as a probe for whether the HUD was drawn.
 */
package com.lordedex.centerhud.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordedex.centerhud.TestGame;
import com.lordedex.centerhud.client.config.HudLayoutEditScreen;
import com.lordedex.centerhud.client.config.ModConfig;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

/** The dispatcher's rules (job 4), the vanilla HUD hider (job 14) and shader-aware bars (job 20). */
class HudFrameTest {
    private static int alphaOf(GuiGraphicsExtractor frame, String text) {
        // Colours are ARGB ints; the unsigned shift yields alpha as 0 to 255, where a signed shift
        // would turn alpha 128 and above negative.
        return TestGame.text(frame, text).color() >>> 24;
    }

    @Test
    void dispatcherDrawsOnlyDuringPlayOrTheLayoutEditor() throws Exception {
        TestGame.reset();
        // The HUD draws only with masterEnabled set, hideGui clear, and either no screen or the
        // layout editor open; any other screen, such as the waypoint screen, hides it.
        assertTrue(TestGame.texts().contains("20/20"));
        ModConfig.INSTANCE.masterEnabled = false;
        assertFalse(TestGame.texts().contains("20/20"));
        ModConfig.INSTANCE.masterEnabled = true;
        TestGame.MC.options.hideGui = true;
        assertFalse(TestGame.texts().contains("20/20"));
        TestGame.MC.options.hideGui = false;
        TestGame.MC.setScreen(new com.lordedex.centerhud.client.config.WaypointScreen(null));
        assertFalse(TestGame.texts().contains("20/20"));
        TestGame.MC.setScreen(new HudLayoutEditScreen());
        assertTrue(TestGame.texts().contains("20/20"));
    }

    @Test
    void globalScaleAndOffsetsMoveTheHud() throws Exception {
        TestGame.reset();
        GuiGraphicsExtractor.Drawn header = TestGame.text(TestGame.frame(), "Hostile [0] r=16");
        // Unscaled and unshifted, the counter header sits at the 4, 4 margin; the offsets then add
        // 10 and 6 to give 14, 10.
        assertEquals(List.of(4, 4), List.of(header.x(), header.y()));
        ModConfig.INSTANCE.globalOffsetX = 10;
        ModConfig.INSTANCE.globalOffsetY = 6;
        header = TestGame.text(TestGame.frame(), "Hostile [0] r=16");
        assertEquals(List.of(14, 10), List.of(header.x(), header.y()));
        // Doubled about the screen centre and kept on screen: drawn at 4,5 with 12 px characters.
        ModConfig.INSTANCE.globalOffsetX = 0;
        ModConfig.INSTANCE.globalOffsetY = 0;
        ModConfig.INSTANCE.globalScale = 2f;
        header = TestGame.text(TestGame.frame(), "Hostile [0] r=16");
        // The header has 16 characters, so at 12 px each its drawn width is 192 px.
        assertEquals(List.of(4, 5, 4 + 2 * 6 * 16), List.of(header.x(), header.y(), header.x2()));
    }

    @Test
    void alphaModesFollowCombatAndHurt() throws Exception {
        LocalPlayer player = TestGame.reset();
        LivingEntity zombie = TestGame.spawn(new LivingEntity(EntityType.ZOMBIE), 3, 64, 0);
        TestGame.ticks(1);
        ModConfig cfg = ModConfig.INSTANCE;
        cfg.alphaAlways = 0.5f;
        // In the default alpha mode the fixed 0.5 applies: 0.5 × 255 = 127.5, drawn as 128.
        assertEquals(128, alphaOf(TestGame.frame(), "20/20"));
        cfg.alphaMode = 2;
        zombie.setHealth(10f);
        TestGame.ticks(1);
        // Mode 2 ignores the player hitting a mob: it stays at the faded 89, while mode 1 treats
        // that hit as combat and draws at 255.
        assertEquals(89, alphaOf(TestGame.frame(), "20/20"));
        cfg.alphaMode = 1;
        assertEquals(255, alphaOf(TestGame.frame(), "20/20"));
        cfg.alphaMode = 2;
        player.setHealth(15f);
        TestGame.ticks(1);
        // In mode 2 the player losing health brings the HUD back to full alpha.
        assertEquals(255, alphaOf(TestGame.frame(), "15/20"));
    }

    @Test
    void throwingModuleIsLoggedOnceWhileTheOthersDraw() throws Exception {
        TestGame.reset();
        HudModuleRegistry.register(new HudModule() {
            @Override public String id() { return "broken"; }
            @Override public boolean isEnabled() { return true; }
            @Override public void render(Minecraft mc, HudCanvas canvas) { throw new IllegalStateException("boom"); }
        });
        String log = TestGame.log(() -> {
            assertTrue(TestGame.texts().contains("20/20"));
            assertTrue(TestGame.texts().contains("20/20"));
        });
        // Splitting with limit -1 keeps trailing empty parts, so parts minus one is the exact
        // number of log messages; two frames must log the failure only once while "20/20" still
        // draws.
        assertEquals(1, log.split("HUD module 'broken' failed to render", -1).length - 1, log);
    }

    @Test
    void eachHideSettingHidesItsVanillaLayer() throws Exception {
        TestGame.reset();
        Map<String, BiConsumer<ModConfig, Boolean>> flags = Map.of(
                "health_bar", (c, v) -> c.hideVanillaHealth = v, "food_bar", (c, v) -> c.hideVanillaHunger = v,
                "armor_bar", (c, v) -> c.hideVanillaArmor = v, "air_bar", (c, v) -> c.hideVanillaAir = v,
                "mount_health", (c, v) -> c.hideVanillaMount = v, "mob_effects", (c, v) -> c.hideVanillaEffects = v);
        // Each flag is turned on alone: its layer must vanish while the other five vanilla markers
        // remain, and turning it off must bring the layer back.
        flags.forEach((layer, flag) -> {
            flag.accept(ModConfig.INSTANCE, true);
            List<String> texts = TestGame.texts();
            assertFalse(texts.contains("[vanilla " + layer + "]"), layer);
            assertEquals(5, texts.stream().filter(t -> t.startsWith("[vanilla ")).count(), layer);
            flag.accept(ModConfig.INSTANCE, false);
            assertTrue(TestGame.texts().contains("[vanilla " + layer + "]"), layer);
        });
    }

    @Test
    void fancyBarsFollowTheShaderMode() throws Exception {
        TestGame.reset();
        // Fancy bars force a halo in 0x44AAFF around each bar while the aura setting is off.
        for (int mode : new int[] {0, 1, 2}) {
            ModConfig.INSTANCE.barShaderFancyMode = mode;
            // A halo is an untextured fill whose RGB is 0x44AAFF; masking off alpha lets any
            // opacity count, and only mode 2 may draw one.
            boolean halo = TestGame.frame().drawn().stream()
                    .anyMatch(d -> d.text() == null && (d.color() & 0xFFFFFF) == 0x44AAFF);
            assertEquals(mode == 2, halo, "mode " + mode);
        }
    }

    @Test
    void positionsStayOnScreenUnderScaleAndOffset() throws Exception {
        TestGame.reset();
        ModConfig c = ModConfig.INSTANCE;
        // Unscaled, boxes keep 4 px from the sides and 42 px from the bottom: 100 wide at -50 goes
        // to 4, at 1000 to 480 - 4 - 100 = 376, and 50 tall at 500 goes to 270 - 42 - 50 = 178.
        assertEquals(List.of(4, 376, 270 - 42 - 50), List.of(HudBounds.clampX(-50, 100, 480, c),
                HudBounds.clampX(1000, 100, 480, c), HudBounds.clampY(500, 50, 270, c)));
        // Doubled about the centre, the drawn edges stay 4 px in: local 122..258 for a 100 wide box;
        // a box too wide for that is centred.
        c.globalScale = 2f;
        // Doubling maps local x to 240 + 2 × (x - 240): local 122 lands at 4, and a box at 258
        // ends at local 358, drawn 476; a 244 wide box cannot fit in 472 px, so it is centred at
        // (480 - 244) / 2 = 118.
        assertEquals(List.of(122, 258, 118), List.of(HudBounds.clampX(-50, 100, 480, c),
                HudBounds.clampX(1000, 100, 480, c), HudBounds.clampX(0, 244, 480, c)));
        c.globalScale = 1f;
        c.globalOffsetX = 10;
        c.counterPosCustom = true;
        c.counterPosX = 100;
        // The counter takes the global offset, 100 + 10 = 110, yet is still clamped: at 900 it
        // stops at 476 - 150 = 326.
        assertEquals(110, HudPos.counterX(480, c));
        c.counterPosX = 900;
        assertEquals(476 - 150, HudPos.counterX(480, c));
    }
}
