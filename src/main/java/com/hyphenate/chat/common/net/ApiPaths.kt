package com.hyphenate.chat.common.net

object ApiPaths {
    const val appConfig = "/api/app/getConfig"  // 获取首页配置
    const val sendCode = "/api/h5/aliMsg/sendMsg"    // 获取验证码
    const val appMobileLogin = "/api/app/users/mobileLogin"  // 新版本手机登陆
    const val updateUser = "/api/app/users/updateUser"  // 修改、绑定手机号
    const val oAuth = "/api/app/users/wechatOAuth"   // 微信授权登陆
    const val getWechatAuthHost = "/api/common/domain/getWechatAuthHost"    // 获取微信授权域名
    const val appUserLogOut = "/api/app/users/appUserLogOut" // 注销登录
    const val handleHXApi = "/api/im/handleHXApi" //环信api接口合并
    const val getSaleLiveRoomList = "/api/app/live/live/getSaleLiveRoomList"    // 获取直播间列表
    const val upload = "/api/common/upload/upload"  // 图片上传
    const val feedBack = "/api/v2/users/user/submitOptions"  // 问题反馈
    const val addActionLog = "/api/app/actions/actionLogs/addActionLog" //埋点留资
    const val handleUserTags = "/api/app/tag/handleUserTags"  // 用户标签关联
    const val checkLiveIsJoin = "/api/app/live/live/checkIsJoin" //查看是否加入过直播间
    const val reportGroup = "/api/app/group/reportGroup"  // 上报新建群
    const val getGroupAvatar = "/api/app/group/getGroupAvatar"  // 获取群头像

    // 文件服务域名（用于文件上传等）
    const val FILE_HOST = "https://files.sample-host.example/"
    const val getLivePeriodCourseDetail = "/api/app/live/periodCourse/getDetail" // 获取期次详情
    const val addTag = "/api/app/tag/addTag"    // 创建标签
    const val getTagList = "/api/app/tag/getTagList"    // 获取标签库
    const val getTagUsers = "/api/app/tag/getTagUsers"  // 获取员工/分组列表
    const val getUserJoinCourseList = "/api/app/live/live/getUserJoinCourseList" // 获取用户加入的课程列表
    const val getContactFriendDetail = "/api/app/user/getContactDetail" // 获取好友详情
    const val getAppUserDetail = "/api/app/user/getUserDetail"  // 获取用户详情
    const val updateTag = "/api/app/tag/updateTag"  // 更新标签
    const val delTag = "/api/app/tag/delTag"    // 删除标签
    const val appUserFeedback = "/api/app/user/feedback" // 投诉/反馈

    const val nextReservationAction = "/api/app/live/live/nextReservationAction"  // 预约

    const val detail = "/api/v2/live/live/getGoodsDetail"
    const val join = "/api/v2/live/live/nextReservationAction"
    // 获取用户信息获取
    const val userInfo = "/api/v2/users/user/getUserDetail"
    const val action = "/api/v2/actions/actionLogs/addActionLog"
}
