/*
 * Shows the pet's hobby, food and latest weight, and lets the user edit the hobby and food, record
 * a new weight, open WeightInfoActivity and play a sound by tapping the head image. onViewCreated
 * wires the listeners in initView, then initData loads or creates the pet record and fills the
 * labels. The hobby and food edits write to mPetBean, which initData sets. A new weight is saved
 * through DaoUtil, and getWeightInfo then refreshes the weight label.
 */
package com.ao.catdog.a

import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ao.catdog.R

 class InfoFragment : Fragment() {
    private var mPlayer: MediaPlayer?=null
    var mPetBean: PetBean?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // The asset manager is fetched once here and reused by every tap on the head image below.
        val assetManager = context!!.assets

        val btnWeight = requireView().findViewById<Button>(R.id.btn_weight)
        btnWeight.setOnClickListener {
            startActivity(Intent(context, WeightInfoActivity::class.java))
        }
        val ivHead = requireView().findViewById<ImageView>(R.id.iv_head)
        ivHead.setOnClickListener {
            // Each tap builds a fresh player, released when the sound ends; the asset's descriptor
            // is closed once the player has its own copy.
            val player = MediaPlayer()
            player.setOnCompletionListener { it.release() }
            assetManager.openFd("cat_voice.wav").use { afd: AssetFileDescriptor ->
                player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            }
            player.prepare()
            player.start()
        }
        val btnRecordWeight = requireView().findViewById<Button>(R.id.btn_record_weight)
        btnRecordWeight.setOnClickListener {
            DialogUtil.showInputWeightDialog(activity!!) {
                // Text that is no number, empty included, is ignored; otherwise a record is saved
                // and the weight label is refreshed.
                val weight = it.toFloatOrNull()
                if(weight != null){
                    DaoUtil.saveRecord(WeightRecordBean(weight))
                    getWeightInfo()
                }
            }
        }
        // The dialog starts with the label's current text. Empty input changes nothing. Otherwise
        // the label is updated and the hobby is written inside a Realm transaction on App.mRealm.
        // If mPetBean is null, only the label changes.
        val layoutEditHobby = requireView().findViewById<ImageView>(R.id.layout_edit_hobby)
        layoutEditHobby.setOnClickListener {
            DialogUtil.showInputDialog(activity!!, requireView().findViewById<TextView>(R.id.tv_hobby).text.toString()) {
                if(it.isNotEmpty()){
                    requireView().findViewById<TextView>(R.id.tv_hobby).text = it
                    App.mRealm.executeTransaction{ _ ->
                        mPetBean?.hobby = it
                    }
                }
            }
        }
        // The food is edited the same way as the hobby above.
        val layoutEditFood = requireView().findViewById<ImageView>(R.id.layout_edit_food)
        layoutEditFood.setOnClickListener {
            DialogUtil.showInputDialog(activity!!, requireView().findViewById<TextView>(R.id.tv_food).text.toString()) {
                if(it.isNotEmpty()){
                    requireView().findViewById<TextView>(R.id.tv_food).text = it
                    App.mRealm.executeTransaction{ _ ->
                        mPetBean?.food = it
                    }
                }
            }
        }
    }
    private fun initData(){
        mPetBean = DaoUtil.getPetInfo()
        // When no pet record exists, an empty PetBean is saved and initData calls itself to load
        // it. The recursion stops only once getPetInfo returns a record.
        if(mPetBean != null){
            requireView().findViewById<TextView>(R.id.tv_hobby).text = mPetBean!!.hobby
            requireView().findViewById<TextView>(R.id.tv_food).text = mPetBean!!.food
        }else{
            DaoUtil.saveRecord(PetBean())
            initData()
        }
        // After the recursive path this runs twice, once in the inner call and once here.
        getWeightInfo()

    }
    /**
     * Shows the last element of getWeightRecords in the weight label. A null or empty list leaves
     * the label's current text unchanged.
     */
    fun getWeightInfo(){
        val weightList = DaoUtil.getWeightRecords()
        if(weightList != null && weightList.size > 0){
            // For records [4.2, 4.5], lastIndex is 1, so "4.5" is formatted through
            // weight_content.
            val lastRecord: WeightRecordBean = weightList[weightList.lastIndex]
            requireView().findViewById<TextView>(R.id.tv_weight).text = getString(R.string.weight_content, lastRecord.weight.toString())
        }

    }
}
