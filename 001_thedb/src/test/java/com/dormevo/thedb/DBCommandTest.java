/*
 * Runs the mod's spawn commands in a fresh world from TestGame and checks the result two ways: by
 * the lines the Console returns (advancements, sounds, errors, drawn images, deaths) and by where
 * each spawned entity stands and faces. The helpers find the entity a command made, measure its
 * horizontal distance from the player, check that it turns toward the player, and fill boxes of
 * blocks to build caves and houses. Every test starts from its own new world, so no state carries
 * between tests.
 */
package com.dormevo.thedb;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.entity.CaveDBEntity;
import com.dormevo.thedb.entity.DBEntity;
import com.dormevo.thedb.entity.NullEntity;
import com.dormevo.thedb.entity.WatcherDBEntity;

import host.Console;
import host.Game;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.CreeperEntity;

class DBCommandTest {

    /** The newest entity of the type in the player's level. */
    private static <T extends Entity> T newest(Class<T> type) {
        // reduce((a, b) -> b) keeps the last matching entity in the order allEntities yields them;
        // orElseThrow fails the test when the level holds none of that type.
        return type.cast(Game.get().player().m_9236_().allEntities().stream().filter(type::isInstance).reduce((a, b) -> b).orElseThrow());
    }

    private static double distance(Entity e) {
        Entity p = Game.get().player();
        // Height is left out, so only x and z count: an entity at x 3, z 4 from a player at the
        // origin is 5 away whatever its y.
        return Math.hypot(e.x() - p.x(), e.z() - p.z());
    }

    private static void assertFacesPlayer(Entity e) {
        Entity p = Game.get().player();
        // atan2 gives the angle of the entity-to-player vector from the +x axis, and subtracting
        // 90 turns it into Minecraft yaw, where 0 faces +z: a player straight along +z gives
        // atan2(1, 0) = 90, so the yaw is 0.
        double yaw = Math.toDegrees(Math.atan2(p.z() - e.z(), p.x() - e.x())) - 90;
        // IEEEremainder folds the difference into -180..180, so two yaws a full turn apart still
        // match: -90 against 268 differs by -358, which folds to 2, just inside the tolerance of 2
        // degrees.
        assertEquals(0, Math.IEEEremainder(yaw - e.field_70177_z, 360), 2, "yaw " + e.field_70177_z + " toward " + yaw);
    }

