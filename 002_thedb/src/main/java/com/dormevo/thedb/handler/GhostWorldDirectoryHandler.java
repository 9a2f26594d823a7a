/*
 * Plants a decoy world folder in the client's saves directory and keeps players from using it.
 * When the title or world-select screen appears, ensureGhostWorldFolderExists creates the folder.
 * It copies another world's level.dat into it when its own is missing or small, rewrites the
 * stored name and last-played time, and draws a noise icon. On the client, getSelectionList and
 * getSelectedSummary find the selected world-list entry by reflection, and isGhostSummary matches
 * it. A match disables the screen's buttons each tick and replaces any click with a failure
 * screen. On the server, a player joining a level whose name string carries either marker is
 * disconnected with a fake exception message.
 */
package com.dormevo.thedb.handler;

import java.io.File;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelSummary;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thedb")
public class GhostWorldDirectoryHandler {

    /**
     * Serves as the folder name created under saves and as the exact-match value at login. Other
     * checks also accept any name containing either marker substring.
     */
    public static final String GHOST_FOLDER_NAME = "0x00DB_CORRUPTED_SECTOR";

    // Disconnect any player who joins a world whose name marks it as the Ghost World sector
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The string read through this chain is not lowercased, so the contains checks below
            // are case-sensitive. Only the equalsIgnoreCase branch tolerates case differences, and
            // only for the full folder name.
            String folderName = player.m_284548_().m_7654_().m_129910_().m_5462_();
            
