/*
 * Downloads a file over HTTP on a worker thread into an apk folder under the app's external
 * downloads directory. While copying it posts progress percentages to a Handler as what=1
 * messages, and setting mIsCancel stops the copy at the next chunk.
 */
package com.galvivex.xiaomei.tools;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StartUpdater {
    /**
     * Checked before each 1024-byte chunk. Once it is true the loop ends and the partial file is
     * closed.
     */
    boolean mIsCancel = false;

    /**
     * 自动更新的方法
     * context - 上下文，主要是为了传入文件路径
     * */
    public void startUpdater(final Context context, final Handler updateHandler) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // getExternalFilesDir creates the app's downloads directory, so mkdir only has
                    // to add apk.
                    String path=context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/apk/";
                    File file=new File(path);
                    if(!file.exists()){
                        file.mkdir();
                    }
                    URL url = new URL("");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream is = connection.getInputStream();
                    // This is -1 when the server sends no length, which makes the progress
                    // percentages below negative.
                    int length = connection.getContentLength();
                    // The same file name is reused, so each run overwrites the previous download.
                    File apkFile = new File(path + "vreg-terminal" + ".apk");
                    FileOutputStream fos = new FileOutputStream(apkFile);

                    int count = 0;
                    byte buf[] = new byte[1024];

                    while(!mIsCancel){
                        int numread = is.read(buf);
                        count += numread;

                        // 当前进度
                        Message message = new Message();
                        message.what = 1;
                        // For example, 51200 of 204800 bytes gives 0.25 * 100, so arg1 is 25.
                        message.arg1 = (int) (((float)count / length) * 100);

                        // read returns -1 at the end of the stream. The break comes before
                        // sending, so the last message posted is for the last real chunk.
                        if(numread < 0){
                            break;
                        }
                        updateHandler.sendMessage(message);
                        fos.write(buf,0,numread);
                    }

                    fos.close();
                    is.close();
                }catch (Exception e){
                    // Errors are only logged, and the handler gets no failure message.
                    Log.e("update","startUpdater error："+e.getMessage());
                }
            }
        }).start();
    }

}
