package com.lorladex

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The host's part for tests and the Launcher: the radio server stand-in and the app's looper in real time. */
object Host {
    private var server: Process? = null

    /** Starts stubs/radio/RadioServer.java with the given options in its own process, after stopping the last one. */
    fun startServer(vararg options: String) {
        stopServer()
        val process = ProcessBuilder("java", "stubs/radio/RadioServer.java", *options).redirectErrorStream(true).start()
        server = process
        val output = mutableListOf<String>()
        process.inputStream.bufferedReader().lineSequence().onEach { output += it }.firstOrNull { it == "RadioServer ready" }
            ?: error("RadioServer did not start: $output")
    }

    fun stopServer() {
        server?.run { destroy(); waitFor() }
        server = null
    }

    /** Runs the main looper in real time, so that the player's clock keeps pace with the server's. */
    fun runFor(ms: Long) = runUntil(ms) { false }

    /** Runs the main looper until done() or ms have passed; returns done(). */
    fun runUntil(ms: Long, done: () -> Boolean): Boolean {
        var last = System.currentTimeMillis()
        val end = last + ms
        while (!done() && last < end) {
            Thread.sleep(100)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
        }
        return done()
    }
}
