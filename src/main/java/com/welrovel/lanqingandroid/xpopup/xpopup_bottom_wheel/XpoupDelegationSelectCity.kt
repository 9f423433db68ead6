/*
 * Two-level bottom picker of provinces and their cities that returns the adcode and name of the
 * chosen city. onCreate converts chinaCityList into CityEntity lists, feeds them to the linked
 * OptionsPickerView, and records the second-level pick in adcode and cityName whenever the
 * selection changes. Confirm forwards those two fields to the listener set by setSlectCityItem,
 * then closes; cancel only closes.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.amap_bean.ChinaCityBean
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.cityselecthelp.CityEntity
import com.zyyoona7.picker.OptionsPickerView
import com.zyyoona7.picker.listener.OnOptionsSelectedListener
import kotlinx.android.synthetic.main.xpopup_double_wheel.view.*

//XpopulDelegation:用于课程委托
//委托选择城市，使用二级联动
class XpoupDelegationSelectCity(
    val chinaCityList: List<ChinaCityBean>,
    context: Context
) : BottomPopupView(context) {

    // adcode and cityName are always assigned together, so checking only adcode on confirm also
    // covers cityName.
    private lateinit var adcode: String
    private lateinit var cityName: String
    private lateinit var selectcityItem: SelectCityItemListner

    fun setSlectCityItem(listener: SelectCityItemListner) {
        this.selectcityItem = listener
    }

    interface SelectCityItemListner {
        fun selectCityItem(adcode: String, cityName: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_double_wheel
    }

    override fun onCreate() {
        super.onCreate()
        // Preselects the first city of the first province so an unscrolled confirm still returns a
        // value; that province must have at least one city. With an empty list both fields stay
        // unset and confirm sends nothing.
        if (chinaCityList.isNotEmpty()) {
            adcode = chinaCityList[0].chinaCities[0].adcode
            cityName = chinaCityList[0].chinaCities[0].name
        }

        val provinceList = mutableListOf<CityEntity>()
        val cityList = mutableListOf<List<CityEntity>>()

        chinaCityList.forEach {
            val subCityList = mutableListOf<CityEntity>()
            it.chinaCities.forEach { subCity ->
                subCityList.add(CityEntity(subCity.name, subCity.adcode))
            }
            provinceList.add(CityEntity(it.name, it.adcode, subCityList))
        }

        // Builds the child lists in the same order as provinceList, so cityList[i] holds the
        // cities of provinceList[i], as the linkage data pairs them by index.
        chinaCityList.forEach {
            val subCityList = mutableListOf<CityEntity>()
            it.chinaCities.forEach { subCity ->
                subCityList.add(CityEntity(subCity.name, subCity.adcode))
            }
            cityList.add(subCityList)
        }

        val optionPickerView = findViewById<OptionsPickerView<CityEntity>>(R.id.optionPickerView)
        optionPickerView.setLinkageData(provinceList, cityList)
        optionPickerView.setShowDivider(true)
        optionPickerView.setTextSize(20.0f, true)
        optionPickerView.setOnOptionsSelectedListener(object :
            OnOptionsSelectedListener<CityEntity> {
            override fun onOptionsSelected(
                options1: Int,
                option1: CityEntity?,
                options2: Int,
                option2: CityEntity?,
                options3: Int,
                option3: CityEntity?
            ) {
                // Only the city level is read; if option2 is null, toString on the null value
                // stores the text "null".
                adcode = option2?.adcode.toString()
                cityName = option2?.name.toString()
            }
        })

        tv_cancle.setOnClickListener {
            dismiss()
        }
        tv_confirm.setOnClickListener {
            if (::adcode.isInitialized) {
                selectcityItem.selectCityItem(adcode, cityName)
            }
            dismiss()
        }
    }

}
