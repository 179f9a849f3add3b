/*
 * Handles three jobs: fetching the ad configuration, downloading each entry's media into the app's
 * external cache directory, and uploading per-ad counters. ads() parses the entries into the
 * static MainActivity.connect list and passes a copy to download(). download() checks the
 * UploadAdInfoModel row whose it equals the ad id, together with the cached file, to decide
 * whether a file is kept, deleted or fetched again. uploadAdInfo() sends the stored counters and,
 * once the server accepts them, saves records with the counters set back to zero. Requests carry
 * StartPageActivity.token as a header.
 */
package com.galvivex.xiaomei.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.StartPageActivity;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.ads.DownloadUtils;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsSuperModel {

    /**
     * Set by ads() to the last segment of path, which matches the cache file name that download()
     * computes.
     */
    private String name;
    /**
     * Entries whose type equals "web" are never downloaded.
     */
    private String type;
    private String path; //资源地址或链接
    private String url;
    private String url_type;
    private int id;//广告id
    private int second;
    private int lowest_second;
    private int h;
    private int w;
    private int end_time;
    private String position;

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getLowest_second() {
        return lowest_second;
    }

    public void setLowest_second(int lowest_second) {
        this.lowest_second = lowest_second;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Posts with no body. On errorCode "0", the data.connect array replaces MainActivity.connect,
     * each entry gets its name from its path, and downloads start. The listener then receives the
     * whole data map rather than the parsed list. Any exception inside that block ends with no
     * callback at all.
     */
    public void ads(Context context, OnNewResponseListener onNewResponseListener) {
        AkGo akGo = new AkGo();
        String url = Config.url + "/api/adLink";
        OkGo.<JSON>post(url)
                .tag(this)
                .headers("token", StartPageActivity.token)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<JSON> response) {
                        Map map = (Map) response.body();
                        Map data = (Map) map.get("data");
                        if (!map.get("errorCode").toString().equals("0")) {
                            onNewResponseListener.OnFailedCallback();
                        } else {
                            try {
                                MainActivity.connect = JSON.parseArray(data.get("connect").toString(), AdsSuperModel.class);
                                for (AdsSuperModel mo : MainActivity.connect) {
                                    // Keeps the text after the last slash, so /upload/ad/a.mp4
                                    // gives a.mp4. A path ending in a slash yields the segment
                                    // before it, because split drops trailing empty strings.
                                    mo.setName(mo.getPath().split("/")[mo.getPath().split("/").length - 1]);
                                }
                                // download() works on its own list instead of iterating the shared
                                // static field directly.
                                List<AdsSuperModel> ads = new ArrayList<>();
                                ads.addAll(MainActivity.connect);
                                download(context, ads);
                                onNewResponseListener.OnSuccessCallback(data);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<JSON> response) {
                        super.onError(response);
                        onNewResponseListener.OnFailedCallback();
                    }
                });
    }

    /**
     * For each entry whose type is not "web", this works out the cache file name from the path,
     * checks the tracking record and the file on disk, and starts a download unless a complete
     * file is already there. Web entries pass through unchanged.
     */
    public void download(Context context, List<AdsSuperModel> data) {
        for (int q = 0; q < data.size(); q++) {
            if (!data.get(q).getType().equals("web")) {
                String name = data.get(q).getPath().split("/")[data.get(q).getPath().split("/").length - 1];
                // The where clause is built by concatenating the numeric id, so ad 12 gives "it =
                // 12". Exactly one matching row is needed for the entry to count as tracked.
                List<UploadAdInfoModel> adInfoModels = Select.from(UploadAdInfoModel.class).where("it = " + data.get(q).getId()).list();
                // ok == 1 marks the file as complete. Zero rows, several rows or any other ok
                // value fall through to the else branch.
                if (adInfoModels.size() == 1 && adInfoModels.get(0).getOk() == 1) {
                    //若完整则重载，否则删除
                    if (Help.fileIsExists(context.getExternalCacheDir().getPath() + "/" + name)) {
                        // The record is complete and the file is present, so the download below is
                        // skipped for this entry.
                        continue;
                    } else {
                        // The record says complete but the file is missing. A record with the same
                        // counters and ok set to 0 is saved, and the code then goes on to download
                        // again.
                        UploadAdInfoModel adInfoModel = new UploadAdInfoModel(adInfoModels.get(0).getIt(),
                                adInfoModels.get(0).getPop(),
                                adInfoModels.get(0).getFinish(),
                                adInfoModels.get(0).getClick(),
                                adInfoModels.get(0).getClose(),
                                0);
                        adInfoModel.save();
                    }
                } else {
                    // There is no complete record, so any file already under that name is removed
                    // before a fresh download starts.
                    if (Help.fileIsExists(context.getExternalCacheDir().getPath() + "/" + name)) {
                        Help.deleteFile(context.getExternalCacheDir().getPath() + "/" + name);
                    }
                }

                AdsSuperModel adsSuperModel = data.get(q);
                // A new DownloadUtils is created for each entry and receives the address, the
                // cache file name and the ad id.
                DownloadUtils downloadUtils = new DownloadUtils(context);
                String url = data.get(q).path;

                //带http或https前缀的地址直接下载，否则拼接服务器地址
                if (url.startsWith("http") || url.startsWith("https")) {
                    downloadUtils.downloadAPK(url, name, adsSuperModel.getId());
                } else {
                    downloadUtils.downloadAPK(Config.url + url, name, adsSuperModel.getId());
                }
            }
        }
    }

    /**
     * Each record becomes an object with ad_id, pop_times, finish_times, click_times and
     * close_times. The array is serialised to a string and sent under the single key data, so the
     * body holds a JSON string rather than a nested array.
     */
    public void uploadAdInfo(List<UploadAdInfoModel> data, OnNewResponseListener onNewResponseListener) {
        String url = Config.url + "/api/uploadAdInfo";
        JSONArray jsonArray = new JSONArray();
        for (UploadAdInfoModel model : data) {
            Map<String, Object> map = new HashMap<>();
            map.put("ad_id", model.getIt());
            map.put("pop_times", model.getPop());
            map.put("finish_times", model.getFinish());
            map.put("click_times", model.getClick());
            map.put("close_times", model.getClose());
            JSONObject jsonObject = new JSONObject(map);
            jsonArray.put(jsonObject);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("data", jsonArray.toString());
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<JSON>post(url)
                .tag(this)
                .headers("token", StartPageActivity.token)
                .upJson(jsonObject)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<JSON> response) {
                        Map map = (Map) response.body();
                        if (!map.get("errorCode").toString().equals("0")) {
                            onNewResponseListener.OnFailedCallback();
                        } else {
                            try {
                                // After the server accepts the batch, a record with the same it
                                // and ok flag but all four counters at 0 is saved for each
                                // uploaded ad. An exception while saving is swallowed, and then
                                // the listener is never called.
                                for (int q = 0; q < data.size(); q++) {
                                    UploadAdInfoModel adInfoModel = new UploadAdInfoModel(data.get(q).getIt(),
                                            0,
                                            0,
                                            0,
                                            0,
                                            data.get(q).getOk());
                                    adInfoModel.save();
                                }
                                // The listener receives the same list that was uploaded, still
                                // holding the counts that were sent.
                                onNewResponseListener.OnSuccessCallback(data);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<JSON> response) {
                        super.onError(response);
                        onNewResponseListener.OnFailedCallback();
                    }
                });


    }
}
