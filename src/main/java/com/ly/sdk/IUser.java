/*
 * The contract an account plugin adds to IPlugin, covering sign-in flows, account screens,
 * identity and age checks and related requests; its PLUGIN_TYPE constant is 1.
 */
package com.ly.sdk;

public interface IUser extends IPlugin {

    public static final int PLUGIN_TYPE = 1;

    public int supportGameLimmitType();

    public void exit();

    public void login();

    public void logout();

    public void switchLogin();

    public void loginCustom(String customParams);

    public boolean showAccountCenter();

    public void submitExtraData(UserExtraData extraData);

    public void queryRealNameInfo();

    public void realNameRegister();

    public void queryAntiAddiction();

    public String getReferrer();

    public void postGiftCode(String giftCode);

    public void showServicer();
}
