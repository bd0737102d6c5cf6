/*
 * Runs MainActivity under Robolectric against a RadioServer that each test starts in a separate
 * process. It checks the user's flows: loading sources from the domain or the fallback, playing
 * and pausing, switching sources, moving the delay, the debug readouts, stream errors and
 * teardown. The server follows the wall clock, so waits go through Host.runUntil, which advances
 * the main looper in real time while polling a condition. Each test must call launch first. close
 * then tears down the activity and the server, so no server outlives its test.
 */
package com.lorladex

import android.os.Looper
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app's jobs through MainActivity, against the radio server stand-in in its own process. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val play get() = activity.requireViewById<Button>(R.id.btnPlayPause)
    private val minus get() = activity.requireViewById<Button>(R.id.btnMinus)
    private val plus get() = activity.requireViewById<Button>(R.id.btnPlus)
    private val spinner get() = activity.requireViewById<Spinner>(R.id.sourceSpinner)
    private fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()
    private fun status() = text(R.id.statusText)
    private fun statusBecomes(expected: String, ms: Long = 15000) = Host.runUntil(ms) { status() == expected }
    private fun sources() = (0 until spinner.count).map { spinner.getItemAtPosition(it) as AudioSource }
    /**
     * A label of "5.0s" becomes 5.0.
     */
    private fun delay() = text(R.id.delayLabel).removeSuffix("s").toDouble()
    /**
     * The private player field is read by reflection, so renaming it in MainActivity breaks these
     * tests.
     */
    private fun player() = MainActivity::class.java.getDeclaredField("player")
        .apply { isAccessible = true }.get(activity) as ExoPlayer

    /**
     * The server has printed its ready line before the activity goes through create, start and
     * resume.
     */
    private fun launch(vararg serverOptions: String) {
        Host.startServer(*serverOptions)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun launchLoaded() {
        launch()
        assertTrue(statusBecomes("Fuentes cargadas desde: radio.example"))
    }

    private fun launchPlaying() {
        launchLoaded()
        play.performClick()
        assertTrue(statusBecomes("Estado: Reproduciendo"))
    }

    @After
    fun close() {
        // Tests that destroy the activity themselves leave it destroyed and are not torn down
        // twice. Tests that fail before launch leave the controller uninitialized.
        if (::controller.isInitialized && !activity.isDestroyed) controller.pause().stop().destroy()
        Host.stopServer()
    }

    @Test
    fun startShowsTheMainScreen() {
        // Both servers are off, so nothing loads and the screen keeps its initial values.
        launch("--no-http", "--no-https")
        assertEquals("Versión: 1.0.1", text(R.id.tvVersion))
        assertEquals("5.0s", text(R.id.delayLabel))
        assertEquals("PLAY", play.text)
        assertTrue(minus.isEnabled && plus.isEnabled)
        assertEquals(1f, minus.alpha)
    }

    @Test
    fun sourcesLoadFromTheDomainOverHttps() {
        launchLoaded()
        assertEquals(listOf("Radio Uno", "Radio Dos", "Radio Tres"), sources().map { it.name })
        // Radio Uno's playlist is sent as a relative path, so this url shows the https base that
        // the app resolved it against.
        assertEquals("https://radio.example/streams/uno/live.m3u8", sources()[0].url)
    }

    @Test
    fun sourcesComeFromTheFallbackWhenTheDomainFails() {
        // Refused, answered with a status that is not 200, answered with a body that is not JSON.
        for (options in listOf(arrayOf("--no-https"), arrayOf("--https-sources", "503"), arrayOf("--https-sources", "200"))) {
            // Every round starts a fresh server, since startServer stops the previous one. The
            // rounds cover HTTPS refused, a 503 answer, and a 200 answer with an HTML body.
            launch(*options)
            assertTrue(options.joinToString(), statusBecomes("Fuentes cargadas desde: 203.0.113.10"))
            // This is the same relative path, now resolved against the plain-HTTP fallback on port
            // 8122.
            assertEquals("http://203.0.113.10:8122/streams/uno/live.m3u8", sources()[0].url)
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun noServerShowsTheError() {
        launch("--no-http", "--no-https")
        assertTrue(statusBecomes("Error: No se pudo conectar a ningún servidor"))
        play.performClick()
        // With no sources loaded, play asks for a source instead of starting.
        assertEquals("Seleccione una fuente", status())
    }

    @Test
    fun playPausesAndResumes() {
        launchLoaded()
        play.performClick()
        // The status is read right after the click, before the looper runs.
        assertEquals("Iniciando ventana de 10s...", status())
        assertTrue(statusBecomes("Estado: Reproduciendo"))
        assertEquals("PAUSE", play.text)
        play.performClick()
        assertTrue(statusBecomes("Estado: Pausado", 1000))
        assertEquals("PLAY", play.text)
        play.performClick()
        assertTrue(statusBecomes("Estado: Reproduciendo"))
    }

    @Test
    fun pickingAnotherSourceSwitchesTheStream() {
        launchPlaying()
        spinner.setSelection(1)
        assertTrue(Host.runUntil(15000) {
            // Waits until the current item's uri is the second source's url and the player is
            // playing.
            player().currentMediaItem?.localConfiguration?.uri.toString() == sources()[1].url && player().isPlaying
        })
        // The pick replaces the item instead of adding a second one.
        assertEquals(1, player().mediaItemCount)
        assertEquals("Estado: Reproduciendo", status())
    }

    @Test
    fun delayButtonsMoveHalfASecondAndMinusStopsAtTenSeconds() {
        launchPlaying()
        // Two seconds of playback let the live offset settle.
        Host.runFor(2000)
        // The label shows the player's live offset: the 5 s target, behind the newest whole segment.
        val start = delay()
        assertEquals(player().currentLiveOffset / 1000.0, start, 0.2)
        // The tolerance of 1.0 around 5.5 covers the 5 s target plus up to one 1024 ms segment.
        assertEquals(5.5, start, 1.0)
        minus.performClick()
        Host.runFor(1500)
        // Minus adds 0.5 s of delay, so the offset grows. The next two presses of plus take it to
        // start − 0.5.
        assertEquals(start + 0.5, delay(), 0.35)
        plus.performClick()
        plus.performClick()
        Host.runFor(1500)
        assertEquals(start - 0.5, delay(), 0.35)
        // Minus is pressed once per poll, roughly every 100 ms, until it disables itself, for at
        // most 20 s.
        assertTrue(Host.runUntil(20000) { minus.performClick(); !minus.isEnabled })
        assertTrue(delay() >= 10.0)
        // At the 10 s limit, minus is disabled and drawn at half alpha, while plus stays usable.
        assertEquals(0.5f, minus.alpha)
        assertTrue(plus.isEnabled)
    }

    @Test
    fun debugInfoFillsInWhilePlaying() {
        launchPlaying()
        Host.runFor(1500)
        // The playlist lists 12 segments of 1024 ms, which is 12288 ms and shows as 12.3s. The
        // same span is the seekable range below.
        assertEquals("Live Window: 12.3s", text(R.id.tvLiveWindow))
        assertTrue(text(R.id.tvDefaultPosition).matches(Regex("Posición Default: \\d+ms")))
        assertTrue(text(R.id.tvPlaybackPosition).matches(Regex("Posición Playback: \\d+ms")))
        // The buffered position may be negative, so the pattern allows a minus sign.
        assertTrue(text(R.id.tvBufferedPosition).matches(Regex("Posición Buffered: -?\\d+ms")))
        assertEquals("Rango Seekable: [0, 12288]ms", text(R.id.tvSeekableRange))
    }

    @Test
    fun failedStreamShowsItsErrorAndRetries() {
        launchLoaded()
        spinner.setSelection(2) // Radio Tres, whose stream the server does not serve
        Host.runFor(200)
        play.performClick()
        // The server answers 404 for an inactive source's stream, and the status shows the
        // player's error code name.
        assertTrue(statusBecomes("Error: ERROR_CODE_IO_BAD_HTTP_STATUS", 20000))
        assertEquals("REINTENTAR", play.text)
        play.performClick()
        assertEquals("Iniciando ventana de 10s...", status())
        // Retry prepares the player again, so it is buffering right after the click.
        assertEquals(ExoPlayer.STATE_BUFFERING, player().playbackState)
    }

    @Test
    fun closingStopsTheUpdatesAndReleasesThePlayer() {
        launchPlaying()
        val player = player()
        controller.pause().stop().destroy()
        // The looper is advanced three seconds after destroy. A ZERO next-task time then means
        // that no periodic update is still scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(player.isReleased)
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
