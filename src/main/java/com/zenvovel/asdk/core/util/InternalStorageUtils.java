/*
 * Reads and writes whole text files in the app's private internal storage, and lists those files
 * by name prefix. writeStr replaces a file's content, readStr returns it as a string, and
 * getFileList lets callers that name files as type_id find every file of one type. Failures are
 * printed and end in a plain return or null rather than an exception.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovel.asdk.core.log.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InternalStorageUtils {
    /**
     * Empty content is not written, so this cannot truncate a file to zero length. MODE_PRIVATE
     * replaces any existing file of the same name instead of appending to it.
     */
    public static void writeStr(Context context, String content, String fileName) {
        if (context == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(fileName)) {
            LogUtils.w("context or str is empty");
            return;
        }

        FileOutputStream fos = null;
        try {
            // 打开输出流 将信息写入内部存储
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes here and toString in readStr both use the platform default charset, so
            // files round-trip on the same device.
            fos.write(content.getBytes());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //读取文件返回字符串
    public static String readStr(Context context, String fileName) {
        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInput = null;
        // The whole file is gathered in memory 1024 bytes at a time, so memory use grows with file
        // size.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len;
        try {
            fileInputStream = context.openFileInput(fileName);
            bufferedInput = new BufferedInputStream(fileInputStream);
            while ((len = bufferedInput.read(buff)) != -1) {
                bos.write(buff, 0, len);
            }
            // The finally block still runs after this return and closes both streams.
            return bos.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedInput != null) {
                try {
                    bufferedInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a caught exception, such as a file that does not exist.
        return null;
    }


    /**
     * 获取指定前缀的文件列表，文件为内部文件存储，如果前端是按照<对象类型>_<对象ID> 构造的文件，这里传递<对象类型>就可拿到所有对应对象的文件列表
     *
     * @param prefix 文件名前缀
     */
    public static ArrayList<String> getFileList(Context context, String prefix) {
        // Returns null for a null context and when the directory holds no files, but returns an
        // empty list when files exist and none match.
        if(context==null){return null;}
        String[] files = context.fileList();
        if (files != null && files.length > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (String fileName : files) {
                // A null or empty prefix returns every file name.
                if (TextUtils.isEmpty(prefix)) {
                    list.add(fileName);
                } else {
                    if (fileName.startsWith(prefix)) {
                        list.add(fileName);
                    }
                }
            }
            return list;
        }
        return null;
    }
}
