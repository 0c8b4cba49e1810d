/*
 * Keeps crash reports as text files in the app's crashLog directory on external storage and
 * uploads them. saveThrowableMessage turns a Throwable into its stack trace and writes it to a new
 * file on a background thread. putError later gathers every file through getError into one string,
 * posts it with the stored username, and deletes the files when the result state is 200 or the
 * success callback runs.
 */
package com.lorsadex.mobile.crach;

import android.os.Environment;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.http.asyn.IdoInBackground;
import com.lorsadex.mobile.http.net.HttpApi;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorLogTool {

    /**
     * Built once at class load from the external storage root and package name, as
     * <root>/Android/data/<package>/crashLog; every read, write and delete uses this directory.
     */
    private static String logFilePath = Environment.getExternalStorageDirectory() + File.separator + "Android" +
            File.separator + "data" + File.separator + AppInfo.getInstance().getPackageName() + File.separator + "crashLog";

    /**
     * 上传错误日志
     */
    public static void putError() {
        // The background step returns null when there is nothing to send, and CommonBean is the
        // result type handed to HttpUtils.
        HttpUtils.getInstance().post(new IdoInBackground() {
            @Override
            public HttpCallResult doInBackground(String requestId) {
                String error = ErrorLogTool.getError();
                if (!TextUtils.isEmpty(error)) {
                    String username = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("username", "");
                    HttpCallResult result = new HttpApi().putError(error, username);
                    if (result.getState() == 200) {// 启动时可能还没有Activity，回调不会执行，这里直接删除已上传的日志
                        ErrorLogTool.deleteAllError();
                    }
                    return result;
                }
                // Reached when the gathered text is empty, so the API is not called.
                return null;
            }
        }, new IHttpCallBack() {
            @Override
            public <T> void onSuccess(String requestId, T httpResult) {
                // Deletes every file the directory lists at this moment.
                ErrorLogTool.deleteAllError();
            }

            @Override
            public <T> void onFailed(String requestId, T httpResult) {

            }

        }, CommonBean.class);
    }

    /**
     * 获取Error文件信息
     *
     * @return
     */
    public static String getError() {
        StringBuilder error = new StringBuilder();
        try {
            File file = new File(logFilePath);
            String[] fileList = getFileList(file);
            for (String fileName : fileList) {
                File f = new File(file.getPath(), fileName);
                error.append(readErrorFile(f));
                error.append("\n");
                // Logs the whole accumulated text on each pass, not only this file's.
                LogUtil.i("crashLog errorMsg = " + error);
            }
        } catch (Exception e) {
            // One exception from any file drops the text already read, so the result is every file
            // or an empty string; the return inside finally also keeps any exception from
            // escaping.
            error = new StringBuilder("");
        } finally {
            return error.toString();
        }
    }

    /**
     * 读取到错误集合
     *
     * @param path 目录
     * @return
     */
    private static String[] getFileList(File path) {
        // A missing path is only logged; isDirectory is then false, so callers get an empty array
        // and their loops do nothing.
        if (!path.exists()) {
            LogUtil.i("crashLog not exit");
        }
        if (path.isDirectory()) {
            return path.list();
        }
        return new String[0];
    }

    /**
     * 读取文件信息
     *
     * @param file
     * @return
     * @throws IOException
     */
    public static String readErrorFile(File file) throws IOException {
        // Reads with the platform default charset and ends every line with a newline, including
        // the last, so a file holding a, newline, b comes back as a, newline, b, newline.
        StringBuilder msg = new StringBuilder();
        InputStream instream = new FileInputStream(file);
        InputStreamReader inputreader = new InputStreamReader(instream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line = "";
        while ((line = buffreader.readLine()) != null) {
            msg.append(line);
            msg.append("\n");
        }
        buffreader.close();
        instream.close();
        return msg.toString();
    }

    /**
     * 删除所有的crash
     */
    private static void deleteAllError() {
        // Removes each listed entry; the boolean from delete is not checked, so a failed delete
        // passes silently.
        File file = new File(logFilePath);
        String[] fileList = getFileList(file);
        for (String fileName : fileList) {
            new File(file.getPath(), fileName).delete();
        }
    }

    /**
     * 保存异常到文件信息
     *
     * @param ex
     */
    public static void saveThrowableMessage(Throwable ex) {
        final String msg = getStackTraceInfo(ex);
        // Only traces that mention the com.lorsadex. package are saved; crashes raised purely in
        // other code leave no file.
        if (!msg.contains("com.lorsadex.")) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final File file = new File(logFilePath);
        // The directory is created on demand; if mkdirs fails the trace is dropped.
        if (!file.exists()) { // 是否存在目录
            if (file.mkdirs()) {   // 是否创建成功
                writeStringToFile(msg, file);
            }
        } else {
            writeStringToFile(msg, file);
        }
    }

    /**
     * 异常，存到文件信息
     *
     * @param msg
     * @param file
     */
    private static void writeStringToFile(final String msg, final File file) {
        // The write happens on a new thread, so the caller returns before the file exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream mFos = null;
                ByteArrayInputStream mBis;
                try {
                    mBis = new ByteArrayInputStream(msg.getBytes());
                    int len;
                    byte[] buffer = new byte[1024];
                    // Each trace gets its own file named by the current millisecond, <millis>.txt;
                    // two traces in the same millisecond share a name and the later write replaces
                    // the earlier.
                    mFos = new FileOutputStream(new File(file, System.currentTimeMillis() + ".txt"));
                    while ((len = mBis.read(buffer)) != -1) {
                        mFos.write(buffer, 0, len);
                    }
                    mFos.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (mFos != null) {
                        try {
                            mFos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 得到异常信息
     *
     * @param e
     * @return
     */
    public static String getStackTraceInfo(Throwable e) {
        // Returns the full printStackTrace output, cause chain included, or an empty string if
        // printing fails.
        String trace = "";
        PrintWriter pw = null;
        try {
            java.io.Writer writer = new StringWriter();
            pw = new PrintWriter(writer);
            e.printStackTrace(pw);
            trace = writer.toString();
        } catch (Exception e1) {
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return trace;
    }

}
