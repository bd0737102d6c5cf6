/*
 * Drives MainActivity by hand from a -Dactions list. It builds the activity through its full start
 * lifecycle and runs the looper for one second of real time. It then takes space-separated words
 * one by one, performs each action and prints a text snapshot of the screen. Words that need an
 * argument consume the word after them. When the list runs out, the activity is closed.
 */
package com.lorladex

import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start (see README): launches MainActivity as Android would, performs the actions of
 * -Dactions in order (play, minus, plus, pick N, wait N seconds), prints the screen after each and closes
 * the activity at the end.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        fun button(id: Int) = activity.requireViewById<Button>(id)
        fun text(id: Int) = activity.requireViewById<TextView>(id).text
        // A press on a disabled button prints a marker instead of clicking, so the log shows that
        // the action had no effect.
        fun press(id: Int) = if (button(id).isEnabled) button(id).performClick() else println("(disabled)")
        fun show(action: String) {
            val spinner = activity.requireViewById<Spinner>(R.id.sourceSpinner)
            // The names come from each item's toString(), which for AudioSource is its name.
            val names = (0 until spinner.count).map { spinner.adapter.getItem(it).toString() }
            println("== $action")
            println("${text(R.id.statusText)}\nFuentes: $names, elegida: ${spinner.selectedItem ?: "-"}")
            // Enabled delay buttons print in square brackets and disabled ones in parentheses, so
            // the two states stay apart in plain text.
            println("[${text(R.id.btnPlayPause)}]   " +
                "${if (button(R.id.btnMinus).isEnabled) "[−]" else "(−)"} ${text(R.id.delayLabel)} " +
                if (button(R.id.btnPlus).isEnabled) "[+]" else "(+)")
            listOf(R.id.tvVersion, R.id.tvLiveWindow, R.id.tvDefaultPosition, R.id.tvPlaybackPosition,
                R.id.tvBufferedPosition, R.id.tvSeekableRange).forEach { println("  ${text(it)}") }
        }
        Host.runFor(1000)
        show("start")
        val words = System.getProperty("actions", "").split(" ").filter { it.isNotEmpty() }.iterator()
        for (word in words) {
            // With "pick 2 wait 3", the actions are "pick 2" and "wait 3". If pick or wait is the
            // last word, next() throws NoSuchElementException.
            val action = if (word == "pick" || word == "wait") "$word ${words.next()}" else word
            when (word) {
                "play" -> press(R.id.btnPlayPause)
                "minus" -> press(R.id.btnMinus)
                "plus" -> press(R.id.btnPlus)
                "pick" -> activity.requireViewById<Spinner>(R.id.sourceSpinner).setSelection(action.substringAfter(' ').toInt() - 1)
                "wait" -> Host.runFor(action.substringAfter(' ').toLong() * 1000)
                else -> println("unknown action: $word")
            }
            // A short real-time run lets the effects of the action reach the views before the
            // snapshot.
            Host.runFor(200)
            show(action)
        }
        controller.pause().stop().destroy()
        println("== closed")
    }
}
