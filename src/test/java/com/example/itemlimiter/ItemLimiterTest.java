/*
 * End-to-end tests that start the stub server through its main method, feed it console lines on
 * System.in and check substrings of what it prints. Each test gets a fresh world folder from
 * @TempDir. Calls to run inside one test share that folder, so saved counts and rewritten config
 * files carry from one run to the next. Console lines use the server's own words: join, craft,
 * inv, reload, stop, a /command for the console and Name: /command for a player.
 */
package com.example.itemlimiter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemLimiterTest {

    @TempDir
    Path world;

    /**
     * Each argument becomes one console line, and the server reads until the stream ends.
     */
    private static InputStream lines(String... lines) {
        return new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes());
    }

    /**
     * Redirects both standard streams for one server run and restores them in finally, so a
     * failing run cannot leave later tests on the swapped streams.
     */
    private String run(InputStream console) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(console);
        System.setOut(new PrintStream(printed));
        try {
            MinecraftServer.main(new String[] {world.toString()});
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    private String run(String... lines) throws Exception {
        return run(lines(lines));
    }

    private void config(String toml) throws IOException {
        Files.createDirectories(world.resolve("serverconfig"));
        // The server reads config files from serverconfig under the world folder it was given.
        Files.writeString(world.resolve("serverconfig/itemlimiter-server.toml"), toml);
    }

    private static void assertHas(String out, String... expected) {
        for (String text : expected) assertTrue(out.contains(text), out);
    }

    @Test
    void startLoadsDefaultConfigAndCommands() throws Exception {
        assertHas(run("/craftlimiter list"), "minecraft:mace: 0/3 crafted");
    }

    @Test
    void configDropsBadEntriesOneByOne() throws Exception {
        // Expected results: the later stick entry wins, invalid or unknown entries are skipped one
        // by one, a negative limit lists as 0, and the mace default is gone.
        config("craftLimits = ['stick=2', 'Bad=1', 'dirt=1', 'diamond=x', 'breeze_rod=-4', 'stick=5']");
        String out = run("/craftlimiter list");
        assertHas(out, "minecraft:stick: 0/5", "minecraft:breeze_rod: 0/0");
        assertFalse(out.contains("mace") || out.contains("diamond"), out);
    }

    @Test
    void listWithoutEqualsFallsBackAndReloadApplies() throws Exception {
        config("craftLimits = ['stick=2', 'diamond']");
        // SequenceInputStream reaches this stream only after the first line is used up, so the
        // first list runs on the bad file and the reload sees the rewritten one.
        InputStream edit = new InputStream() {
            InputStream rest;

            @Override
            public int read() throws IOException {
                if (rest == null) {
                    config("craftLimits = ['stick=2']");
                    rest = lines("reload", "/craftlimiter list");
                }
                return rest.read();
            }
        };
        String out = run(new SequenceInputStream(lines("/craftlimiter list"), edit));
        // Whole-output match: the entry without an equals sign fell back to the mace default, and
        // reload printed nothing before the stick list.
        assertTrue(out.matches("minecraft:mace: 0/3 crafted\nminecraft:stick: 0/2 crafted\n"), out);
    }

    @Test
    void craftsCountServerWideWithShiftClicks() throws Exception {
        assertHas(run("join Steve", "join Alex", "craft Steve mace", "craft Alex mace 2"),
                "[Steve] Mace crafted: 1/3 on this server.", "[Alex] Mace crafted: 3/3");
        config("notifyPlayers = false");
        assertFalse(run("join Steve", "craft Steve mace").contains("Steve"));
    }

    @Test
    void limitClearsResultAndTakesBackExtras() throws Exception {
        // A shift-click of 5 against a limit of 3 leaves three single maces, one per slot, since
        // the stub inventory never merges stacks; each stick craft gives 4, so a limit of 1 keeps
        // one batch.
        assertHas(run("join Steve", "craft Steve mace 5", "inv Steve", "craft Steve mace", "/craftlimiter list",
                "/craftlimiter set stick 1", "craft Steve stick 2", "inv Steve"),
                "[Steve] Craft limit reached - the extra item was removed.", "holds: 1 minecraft:mace 1 minecraft:mace 1 minecraft:mace\n",
                "[Steve] Craft limit reached: only 3 Mace can be crafted on this server.\nminecraft:mace: 3/3", "holds: 4 minecraft:stick 1");
    }

    @Test
    void opsAreExemptWhenConfigured() throws Exception {
        config("exemptOps = true");
        // Op joins at level 2; with the exemption his craft is kept and not counted, so Steve is
        // still refused at 3/3.
        assertHas(run("join Op 2", "join Steve", "/craftlimiter count mace 3", "craft Op mace", "inv Op",
                "craft Steve mace", "/craftlimiter list"), "Op holds: 1 minecraft:mace", "only 3 Mace", "mace: 3/3");
    }

    @Test
    void countsAndOverridesPersist() throws Exception {
        run("join Steve", "craft Steve mace", "/craftlimiter set stick 5", "stop");
        assertHas(run("/craftlimiter list"), "mace: 1/3", "stick: 0/5");
    }

    @Test
    void commandsOverrideLimitsAndSetCounts() throws Exception {
        assertHas(run("join Steve", "/craftlimiter set mace 5", "/craftlimiter count mace 4", "/craftlimiter list",
                "/craftlimiter reset mace", "/craftlimiter list", "/craftlimiter set mace 0", "craft Steve mace",
                "/craftlimiter reset-limit mace", "/craftlimiter set stick 1", "/craftlimiter reset-limit stick"),
                "mace: 4/5", "mace: 0/5", "only 0 Mace", "config limit is 3", "no longer limited");
        config("craftLimits = []");
        assertHas(run("/craftlimiter list"), "No craft limits configured.");
    }

    @Test
    void commandGuardRails() throws Exception {
        // Steve joins at level 0 and sees the command as unknown, Op's reply carries his name, and
        // a non-item id and a negative count are refused.
        assertHas(run("join Steve", "join Op 2", "Steve: /craftlimiter list", "Op: /craftlimiter list",
                "/craftlimiter set dirt 1", "/craftlimiter count mace -1"), "Unknown or incomplete command",
                "[Op] minecraft:mace: 0/3", "Unknown item: minecraft:dirt", "at least 0: -1");
    }
}
