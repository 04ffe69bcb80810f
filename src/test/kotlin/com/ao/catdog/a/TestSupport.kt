/*
 * Helpers that the Robolectric tests share: seeding Realm through DaoUtil, building screens and
 * handing their results back by hand, reading RecyclerView rows, and driving refresh and flings.
 * Most steps end with idle, so that work posted to the main looper has run before the next check.
 */
package com.ao.catdog.a

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ao.catdog.R
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

/** Runs what is due on the main looper, with a second for animations. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Stores input through DaoUtil before the app's screen opens its own Realm. */
fun store(save: () -> Unit) {
    // Puts an open instance in App.mRealm before save runs. Realm.init has already run in
    // App.onCreate, which Robolectric calls when it creates the application for each test.
    App.mRealm = Realm.getDefaultInstance()
    save()
}

/** A time [hours] before now; after now when negative, to take in what was just stored. */
fun hoursAgo(hours: Int) = Date(System.currentTimeMillis() - hours * 3_600_000L)

/**
 * setup takes the screen through create, start and resume and makes it visible; idle then runs
 * what the screen posted.
 */
fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/**
 * single throws unless exactly one fragment of type T is attached.
 */
inline fun <reified T : Fragment> MainActivity.page(): T = supportFragmentManager.fragments.filterIsInstance<T>().single()

/** The activity that [from] started for a result, with the intent that started it. */
inline fun <reified T : Activity> next(from: Activity): Pair<T, Intent> {
    // Each call takes the next start that has not been read yet, so repeated calls move on through
    // the starts in order.
    val intent = shadowOf(from).nextStartedActivityForResult.intent
    return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() } to intent
}

/** Hands [child]'s result back to this activity, for the [intent] that started the child. */
fun Activity.deliver(intent: Intent, child: Activity) {
    // Passes on whatever result code and intent the child has set so far, so call this after the
    // child has set its result or finished.
    shadowOf(this).receiveResult(intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    idle()
}

/** The view of the adapter's [position], scrolled into sight. */
fun RecyclerView.row(position: Int): View {
    // Scrolling first lets the layout bind the row, so a view holder exists at that position.
    scrollToPosition(position)
    idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** Pulls [page] to refresh: runs the listener that it gave its SwipeRefreshLayout. */
fun refresh(page: Fragment) {
    Thread.sleep(2) // the lists hold what was stored before the current millisecond
    val srl = page.requireView().findViewById<SwipeRefreshLayout>(R.id.srl)!!
    // mListener is private to SwipeRefreshLayout and is read by reflection. Calling onRefresh
    // directly stands in for the pull gesture.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    idle()
}

/** A downward fling of [page]'s list hides its add button, an upward one shows it. */
fun assertFabFollowsFlings(page: Fragment) {
    val rv = page.requireView().findViewById<RecyclerView>(R.id.rv)!!
    val fab = page.requireView().findViewById<View>(R.id.fab)!!
    // A positive y velocity scrolls toward later rows.
    for ((velocity, visibility) in listOf(5000 to View.GONE, -5000 to View.VISIBLE)) {
        rv.fling(0, velocity)
        idle()
        assertEquals(visibility, fab.visibility)
    }
}

fun RecyclerView.text(position: Int, id: Int): String = row(position).findViewById<TextView>(id)!!.text.toString()
