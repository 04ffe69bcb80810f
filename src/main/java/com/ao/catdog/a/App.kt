/*
 * Keeps app-wide state in the companion object. onCreate stores the application as mContext and
 * initialises Realm, which has to happen before any Realm instance is opened. App itself never
 * assigns mRealm, and reading that lateinit before something sets it throws. showKeyBoard focuses
 * a field and asks for the soft keyboard.
 */
package com.ao.catdog.a

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import io.realm.Realm

class App : Application() {
    companion object {
        lateinit var mRealm: Realm
        lateinit var mContext: Context

        /**
         * 弹出软键盘
         */
        fun showKeyBoard(activity: Activity, editText: EditText) {
            editText.requestFocus()
            // Posted so that the field is in its shown window when the keyboard is asked for.
            editText.post {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        Realm.init(this)
    }
}
