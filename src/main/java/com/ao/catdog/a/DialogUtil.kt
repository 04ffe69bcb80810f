/*
 * Builds dialogs on an Activity: a bottom sheet that lists the given strings and reports the
 * tapped index, and two input dialogs sharing the dialog_input layout, one prefilled with text and
 * one limited to decimal numbers. Each dialog dismisses itself around its callback, and closing it
 * without tapping an item or OK invokes no callback.
 */
package com.ao.catdog.a

import android.app.Activity
import android.app.Dialog
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ao.catdog.R

object DialogUtil {
    fun showItemDialog(activity: Activity, params: Array<String>, select: (Int) -> Unit) {
        val dialog = Dialog(activity, R.style.BottomDialog)
        val view = View.inflate(activity, R.layout.dialog_item_select, null)
        val container = view.findViewById<LinearLayout>(R.id.ll_dialog_container)
        // Each row gets its own listener that captures its index, so the callback receives the
        // position in params, and an empty array adds no rows.
        params.forEachIndexed { index, s ->
            val v = View.inflate(activity, R.layout.item_dialog_tv, null)
            val tv = v.findViewById<TextView>(R.id.tv)
            v.setOnClickListener {
                select(index)
                dialog.dismiss()
            }
            tv.text = s
            container.addView(v)
        }

        view.findViewById<View>(R.id.tv_dialog_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        // Full screen width, with height fitting the rows.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.show()
    }

    /**
     * 显示输入对话框
     */
    fun showInputDialog(activity: Activity, def: String, listener: (String) -> Unit) {
        val dialog = Dialog(activity, R.style.normal_dialog)
        dialog.setCanceledOnTouchOutside(true)
        val v = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null)
        val etContent = v.findViewById<EditText>(R.id.et_content)
        etContent.setText(def)
        // Places the cursor after the prefilled text so that typing appends to it.
        etContent.selectEnd()
        App.showKeyBoard(activity, etContent)
        v.findViewById<View>(R.id.btn_ok).setOnClickListener {
            dialog.dismiss()
            // The raw text is passed on, possibly empty, with no trimming or validation.
            listener(etContent.text.toString())
        }
        dialog.setContentView(v)
        dialog.show()
    }

    /**
     * 显示输入弹窗
     */
    fun showInputWeightDialog(activity: Activity, listener: (String) -> Unit) {
        val dialog = Dialog(activity, R.style.normal_dialog)
        dialog.setCanceledOnTouchOutside(true)
        val v = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null)
        val etContent = v.findViewById<EditText>(R.id.et_content)
        // Shows a numeric keypad with a decimal point, but the result still arrives as an unparsed
        // string, so callers must handle empty input.
        etContent.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        etContent.hint = activity.getString(R.string.input_weight)
        App.showKeyBoard(activity, etContent)
        v.findViewById<View>(R.id.btn_ok).setOnClickListener {
            dialog.dismiss()
            listener(etContent.text.toString())
        }
        dialog.setContentView(v)
        dialog.show()
    }
}
