/*
 * Unit tests of two rule objects behind voice guidance: AudioFocusPolicy, which tracks outstanding
 * utterances to decide when focus is requested and abandoned, and TtsStartup, which holds back
 * announcements until the engine initialises.
 */
package ai.mapmap.nav

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VoicePolicyRulesTest {
    @Test
    fun focusIsRequestedOncePerBurstAndAbandonedWhenTheLastUtteranceEnds() {
        val policy = AudioFocusPolicy()
        assertTrue(policy.shouldRequestFocus())
        policy.onSpeakQueued("a", flushedQueue = false, granted = true)
        assertFalse(policy.shouldRequestFocus())
        policy.onSpeakQueued("b", flushedQueue = false, granted = null)
        // Queueing b twice leaves one outstanding b, so a single end of b finishes the burst, and
        // a second end reports nothing.
        policy.onSpeakQueued("b", flushedQueue = false, granted = null)
        assertFalse(policy.onUtteranceEnded("a"))
        assertTrue(policy.onUtteranceEnded("b"))
        assertFalse(policy.onUtteranceEnded("b"))

        policy.onSpeakQueued("c", flushedQueue = false, granted = true)
        // A flushing speak drops c, leaving only d outstanding.
        policy.onSpeakQueued("d", flushedQueue = true, granted = null)
        assertEquals(1, policy.outstandingCount)
        assertTrue(policy.onUtteranceEnded("d"))

        // When focus is denied nothing is held, so the end of the burst reports nothing to
        // abandon.
        policy.onSpeakQueued("e", flushedQueue = false, granted = false)
        assertFalse(policy.focusHeld)
        assertFalse(policy.onUtteranceEnded("e"))
        policy.onSpeakQueued("f", flushedQueue = false, granted = true)
        // reset returns true only while focus is held, and it clears that state.
        assertTrue(policy.reset())
        assertFalse(policy.reset())
    }

    @Test
    fun startupKeepsOnlyTheLatestAnnouncementUntilReady() {
        val startup = TtsStartup<String>("de-DE")
        assertTrue(startup.defer("first"))
        assertTrue(startup.defer("second"))
        // Init reports the language and the latest deferred item; after that, defer refuses new
        // items and there is nothing left to flush.
        assertEquals(TtsStartup.InitActions("de-DE", "second"), startup.onInitSuccess())
        assertFalse(startup.defer("third"))
        assertNull(startup.onInitSuccess().flush)
    }
}
