/*
 * Checks the audio notice: the first tick shows the notice screen, a master volume of 0.3 snaps
 * back to 1.00 while locked, /thedb safety sends an unlock packet after which the volume stays
 * put, and logging out and in shows no notice again.
 */
package com.dormevo.thedb.handler;

import static com.dormevo.thedb.TestGame.any;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.dormevo.thedb.TestGame;

import host.Console;

class AudioSafetyHandlerTest {

    @Test
    void firstLoginShowsNoticeLockedVolumeSnapsBackAndSafetyCommandUnlocks() {
        Console console = TestGame.newWorld();
        List<String> out = console.exec(".ticks 1");
        assertTrue(any(out, "screen: ConfirmScreen \"AUDIO & SAFETY NOTICE\" [I Understand] [Unlock Audio Now]"), out.toString());

        console.exec(".volume master 0.3");
        out = console.exec(".ticks 1");
        assertTrue(any(out, "volume: master 1.00"), "locked: the slider snaps back: " + out);

        out = console.exec("/thedb safety");
        // The packet comes on the tick after the command, so that tick's lines join the command's.
        out.addAll(console.exec(".ticks 1"));
        assertTrue(any(out, "packet: ClientboundSafetyUnlockPacket"), out.toString());
        console.exec(".volume master 0.3");
        out = console.exec(".ticks 2");
        assertFalse(any(out, "volume: master"), "unlocked: the slider stays: " + out);

        console.exec(".logout Dev");
        console.exec(".login Dev");
        out = console.exec(".ticks 1");
        assertFalse(any(out, "AudioNotice"), "one notice per player: " + out);
    }
}