    private static void setblocks(Console c, int x1, int y1, int z1, int x2, int y2, int z2, String id) {
        // Both ends are inclusive and each block is its own command, so the 25 by 2 by 3 tunnel
        // below takes 150 commands.
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) c.exec(".setblock " + x + " " + y + " " + z + " " + id);
    }

    @Test
    void spawnDbStalksThePlayerThenJumpscaresAndLeaves() {
        Console c = TestGame.newWorld();
        List<String> out = c.exec("/spawndb");
        assertTrue(any(out, "advancement: thedb:db_spawned"), out.toString());
        DBEntity db = newest(DBEntity.class);
        assertTrue(distance(db) >= 59 && distance(db) <= 71, db.toString());
        assertFacesPlayer(db);

        // Once seen, it moves to the player's side while no one looks at it.
        c.exec(".lookat " + db.func_145782_y());
        c.exec(".ticks 1");
        c.exec(".look " + (Game.get().player().field_70177_z + 180) + " 0");
        double x = db.x(), z = db.z();
        // Polls in steps of 10 ticks, up to 580, and stops at the first tick on which x or z has
        // changed.
        for (int t = 0; t < 580 && db.x() == x && db.z() == z; t += 10) c.exec(".ticks 10");
        assertTrue(db.x() != x || db.z() != z, "the DB never moved");
        assertTrue(distance(db) >= 29 && distance(db) <= 51, db.toString());
        assertFacesPlayer(db);

        // Moves the player to 10 blocks east of the DB; a single tick must then trigger the
        // jumpscare and remove the DB.
        c.exec(".tp " + (db.x() + 10) + " " + db.y() + " " + db.z());
        out = c.exec(".ticks 1");
        assertTrue(any(out, "sound: thedb:jumpscare players") && any(out, "sound: thedb:despawn_scream_2"), out.toString());
        assertTrue(db.removed());
        out = c.exec(".drawn");
        assertTrue(any(out, "drawn: image thedb:textures/gui/jumpscare.png"), out.toString());
    }

    @Test
    void evolvedDbKillsThePlayerWhoLooksAtIt() {
        Console c = TestGame.newWorld();
        c.exec(".ticks 1");
        // Setting the time to 23999 and running two ticks crosses into the next day, after which
        // the evolved texture must be in use.
        c.exec(".time 23999");
        c.exec(".ticks 2");
        assertTrue(TheDB.shouldUseEvolvedTexture(), "day 2 corrupts the world");

        // One in four is aggressive.
        List<String> out = new ArrayList<>();
        // Each try spawns a fresh DB, looks at it and runs one tick, stopping at the first death;
        // if one in four is aggressive, forty misses in a row happen with a chance of about
        // 0.75^40, roughly one in 100,000.
        for (int i = 0; i < 40 && !any(out, "died:"); i++) {
            c.exec("/spawndb");
            // out is replaced on each try, so the checks below see only the lines of the last try.
            out = c.exec(".lookat " + newest(DBEntity.class).func_145782_y());
            out.addAll(c.exec(".ticks 1"));
        }
        assertTrue(any(out, "sound: thedb:jumpscare") && any(out, "died: db.evolved"), out.toString());
        assertTrue(out.stream().anyMatch(l -> l.startsWith("chat: Dev java.")), out.toString());
    }

    @Test
    void creeperEventDropsACreeperThatTakesNoFallDamage() {
        Console c = TestGame.newWorld();
        // The .server prefix runs the command from the server console rather than from a player,
        // so the command must refuse.
        List<String> out = c.exec(".server spawncreeperevent");
        assertTrue(any(out, "error: This command must be run by a player"), out.toString());
        out = c.exec("/spawncreeperevent");
        assertTrue(any(out, "advancement: thedb:you_made_me_do_this"), out.toString());
        CreeperEntity creeper = newest(CreeperEntity.class);
        // The creeper must start above y 100 and within one block of the player horizontally, so
        // it falls straight onto them.
        assertTrue(creeper.y() > 100 && distance(creeper) < 1, creeper.toString());
        c.exec(".ticks 40");
        // After 40 ticks it has landed at y 64 and still passes func_70089_S, which is how the
        // missing fall damage shows.
        assertTrue(creeper.func_70089_S() && creeper.y() == 64, creeper.toString());
    }

    @Test
    void nullHumsNearbyAndGoesWhenApproached() {
        Console c = TestGame.newWorld();
        List<String> out = c.exec("/spawnnull");
        assertTrue(any(out, "sound: thedb:null_hum"), out.toString());
        NullEntity nul = newest(NullEntity.class);
        assertTrue(distance(nul) >= 9 && distance(nul) <= 17, nul.toString());
        c.exec(".ticks 5");
        assertFalse(nul.removed());
        // Steps the player to 3 blocks east of the Null at ground height; the next tick must
        // remove it.
        c.exec(".tp " + (nul.x() + 3) + " 64 " + nul.z());
        c.exec(".ticks 1");
        assertTrue(nul.removed());
    }

    @Test
    void caveDbNeedsADarkEnclosedSpot() {
        Console c = TestGame.newWorld();
        List<String> out = c.exec("/spawncavedb");
        // The plain new world offers no dark enclosed spot, so the first attempt must fail.
        assertTrue(any(out, "error: No suitable spawn position found"), out.toString());

        // Carves a tunnel two blocks high and three wide, from x 0 to 24, at y 30 inside the
        // stone; the player stands at its west end with yaw -90, looking along +x.
        setblocks(c, 0, 30, -1, 24, 31, 1, "minecraft:air");
        c.exec(".tp 0.5 30 0.5 -90 0");
        out = c.exec("/spawncavedb");
        assertTrue(any(out, "CaveDBEntity spawned"), out.toString());
        CaveDBEntity cave = newest(CaveDBEntity.class);
        c.exec(".ticks 5");
        // The cave DB must stay for five ticks, on the tunnel floor, near its centre line, more
        // than 6 blocks ahead of the player.
        assertTrue(!cave.removed() && cave.y() == 30 && Math.abs(cave.z()) < 2 && cave.x() > 6, cave.toString());
    }

    @Test
    void watcherStandsOutsideTheWindowOfTheHouse() {
        Console c = TestGame.newWorld();
        List<String> out = c.exec("/spawnwatcherdb");
        assertTrue(any(out, "error: WatcherDB can only spawn when you are inside"), out.toString());

        // Builds a closed 7 by 7 house: a plank roof at y 67 and, for each of -3 and 3, one wall
        // at that x and one at that z, from y 64 to 66.
        setblocks(c, -3, 67, -3, 3, 67, 3, "minecraft:oak_planks");
        for (int side : new int[] {-3, 3}) {
            setblocks(c, side, 64, -3, side, 66, 3, "minecraft:oak_planks");
            setblocks(c, -3, 64, side, 3, 66, side, "minecraft:oak_planks");
        }
        // The one glass block in the east wall at y 65 is the window, so the watcher has to be
        // found east of the house, at x above 4.
        c.exec(".setblock 3 65 0 minecraft:glass");
        out = c.exec("/spawnwatcherdb");
        assertTrue(any(out, "WatcherDBEntity spawned"), out.toString());
        WatcherDBEntity watcher = newest(WatcherDBEntity.class);
        assertTrue(watcher.x() > 4 && Math.abs(watcher.z()) < 3 && watcher.y() == 64, watcher.toString());
    }
}