            // Check if the folder name matches casing or contains signature of 0x00DB / CORRUPTED_SECTOR
            if (GHOST_FOLDER_NAME.equalsIgnoreCase(folderName) || 
                folderName.contains("0x00DB") || 
                folderName.contains("CORRUPTED_SECTOR")) {
                
                player.f_8906_.m_9942_(Component.m_237113_("Internal Exception: java.io.IOException: Sector 0x00DB data segment corrupted. Access Denied."));
            }
        }
    }

    // Ensure the directory exists whenever the world select screen initializes
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof SelectWorldScreen) {
            ensureGhostWorldFolderExists();
        }
    }

    // Disable the world select buttons every tick while the Ghost World is selected
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onClientTick(net.minecraftforge.event.TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases; returning on START keeps the button
        // disabling to once per tick.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Any screen other than SelectWorldScreen makes this tick a no-op.
        if (mc.f_91080_ instanceof SelectWorldScreen selectScreen) {
            WorldSelectionList list = getSelectionList(selectScreen);
            if (list != null) {
                LevelSummary summary = getSelectedSummary(list);
                if (summary != null && isGhostSummary(summary)) {
                    selectScreen.m_276090_(false, false);
                }
            }
        }
    }

    // Check if current selected world is the Ghost World
    public static boolean isCurrentGhostWorldSelected() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof SelectWorldScreen selectScreen) {
            WorldSelectionList list = getSelectionList(selectScreen);
            if (list != null) {
                LevelSummary summary = getSelectedSummary(list);
                // isGhostSummary returns false for null, so having no selection and a failed
                // reflection lookup both give false here.
                return isGhostSummary(summary);
            }
        }
        return false;
    }

    // Intercept mouse clicks on the world select screen while the Ghost World is selected
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onMouseInput(ScreenEvent.MouseButtonPressed.Pre event) {
        Minecraft mc = Minecraft.m_91087_();

        // Because this is the Pre event, cancelling stops the click before the screen handles it.
        // That covers any button or list row, once the marker world is selected.
        if (event.getScreen() instanceof SelectWorldScreen && isCurrentGhostWorldSelected()) {
            // Cancel the click completely
            event.setCanceled(true);

            // Show a failure message box instead
            ConfirmScreen failureScreen = new ConfirmScreen(result -> {
                // Both buttons carry the same label and the callback ignores its boolean result,
                // so either choice opens a new TitleScreen.
                mc.m_91152_(new TitleScreen());
            }, Component.m_237113_("CRITICAL WORLD SECTOR FAILURE"),
               Component.m_237113_("Sector 0x00DB data segment missing or locked.\nWorld initialization ruleset is corrupted.\n\nError Code: 0xDB4734_UNREADABLE"),
               Component.m_237113_("Back"), Component.m_237113_("Back"));
            mc.m_91152_(failureScreen);
        }
    }

    // Ensure folder is created on world select screen open/join main menu
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Together with onScreenInit, opening the world-select screen runs the setup twice. The
        // existence and size checks let repeat runs skip most work, but the NBT rewrite and save
        // happen on every run.
        if (event.getNewScreen() instanceof SelectWorldScreen || event.getNewScreen() instanceof TitleScreen) {
            ensureGhostWorldFolderExists();
        }
    }

    private static boolean isGhostSummary(LevelSummary summary) {
        if (summary == null) return false;
        // A null id or name becomes an empty string, which contains neither marker. Both sides are
        // lowercased, so an id of "0x00DB_CORRUPTED_SECTOR" matches "0x00db".
        String id = summary.m_78358_() != null ? summary.m_78358_().toLowerCase() : "";
        String name = summary.m_78361_() != null ? summary.m_78361_().toLowerCase() : "";
        return id.contains("0x00db") || id.contains("corrupted_sector") || 
               name.contains("0x00db") || name.contains("corrupted_sector");
    }

    // Create the folder, its level.dat and its icon in the saves directory if missing
    private static void ensureGhostWorldFolderExists() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            // saves is resolved under the File held in f_91069_.
            File savesDir = new File(mc.f_91069_, "saves");
            File ghostWorldDir = new File(savesDir, GHOST_FOLDER_NAME);
            
            if (!ghostWorldDir.exists()) {
                ghostWorldDir.mkdirs();
            }
            
            File levelDat = new File(ghostWorldDir, "level.dat");
            // 500 bytes is the usable-file threshold, and the two checks do not meet. A missing or
            // under-500 file is replaced, but the rewrite below needs more than 500. For example,
            // a level.dat of exactly 500 bytes is neither replaced nor renamed.
            if (!levelDat.exists() || levelDat.length() < 500) {
                // Look for any valid existing world's level.dat to clone
                File templateWorld = null;
                // listFiles returns null when saves is missing or unreadable, and then no template
                // is copied. The first qualifying directory in listing order wins, and that order
                // is unspecified.
                File[] existingWorlds = savesDir.listFiles();
                if (existingWorlds != null) {
                    for (File worldDir : existingWorlds) {
                        if (worldDir.isDirectory() && !GHOST_FOLDER_NAME.equalsIgnoreCase(worldDir.getName())) {
                            File candidateDat = new File(worldDir, "level.dat");
                            if (candidateDat.exists() && candidateDat.length() > 500) {
                                templateWorld = candidateDat;
                                break;
                            }
                        }
                    }
                }
                
                if (templateWorld != null) {
                    // REPLACE_EXISTING lets a small existing level.dat be overwritten instead of
                    // throwing.
                    java.nio.file.Files.copy(templateWorld.toPath(), levelDat.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
            
            // Rename the world in red and reset its last played time inside the copied NBT
            if (levelDat.exists() && levelDat.length() > 500) {
                try {
                    // A read or write failure is swallowed by the inner catch, so the icon step
                    // below still runs.
                    net.minecraft.nbt.CompoundTag root = net.minecraft.nbt.NbtIo.m_128937_(levelDat);
                    // Type 10 is the NBT compound id, so Data must be a compound before it is
                    // edited.
                    if (root != null && root.m_128425_("Data", 10)) {
                        net.minecraft.nbt.CompoundTag data = root.m_128469_("Data");
                        // Use Minecraft native red-color section code (§4) so it renders in native red
                        data.m_128359_("LevelName", "§4[CORRUPTED_SECTOR_0x00DB]");
                        data.m_128356_("LastPlayed", 0L);
                        net.minecraft.nbt.NbtIo.m_128944_(root, levelDat);
                    }
                } catch (Exception ignored) {}
            }

            File iconFile = new File(ghostWorldDir, "icon.png");
            
            // The icon is drawn only once; an existing icon.png is never redrawn.
            if (!iconFile.exists()) {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
                // The fixed seed makes the same noise image on every run.
                java.util.Random rand = new java.util.Random(219); // 219 is 0xDB
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        int gray = rand.nextInt(256);
                        // Putting one value in all three channels gives gray; for example, gray
                        // 200 yields 0xC8C8C8.
                        int rgb = (gray << 16) | (gray << 8) | gray;
                        img.setRGB(x, y, rgb);
                    }
                }
                // Any exception here or earlier lands in the outer catch and ends the method
                // silently, skipping every later step.
                javax.imageio.ImageIO.write(img, "png", iconFile);
            }
            
        } catch (Exception ignored) {}
    }

    @OnlyIn(Dist.CLIENT)
    private static LevelSummary getSelectedSummary(WorldSelectionList list) {
        try {
            // An empty Optional means nothing is selected, and the method falls through to return
            // null.
            Optional<WorldSelectionList.WorldListEntry> selectedOpt = list.m_101684_();
            if (selectedOpt.isPresent()) {
                WorldSelectionList.WorldListEntry entry = selectedOpt.get();
                // The method returns the first declared field whose type is exactly LevelSummary.
                // Any reflection failure is caught and gives null.
                for (java.lang.reflect.Field field : WorldSelectionList.WorldListEntry.class.getDeclaredFields()) {
                    if (field.getType() == LevelSummary.class) {
                        field.setAccessible(true);
                        return (LevelSummary) field.get(entry);
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    @OnlyIn(Dist.CLIENT)
    private static WorldSelectionList getSelectionList(SelectWorldScreen selectScreen) {
        try {
            // isAssignableFrom lets a field typed as a subclass match. Only fields declared
            // directly on SelectWorldScreen are scanned, and a null value fails the instanceof
            // check, so the scan moves on to the next field.
            for (java.lang.reflect.Field field : SelectWorldScreen.class.getDeclaredFields()) {
                if (WorldSelectionList.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Object obj = field.get(selectScreen);
                    if (obj instanceof WorldSelectionList list) {
                        return list;
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }
}
