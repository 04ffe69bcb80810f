/*
 * Shows short toasts through one Toast held in this object, so later calls update and reshow it
 * rather than stacking new toasts. A repeated identical message is reshown only when more than
 * 2000 ms separate this call from the previous one, measured with oneTime and twoTime.
 */
package com.ao.catdog.a

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast

object ToastUtil {
    private var oldMsg: String? = null
    internal var toast: Toast? = null
    private var oneTime: Long = 0
    private var twoTime: Long = 0

    fun showToast(s: String) {
        if (TextUtils.isEmpty(s)) return

        if (toast == null) {
            toast = Toast.makeText(App.mContext, s, Toast.LENGTH_SHORT)
            toast!!.show()
            oneTime = System.currentTimeMillis()
        } else {
            twoTime = System.currentTimeMillis()
            // A different text replaces the shared toast's text and shows at once, with no time
            // check.
            if (s == oldMsg) {
                // A short toast shows for 2000 ms.
                if (twoTime - oneTime > 2000) {
                    toast!!.show()
                }
            } else {
                oldMsg = s
                toast!!.setText(s)
                toast!!.show()
            }
        }
        oneTime = twoTime
    }

    fun showToast(res: Int) {
        showToast(App.mContext.getString(res))
    }

    /**
     * Compares the current thread's name with "main" to decide whether to post the toast through
     * the activity's UI thread.
     */
    fun showToastUi(context: Activity, msg: String) {
        val thread = Thread.currentThread()
        if ("main" == thread.name) {
            showToast(msg)
        } else {
            context.runOnUiThread {
                showToast(msg)
            }
        }
    }
}
