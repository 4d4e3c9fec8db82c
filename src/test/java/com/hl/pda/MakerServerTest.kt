/*
 * Runs the main screen and the constants screen against a local server fed from two temporary
 * files: a CSV of versions and a text file of constants. Before each test, setUp calls
 * TestApp.newProcess, makes both files empty and starts the server; tearDown stops it. A test
 * writes the file it needs, opens a screen, and waits for a dialog or toast. It then checks what
 * the app left behind in MMKV, shared preferences, DownloadManager requests and started intents.
 */
package com.hl.pda

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.hl.pda.views.ActivityMain
import com.hl.pda.views.ActivitySettingCJConfig
import com.tencent.mmkv.MMKV
import maker.MakerServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The update check, the licence check and the constants, against the maker's server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MakerServerTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var versions: File
    private lateinit var constants: File
    private lateinit var server: MakerServer
    /**
     * One day is 86,400,000 ms. It must be a Long because the tests multiply it: 400 * day is
     * 34,560,000,000, which is far above the Int range.
     */
    private val day = 24 * 3600 * 1000L

    @Before
    fun setUp() {
        TestApp.newProcess()
        // newFile creates the files empty, so a test that writes neither file offers the server no
        // version row and no constants.
        versions = folder.newFile("versions.csv")
        constants = folder.newFile("constants.txt")
        // start() returns the server itself, which is kept so tearDown can stop it.
        server = MakerServer(443, versions.toPath(), constants.toPath()).start()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each call replaces the whole file with one row. Only the code and the name vary, and the URL
     * ends in pda-<name>.apk, so version 1.8.0 gives the URL the download test expects.
     */
    private fun version(code: Int, name: String) =
        versions.writeText("robolectric,DH,$code,$name,新版本,https://api.example/download/pda-$name.apk\n")

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(TestApp.context)

    /**
     * Starts ActivityMain and returns the activity itself; tests then probe it for dialogs, toasts
     * and started intents.
     */
    private fun main() = TestApp.start<ActivityMain>(ActivityMain.newIntent(TestApp.context)).get()

    /**
     * Returns null when no dialog was shown or when the latest one is not an AlertDialog, so
     * waitFor conditions can poll it without throwing.
     */
    private fun latestDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    /**
     * The !! throws if the dialog has no message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Clicks the positive button, then idles so the work the click queued has run before the next
     * assertion.
     */
    private fun AlertDialog.ok() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idle()
    }

    @Test
    fun aNewerVersionIsDownloadedAndInstalledThroughTheFileProvider() {
        // Version code 10800 is above the app's own 10705 shown on its version label, so 1.8.0
        // counts as newer.
        version(10800, "1.8.0")
        shadowOf(TestApp.context.packageManager).setCanRequestPackageInstalls(true)
        val main = main()
        // The offer dialog's message is the bare version name, so the wait ends once a dialog
        // reading 1.8.0 is showing.
        TestApp.waitFor("the new version") { latestDialog()?.message() == "1.8.0" }
        latestDialog()!!.ok()
        // The download id is read from MMKV; the default of -1 means nothing was queued, and the
        // lookup below would then fail.
        val id = MMKV.defaultMMKV().decodeLong("downloadId_update", -1)
        val manager = TestApp.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals("https://api.example/download/pda-1.8.0.apk", shadowOf(shadowOf(manager).getRequest(id)).uri.toString())

        // Robolectric does no real download, so the test broadcasts the completion for that id
        // itself.
        TestApp.context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        TestApp.idle()
        // Drains every queued start, because other activities may have been started besides the
        // install view.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        // single throws unless exactly one ACTION_VIEW intent was started.
        val install = started.single { it.action == Intent.ACTION_VIEW }
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.hl.pda.provider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
        // Once the install is started, the download id key must be gone from MMKV.
        assertEquals(false, MMKV.defaultMMKV().contains("downloadId_update"))
    }

    @Test
    fun aTapOnTheVersionWhenNothingIsNewerSaysSo() {
        // The offered code equals the app's own, 10705, so nothing is newer.
        version(10705, "1.7.5")
        val main = main()
        TestApp.idle(2)
        main.findViewById<TextView>(R.id.tvVersion).performClick()
        TestApp.waitFor("the answer") { ShadowToast.showedToast(main.getString(R.string.new_version2)) }
        // The answer must come only as a toast; no AlertDialog may be showing.
        assertTrue(ShadowDialog.getLatestDialog() !is AlertDialog)
    }

    @Test
    fun aFreshInstallStartsAYearAndStaysUsableWhileTheLicenceIsRefused() {
        val main = main()
        TestApp.waitFor("the refusal") { ShadowToast.showedToast("设备未授权") }
        // The first run writes the first-start date, and it must lie within a minute of now.
        val first = prefs().getLong(ActivityMain.TAG_FIRST_DATE, -1)
        assertTrue(Math.abs(System.currentTimeMillis() - first) < 60_000)
        // The expiry must be one year after the first date, 365 * day = 31,536,000,000 ms, with
        // 7,200,000 ms (two hours) of slack.
        assertTrue(Math.abs(prefs().getLong(ActivityMain.TAG_EXP_DATE, -1) - first - 365 * day) < 2 * 3600_000)
        // The refused licence leaves the screen open and shows no dialog.
        assertEquals(false, main.isFinishing)
        assertEquals(null, latestDialog())
    }

    @Test
    fun anExpiredLicenceIsAskedForAgainAndTheRefusalClosesTheScreen() {
        // The first start is set 400 days ago and the expiry 35 days ago, so the licence has
        // lapsed before the screen starts. commit writes synchronously, so ActivityMain reads
        // these values.
        prefs().edit().putLong(ActivityMain.TAG_FIRST_DATE, System.currentTimeMillis() - 400 * day)
            .putLong(ActivityMain.TAG_EXP_DATE, System.currentTimeMillis() - 35 * day).commit()
        val main = main()
        val dialog = latestDialog()!!
        // The dialog appears right after start with no wait. Its text is the expiry message
        // followed by an ID in brackets.
        assertEquals(main.getString(R.string.error_overdate) + " [ID: 5d1f9a0c2b7e4836]", dialog.message())
        dialog.ok()
        // After OK, the screen is closed only once the refusal arrives, so the test waits instead
        // of asserting at once.
        TestApp.waitFor("the refusal") { main.isFinishing }
    }

    @Test
    fun aClockSetBeforeTheFirstStartClosesTheScreen() {
        // The first-start date is set a day in the future, as a clock set back would make it.
        prefs().edit().putLong(ActivityMain.TAG_FIRST_DATE, System.currentTimeMillis() + day).commit()
        val main = main()
        val dialog = latestDialog()!!
        assertTrue(dialog.message().startsWith(main.getString(R.string.error_overdate)))
        dialog.ok()
        // Unlike the expired case, finishing follows directly from OK with no wait.
        assertTrue(main.isFinishing)
    }

    @Test
    fun constantsAreListedAndAddedButBlankTextAddsNothing() {
        // Each line is one constant: an id, a comma, then the name.
        constants.writeText("1,A组件厂\n2,B电池厂\n")
        val screen = TestApp.start<ActivitySettingCJConfig>(ActivitySettingCJConfig.newIntent(TestApp.context)).get()
        // The list's id comes from the base library's R class, not the app's.
        val list = screen.findViewById<RecyclerView>(com.zalroro.baselibrary.R.id.recycler_view)
        TestApp.waitFor("the list") { list.adapter!!.itemCount == 2 }

        // Opens the add dialog, types the text into its input and confirms with OK.
        fun add(text: String) {
            screen.findViewById<TextView>(R.id.btAdd).performClick()
            TestApp.idle(1)
            val dialog = latestDialog()!!
            dialog.findViewById<EditText>(R.id.etInput)!!.setText(text)
            dialog.ok()
        }
        add("C线缆厂")
        TestApp.waitFor("the new constant") { list.adapter!!.itemCount == 3 }
        TestApp.idle()
        assertEquals("C线缆厂", (list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv2)).text.toString())
        // The new row gets id 3, following ids 1 and 2.
        assertEquals("3", (list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv1)).text.toString())
        // Whitespace-only text must add nothing. The sleep gives any background add time to land
        // before the count is checked.
        add("   ")
        Thread.sleep(500)
        TestApp.idle()
        assertEquals(3, list.adapter!!.itemCount)
        // The file itself must hold the appended row in the same id,name form.
        assertEquals(listOf("1,A组件厂", "2,B电池厂", "3,C线缆厂"), constants.readLines())
    }
}
