package com.hl.pda

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.hl.pda.control.AppConfigs
import com.hl.pda.model.ConfigServer
import com.speedata.libuhf.UHFManager
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * What the tests share: a fresh start of the app's process-wide state, the looper, the screen's texts
 * and its picture.
 */
object TestApp {
    val context: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    /**
     * The app's singletons outlive a Robolectric test (one class loader serves them all), holding the
     * last test's context: a new process starts without them. The simulated reader is closed and its
     * tag blanked, as a new tag would be.
     */
    fun newProcess() {
        // as on a device: shared storage is there, and the device has its id
        ShadowEnvironment.addExternalDir("emulated")
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5d1f9a0c2b7e4836")
        listOf(
            "com.hl.common.control.data.DataManager" to "instance",
            "com.hl.common.control.device.DeviceManager" to "INSTANCE",
            "com.hl.common.control.device.ScanQRManager" to "instance",
            "com.hl.common.control.infoconfig.TagConfigManager" to "instance",
            "com.hl.common.control.protocol.ProtocolManager" to "instance",
            "com.hl.pda.control.ConfigManager" to "instance",
            "com.hl.pda.control.ConstantManager" to "instance",
            "com.hl.pda.control.data.AppDataRespositroy" to "instance",
            "org.greenrobot.eventbus.EventBus" to "defaultInstance",
        ).forEach { (cls, field) ->
            Class.forName(cls).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // the app's servers are looked for on this machine, never at the addresses in the code
        AppConfigs.setConfigServer(context, ConfigServer("http", "127.0.0.1", 9))
        UHFManager.closeUHFService()
        val reader = UHFManager.getUHFService(context)
        reader.openDev()
        reader.writeArea(1, 0, 8, "00000000", ByteArray(16))
        reader.writeArea(3, 0, 64, "00000000", ByteArray(128))
        UHFManager.closeUHFService()
    }

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (background work posts back to it), 20 s at most. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
        }
    }

    /** Starts the activity the way Android does for this intent's component. */
    fun <A : Activity> start(intent: android.content.Intent): ActivityController<A> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<A>
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The next activity of this app that the given one started, started in turn. */
    fun <A : Activity> follow(from: Activity): ActivityController<A> {
        val next = shadowOf(from).nextStartedActivity
        check(next?.component?.packageName == context.packageName) { "no activity of the app started: $next" }
        return start(next)
    }

    /** The next activity of this app among those the given one started (others, such as settings, are passed over). */
    fun <A : Activity> followApp(from: Activity): A {
        idle()
        while (true) {
            val next = shadowOf(from).peekNextStartedActivity() ?: error("no activity of the app started")
            if (next.component?.packageName == context.packageName) return follow<A>(from).get()
            shadowOf(from).nextStartedActivity
        }
    }

    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        return File(dir, "$name.png").apply { outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
