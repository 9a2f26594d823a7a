/*
 * Checks the eighth night at 181000: a thunderstorm starts and four azamanatesd spawn facing the
 * player, looking at one leaves none within two ticks, and a player moved into the corrupted
 * dimension still gets them there.
 */
package com.dormevo.thedb.event;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import host.Console;

class Day8NightEventTest {

    /**
     * Captures the entity number, x and z (skipping y) and the yaw from an inspect line.
     */
    private static final Pattern AZAMANATESD = Pattern.compile("entity: thedb:azamanatesd#(\\d+) at (\\S+) \\S+ (\\S+) yaw (\\S+).*");

    @Test
    void thunderstormAndFourAzamanatesdFacingThePlayerRemovedWhenLookedAt() {
        Console console = Days.from(175000);
        List<String> out = Days.reach(console, 181000, 1);
        assertTrue(any(out, "weather: thunder"), out.toString());

        String id = null;
        int facing = 0;
        for (String line : console.exec(".inspect")) {
            Matcher m = AZAMANATESD.matcher(line);
            if (!m.matches()) continue;
            id = m.group(1);
            double yaw = Math.toRadians(Double.parseDouble(m.group(4)));
            // The offsets run from the entity to the point 0.5, 0.5.
            double dx = 0.5 - Double.parseDouble(m.group(2)), dz = 0.5 - Double.parseDouble(m.group(3));
            // A yaw looks along (-sin, cos); toward the player it meets the way to the player head on.
            if ((-Math.sin(yaw) * dx + Math.cos(yaw) * dz) / Math.hypot(dx, dz) > 0.99) facing++;
        }
        // A cosine above 0.99 allows about 8 degrees off the line; id keeps the last entity found,
        // which the look targets.
        assertEquals(4, facing);

        console.exec(".lookat " + id);
        console.exec(".ticks 2");
        // No azamanatesd line may remain, so looking at one removes them all.
        assertFalse(any(console.exec(".inspect"), "azamanatesd"));
    }

    @Test
    void azamanatesdAppearInTheDimensionOfThePlayer() {
        Console console = Days.from(175000);
        Days.intoCorruptedDimension();
        Days.reach(console, 181000, 1);
        assertTrue(any(console.exec(".inspect"), "entity: thedb:azamanatesd"));
    }
}
