/*
 * Tests VoiceGuidance under Robolectric through the shadow text-to-speech engine and audio
 * manager. Each test builds the voice, takes the engine it just created, and fires that engine's
 * init callback by hand, so a test can speak before or after the engine is ready. The checks cover
 * repeat suppression by utterance id, volume, muting, deferred announcements, and audio focus held
 * across a burst of speech.
 */
package ai.mapmap.nav

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import uniffi.mapmap.GuidanceUpdate
import uniffi.mapmap.InstructionSeverity
import uniffi.mapmap.SpokenPrompt

@RunWith(RobolectricTestRunner::class)
class VoiceGuidanceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val voice = VoiceGuidance(context)
    /**
     * Taken right after VoiceGuidance is built, so this is the engine that instance created.
     */
    private val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

    /**
     * Wraps a navigating update whose spoken prompt carries the given id and text; every other
     * field is fixed.
     */
    private fun navigating(id: String, text: String) = NavigationState(
        LocationSample(52.0, 13.0, 0L),
        GuidanceUpdate.Navigating(
            0u, 200.0, 1000.0, 90.0, text, null, null,
            SpokenPrompt(text, null, 200.0, id), null, InstructionSeverity.INFO, null,
        ),
    )

    /**
     * Calls the engine's init listener with success, as the real engine would once it is ready.
     */
    private fun engineReady() = tts.onInitListener.onInit(TextToSpeech.SUCCESS)

    @Test
    fun speaksEachUtteranceOnceAtItsVolumeAndNothingWhileMuted() {
        engineReady()
        voice.volume = 0.4f
        voice.handle(navigating("u1", "Turn left"))
        // The same utterance id twice is spoken once, and the off-route update speaks nothing.
        voice.handle(navigating("u1", "Turn left"))
        voice.handle(NavigationState(LocationSample(52.0, 13.0, 1L), GuidanceUpdate.OffRoute(40.0)))
        assertEquals(listOf("Turn left"), tts.spokenTextList)
        // The chosen volume reaches the engine as the volume parameter of the last speak call.
        assertEquals(0.4f, ShadowTextToSpeech.getLastParams()!!.getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME))

        // Muting stops current speech, and later prompts are dropped rather than queued.
        voice.setMuted(true)
        assertTrue(tts.isStopped)
        voice.handle(navigating("u2", "Turn right"))
        assertEquals(listOf("Turn left"), tts.spokenTextList)
    }

    @Test
    fun announcementBeforeTheEngineIsReadyIsSpokenOnceItIs() {
        voice.handle(navigating("u1", "Head north"))
        // Only the latest announcement made before readiness is kept; the earlier one is never
        // spoken.
        voice.handle(navigating("u2", "Turn left"))
        assertTrue(tts.spokenTextList.isEmpty())

        engineReady()
        assertEquals(listOf("Turn left"), tts.spokenTextList)
        // At init, the engine's language is set to the default locale.
        assertEquals(java.util.Locale.getDefault(), tts.currentLanguage)
    }

    @Test
    fun focusIsHeldForTheBurstAndAbandonedWhenItEnds() {
        var changes = 0
        // Counts speaking-state changes: one when the burst starts and one when it ends.
        voice.onSpeakingChanged = { changes++ }
        engineReady()
        voice.handle(navigating("u1", "Turn left"))
        voice.handle(navigating("u2", "Then turn right"))
        val audio = shadowOf(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        val request = audio.lastAudioFocusRequest.audioFocusRequest
        // Focus is requested as transient with ducking, and it is not abandoned while utterances
        // are still outstanding.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, request.focusGain)
        assertNull(audio.lastAbandonedAudioFocusRequest)

        // Idling the main looper delivers the utterance-end callbacks, after which the same focus
        // request is abandoned and speaking turns off.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(request, audio.lastAbandonedAudioFocusRequest)
        assertFalse(voice.isSpeaking)
        assertEquals(2, changes)
    }
}
