/*
 * Holds the title codes WebActivity matches against its "title" extra, plus two fixed page URLs.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_web

object WebConstant {


    const val privacy=0

    const val service=1

    const val growth=2


    const val privacy_url="https://app.example/app/privacyProtocol"

    const val service_url="https://app.example/app/userAgreement"


}
