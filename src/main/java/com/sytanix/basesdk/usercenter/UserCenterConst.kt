/*
 * Holds the shared storage keys, request paths and numeric or string codes for the user-center
 * code, all in one companion object so they are read as UserCenterConst.NAME. Some /v1/ paths
 * carry brace placeholders such as {user_id}, while every /api/v1/ path is a fixed string. Status,
 * mode and type codes are plain Ints or Strings with no enum, so callers compare raw values. Most
 * members are const vals that the compiler inlines at each call site, so changing a value means
 * rebuilding the code that reads it.
 */
package com.sytanix.basesdk.usercenter

class UserCenterConst {
    companion object {

        /**
         * These three are key names, not request paths.
         */
        const val KEY_COUNTRY_DOMAIN_JSON = "country_domains"
        const val KEY_WIFI_JSON = "wifi_json"
        const val CURRENT_COUNTRY_CODE = "current_country_code"
        const val KEY_COUNTRYS = ""


        /**
         * In the /v1/ paths below, each brace placeholder such as {user_id} must be replaced with
         * a real value before the path is sent.
         */
        const val GET_VFCODE = "/v1/vcodes"
        const val VF_CODE_LOGIN = "/api/v1/user/login/code"

        const val BIND_PHONE = "/v1/users/{user_id}/phone"
        const val BIND_EMAIL = "/v1/users/{user_id}/email"

        const val REFRESH_TOKEN = "/v1/users/{user_id}/access_token"
        /**
         * GET_USERINFO and CHANGE_BASE_USERINFO are the same string, so the path alone does not
         * tell which of the two a request is.
         */
        const val GET_USERINFO = "/v1/users/{user_id}/base_info"
        const val CHANGE_BASE_USERINFO = "/v1/users/{user_id}/base_info"

        const val MODIFY_AVATAR = "/v1/users/{user_id}/avatar"


        const val DELETE_ACCOUNT = "/v1/users/{user_id}"
        const val FIND_PASSWORD = "/v1/user/password"

        const val CHANGE_PASSWORD = "/v1/users/{user_id}/password"
        const val GET_AGREEMENTS = "/v1/user/agreements"
        /**
         * Has two placeholders, {app_id} and {region}, and both must be replaced.
         */
        const val GET_DOMAIN_LIST = "/v1/gslb/apps/{app_id}/regions/{region}/servers"


        const val user_delete = "/api/v1/user/delete"

        const val user_bind_email = "/api/v1/user/bind_email"
        /**
         * Same string as CHECK_EMAIL_VFCODE_UPDATE below, as user_phone_code_validate_update is
         * for CHECK_PHONE_VFCODE_UPDATE; changing one of a pair without the other sends callers to
         * different paths.
         */
        const val user_email_code_validate_update = "/api/v1/user/email/code/validate_update"
        const val user_bind_phone = "/api/v1/user/bind_phone"
        const val user_phone_code_validate_update = "/api/v1/user/phone/code/validate_update"

        const val user_info_get = "/api/v1/user/info/get" //获取个人信息
        const val user_info_get_by_id = "/api/v1/user/info/get_by_id"
        const val user_info_update = "/api/v1/user/info/update" //更新用户信息
        const val user_settings_get = "/api/v1/user/settings/get"
        const val user_settings_edit = "/api/v1/user/settings/edit"
        const val user_notification_device_list = "/api/v1/user/notification/device/list" //推送通知的设备列表
        const val user_notification_device_edit = "/api/v1/user/notification/device/edit" //修改推送通知的设备开关
        const val SAVE_USER_LOG = "/api/v1/user/log/save"


        const val GET_PRIVACY_POLICY = "/api/v1/system/privacy_policy/get" // 隐私政策
        const val GET_USER_AGREEMENT = "/api/v1/system/user_agreement/get" // 用户协议
        /**
         * These are plain vals, not const, so Java reads them through getters on the companion
         * rather than as static constants.
         */
        val PRIVACY_AGREEMENT = "0"
        val USER_AGREEMENT = "1"

        /**
         * Order statuses are compared as lowercase strings, not as numeric codes.
         */
        const val ORDER_STATUS_PAID = "paid" // 已支付
        const val ORDER_STATUS_UNPAID = "unpaid" // 待支付
        const val ORDER_STATUS_CANCELED = "canceled" // 已取消

        /**
         * ORDER_TYPE_BUY_CLOUD_PACKAGE and PAY_MODE_PAYPAL are both 0, so only the field a value
         * came from tells them apart.
         */
        const val ORDER_TYPE_BUY_CLOUD_PACKAGE = 0 //套餐购买
        const val PAY_MODE_PAYPAL = 0

        const val PAY_STATUS_SUCCESS = 0 //成功
        const val PAY_STATUS_FAIL = 1 //失败
        const val PAY_STATUS_CANCEL = 2 //取消

        /**
         * Two numbering schemes share this prefix: 0 to 2 for the first three and 1 to 4 for the
         * email and phone modes. So 1 is both LOGIN_MODE_VFCODE and LOGIN_MODE_EMAIL_PWD, and 2 is
         * both LOGIN_MODE_PASSWORD and LOGIN_MODE_EMAIL_VC.
         */
        const val LOGIN_MODE_ACC_PWD = 0 //邮箱/手机号
        const val LOGIN_MODE_VFCODE = 1 //验证码登录
        const val LOGIN_MODE_PASSWORD = 2 //密码登录
        const val LOGIN_MODE_EMAIL_PWD = 1 //邮件密码登录
        const val LOGIN_MODE_EMAIL_VC = 2 //邮件验证码登录
        const val LOGIN_MODE_PHONE_PWD = 3 //手机密码登录
        const val LOGIN_MODE_PHONE_VC = 4 //手机验证登录


        // 验证码 type : 1-手机，2-邮箱,3-PIC
        const val VF_TYPE_PHONE = 1 //手机验证码类型
        const val VF_TYPE_EMAIL = 2 //邮箱验证码类型
        const val VF_TYPE_PIC = 3 //图片验证码类型
        const val VF_TYPE_CANCEL_ACCOUNT = 5 //注销账号
        const val VF_TYPE_LOGIN_CHANGE = 7

        //varify_type 验证码类型 login:登录 register:注册 forget_password:忘记密码 update_password:修改密码 bind_account:绑定账号
        const val VF_TYPE_LOGIN = "login"
        /**
         * These VF_TYPE_ values are Strings, while the VF_TYPE_ codes above are Ints, so the
         * shared prefix does not make the two groups interchangeable.
         */
        const val VF_TYPE_REGISTER = "register"
        const val VF_TYPE_FIND_PASSWORD = "forget_password"
        const val VF_TYPE_MODIFY_PASSWORD = "update_password"
        const val VF_TYPE_BIND_ACCOUNT = "bind_account"


        /**
         * Account types are numbered 0 to 2.
         */
        const val ACCOUNT_TYPE_USER_ID = 0
        const val ACCOUNT_TYPE_EMAIL = 1
        const val ACCOUNT_TYPE_PHONE = 2

        /**
         * These paths are fixed strings with no placeholders.
         */
        const val LOGOUT = "/api/v1/user/logout" //退出登录
        const val LOGIN = "/api/v1/user/login/password" //密码登录
        const val LOGIN_ONE_KEY = "/api/v1/user/login/quick" //一键登录
        const val EMAIL_REGISTER = "/api/v1/user/email/register" //邮箱注册
        const val PHONE_REGISTER = "/api/v1/user/phone/register" //手机注册
        const val CHECK_EMAIL_VFCODE = "/api/v1/user/email/code/validate" //验证邮箱验证码
        const val CHECK_PHONE_VFCODE = "/api/v1/user/phone/code/validate" //验证手机验证码
        const val GET_EMAIL_VFCODE = "/api/v1/user/email/code/get" //获取邮箱验证码
        const val GET_PHONE_VFCODE = "/api/v1/user/phone/code/get" //获取手机验证码
        const val FIND_PASSWORD_BY_EMAIL = "/api/v1/user/forget_password_email" //邮箱找回密码
        const val CHECK_EMAIL_VFCODE_FORGET = "/api/v1/user/email/code/validate_forget" //忘记密码-验证邮箱验证码
        const val CHECK_PHONE_VFCODE_FORGET = "/api/v1/user/phone/code/validate_forget" //忘记密码-验证手机验证码
        const val CHECK_EMAIL_VFCODE_UPDATE = "/api/v1/user/email/code/validate_update" //修改密码-验证邮箱验证码
        const val CHECK_PHONE_VFCODE_UPDATE = "/api/v1/user/phone/code/validate_update" //修改密码-验证手机验证码
        const val FIND_PASSWORD_BY_PHONE = "/api/v1/user/forget_password_phone" //手机找回密码
        const val user_login_device_update = "/api/v1/user/login/device/update" //更新推送设备token
        const val user_update_password_phone = "/api/v1/user/update_password_phone" //手机修改密码
        const val user_update_password_email = "/api/v1/user/update_password_email" //邮箱修改密码


        //国家
        const val GET_COUNTRY_LIST = "/api/v1/system/country/list"

        /**
         * The operation codes cover 1 to 9, each used once, but they are declared out of numeric
         * order.
         */
        const val OP_TYPE_BIND_PHONE = 5 //绑定手机
        const val OP_TYPE_BIND_EMAIL = 6 //绑定邮箱
        const val OP_TYPE_CHANGE_PHONE = 7 //修改手机
        const val OP_TYPE_CHANGE_EMAIL = 8 //修改邮箱
        const val OP_TYPE_MODIFY_PASSWORD = 9 //修改密码
        const val OP_TYPE_REGISTER = 1 //注册
        const val OP_TYPE_FIND_PASSWORD = 2 //找回密码
        const val OP_TYPE_LOGIN_VFCODE = 3 //验证码登录
        const val OP_TYPE_LOGIN_PASSWORD = 4 //密码登录
    }
}
