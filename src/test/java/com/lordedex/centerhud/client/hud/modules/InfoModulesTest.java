/*
 * Exercises the info modules: the target card, the effects list, the entity counter, the info
 * block with its speed meter, the elytra widget and the waypoint arrow. Each test resets the game,
 * shapes the world through entity setters, TestGame.ticks and ModConfig fields, then reads the
 * strings, colours and positions of a drawn frame. walk moves the player one step per client tick,
 * which is how the speed meter sees motion; a step of 0.25 blocks per tick at 20 ticks a second
 * reads as 5.0 b/s.
 */
package com.lordedex.centerhud.client.hud.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordedex.centerhud.TestGame;
import com.lordedex.centerhud.client.config.ModConfig;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

/** Target card, effects, entity counter, info block, elytra widget and waypoint arrow (jobs 6-11). */
class InfoModulesTest {
    /** Moves the player {@code dx} along x on each of {@code ticks} client ticks. */
    private static void walk(LocalPlayer player, double dx, int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.setPos(player.getX() + dx, player.getY(), player.getZ());
            // The tick after each move is what lets the speed meter compare positions; moving
            // without ticking would register no motion.
            TestGame.ticks(1);
        }
    }

    @Test
    void targetCardShowsTheMobOrPlayerUnderTheCrosshair() throws Exception {
        TestGame.reset();
        LivingEntity zombie = TestGame.spawn(new LivingEntity(EntityType.ZOMBIE), 4.5, 64, 0.5);
        zombie.setHealth(14f);
        zombie.setAbsorptionAmount(2f);
        zombie.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        TestGame.MC.hitResult = new EntityHitResult(zombie);
        List<String> texts = TestGame.texts();
        // A mob card shows health, distance, armor, absorption and its effect count, but never
        // food.
        assertTrue(texts.containsAll(List.of("14/20  4.0m", "Armor 0", "Absorb 2.0", "Effects 1")), texts.toString());
        assertFalse(texts.contains("Food 20"));

        RemotePlayer alex = TestGame.spawn(new RemotePlayer("Alex"), 0.5, 64, 3.5);
        alex.getFoodData().setFoodLevel(17);
        TestGame.MC.hitResult = new EntityHitResult(alex);
        texts = TestGame.texts();
        // A player card adds its name, a "Player" line and food stats: food 17 and saturation 5.0.
        assertTrue(texts.containsAll(List.of("Alex", "Player", "20/20  3.0m", "Food 17", "Sat 5.0")), texts.toString());
        ModConfig.INSTANCE.lookTargetStats = false;
        texts = TestGame.texts();
        // With lookTargetStats off the food stats go while the health and distance line stays.
        assertTrue(texts.contains("20/20  3.0m") && !texts.contains("Food 17"));
    }

    @Test
    void effectsListLevelsTimesAndStopsAtMidScreen() throws Exception {
        LocalPlayer player = TestGame.reset();
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 1250, 1));
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 20 * 60 * 60 + 1, 0));
        GuiGraphicsExtractor frame = TestGame.frame();
        // Level is amplifier + 1, so amplifier 1 shows "Speed 2"; 1250 ticks is 62.5 s, shown
        // floored as 1:02. Beneficial effects are green and harmful ones red.
        assertEquals(0xFF55FF55, TestGame.text(frame, "Speed 2 1:02").color());
        assertEquals(0xFFFF5555, TestGame.text(frame, "Poison 0:05").color());
        // At 72001 ticks, just over an hour, Regeneration is drawn with its name and no time.
        assertTrue(frame.texts().stream().anyMatch(d -> d.text().equals("Regeneration ")), "over an hour: no time");

        ModConfig.INSTANCE.effectsPosCustom = true;
        ModConfig.INSTANCE.effectsPosX = 300;
        ModConfig.INSTANCE.effectsPosY = 120;
        List<String> texts = TestGame.texts();
        // Started at y 120, the list meets the screen's middle (135 of 270) quickly, so the
        // Regeneration row is dropped while Poison is still drawn.
        assertTrue(texts.contains("Poison 0:05") && !texts.contains("Regeneration "), texts.toString());
    }

    @Test
    void entityCounterCountsSortsAndLimits() throws Exception {
        TestGame.reset();
        List<String> texts = TestGame.texts();
        assertTrue(texts.containsAll(List.of("Hostile [0] r=16", "Passive [0] r=16", "(none)")));
        TestGame.spawn(new LivingEntity(EntityType.ZOMBIE), 5, 64, 0);
        TestGame.spawn(new LivingEntity(EntityType.ZOMBIE), -5, 64, 3);
        TestGame.spawn(new LivingEntity(EntityType.SKELETON), 0, 64, 10);
        TestGame.spawn(new LivingEntity(EntityType.COW), 3, 64, 3);
        TestGame.spawn(new LivingEntity(EntityType.PIG), 20.5, 64, 0.5);
        texts = TestGame.texts();
        int at = texts.indexOf("Hostile [3] r=16");
        // Hostiles within 16 are grouped by type, and by default the larger count comes first; the
        // pig about 20 blocks away is outside the passive radius.
        assertEquals(List.of("2  Zombie", "1  Skeleton", "Passive [1] r=16", "1  Cow"), texts.subList(at + 1, at + 5));

        ModConfig cfg = ModConfig.INSTANCE;
        cfg.entityCounterSort = 1;
        cfg.passiveRadius = 24;
        texts = TestGame.texts();
        at = texts.indexOf("Hostile [3] r=16");
        // Sort 1 puts Skeleton ahead of Zombie, and widening the passive radius to 24 brings the
        // pig in and changes the header to r=24.
        assertEquals(List.of("1  Skeleton", "2  Zombie", "Passive [2] r=24", "1  Cow", "1  Pig"),
                texts.subList(at + 1, at + 6));
        cfg.entityCounterMaxRows = 1;
        texts = TestGame.texts();
        at = texts.indexOf("Hostile [3] r=16");
        // entityCounterMaxRows limits each group to one type row while the headers keep the full
        // counts.
        assertEquals(List.of("1  Skeleton", "Passive [2] r=24", "1  Cow"), texts.subList(at + 1, at + 4));
    }

    @Test
    void infoBlockShowsSpeedCoordinatesFacingAndCombat() throws Exception {
        LocalPlayer player = TestGame.reset();
        ModConfig cfg = ModConfig.INSTANCE;
        cfg.infoShowFacing = true;
        player.setYRot(90f);
        walk(player, 0.25, 6);
        List<String> texts = TestGame.texts();
        assertTrue(texts.containsAll(List.of("5.0 b/s", "X 2  Y 64  Z 0", "Facing W 270")), texts.toString());
        cfg.speedMeterUnit = 1;
        // 5.0 b/s × 3.6 gives 18.0 km/h, and × 2.2369 gives 11.2 mph; mode 3 appends a signed
        // second value, +0.0 here.
        assertTrue(TestGame.texts().contains("18.0 km/h"));
        cfg.speedMeterUnit = 2;
        cfg.speedMeterMode = 3;
        assertTrue(TestGame.texts().contains("11.2 mph / +0.0 mph"));

        player.setHealth(18f);
        TestGame.ticks(1);
        // Losing health starts combat, and the info block then shows the time left as "Combat"
        // with 4 or 5 seconds.
        assertTrue(TestGame.texts().stream().anyMatch(t -> t.matches("Combat [45]\\.\\ds")));
    }

    @Test
    void speedResetsAfterATeleport() throws Exception {
        LocalPlayer player = TestGame.reset();
        walk(player, 0.25, 6);
        assertTrue(TestGame.texts().contains("5.0 b/s"));
        walk(player, 30, 1);
        // A 30-block jump in one tick counts as a teleport and reads 0.0 rather than 600; the next
        // 0.5 step reads 10.0, so the meter restarts from the new position.
        assertTrue(TestGame.texts().contains("0.0 b/s"));
        walk(player, 0.5, 1);
        assertTrue(TestGame.texts().contains("10.0 b/s"));
    }

    @Test
    void elytraWidgetShowsDurabilityFlightAndBlinks() throws Exception {
        LocalPlayer player = TestGame.reset();
        assertFalse(TestGame.texts().stream().anyMatch(t -> t.startsWith("Elytra")));
        ItemStack elytra = new ItemStack(Items.ELYTRA);
        // An elytra has 432 durability, so damage 108 leaves 324, shown as 75%; damage 400 later
        // leaves 32, about 7%.
        elytra.setDamageValue(108);
        player.setItemSlot(EquipmentSlot.CHEST, elytra);
        ModConfig.INSTANCE.elytraHudOnlyWhenFlying = true;
        // With elytraHudOnlyWhenFlying set, the widget stays hidden until the player is fall
        // flying.
        assertFalse(TestGame.texts().contains("Elytra 75%"));
        ModConfig.INSTANCE.elytraHudOnlyWhenFlying = false;
        List<String> texts = TestGame.texts();
        assertTrue(texts.containsAll(List.of("Elytra 75%", "324/432")), texts.toString());
        player.setFallFlying(true);
        player.setXRot(30f);
        assertTrue(TestGame.texts().contains("0.0 b/s  pitch 30"));

        // At or below the warning percent the widget dims on every other quarter second.
        elytra.setDamageValue(400);
        boolean bright = false;
        boolean dim = false;
        // Sampling every 90 ms, shorter than the quarter-second blink, for up to 12 frames lets
        // both the bright 255 and the dim 0.3 × 255 phases be seen.
        for (int i = 0; i < 12 && !(bright && dim); i++) {
            int alpha = TestGame.text(TestGame.frame(), "Elytra 7%").color() >>> 24;
            bright |= alpha == 0xFF;
            dim |= alpha == Math.round(0xFF * 0.3f);
            Thread.sleep(90);
        }
        assertTrue(bright && dim);
    }

    @Test
    void waypointArrowPointsAtTheActivePointInItsDimension() throws Exception {
        TestGame.reset();
        ModConfig cfg = ModConfig.INSTANCE;
        ModConfig.Waypoint home = new ModConfig.Waypoint();
        home.name = "Home";
        home.x = 10;
        home.y = 70;
        home.dimension = "minecraft:overworld";
        cfg.waypoints.add(home);
        // A waypoint in the list is not drawn until activeWaypoint points at it.
        assertFalse(TestGame.texts().contains("Home"), "not active");
        cfg.activeWaypoint = 0;
        GuiGraphicsExtractor frame = TestGame.frame();
        assertEquals(List.of(228, 44), List.of(TestGame.text(frame, "Home").x(), TestGame.text(frame, "Home").y()));
        TestGame.text(frame, "11 m  +6");
        // The player faces south and the point lies east, to the player's left: the arrow's tip,
        // its first row, sits left of the arrow's centre at 240,32.
        GuiGraphicsExtractor.Drawn tip = frame.drawn().stream()
                .filter(d -> d.text() == null && d.color() == cfg.waypointColor).findFirst().orElseThrow();
        // The tip must end at or left of x 233 and stay within y 30 to 34, on the left side of the
        // arrow.
        assertTrue(tip.x2() <= 233 && tip.y() >= 30 && tip.y2() <= 34, tip.toString());

        home.dimension = "minecraft:the_nether";
        // A point in another dimension hides the arrow and label, even while it is active.
        assertFalse(TestGame.texts().contains("Home"));
    }
}
