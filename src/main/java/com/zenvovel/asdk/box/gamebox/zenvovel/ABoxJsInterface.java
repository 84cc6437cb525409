package com.zenvovel.asdk.box.gamebox.zenvovel;

/**
 * Methods the box page calls through "downloadJsInterface".
 */
public interface ABoxJsInterface {

    /**
     * Page script calls this off the main thread.
     */
    void onBack();

    /**
     * @param fileInfoJson the game to download, read by ABoxInfo
     */
    void startDownload(String fileInfoJson);
}
