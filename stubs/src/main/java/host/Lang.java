// Stand-in for the host (the game's English language file): the vanilla lines the host's own screens and
// messages use.
package host;

import java.util.Map;

public final class Lang {
    /**
     * Only these fixed English lines exist, unlike the game, which loads every line from the
     * language file of the chosen language.
     */
    private static final Map<String, String> EN = Map.ofEntries(
            Map.entry("menu.singleplayer", "Singleplayer"), Map.entry("menu.multiplayer", "Multiplayer"),
            Map.entry("menu.options", "Options..."), Map.entry("menu.quit", "Quit Game"),
            Map.entry("menu.returnToGame", "Back to Game"), Map.entry("menu.shareToLan", "Open to LAN"),
            Map.entry("menu.returnToMenu", "Save and Quit to Title"), Map.entry("menu.game", "Game Menu"),
            Map.entry("deathScreen.title", "You Died!"), Map.entry("deathScreen.respawn", "Respawn"),
            Map.entry("deathScreen.titleScreen", "Title Screen"), Map.entry("multiplayer.stopSleeping", "Leave Bed"),
            Map.entry("selectWorld.title", "Select World"), Map.entry("selectWorld.select", "Play Selected World"),
            Map.entry("selectWorld.create", "Create New World"), Map.entry("gui.cancel", "Cancel"),
            Map.entry("gui.yes", "Yes"), Map.entry("gui.no", "No"), Map.entry("gui.proceed", "Proceed"),
            Map.entry("selectWorld.warning.experimental.title", "Warning! These settings are using experimental features"),
            Map.entry("selectWorld.warning.experimental.question", "These settings are experimental and could one day stop working. Do you wish to proceed?"),
            Map.entry("multiplayer.player.joined", "%s joined the game"), Map.entry("multiplayer.player.left", "%s left the game"));

    private Lang() {}

    public static String get(String key, Object... args) {
        String f = EN.get(key);
        if (f == null) return key;
        try {
            return String.format(f, args);
        } catch (java.util.IllegalFormatException e) {
            return f;
        }
    }
}
