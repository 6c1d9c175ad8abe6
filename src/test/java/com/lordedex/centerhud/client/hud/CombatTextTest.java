/*
 * Exercises scrolling combat text: floats pushed when health, absorption, experience or effects
 * change between ticks, the particle hook that marks critical hits and cancels damage indicator
 * particles, and the float list's merge, minimum, cap and lifetime rules. Tests run in their
 * @Order sequence, and each starts from a fresh game followed by a 300 ms pause so new pushes
 * cannot merge into older floats. The hook methods are reached by reflection on an empty subclass
 * of the mixin, with Mixin callback objects built by hand. Changes are made between calls to
 * TestGame.ticks, so each tick compares against the values seen on the tick before.
 */
package com.lordedex.centerhud.client.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordedex.centerhud.TestGame;
import com.lordedex.centerhud.client.config.ModConfig;
import com.lordedex.centerhud.mixin.client.ParticleEngineMixin;

import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Scrolling combat text (job 12), the particle hook (job 13) and their rules. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CombatTextTest {
    private LocalPlayer player;

    @BeforeEach
    void freshWorldPastTheMergeWindow() throws Exception {
        player = TestGame.reset();
        // Floats pushed 300 ms apart do not merge, as the fourth test shows with 7.5 and 2.0, so
        // this pause keeps leftovers from reset out of each test's merges.
        Thread.sleep(300);
    }

    @Test
    @Order(1)
    void combatEventsBecomeFloats() {
        // The extra tick before any change gives the zombie and the player a first reading, so the
        // next tick reports differences from full health.
        LivingEntity zombie = TestGame.spawn(new LivingEntity(EntityType.ZOMBIE), 3, 64, 0);
        TestGame.ticks(1);
        player.setHealth(17f);
        zombie.setHealth(14f);
        player.giveExperiencePoints(7);
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 0));
        TestGame.ticks(1);
        List<String> texts = TestGame.texts();
        // Player 20 to 17 gives an incoming "-3.0", zombie 20 to 14 an outgoing "6.0" with no
        // sign, plus "+7xp", "+Speed" for the new effect and "Combat" as combat starts.
        assertTrue(texts.containsAll(List.of("-3.0", "6.0", "+7xp", "+Speed", "Combat")), texts.toString());

        player.setHealth(19f);
        player.setAbsorptionAmount(4f);
        player.removeEffect(MobEffects.SPEED);
        TestGame.ticks(1);
        texts = TestGame.texts();
        // Healing 17 to 19 gives "+2.0", absorption 0 to 4 its own "+4.0 abs", and removing Speed
        // gives "-Speed".
        assertTrue(texts.containsAll(List.of("+2.0", "+4.0 abs", "-Speed")), texts.toString());
    }

    /** Spawns a particle through the particle hook; true when the hook cancelled it. */
    private static boolean spawnParticle(ParticleOptions options, double x, double y, double z) throws Exception {
        // Looked up by exact name and parameter types, so a renamed hook or a changed signature
        // fails here with NoSuchMethodException before any assertion.
        Method hook = ParticleEngineMixin.class.getDeclaredMethod("centerHUD$onCreateParticle", ParticleOptions.class,
                double.class, double.class, double.class, double.class, double.class, double.class,
                CallbackInfoReturnable.class);
        hook.setAccessible(true);
        // The second argument makes the callback cancellable, so isCancelled() reports whether the
        // hook vetoed the particle.
        CallbackInfoReturnable<Particle> cir = new CallbackInfoReturnable<>("createParticle", true);
        hook.invoke(HOOK, options, x, y, z, 0.0, 0.0, 0.0, cir);
        return cir.isCancelled();
    }

    /**
     * The empty anonymous subclass exists only to give the reflective calls an instance to run on.
     */
    private static final ParticleEngineMixin HOOK = new ParticleEngineMixin() {};

    @Test
    @Order(2)
    void critParticlesMarkTheNextHitAndDamageIndicatorsAreCancelled() throws Exception {
        LivingEntity zombie = TestGame.spawn(new LivingEntity(EntityType.ZOMBIE), 3, 64, 0);
        LivingEntity cow = TestGame.spawn(new LivingEntity(EntityType.COW), -3, 64, 0);
        LivingEntity skeleton = TestGame.spawn(new LivingEntity(EntityType.SKELETON), 0, 64, -4);
        TestGame.ticks(1);
        // A CRIT particle at 3, 65, 0 lands on the zombie at 3, 64, 0 and marks it; the particle
        // itself is not cancelled.
        assertFalse(spawnParticle(ParticleTypes.CRIT, 3, 65, 0));
        Method emitter = ParticleEngineMixin.class.getDeclaredMethod("centerHUD$onCreateTrackingEmitter",
                Entity.class, ParticleOptions.class, CallbackInfo.class);
        emitter.setAccessible(true);
        // An ENCHANTED_HIT tracking emitter on the cow marks the cow the same way; this callback
        // is not cancellable.
        emitter.invoke(HOOK, cow, ParticleTypes.ENCHANTED_HIT, new CallbackInfo("createTrackingEmitter", false));
        zombie.setHealth(15f);
        cow.setHealth(12f);
        skeleton.setHealth(17f);
        TestGame.ticks(1);
        List<String> texts = TestGame.texts();
        // Marked mobs report their next loss as a crit: zombie 20 to 15 gives "!5.0 crit", cow 20
        // to 12 "!8.0 crit", while the unmarked skeleton's 20 to 17 stays a plain "3.0".
        assertTrue(texts.containsAll(List.of("!5.0 crit", "!8.0 crit", "3.0")), texts.toString());
        assertFalse(texts.contains("!3.0 crit"));

        // Damage indicator particles are cancelled while sctSuppressVanillaParticles is set after
        // reset, and pass once it is cleared.
        assertTrue(spawnParticle(ParticleTypes.DAMAGE_INDICATOR, 3, 65, 0));
        ModConfig.INSTANCE.sctSuppressVanillaParticles = false;
        assertFalse(spawnParticle(ParticleTypes.DAMAGE_INDICATOR, 3, 65, 0));
    }

    @Test
    @Order(3)
    void healthAndAbsorptionAddUpAndMobsLeavingRangeAreForgotten() {
        // Absorption is set before the first tick so the starting reading includes it; losing 4
        // health and 4 absorption in one tick then shows as a single "-8.0".
        player.setAbsorptionAmount(4f);
        LivingEntity zombie = TestGame.spawn(new LivingEntity(EntityType.ZOMBIE), 3, 64, 0);
        TestGame.ticks(1);
        player.setHealth(16f);
        player.setAbsorptionAmount(0f);
        TestGame.ticks(1);
        assertTrue(TestGame.texts().contains("-8.0"));

        // At x 40 the zombie leaves range and is forgotten, so its change to 5 made out of range
        // gives no "15.0" on return; only the later 5 to 2 shows as "3.0".
        zombie.setPos(40, 64, 0);
        TestGame.ticks(1);
        zombie.setHealth(5f);
        zombie.setPos(3, 64, 0);
        TestGame.ticks(1);
        assertFalse(TestGame.texts().contains("15.0"));
        zombie.setHealth(2f);
        TestGame.ticks(1);
        assertTrue(TestGame.texts().contains("3.0"));
    }

    @Test
    @Order(4)
    void mergeWindowMinimumAmountMaxFloatsAndLifetime() throws Exception {
        ScrollingCombatText.Area out = ScrollingCombatText.Area.OUTGOING;
        // Two pushes with the same label inside the merge window add up: 4 + 3.5 = 7.5.
        ScrollingCombatText.push(out, "", 0xFFFFFFFF, "hit", 4f, SctFormat.Kind.DAMAGE_DEALT);
        ScrollingCombatText.push(out, "", 0xFFFFFFFF, "hit", 3.5f, SctFormat.Kind.DAMAGE_DEALT);
        assertTrue(TestGame.texts().contains("7.5"));
        Thread.sleep(300);
        ScrollingCombatText.push(out, "", 0xFFFFFFFF, "hit", 2f, SctFormat.Kind.DAMAGE_DEALT);
        // A 0.3 push is below the minimum amount and draws nothing.
        ScrollingCombatText.push(out, "", 0xFFFFFFFF, "small", 0.3f, SctFormat.Kind.DAMAGE_DEALT);
        List<String> texts = TestGame.texts();
        assertTrue(texts.containsAll(List.of("7.5", "2.0")) && !texts.contains("0.3"), texts.toString());

        ModConfig.INSTANCE.sctMaxFloats = 4;
        // With the cap at 4, pushing 11 to 16 keeps only the newest four, 13 to 16, and evicts 11,
        // 12 and the older 7.5.
        for (int i = 11; i <= 16; i++) {
            ScrollingCombatText.push(out, "", 0xFFFFFFFF, "n" + i, i, SctFormat.Kind.DAMAGE_DEALT);
        }
        texts = TestGame.texts();
        assertTrue(texts.containsAll(List.of("13.0", "14.0", "15.0", "16.0")), texts.toString());
        assertFalse(texts.contains("12.0") || texts.contains("7.5"));

        ModConfig.INSTANCE.sctLifetimeMs = 400;
        // With a 400 ms lifetime, 450 ms later even the newest float, 16.0, is gone.
        Thread.sleep(450);
        assertFalse(TestGame.texts().contains("16.0"));
    }

    @Test
    @Order(5)
    void combatEndsAfterFiveIdleSeconds() throws Exception {
        // Alpha mode 1 follows combat: the health loss starts combat and the "18/20" label is
        // drawn at full alpha 0xFF.
        ModConfig.INSTANCE.alphaMode = 1;
        TestGame.ticks(1);
        player.setHealth(18f);
        TestGame.ticks(1);
        assertEquals(0xFF, TestGame.text(TestGame.frame(), "18/20").color() >>> 24);
        // After the combat timeout plus 100 ms a "Leave Combat" float appears, the "Combat"
        // countdown is gone and the label fades to alpha 89.
        Thread.sleep(CombatState.COMBAT_TIMEOUT_MS + 100);
        List<String> texts = TestGame.texts();
        assertTrue(texts.contains("Leave Combat"), texts.toString());
        assertFalse(texts.stream().anyMatch(t -> t.matches("Combat \\d.*")));
        assertEquals(89, TestGame.text(TestGame.frame(), "18/20").color() >>> 24);
    }
}
