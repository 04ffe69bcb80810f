/*
 * Robolectric tests of the diary records: the list page, adding through ModifyRecordActivity with
 * an album or camera picture, the detail screen, editing and deleting. Screens are chained by
 * hand. next builds the activity that a screen started for a result, and deliver hands that
 * child's result back. Each test therefore checks Realm through DaoUtil first and then the screen
 * that receives the result. storeTwo seeds two records an hour apart before the screens open.
 */
package com.ao.catdog.a

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.ao.catdog.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordTest {
    /** FileProvider keeps the roots it first read, and each test has its own files folder. */
    @Before
    fun forgetFileProviderRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * Returns the records in the order older, newer. Tests read ids, times and pictures from these
     * same objects.
     */
    private fun storeTwo(): List<RecordBean> {
        val older = RecordBean("file:///cat/older.jpg", "older").apply { create_time = hoursAgo(2) }
        val newer = RecordBean("file:///cat/newer.jpg", "newer").apply { create_time = hoursAgo(1) }
        store { DaoUtil.saveRecord(older); DaoUtil.saveRecord(newer) }
        return listOf(older, newer)
    }

    private fun list(main: MainActivity) = main.page<RecordFragment>().requireView().findViewById<RecyclerView>(R.id.rv)!!

    private fun openDetail(main: MainActivity, row: Int): Pair<RecordDetailActivity, Intent> {
        list(main).row(row).performClick()
        return next(main)
    }

    /**
     * Checks that the sheet lists take photo and then album, so index 0 is the camera and index 1
     * the album. idle lets whatever the tap starts run.
     */
    private fun tapSheetItem(modify: ModifyRecordActivity, index: Int) {
        modify.findViewById<View>(R.id.iv_add_pic)!!.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val items = sheet.findViewById<LinearLayout>(R.id.ll_dialog_container)!!
        assertEquals(listOf(modify.getString(R.string.take_photo), modify.getString(R.string.alblum)),
            (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.tv)!!.text.toString() })
        items.getChildAt(index).performClick()
        idle()
    }

    /** Answers the system's permission request that the screen started; a denial starts nothing. */
    private fun answerPermissions(modify: Activity, granted: Boolean) {
        val request = shadowOf(modify).nextStartedActivityForResult
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.action)
        val asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertEquals(setOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.toSet())
        // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED, one for each
        // asked name.
        val answer = IntArray(asked.size) { if (granted) 0 else -1 }
        // The grants go back as the result of the request intent, which the screen then receives
        // as its permission answer.
        shadowOf(modify).receiveResult(request.intent, Activity.RESULT_OK, Intent(request.intent).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answer))
        idle()
        if (!granted) assertNull(shadowOf(modify).nextStartedActivityForResult)
    }

    @Test
    fun listShowsStoredRecordsNewestFirstOrTheEmptyViewAndRefreshes() {
        val main = startMain()
        val rv = list(main)
        // With nothing stored the adapter has two items, the empty view and the footer, each read
        // through its tv_tip.
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals(main.getString(R.string.add_a_record), rv.text(0, R.id.tv_tip))
        assertEquals(main.getString(R.string.no_more), rv.text(1, R.id.tv_tip))

        // Twenty stored first, all older: the list still holds the newest twenty.
        store { repeat(20) { DaoUtil.saveRecord(RecordBean("file:///cat/old.jpg", "old").apply { create_time = hoursAgo(3 + it) }) } }
        val newer = storeTwo()[1]
        refresh(main.page<RecordFragment>())
        assertEquals(listOf("newer", "older"), (0..1).map { rv.text(it, R.id.tv_title) })
        assertEquals(DateUtil.format(newer.create_time), rv.text(0, R.id.tv_time))
        assertNotNull(rv.row(1).findViewById<ImageView>(R.id.iv_cat)!!.drawable)
        // Twenty rows fill positions 0 to 19, so the footer sits at 20.
        assertEquals(main.getString(R.string.no_more), rv.text(20, R.id.tv_tip))

        assertFabFollowsFlings(main.page<RecordFragment>())
    }

    @Test
    fun addTakesAnAlbumOrCameraPictureAndStoresTheRecordAtTheTop() {
        storeTwo()
        val main = startMain()
        main.page<RecordFragment>().requireView().findViewById<View>(R.id.fab)!!.performClick()
        val (modify, addIntent) = next<ModifyRecordActivity>(main)
        assertEquals(ModifyRecordActivity.TYPE_ADD, addIntent.getIntExtra("type", 0))
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // The album entry is tapped twice. The first time storage is refused and nothing starts.
        // The second time it is granted, so the album picker starts.
        for (granted in listOf(false, true)) {
            tapSheetItem(modify, 1)
            answerPermissions(modify, granted)
        }
        val pick = shadowOf(modify).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // The picked uri is made up. What is checked is that the add icon hides once a picture is
        // in.
        val picked = Uri.parse("content://media/external/images/media/7")
        shadowOf(modify).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(View.GONE, modify.findViewById<View>(R.id.iv_add_pic)!!.visibility)

        // Granted up front, so the camera entry starts the capture at once with no permission
        // request.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tapSheetItem(modify, 0)
        val capture = shadowOf(modify).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera writes to the EXTRA_OUTPUT uri, and the result intent is null here. So this
        // uri, chosen after the album picture, is what ends up in the record's img.
        val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertFalse(photo.path.isNullOrEmpty())
        shadowOf(modify).receiveResult(capture, Activity.RESULT_OK, null)

        // Saving with empty text only shows a toast and keeps the editor open.
        modify.findViewById<View>(R.id.layout_save)!!.performClick()
        assertEquals(modify.getString(R.string.speak_sth), ShadowToast.getTextOfLatestToast())
        assertFalse(modify.isFinishing)
        modify.findViewById<EditText>(R.id.et_rizhi)!!.setText("the cat sleeps")
        modify.findViewById<View>(R.id.layout_save)!!.performClick()
        assertEquals(modify.getString(R.string.cat_record_saved), ShadowToast.getTextOfLatestToast())
        // Newest first, with the new record ahead of the two seeded ones.
        val stored = DaoUtil.getRecords(hoursAgo(-1))!!
        assertEquals(listOf("the cat sleeps", "newer", "older"), stored.map { it.content })
        assertEquals(photo.toString(), stored[0].img)

        // Handing the editor's result to the list puts the new row on top at once, before any
        // refresh.
        main.deliver(addIntent, modify)
        assertEquals("the cat sleeps", list(main).text(0, R.id.tv_title))
        // A refresh reloads from Realm and gives the same order.
        refresh(main.page<RecordFragment>())
        assertEquals(listOf("the cat sleeps", "newer", "older"), (0..2).map { list(main).text(it, R.id.tv_title) })
    }

    @Test
    fun detailShowsTheRecordAndItsBigPicture() {
        val (_, newer) = storeTwo()
        // Row 0 is the newer record, so the detail works on it.
        val (detail, intent) = openDetail(startMain(), 0)
        assertEquals(newer.id, intent.getStringExtra("id"))
        assertEquals(DateUtil.format(newer.create_time), detail.title.toString())
        assertEquals("newer", detail.findViewById<TextView>(R.id.tv_content)!!.text.toString())

        // Both the picture and the show-big link open BigPicActivity with the same image string. A
        // tap on its photo view closes that screen.
        for (id in listOf(R.id.iv_pic, R.id.tv_show_big)) {
            detail.findViewById<View>(id)!!.performClick()
            val big = shadowOf(detail).nextStartedActivity
            assertEquals(newer.img, big.getStringExtra(Constants.PARAMS))
            val bigPic = Robolectric.buildActivity(BigPicActivity::class.java, big).setup().get()
            bigPic.findViewById<View>(R.id.pv)!!.performClick()
            assertTrue(bigPic.isFinishing)
        }
    }

    @Test
    fun editChangesTheStoredRecordTheDetailAndTheRow() {
        val (older, _) = storeTwo()
        val main = startMain()
        // Row 1 is the older record, so the test also shows that the edit lands on the right row
        // and not on row 0.
        val (detail, detailIntent) = openDetail(main, 1)
        detail.findViewById<View>(R.id.layout_edit)!!.performClick()
        val (modify, editIntent) = next<ModifyRecordActivity>(detail)
        assertEquals(ModifyRecordActivity.TYPE_MODIFY, editIntent.getIntExtra("type", 0))
        val text = modify.findViewById<EditText>(R.id.et_rizhi)!!
        assertEquals("older", text.text.toString())
        text.setText("older, edited")
        // A camera left without a photo keeps the stored picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tapSheetItem(modify, 0)
        shadowOf(modify).receiveResult(shadowOf(modify).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        modify.findViewById<View>(R.id.layout_save)!!.performClick()
        assertEquals(modify.getString(R.string.cat_record_edit_saved), ShadowToast.getTextOfLatestToast())
        assertEquals("older, edited", DaoUtil.findRecord(older.id)!!.content)
        assertEquals(older.img, DaoUtil.findRecord(older.id)!!.img)

        // The result travels back along the chain: from the editor to the detail, which redraws
        // its text, then from the detail to the list, which updates row 1.
        detail.deliver(editIntent, modify)
        assertEquals("older, edited", detail.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        detail.finish()
        // The code is read after finish, once the detail has closed with RESULT_EDIT for the list.
        assertEquals(RecordDetailActivity.RESULT_EDIT, shadowOf(detail).resultCode)
        main.deliver(detailIntent, detail)
        assertEquals("older, edited", list(main).text(1, R.id.tv_title))
    }

    @Test
    fun deleteAsksThenRemovesTheRecordAndItsRow() {
        val (older, newer) = storeTwo()
        val main = startMain()
        val (detail, detailIntent) = openDetail(main, 0)
        // Negative first, then positive. Cancelling keeps the record and confirming removes it,
        // checked each round by whether findRecord still finds newer.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            detail.findViewById<View>(R.id.layout_delete)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(detail.getString(R.string.sure_delete), shadowOf(dialog).title.toString())
            dialog.getButton(button).performClick()
            idle()
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, DaoUtil.findRecord(newer.id) != null)
        }
        assertEquals(listOf(older.id), DaoUtil.getRecords()!!.map { it.id })
        assertEquals(detail.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast())
        assertEquals(RecordDetailActivity.RESULT_DELETE, shadowOf(detail).resultCode)
        main.deliver(detailIntent, detail)
        assertEquals("older", list(main).text(0, R.id.tv_title))
        // After the delete the list drops the row, leaving one record row plus the footer, which
        // makes 2 items.
        assertEquals(2, list(main).adapter!!.itemCount)
    }
}
