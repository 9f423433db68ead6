package com.welrovel.network_module.api

/**
 * @ClassName: ShareService
 * @Description: 分享服务
 */
interface ShareService {

}
