/*
 * Binds each MyCompositionExtensionView to a talentshow_ot_item row, showing its title,
 * description, cover image and score both as a star rating and as text. BaseQuickAdapter calls
 * convert for every bound row and reuses holders, so each field is set on every call.
 */
package com.welrovel.talentshow_module.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.talentshow_bean.MyCompositionExtensionView
import com.welrovel.talentshowmodule.R

class TalentShowOtAdapter(data: MutableList<MyCompositionExtensionView>) : BaseQuickAdapter<MyCompositionExtensionView, BaseViewHolder>(R.layout.talentshow_ot_item, data) {
    override fun convert(helper: BaseViewHolder, item: MyCompositionExtensionView) {
            helper.setText(R.id.tv_name, item.title)
            helper.setText(R.id.atv_tags, item.description)
            helper.getView<ScaleRatingBar>(R.id.simpleRatingBar).rating = item.score.toFloat()
            // Turning the score into a String makes setText show the number, rather than using the
            // overload that treats an Int as a string resource id.
            helper.setText(R.id.tv_score, item.score.toString() + "")
            MyGlideImageLoader.displayImage(context, item.cover,
                    helper.getView<ImageView>(R.id.img_head))
    }
}
