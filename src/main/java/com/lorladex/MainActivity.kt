package com.lorladex

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * MainActivity - Pantalla principal de la app
 */
class MainActivity : AppCompatActivity() {
    
    // UI Components
    private lateinit var statusText: TextView
    private lateinit var btnPlay: Button
    private lateinit var sourceSpinner: Spinner
    
    // Delay control UI
    private lateinit var btnMinus: Button
    private lateinit var btnPlus: Button
    private lateinit var delayLabel: TextView
    
    // Debug Info UI
    private lateinit var tvLiveWindow: TextView
    private lateinit var tvDefaultPosition: TextView
    private lateinit var tvPlaybackPosition: TextView
    private lateinit var tvBufferedPosition: TextView
    private lateinit var tvSeekableRange: TextView
    private lateinit var tvVersion: TextView

    
    // ExoPlayer instance
    private lateinit var player: ExoPlayer
    
    // Constantes configurables - FÁCIL DE CAMBIAR
    private val SERVER_URL = "radio.example" // Dominio principal
    private val SERVER_IP = "203.0.113.10"      // Fallback IP pública
    private val SERVER_PORT = 8122
    private val DEFAULT_DELAY_MS = 5000L // 5 segundos por defecto
    private val MAX_DELAY_MS = 10000L    // 10 segundos máximo
    private val STEP_MS = 500L           // incrementos de 0.5s
    
    // Current delay state
    private var currentDelayMs: Long = DEFAULT_DELAY_MS
    
    // Current selected source
    private var selectedSourceUrl: String = "" 
    
    // Handler for UI updates
    private val handler = Handler(Looper.getMainLooper())

    // Lógica de actualización de Delay (SRP)
    private val updateLiveOffsetRunnable = object : Runnable {
        override fun run() {
            if (player.isPlaying && player.isCurrentMediaItemLive) {
                val offsetMs = player.currentLiveOffset
                // currentLiveOffset is TIME_UNSET while the offset is unknown. Skipping that case
                // keeps the last known delay on screen.
                if (offsetMs != C.TIME_UNSET) {
                    currentDelayMs = offsetMs
                    updateSyncUI()
                }
                updateDebugInfo()
            }
            // The runnable reposts itself every second, whatever state the player is in. Only the
            // removeCallbacks calls on pause and in onDestroy stop the loop.
            handler.postDelayed(this, 1000)
        }
    }
    
    // ==================== LIFECYCLE ====================
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        
        // Inicializar vistas
        statusText = findViewById(R.id.statusText)
        btnPlay = findViewById(R.id.btnPlayPause)
        sourceSpinner = findViewById(R.id.sourceSpinner)
        btnMinus = findViewById(R.id.btnMinus)
        btnPlus = findViewById(R.id.btnPlus)
        delayLabel = findViewById(R.id.delayLabel)
        
        // UI de Debug
        tvVersion = findViewById(R.id.tvVersion)
        tvLiveWindow = findViewById(R.id.tvLiveWindow)
        tvDefaultPosition = findViewById(R.id.tvDefaultPosition)
        tvPlaybackPosition = findViewById(R.id.tvPlaybackPosition)
        tvBufferedPosition = findViewById(R.id.tvBufferedPosition)
        tvSeekableRange = findViewById(R.id.tvSeekableRange)
        
        tvVersion.text = "Versión: 1.0.1"

        // Cargar fuentes dinámicamente
        fetchSources()
        
        // fetchSources is already running, but its runOnUiThread block is posted from another
        // thread. It therefore runs after onCreate returns, when player is already built.
        player = ExoPlayer.Builder(this).build()
        
