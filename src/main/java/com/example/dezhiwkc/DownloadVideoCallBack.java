/*
 * Handles the server reply for a download request. It decodes the video address and builds a local
 * file path under the cache directory. If that path stays inside the cache, it records a
 * DownloadInfo row through the activity's DAO and starts a VideoDownLoader, one per download id,
 * kept in Global.downloaders. Every branch, including failure, closes the loading dialog when
 * there is one. Session messages (login elsewhere, login timeout) are passed to an alert dialog
 * that uses the activity's handler.
 */
package com.example.dezhiwkc;

import com.example.dezhiwkc.download.VideoDownLoader;
import com.example.dezhiwkc.entity.DownloadInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForVideoPlayer;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager.ICallBack;
import com.example.dezhiwkc.utils.FileCache;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadVideoCallBack implements ICallBack {
    final MainActivity activity;

    public DownloadVideoCallBack(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Integer error) {
        TispToastFactory.getToast(activity, Err.formatError(error)).show();
        //关闭
        if (MainActivity.getLoadingDialog(activity) != null) {
            MainActivity.getLoadingDialog(activity).close();
        }
    }

    /**
     * Returns true only when path resolves to a location strictly below baseDir. Canonical paths
     * resolve segments such as ".." first. A separator is appended to the base so that "/cache"
     * does not match "/cache2/x". If resolution throws IOException, the path is rejected.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onSuccess(String jsonString) {
        P.systemOut("获取m3u8视频下载地址 ==> " + jsonString);
        JsonForVideoPlayer jsonForVideoPlayer = new JsonForVideoPlayer();
        boolean result = jsonForVideoPlayer.decodeVido(jsonString);
        //记录本地数据
        if (result) {
            String downloadFileUrl = jsonForVideoPlayer.getVideo_address();
            String cacheDir = String.valueOf(new FileCache(activity).getCacheDir());
            String saveFileName = new FileCache(activity).getCacheDir() + MainActivity.getDownloadId(activity) + "/" + downloadFileUrl.substring(downloadFileUrl.lastIndexOf("/") + 1);
            // An id or URL segment that leads out of the cache directory, for example one
            // containing "../", is treated like a failed address lookup.
            if (!isInsideDir(cacheDir, saveFileName)) {
                TispToastFactory.getToast(activity, "获取视频地址失败，请重新尝试").show();
                //关闭
                if (MainActivity.getLoadingDialog(activity) != null) {
                    MainActivity.getLoadingDialog(activity).close();
                }
                return;
            }
            String downloadId = MainActivity.getDownloadId(activity);
            //记录数据信息
            MainActivity.getDao(activity).insertInfos(new DownloadInfo(MainActivity.getDownloadId(activity), saveFileName,
                    MainActivity.getDownloadGrade(activity), "", MainActivity.getDownloadTitle(activity), MainActivity.getCourseName(activity),
                    "1", "", MainActivity.getDownloadImg(activity), "", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), MainActivity.getDownloadTime(activity), MainActivity.getDownloadImg(activity), "",
                    downloadFileUrl));
            P.systemOut("插入数据库成功----------------------------------------------->>>>>>");
            // The registry is keyed by download id, so a second request for the same id reuses
            // nothing and only reports that the task is already queued.
            VideoDownLoader loader = Global.downloaders.get(downloadId);
            if (loader == null) {
                loader = new VideoDownLoader(activity);
                Global.downloaders.put(downloadId, loader);
                loader.downloadVideo(new DownloadInfo(MainActivity.getDownloadId(activity), saveFileName, "",
                        "", MainActivity.getDownloadTitle(activity), MainActivity.getCourseName(activity), "1", "", "", "",
                        new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), MainActivity.getDownloadTime(activity),
                        MainActivity.getDownloadImg(activity), "",
                        downloadFileUrl));
                TispToastFactory.getToast(activity, "加入下载队列,下载完成后请查看我的下载").show();
            } else {
                TispToastFactory.getToast(activity, "该下载任务已在队列中").show();
            }
            //关闭
            if (MainActivity.getLoadingDialog(activity) != null) {
                MainActivity.getLoadingDialog(activity).close();
            }
        } else if (jsonForVideoPlayer.getmMessage().equals("你的帐号已在其它设备上登录")
                || jsonForVideoPlayer.getmMessage().equals("登录超时")) {
            if (MainActivity.getLoadingDialog(activity) != null) {
                MainActivity.getLoadingDialog(activity).close();
            }
            MyUtil.showMyAlertDialog(activity, jsonForVideoPlayer.getmMessage(), activity.handler);
        } else {
            TispToastFactory.getToast(activity, "获取视频地址失败，请重新尝试").show();
            //关闭
            if (MainActivity.getLoadingDialog(activity) != null) {
                MainActivity.getLoadingDialog(activity).close();
            }
        }
    }
}
