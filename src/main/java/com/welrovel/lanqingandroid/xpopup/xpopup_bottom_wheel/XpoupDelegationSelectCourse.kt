/*
 * Two-level bottom picker of course categories and their sub-tags that returns the id and name of
 * the chosen sub-tag. onCreate turns each CourseClassify and its secondTagViews into CourseEntity
 * lists, passes them to the linked OptionsPickerView, and stores the second-level pick in tagID
 * and tagName on every change. Confirm hands them to the listener from setSlectItem and closes.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.zyyoona7.picker.OptionsPickerView
import com.zyyoona7.picker.listener.OnOptionsSelectedListener
import kotlinx.android.synthetic.main.xpopup_double_wheel.view.*

//XpopulDelegation:用于课程委托
//委托选择课程，使用二级联动
class XpoupDelegationSelectCourse(
    val list: List<CourseClassify>,
    context: Context
) : BottomPopupView(context) {

    private lateinit var tagID: String
    private lateinit var tagName: String
    private lateinit var selectItem: SelectItemListner

    fun setSlectItem(listener: SelectItemListner) {
        this.selectItem = listener
    }

    interface SelectItemListner {
        fun selectItem(tagID: String, tagName: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_double_wheel
    }

    override fun onCreate() {
        super.onCreate()
        // Defaults to the first sub-tag of the first category so an unscrolled confirm still
        // reports one; that category must have at least one sub-tag, and an empty list leaves both
        // fields unset.
        if (list.isNotEmpty()) {
            tagID = list[0].secondTagViews[0].id
            tagName = list[0].secondTagViews[0].name
        }

        val provinceList = mutableListOf<CourseEntity>()
        val cityList = mutableListOf<List<CourseEntity>>()

        list.forEach {
            val subCityList = mutableListOf<CourseEntity>()
            it.secondTagViews.forEach { subCity ->
                subCityList.add(CourseEntity(subCity.name, subCity.id))
            }
            provinceList.add(CourseEntity(it.name, it.id, subCityList))
        }

        // Child lists are rebuilt in category order so cityList[i] matches provinceList[i]; both
        // loops must walk list the same way.
        list.forEach {
            val subCityList = mutableListOf<CourseEntity>()
            it.secondTagViews.forEach { subCity ->
                subCityList.add(CourseEntity(subCity.name, subCity.id))
            }
            cityList.add(subCityList)
        }

        val optionPickerView = findViewById<OptionsPickerView<CourseEntity>>(R.id.optionPickerView)
        optionPickerView.setLinkageData(provinceList, cityList)
        optionPickerView.setShowDivider(true)
        optionPickerView.setTextSize(20.0f, true)
        optionPickerView.setOnOptionsSelectedListener(object :
            OnOptionsSelectedListener<CourseEntity> {
            override fun onOptionsSelected(
                options1: Int,
                option1: CourseEntity?,
                options2: Int,
                option2: CourseEntity?,
                options3: Int,
                option3: CourseEntity?
            ) {
                // options1 is ignored because each sub-tag carries its own id; a null option2
                // becomes the string "null".
                tagID = option2?.id.toString()
                tagName = option2?.name.toString()
            }
        })

        tv_cancle.setOnClickListener {
            dismiss()
        }
        tv_confirm.setOnClickListener {
            // tagName is set wherever tagID is, so this one check guards both.
            if (::tagID.isInitialized) {
                selectItem.selectItem(tagID, tagName)
            }
            dismiss()
        }
    }

}
