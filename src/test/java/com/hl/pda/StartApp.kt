package com.hl.pda

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start, as Android does it: MyApplication is created, the manifest's launcher activity
 * starts, and each activity of the app that it starts is followed. Prints the texts of the screen
 * reached and writes its picture to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        TestApp.newProcess()
        val launch = TestApp.context.packageManager.getLaunchIntentForPackage(TestApp.context.packageName)!!
        var activity = TestApp.start<android.app.Activity>(launch.addCategory(Intent.CATEGORY_LAUNCHER)).get()
        while (true) {
            val next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity()
            if (next?.component?.packageName != TestApp.context.packageName) break
            activity = TestApp.follow<android.app.Activity>(activity).get()
        }
        TestApp.idle()
        val texts = TestApp.visibleTexts(activity.window.decorView)
        println("screen: " + activity.javaClass.simpleName)
        texts.forEach { println("  $it") }
        println("picture: " + TestApp.screenshot(activity, "start").absolutePath)
        assertTrue(texts.toString(), texts.contains("Ver: 1.7.5(10705)-UHF-DH"))
    }
}
