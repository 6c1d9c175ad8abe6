/*
 * Checks the player bars by looking for untextured fills in each configured bar colour: a bar
 * counts as drawn when any fill has exactly its colour. The first test switches vitals on and off
 * through player state (health, absorption, food, armor, elytra, freezing, riding and air). The
 * second walks the bar options: number position and suffix, style, fill mode, border and aura.
 * Each check draws a new frame after the change, so a colour may be seen in one frame and missing
 * from the next.
 */
package com.lordedex.centerhud.client.hud.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordedex.centerhud.TestGame;
import com.lordedex.centerhud.client.config.ModConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Player bars (job 5). */
class PlayerBarsTest {
    private static boolean filled(GuiGraphicsExtractor frame, int color) {
        // Drawn entries without text are fills, so matching only those keeps a label in the same
        // colour from counting as a bar.
        return frame.drawn().stream().anyMatch(d -> d.text() == null && d.color() == color);
    }

    @Test
    void barsShowTheVitals() throws Exception {
        LocalPlayer player = TestGame.reset();
        ModConfig cfg = ModConfig.INSTANCE;
        player.setHealth(10f);
        player.setAbsorptionAmount(4f);
        player.getFoodData().setFoodLevel(14);
        GuiGraphicsExtractor frame = TestGame.frame();
        assertTrue(frame.texts().stream().anyMatch(d -> d.text().equals("10/20")));
        assertTrue(filled(frame, cfg.barColorHealth) && filled(frame, cfg.barColorAbsorption));
        // Food 14 draws the hunger bar together with a saturation fill.
        assertTrue(filled(frame, cfg.barColorHunger) && filled(frame, cfg.barColorSaturation));
        assertFalse(filled(frame, cfg.barColorArmor), "no armor, no bar");
        // Air and freeze bars appear only when they have something to show: not while breathing
        // normally and unfrozen.
        assertFalse(filled(frame, cfg.barColorAir) || filled(frame, cfg.barColorFreeze));
        assertFalse(filled(frame, cfg.barColorElytra));

        player.setArmorValue(10);
        ItemStack elytra = new ItemStack(Items.ELYTRA);
        player.setItemSlot(EquipmentSlot.CHEST, elytra);
        player.setTicksFrozen(70);
        LivingEntity horse = new LivingEntity(EntityType.HORSE);
        horse.setMaxHealth(30f);
        horse.setHealth(15f);
        player.startRiding(horse);
        frame = TestGame.frame();
        // Armor 10 brings the armor bar, and an elytra worn in the chest slot brings the elytra
        // bar.
        assertTrue(filled(frame, cfg.barColorArmor) && filled(frame, cfg.barColorElytra));
        assertTrue(filled(frame, cfg.barColorFreeze));
        assertTrue(filled(frame, cfg.barColorMount));
        // Riding a horse at 15 of 30 health adds a mount bar and its "Mount 15/30" label.
        TestGame.text(frame, "Mount 15/30");

        player.setUnderWater(true);
        player.setAirSupply(150);
        frame = TestGame.frame();
        // Under water with air at 150, the air bar shows and the freeze bar is gone, although the
        // player is still frozen for 70 ticks.
        assertTrue(filled(frame, cfg.barColorAir) && !filled(frame, cfg.barColorFreeze));
    }

    @Test
    void numberPositionSuffixStyleFillAndBorder() throws Exception {
        TestGame.reset();
        ModConfig cfg = ModConfig.INSTANCE;
        cfg.barNumberSuffix = " hp";
        GuiGraphicsExtractor.Drawn[] at = new GuiGraphicsExtractor.Drawn[4];
        for (int pos = 0; pos < 4; pos++) {
            cfg.barHealthNumberPos = pos;
            // The suffix is appended to the number, giving "20/20 hp" at each of the four
            // positions.
            at[pos] = TestGame.text(TestGame.frame(), "20/20 hp");
        }
        // 0 left, 1 below, 2 right, 3 top of the health bar.
        assertTrue(at[0].x2() <= at[1].x() && at[1].x2() <= at[2].x());
        assertTrue(at[3].y() < at[0].y() && at[0].y() < at[1].y());

        // Style 0 draws one background cell the bar's length tall; style 1 a curve row by row.
        cfg.barStyle = 0;
        assertTrue(TestGame.frame().drawn().stream().anyMatch(d -> d.text() == null
                && d.color() == cfg.barColorBg && d.y2() - d.y() == cfg.barLength));
        cfg.barStyle = 1;
        assertFalse(TestGame.frame().drawn().stream().anyMatch(d -> d.text() == null
                && d.color() == cfg.barColorBg && d.y2() - d.y() == cfg.barLength));

        // Fill mode 1 blends health into its second colour; mode 0 is solid.
        cfg.barHealthFillMode = 1;
        // A fill in barColorHealth2 appears only while the blend fill mode is on.
        assertTrue(filled(TestGame.frame(), cfg.barColorHealth2));
        cfg.barHealthFillMode = 0;
        assertFalse(filled(TestGame.frame(), cfg.barColorHealth2));

        assertTrue(filled(TestGame.frame(), cfg.barColorBorder));
        cfg.barShowBorder = false;
        assertFalse(filled(TestGame.frame(), cfg.barColorBorder));
        cfg.barAuraEnabled = true;
        cfg.barAuraColor = 0x80123456;
        // With the border off and the aura on, exactly 2 × 3 fills carry the aura's RGB; the mask
        // ignores alpha, which the colour sets to 0x80.
        assertEquals(2 * 3, TestGame.frame().drawn().stream()
                .filter(d -> d.text() == null && (d.color() & 0xFFFFFF) == 0x123456).count());
    }
}
