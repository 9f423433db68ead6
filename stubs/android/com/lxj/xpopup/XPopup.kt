// Stand-in for XPopup: the builder that collects popup options and hands them to a popup view.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.interfaces.XPopupImageLoader

/**
 * Each Builder fills one PopupInfo through chained calls, and asCustom hands that same object to
 * the popup, so popups built from one Builder share their options and see later changes.
 */
object XPopup {
    class Builder(private val context: Context) {
        private val info = PopupInfo()

        fun atView(view: View) = apply { info.atView = view }
        fun customAnimator(animator: PopupAnimator) = apply { info.customAnimator = animator }
        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.isDismissOnTouchOutside = dismiss }
        fun isRequestFocus(request: Boolean) = apply { info.isRequestFocus = request }
        fun hasShadowBg(shadow: Boolean) = apply { info.hasShadowBg = shadow }
        fun setPopupCallback(callback: SimpleCallback) = apply { info.xPopupCallback = callback }

        fun asCustom(popup: BasePopupView): BasePopupView {
            popup.popupInfo = info
            return popup
        }

        /** A full-screen pager over [urls] that opens at [position]; placeholders and infinite paging are not drawn. */
        fun asImageViewer(
            srcView: ImageView?, position: Int, urls: List<Any>, isInfinite: Boolean, isShowPlaceholder: Boolean,
            placeholderColor: Int, placeholderStroke: Int, placeholderRadius: Int, isShowSaveBtn: Boolean,
            listener: OnSrcViewUpdateListener?, loader: XPopupImageLoader?
        ): ImageViewerPopupView {
            val popup = ImageViewerPopupView(context).setXPopupImageLoader(loader).isShowSaveButton(isShowSaveBtn)
            popup.srcView = srcView
            popup.urls = urls
            popup.position = position
            popup.srcViewUpdateListener = listener
            asCustom(popup)
            return popup
        }
    }
}
