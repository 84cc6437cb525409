/*
 * Describes one downloadable game entry, filled either from the JSON the game box page sends or
 * through Builder. Beyond plain getters, it works out where the package is stored: a file name
 * guessed from the URL and mime, placed under md5/package/index inside the app's external
 * Downloads directory. ABoxActivity and ABoxReceiver read that same layout back out of a file
 * path, so the order of the segments must stay in step with them. getDEventInfo copies the fields
 * the tracker needs into a BoxEventInfo.
 */
package com.zenvovel.asdk.box.gamebox.zenvovel;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.zenvovel.asdk.box.tracker.BoxEventInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ABoxInfo {
    private int id;
    private int index;
    private String game_name;
    private String game_summary;
    private String package_name;
    private String md5;
    private String icon_path;
    private String download_url;
    private long size;
    private int enabled;
    private int sort_weight;
    private String remark;
    private String mime;
    private String created_at;
    private String updated_at;

    /**
     * Through the opt getters, missing keys fall back to 0 for numbers and "" for strings. If the
     * text is not valid JSON, the exception is thrown before any field is set, so numbers stay 0
     * and every string stays null.
     */
    public ABoxInfo(String fileInfoJson) {
        try {
            JSONObject jsonObject = new JSONObject(fileInfoJson);
            this.id = jsonObject.optInt("id");
            this.index = jsonObject.optInt("index");
            this.game_name = jsonObject.optString("game_name");
            this.game_summary = jsonObject.optString("game_summary");
            this.package_name = jsonObject.optString("package_name");
            this.md5 = jsonObject.optString("md5");
            this.icon_path = jsonObject.optString("icon_path");
            this.download_url = jsonObject.optString("download_url");
            this.size = jsonObject.optLong("size");
            this.enabled = jsonObject.optInt("enabled");
            this.sort_weight = jsonObject.optInt("sort_weight");
            this.remark = jsonObject.optString("remark");
            this.mime = jsonObject.optString("mime");
            this.created_at = jsonObject.optString("created_at");
            this.updated_at = jsonObject.optString("updated_at");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every Builder field as it is. Fields never set on the Builder keep Java defaults, so
     * strings here are null rather than the "" the JSON constructor gives for a missing key.
     */
    private ABoxInfo(Builder builder) {
        id = builder.id;
        index = builder.index;
        game_name = builder.game_name;
        game_summary = builder.game_summary;
        package_name = builder.package_name;
        md5 = builder.md5;
        icon_path = builder.icon_path;
        download_url = builder.download_url;
        size = builder.size;
        enabled = builder.enabled;
        sort_weight = builder.sort_weight;
        remark = builder.remark;
        mime = builder.mime;
        created_at = builder.created_at;
        updated_at = builder.updated_at;
    }

    /**
     * Passes only package name, md5, size and index; the other fields are not part of the event.
     */
    public BoxEventInfo getDEventInfo() {
        return new BoxEventInfo.Builder()
                .package_name(package_name)
                .md5(md5)
                .size(size)
                .index(index)
                .build();
    }

    /**
     * URLUtil.guessFileName receives package_name in its content-disposition slot. When that
     * yields no name, it takes the last segment of the URL path and checks the extension against
     * mime. For example, a URL ending in /files/game.apk with the APK mime gives game.apk.
     */
    public String getFileName() {
        return URLUtil.guessFileName(download_url, package_name, mime);
    }

    /**
     * For example, md5 abc, package pkg.name, index 3 and file name game.apk give
     * abc/pkg.name/3/game.apk. ABoxReceiver.getDEventInfo and ABoxActivity.onDownloadComplete
     * depend on exactly these four segments in this order.
     */
    public String getFileChildPath() {
        return md5 + File.separator + package_name + File.separator + index + File.separator + getFileName();
    }

    /**
     * A null context gives null, which ABoxActivity.onDownloadClicked treats the same as a file
     * not yet downloaded.
     */
    public File getDownloadFile(Context context) {
        if (context == null) {
            return null;
        }
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getFileChildPath());
    }

    public Uri getDownloadUri() {
        return Uri.parse(download_url);
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getMd5() {
        return md5;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public String getDownload_url() {
        return download_url;
    }

    public long getSize() {
        return size;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getSort_weight() {
        return sort_weight;
    }

    public String getRemark() {
        return remark;
    }

    public String getMime() {
        return mime;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "id=" + id +
                ", index=" + index +
                ", game_name='" + game_name + '\'' +
                ", game_summary='" + game_summary + '\'' +
                ", package_name='" + package_name + '\'' +
                ", md5='" + md5 + '\'' +
                ", icon_path='" + icon_path + '\'' +
                ", download_url='" + download_url + '\'' +
                ", size=" + size +
                ", enabled=" + enabled +
                ", sort_weight=" + sort_weight +
                ", remark='" + remark + '\'' +
                ", mime='" + mime + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }

    /**
     * A fluent builder with one setter per field. Each setter returns this so calls chain, and
     * build hands the builder to the private constructor.
     */
    public static final class Builder {
        private int id;
        private int index;
        private String game_name;
        private String game_summary;
        private String package_name;
        private String md5;
        private String icon_path;
        private String download_url;
        private long size;
        private int enabled;
        private int sort_weight;
        private String remark;
        private String mime;
        private String created_at;
        private String updated_at;

        public Builder() {
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder game_name(String game_name) {
            this.game_name = game_name;
            return this;
        }

        public Builder game_summary(String game_summary) {
            this.game_summary = game_summary;
            return this;
        }

        public Builder package_name(String package_name) {
            this.package_name = package_name;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder icon_path(String icon_path) {
            this.icon_path = icon_path;
            return this;
        }

        public Builder download_url(String download_url) {
            this.download_url = download_url;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public Builder enabled(int enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder sort_weight(int sort_weight) {
            this.sort_weight = sort_weight;
            return this;
        }

        public Builder remark(String remark) {
            this.remark = remark;
            return this;
        }

        public Builder mime(String mime) {
            this.mime = mime;
            return this;
        }

        public Builder created_at(String created_at) {
            this.created_at = created_at;
            return this;
        }

        public Builder updated_at(String updated_at) {
            this.updated_at = updated_at;
            return this;
        }

        /**
         * Each call creates a new ABoxInfo, so one builder can produce several entries.
         */
        public ABoxInfo build() {
            return new ABoxInfo(this);
        }
    }
}
