/*
 * Opens DocumentDownloadDialogFragment for a room token against LivePlatformStandIn and reads what
 * it lists. A download writes the file under the app's files directory and marks its row as done.
 * A room without documents shows the empty text, and an unknown token shows the platform's failure
 * message. open waits for the dialog's view because show commits the fragment asynchronously.
 */
package com.zalrerex.comon_ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.Screens
import com.zalrerex.comon_ui.documentdownload.DocumentDownloadDialogFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.LivePlatformStandIn
import standin.documents
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentDownloadTest {
    private val platform = LivePlatformStandIn()
    private lateinit var host: AppCompatActivity

    @Before
    fun setUp() {
        platform.start()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
    }

    @After
    fun tearDown() {
        platform.close()
    }

    private fun open(token: String): View {
        val dialog = DocumentDownloadDialogFragment.newInstance(token)
        dialog.show(host.supportFragmentManager, "documents")
        Screens.idleUntil("the dialog") { dialog.view != null }
        return dialog.requireView()
    }

    @Test
    fun aViewerDownloadsACoursewareFileIntoTheAppsStorage() {
        val view = open("tok-live-1")
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        Screens.idleUntil("the documents") { list.childCount == 2 }
        // The first row's fields, in order, are type, title, page count and size, here 12页 and
        // 293.0KB.
        assertEquals(listOf("pptx", "Lesson 1 slides", "12页", "293.0KB"), Screens.texts(list.getChildAt(0)))
        val row = list.getChildAt(1)
        row.findViewById<View>(R.id.iv_download).performClick()
        Screens.idleUntil("the download done") { Screens.texts(row).contains("已下载") }
        assertEquals(View.GONE, row.findViewById<View>(R.id.iv_download).visibility)
        // The file is saved as documents/ followed by id_name, here d2_Homework.pdf, byte for byte
        // equal to what the platform serves.
        val file = File(host.filesDir, "documents/d2_Homework.pdf")
        assertArrayEquals(platform.documents.files["d2"], file.readBytes())
        // Exactly one download, of d2, is recorded.
        assertEquals(listOf("d2" to 0L), platform.documents.downloads.toList())
    }

    @Test
    fun aRoomWithoutDocumentsShowsTheEmptyViewAndABadTokenItsFailure() {
        val empty = open("tok-101")
        Screens.idleUntil("the empty view") { Screens.texts(empty).contains("暂无课件") }
        // A second dialog under the same tag, in which the bad token's failure message shows.
        val bad = open("tok-nobody")
        Screens.idleUntil("the failure") { Screens.texts(bad).contains("房间不存在或token无效") }
    }
}
