/*
 * Runs the mod end to end on a client built in code. The client has a 480x270 GUI and an overworld
 * holding the player, a zombie and a cow, with the crosshair on the zombie. The loader starts the
 * mod from the run directory, and each Mod Menu entrypoint builds its config screen. Four client
 * ticks run, with health and experience changed between them, and the texts of one extracted frame
 * are printed with their positions.
 */
import java.nio.file.Path;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Plays the host for the mod: Fabric Loader starts it from its fabric.mod.json, Mod Menu asks for
 * its config screen, then the game runs a few client ticks and draws one frame, whose texts are
 * printed with their positions. The game dir is run/.
 */
public final class CenterHudExample {
    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft();
        mc.getWindow().setGuiScaledSize(480, 270);
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        LocalPlayer player = new LocalPlayer("Steve");
        player.setPos(100.5, 64, -20.5);
        player.setHealth(16f);
        player.setArmorValue(8);
        player.getFoodData().setFoodLevel(14);
        // Speed with duration 1250 and amplifier 1 gives the effects group something to list.
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 1250, 1));
        LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE);
        zombie.setPos(104.5, 64, -20.5);
        LivingEntity cow = new LivingEntity(EntityType.COW);
        cow.setMaxHealth(10f);
        cow.setPos(96.5, 64, -26.5);
        level.addEntity(player);
        level.addEntity(zombie);
        level.addEntity(cow);
        mc.level = level;
        mc.player = player;
        // The crosshair rests on the zombie for every tick below.
        mc.hitResult = new EntityHitResult(zombie);

        FabricLoader.getInstance().setGameDir(Path.of("run"));
        FabricLoader.getInstance().launch();
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            // A null parent is passed because no screen is open for the config screen to return
            // to.
            Screen screen = api.getModConfigScreenFactory().create(null);
            System.out.println("Mod Menu config screen: " + screen.getTitle().getString());
        }

        mc.tick();
        // Each change lands between two ticks, so the HUD sees it as a change: the player drops
        // from 16 to 13 health, the zombie is set to 14, then 7 experience points are given.
        player.setHealth(13f);
        mc.tick();
        zombie.setHealth(14f);
        mc.tick();
        player.giveExperiencePoints(7);
        mc.tick();

        // Extraction records each drawn text with its position instead of drawing to a window, and
        // the loop prints them one per line.
        GuiGraphicsExtractor frame = mc.extractFrame(0, 0);
        System.out.println("Frame texts:");
        for (GuiGraphicsExtractor.Drawn drawn : frame.texts()) System.out.println("  " + drawn);
    }
}
