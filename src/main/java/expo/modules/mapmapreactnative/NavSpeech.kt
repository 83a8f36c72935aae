/*
 * Speaks navigation prompts through the platform TextToSpeech engine. When the caller forces the
 * speaker on API 28+ and a built-in loudspeaker exists, the text is synthesized to a WAV in the
 * cache and, on the engine's done callback, played by a MediaPlayer pinned to that speaker;
 * otherwise the engine speaks it directly at the given volume. currentUtteranceId names the one
 * live utterance, and callbacks for any other id are ignored. Calls made before the engine is
 * ready are parked in pending and replayed once it initializes; close shuts the engine down, so it
 * must be the last call.
 */
package expo.modules.mapmapreactnative

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Android guidance TTS: `TextToSpeech` → WAV in private cache → [MediaPlayer] on the
 * **built-in loudspeaker** when the speaker is forced. API < 28 keeps `speak()` on the default
 * route.
 *
 * Each utterance requests transient `AudioFocus` and abandons it on done / error / [stop].
 */
internal class NavSpeech(private val context: Context) {

  private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  /**
   * The same attributes go to the engine, the MediaPlayer and the focus request, so all three
   * report navigation-guidance speech.
   */
  private val attributes =
    AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
      .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
      .build()

  /**
   * True only after a granted request; a denied request leaves it false, and speech still goes
   * ahead without focus.
   */
  private var focusHeld = false
  private val focusRequest: AudioFocusRequest?
  private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { }

  /**
   * Each utterance gets a fresh id such as navspeech-4 or navspeech-5:file, so late callbacks for
   * navspeech-4 fail the currentUtteranceId check once navspeech-5 has started.
   */
  private val utteranceSeq = AtomicInteger(0)
  private var currentUtteranceId: String? = null
  /**
   * Kept only for the file route, because the MediaPlayer applies the volume after synthesis
   * finishes.
   */
  private var currentVolume: Float = 1f
  private var ttsReady = false
  /**
   * Holds only the latest request; two calls before the engine is ready keep just the second.
   */
  private var pending: Triple<String, Float, Boolean>? = null

  private var speakerPlayer: MediaPlayer? = null

  private val tts: TextToSpeech =
    TextToSpeech(context) { status ->
      if (status == TextToSpeech.SUCCESS) {
        tts.language = Locale.UK
        ttsReady = true
        // The pending request is cleared before replaying it, because speak would otherwise park
        // it again.
        pending?.let { (text, volume, forceSpeaker) ->
          pending = null
          speak(text, volume, forceSpeaker)
        }
      }
    }

  init {
    focusRequest =
      AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        .setAudioAttributes(attributes)
        .setOnAudioFocusChangeListener(focusChangeListener)
        .build()
    tts.setAudioAttributes(attributes)
    tts.setOnUtteranceProgressListener(
      object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) = Unit

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
          utteranceEnded(utteranceId)
        }

        override fun onError(utteranceId: String?, errorCode: Int) {
          utteranceEnded(utteranceId)
        }