        // Configurar listeners de ExoPlayer
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                updateStatus()
            }
            
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                updateStatus()
                btnPlay.text = if (isPlaying) "PAUSE" else "PLAY"
                if (isPlaying) {
                    handler.post(updateLiveOffsetRunnable)
                } else {
                    handler.removeCallbacks(updateLiveOffsetRunnable)
                }
            }
            
            override fun onPlayerError(error: PlaybackException) {
                statusText.text = "Error: ${error.errorCodeName}"
                btnPlay.text = "REINTENTAR"
            }
        })
        
        sourceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Si ya había una fuente elegida y cambiamos a otra, detenemos e iniciamos nueva
                 val selected = sourceSpinner.selectedItem as AudioSource
                 // The first selection, including the one fired when the adapter is installed,
                 // finds an empty selectedSourceUrl and does not start playback. Only a switch
                 // away from an already prepared source reloads.
                 if (selectedSourceUrl.isNotEmpty() && selectedSourceUrl != selected.url) {
                     prepareNewSource(selected.url)
                 }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        
        // Click listener para el botón Play/Pause
        btnPlay.setOnClickListener {
            // selectedItem is null until the adapter from fetchSources is installed.
            val selected = sourceSpinner.selectedItem
            if (selected is AudioSource) {
                // Si no hay mediaItem configurado o queremos cambiar de fuente
                if (player.playbackState == Player.STATE_IDLE || selectedSourceUrl != selected.url) {
                    prepareNewSource(selected.url)
                } else {
                    // Si ya está cargado, simple toggle
                    if (player.isPlaying) player.pause() else player.play()
                }
            } else {
                statusText.text = "Seleccione una fuente"
            }
        }

        // Botón RESTAR delay (+0.5s)
        btnMinus.setOnClickListener {
            // Both delay buttons do nothing unless the current item is live and the timeline has a
            // window.
            if (!player.isCurrentMediaItemLive) return@setOnClickListener
            val currentOffset = player.currentLiveOffset
            val timeline = player.currentTimeline
            if (timeline.isEmpty) return@setOnClickListener
            
            // Ventana total disponible en el servidor
            val window = Timeline.Window()
            timeline.getWindow(player.currentMediaItemIndex, window)
            // The window duration can be unset and therefore negative, so it is floored at 0
            // before it serves as the maximum delay.
            val maxPossibleDelay = window.durationMs.coerceAtLeast(0L)

            // Nuevo delay hacia atrás
            val newOffset = (currentOffset + STEP_MS).coerceAtMost(maxPossibleDelay - STEP_MS)
            
            // currentPosition + currentLiveOffset se usa como aproximación del borde vivo
            val targetAbsoluteProxy = player.currentPosition + currentOffset
            
            val targetSeekPos = (targetAbsoluteProxy - newOffset)
                                .coerceIn(0L, maxPossibleDelay)
                                
            player.seekTo(targetSeekPos)
        }
        
        // Botón SUMAR delay (-0.5s)
        btnPlus.setOnClickListener {
            if (!player.isCurrentMediaItemLive) return@setOnClickListener
            val currentOffset = player.currentLiveOffset
            val timeline = player.currentTimeline
            if (timeline.isEmpty) return@setOnClickListener
            
            val window = Timeline.Window()
            timeline.getWindow(player.currentMediaItemIndex, window)

            // Nuevo offset más cerca del LIVE edge (mínimo 0.3s)
            val newOffset = (currentOffset - STEP_MS).coerceAtLeast(300L)
            
            val targetAbsoluteProxy = player.currentPosition + currentOffset
            val targetSeekPos = (targetAbsoluteProxy - newOffset)
                                .coerceIn(0L, window.durationMs.coerceAtLeast(0L))

            player.seekTo(targetSeekPos)
        }
        
        updateSyncUI()
    }
    
    // ==================== INIT ====================
    
    /**
     *  Dynamic Sources Loading (SRP: Fetch sources)
     */
    private fun fetchSources() {
        // Network access must stay off the main thread. The domain over HTTPS is tried first, and
        // the IP on SERVER_PORT over plain HTTP is the fallback.
        thread {
            val baseUrl = "https://$SERVER_URL" // Intentar primero con HTTPS (Domain)
            val fallbackUrl = "http://$SERVER_IP:$SERVER_PORT" // Fallback IP
            
            Log.d("MainActivity", "Intentando conectar a: $baseUrl")
            
            // Intentar con dominio primero
            var success = tryFetch(baseUrl)
            
            if (!success) {
                Log.w("MainActivity", "Fallo conexión con dominio. Intentando fallback: $fallbackUrl")
                success = tryFetch(fallbackUrl)
            }

            if (!success) {
                runOnUiThread {
                    statusText.text = "Error: No se pudo conectar a ningún servidor"
                }
            }
        }
    }

    private fun tryFetch(baseUrl: String): Boolean {
        // A non-200 response, a timeout, or missing or malformed JSON fields all return false,
        // which makes the caller try the fallback.
        return try {
            val url = URL("$baseUrl/api/sources")
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.connect()
            
            if (connection.responseCode == 200) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(response)
                val sourcesArray = json.getJSONArray("sources")
                val sources = mutableListOf<AudioSource>()
                
                for (i in 0 until sourcesArray.length()) {
                    val s = sourcesArray.getJSONObject(i)
                    // Construir URL completa basada en donde funcionó
                    val playlistUrl = s.getString("playlist_url")
                    // Relative playlist paths are resolved against the base URL that actually
                    // answered, so the sources follow whichever server worked.
                    val absoluteUrl = if (playlistUrl.startsWith("/")) {
                        baseUrl + playlistUrl
                    } else {
                        playlistUrl
                    }
                    
                    sources.add(AudioSource(
                        id = s.getString("id"),
                        name = s.getString("name"),
                        url = absoluteUrl,
                        playlistUrl = playlistUrl,
                        active = s.getBoolean("active")
                    ))
                    Log.d("TryFetch", "Adding source: $absoluteUrl")
                }
                
                // The spinner and status views may only be touched on the main thread.
                runOnUiThread {
                    val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, sources)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    sourceSpinner.adapter = adapter
                    statusText.text = "Fuentes cargadas desde: ${URL(baseUrl).host}"
                }
                true
            } else {
                connection.disconnect()
                false
            }
        } catch (e: Exception) {
            Log.e("MainActivity", "Error conectando a $baseUrl: ${e.message}")
            false
        }
    }
    
    // ==================== UI UPDATES ====================
    
    /**
     * Actualiza la UI con el estado actual del delay
     * SRP: Responsable de reflejar el estado en la UI
     */
    private fun updateSyncUI() {
        // Actualizar label con formato "4.0s"
        delayLabel.text = String.format("%.1fs", currentDelayMs / 1000.0)
        
        // Habilitar/deshabilitar botones según límites
        btnMinus.isEnabled = currentDelayMs < MAX_DELAY_MS
        btnPlus.isEnabled = currentDelayMs > STEP_MS
        
        // Cambiar opacidad visual de botones deshabilitados
        btnMinus.alpha = if (btnMinus.isEnabled) 1.0f else 0.5f
        btnPlus.alpha = if (btnPlus.isEnabled) 1.0f else 0.5f
    }
    
    // ==================== PLAYER CONTROL ====================
    
    /**
     * Prepara una nueva fuente de audio
     * Usamos MediaItem.LiveConfiguration para setear el offset inicial.
     */
    private fun prepareNewSource(url: String) {
        // The URL is stored first so that the spinner and the Play button can compare against it.
        // The delay shown is reset to the default target.
        selectedSourceUrl = url
        currentDelayMs = DEFAULT_DELAY_MS
        updateSyncUI()

        // The previous item is stopped and cleared before the new one is set, so the old stream
        // does not keep playing.
        player.stop()
        player.clearMediaItems()
        
        // Creamos el LiveConfiguration: 
        // targetOffsetMs = cuántos ms por detrás del directo queremos estar.
        // maxOffsetMs = cuánto podemos retroceder (ventana de seek).
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setLiveConfiguration(
                MediaItem.LiveConfiguration.Builder()
                    .setTargetOffsetMs(DEFAULT_DELAY_MS) // Empezar 5s detrás
                    .setMaxOffsetMs(MAX_DELAY_MS)        // Tener hasta 10s disponibles en la ventana
                    .setMinOffsetMs(0)
                    .build()
            )
            .build()
            
        player.setMediaItem(mediaItem)
        player.prepare()
        // Playback begins by itself once the player reaches READY.
        player.setPlayWhenReady(true)
        
        statusText.text = "Iniciando ventana de 10s..."
    }
    
    // ==================== PLAYER STATUS ====================
    
    /**
     * Actualiza el texto de estado según el estado del reproductor
     */
    private fun updateStatus() {
        val state = when (player.playbackState) {
            // A failed player is IDLE too; its error stays on screen until the next prepare.
            Player.STATE_IDLE -> player.playerError?.let { "Error: ${it.errorCodeName}" } ?: "Estado: Detenido"
            Player.STATE_BUFFERING -> "Estado: Cargando..."
            // READY means loaded. Whether it is playing or paused depends on isPlaying.
            Player.STATE_READY -> if (player.isPlaying) "Estado: Reproduciendo" else "Estado: Pausado"
            else -> "Estado: Desconocido"
        }
        statusText.text = state
    }
    
    /**
     * Actualiza la información técnica de la ventana DVR
     */
    private fun updateDebugInfo() {
        if (player.currentTimeline.isEmpty) return
        
        val window = Timeline.Window()
        player.currentTimeline.getWindow(player.currentMediaItemIndex, window)
        
        // The window duration is given in microseconds, so 12_000_000 is shown as "12.0s".
        tvLiveWindow.text = String.format("Live Window: %.1fs", window.durationUs / 1_000_000.0)
        tvDefaultPosition.text = String.format("Posición Default: %dms", window.defaultPositionMs)
        tvPlaybackPosition.text = String.format("Posición Playback: %dms", player.currentPosition)
        tvBufferedPosition.text = String.format("Posición Buffered: %dms", player.bufferedPosition)
        tvSeekableRange.text = "Rango Seekable: ${if (window.isSeekable) "[0, ${window.durationMs}]ms" else "No seekable"}"
    }
    
    // ==================== LIFECYCLE ====================
    
    override fun onDestroy() {
        super.onDestroy()
        // All pending callbacks, including the periodic runnable, are removed before release so
        // that none of them reads a released player.
        handler.removeCallbacksAndMessages(null)
        player.release()
    }
}
