/*
 * Checks the generated view bindings of the login and main layouts under Robolectric. Inflating
 * through a binding must fill every public view field with the view whose resource id has the same
 * name. Binding a tree that lacks a required view must throw a NullPointerException that names
 * that id.
 */
package com.lorladex

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.lorladex.databinding.ActivityLoginBinding
import com.lorladex.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    /**
     * The application is wrapped in the app theme so that layouts using theme attributes inflate
     * as they would on a device.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LorlaDex))

    /** Each public view field of the binding holds the view of the id with its name. */
    private fun assertEveryView(binding: Any) = binding.javaClass.fields.forEach {
        // Each public field is matched to R.id by its name, and getInt(null) reads the static id.
        // If a field has no id of that name, getField throws; if it is not a View, the cast fails.
        // The field name serves as the assertion message, so a mismatch names the view.
        assertEquals(it.name, R.id::class.java.getField(it.name).getInt(null), (it.get(binding) as View).id)
    }

    @Test
    fun bindingsInflateTheirLayoutsAndHandBackEveryView() {
        assertEveryView(ActivityMainBinding.inflate(inflater))
        val parent = FrameLayout(inflater.context)
        val login = ActivityLoginBinding.inflate(inflater, parent, true)
        assertEveryView(login)
        // Inflating with attachToParent set to true must add the root to the given parent.
        assertSame(parent, login.root.parent)
    }

    @Test
    fun bindingALayoutWithoutOneOfItsViewsNamesIt() {
        val main = inflater.inflate(R.layout.activity_main, null)
        // The view is removed from its own parent rather than from the root, because it may sit
        // inside a nested group.
        main.findViewById<View>(R.id.btnPlus).let { (it.parent as ViewGroup).removeView(it) }
        assertEquals("Missing required view with ID: com.lorladex:id/btnPlus",
            assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(main) }.message)
        val login = inflater.inflate(R.layout.activity_login, null) as ViewGroup
        // Here the view is removed from the root itself, so this line relies on tvSwitchMode being
        // a direct child of the root.
        login.removeView(login.findViewById(R.id.tvSwitchMode))
        assertEquals("Missing required view with ID: com.lorladex:id/tvSwitchMode",
            assertThrows(NullPointerException::class.java) { ActivityLoginBinding.bind(login) }.message)
    }
}