        override fun onDone(utteranceId: String?) {
          // On the file route, done means the WAV has been written but not heard, so focus stays
          // held until the player finishes.
          if (utteranceId != null && utteranceId.endsWith(SUFFIX_FILE)) {
            playSynthesisFile(utteranceId)
            return
          }
          utteranceEnded(utteranceId)
        }
      },
    )
  }

  // speak, stop and the utterance and playback callbacks, which the engine calls on its own thread,
  // share one monitor, so a stopped or superseded utterance is never played afterwards.
  @Synchronized
  fun speak(text: String, volume: Float, forceSpeaker: Boolean) {
    if (!ttsReady) {
      pending = Triple(text, volume, forceSpeaker)
      return
    }
    // Any file playback still running is released first, so the new prompt cuts off the old one.
    stopSpeakerPlayer()
    val v = volume.coerceIn(0f, 1f)
    // Example: forceSpeaker true on API 27 falls through to plain speak() at volume v.
    val routeSpeaker = forceSpeaker && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
      builtinSpeaker() != null
    requestFocus()
    if (routeSpeaker) {
      val utteranceId = "navspeech-${utteranceSeq.incrementAndGet()}$SUFFIX_FILE"
      currentUtteranceId = utteranceId
      currentVolume = v
      val params = Bundle()
      // A failed synthesis or speak call ends the utterance at once, so focus is not left held.
      if (tts.synthesizeToFile(text, params, synthesisFile(), utteranceId) != TextToSpeech.SUCCESS) {
        utteranceEnded(utteranceId)
      }
    } else {
      val utteranceId = "navspeech-${utteranceSeq.incrementAndGet()}"
      currentUtteranceId = utteranceId
      val params = Bundle().apply { putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, v) }
      if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, utteranceId) != TextToSpeech.SUCCESS) {
        utteranceEnded(utteranceId)
      }
    }
  }

  @Synchronized
  fun stop() {
    tts.stop()
    stopSpeakerPlayer()
    currentUtteranceId = null
    pending = null
    abandonFocus()
  }

  fun close() {
    stop()
    tts.shutdown()
  }

  /**
   * One fixed path is overwritten by every synthesis; only the file for currentUtteranceId is ever
   * played.
   */
  private fun synthesisFile(): File = File(context.cacheDir, "navspeech-utterance.wav")

  @Synchronized
  private fun playSynthesisFile(utteranceId: String) {
    // A file finished for a stopped or superseded utterance is dropped here.
    if (utteranceId != currentUtteranceId) return
    val player =
      try {
        MediaPlayer().apply {
          // Assigned before prepare and start, so if either throws, stopSpeakerPlayer in the catch
          // still releases this player.
          speakerPlayer = this
          setAudioAttributes(attributes)
          setDataSource(synthesisFile().absolutePath)
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builtinSpeaker()?.let { preferredDevice = it }
          }
          setVolume(currentVolume, currentVolume)
          setOnCompletionListener {
            stopSpeakerPlayer()
            utteranceEnded(utteranceId)
          }
          setOnErrorListener { _, _, _ ->
            stopSpeakerPlayer()
            utteranceEnded(utteranceId)
            // Returning true marks the error as handled, so the completion listener does not run a
            // second time.
            true
          }
          prepare()
          start()
        }
      } catch (_: Throwable) {
        stopSpeakerPlayer()
        utteranceEnded(utteranceId)
        return
      }
    speakerPlayer = player
  }

  @Synchronized
  private fun stopSpeakerPlayer() {
    speakerPlayer?.let { player ->
      try {
        // stop can throw when the player is in the wrong state, such as not yet started; release
        // still runs.
        player.stop()
      } catch (_: Throwable) {
      }
      player.release()
    }
    speakerPlayer = null
  }

  /** First built-in loudspeaker among the output devices, or null if there is none. */
  private fun builtinSpeaker(): AudioDeviceInfo? {
    val outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
    return outputs.firstOrNull { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
  }

  @Synchronized
  private fun utteranceEnded(utteranceId: String?) {
    // A null id is treated as ending whatever utterance is current.
    if (utteranceId != null && utteranceId != currentUtteranceId) return
    currentUtteranceId = null
    abandonFocus()
  }

  private fun requestFocus() {
    if (focusHeld) return
    val req = focusRequest
    val result =
      if (req != null) {
        audioManager.requestAudioFocus(req)
      } else {
        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(
          focusChangeListener,
          AudioManager.STREAM_MUSIC,
          AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK,
        )
      }
    focusHeld = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
  }

  private fun abandonFocus() {
    if (!focusHeld) return
    focusHeld = false
    val req = focusRequest
    if (req != null) {
      audioManager.abandonAudioFocusRequest(req)
    } else {
      @Suppress("DEPRECATION")
      audioManager.abandonAudioFocus(focusChangeListener)
    }
  }

  private companion object {
    /**
     * Marks utterance ids whose done callback means a written file rather than finished speech.
     */
    const val SUFFIX_FILE = ":file"
  }
}
