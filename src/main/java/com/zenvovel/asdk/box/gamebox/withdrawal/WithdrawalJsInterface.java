package com.zenvovel.asdk.box.gamebox.withdrawal;

/**
 * Methods the withdrawal page calls through "withdrawalJsInterface".
 */
public interface WithdrawalJsInterface {

    /**
     * Page script calls these on a WebView background thread, not on the main thread.
     */
    void onBack();

    void showBox(int scene);

    void bindAccount(int scene);

    /**
     * @return the mini-game login token
     */
    String getToken();
}
