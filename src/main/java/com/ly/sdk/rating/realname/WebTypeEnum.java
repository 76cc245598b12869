package com.ly.sdk.rating.realname;

/**
 * Page ids that callers send as plain ints through getValue. They run 1 to 22 with no gaps, so a
 * new entry needs an unused number.
 */
public enum WebTypeEnum {

    ACCOUNT_MANAGEMENT_VIEW_ID(1),//账号管理
    CUSTOMER_SERVICES_VIEW_ID(2),//客服中心
    HOT_GAMES_VIEW_ID(3),//页游
    BIND_PHONE_VIEW_ID(4),//绑定手机
    BBS_VIEW_ID(5),//论坛
    SERVICE_VIEW_ID(6),//一般问题客服
    WINXIN_VIEW_ID(7),//微信客服
    DEAL_VIEW_ID(8),//请求交易记录
    DEALLAST_VIEW_ID(9),//请求交易最近记录
    USER_CENTRY_VIEW_ID(10),//用户中心
    GAME_ZONE_VIEW_ID(11),//游戏专区
    MESSAGE_VIEW_ID(12),//消息
    NET_ACCOUNT_MANAGEMENT_VIEW_ID(13),//账号管理 无交易
    WEIXIN_KEIFU_VIEW_ID(14),//微信客服
    WEIXIN_STORE_VIEW_ID(15),//微信公众号
    NEW_VIEW_ID(16),//新游开服
    MODIFY_VIEW_ID(17),//修改密码
    QRCODE_LOGIN_COMFIRM_VIEW_ID(18),//二维码进入管理web界面
    REALNAME_VIEW_ID(19),//实名认证微页面
    USER_PROTOCOL_VIEW_ID(20),//用户注册协议
    PRIVATE_PROTOCOL_VIEW_ID(21),//用户隐私条例
    CHARGE_REALNAME_VIEW_ID(22),//充值时实名
    /**
     * The lone semicolon ends the constant list after the trailing comma.
     */
    ;

    private int value = 0;

    WebTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
