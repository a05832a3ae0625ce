/*
 * Exposes methods that the page loaded in the WebView can call from JavaScript. Each method stores
 * its arguments in MainActivity or Global fields, then posts a code to activity.handler.
 * MainActivityHandler reads those fields back on the main thread to play, download, open pages or
 * show messages. The fields must be set before the message is sent, because the handler reads
 * whatever values are current when it runs.
 */
package com.example.dezhiwkc;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.utils.P;

public class WebJsBridge {
    final MainActivity activity;
    private Context context;

    public WebJsBridge(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    // 播放JS调用的方法
    @JavascriptInterface
    public void showInfoFromJsPlay(String image, String courseName, String time, String videoid, String courseid, String grade) {
        P.systemOut("教师图片--->" + image + "课程名字-->" + courseName + "视频时间" + time + "视频id->" + videoid + "courseid->" + courseid + "grade->" + grade);
        Global.VIDEOID = videoid;
        Global.VIDEONAME = courseName;
        MainActivity.setVideoImg(activity, image);
        MainActivity.setVideoId(activity, videoid);
        MainActivity.setCourseId(activity, courseid);
        MainActivity.setVideoTime(activity, time);
        MainActivity.setGrade(activity, grade);
        activity.handler.sendEmptyMessage(100);
    }

    // 下载JS调用的方法
    @JavascriptInterface
    public void showInfoFromJsDownload(String image, String title, String intro, String videoid, String courseid, String grade, String img) {
        P.systemOut("图片->" + image + "标题->" + title + "简介->" + intro + "videoid->" + videoid + "courceid->" + courseid + "grade->" + grade);
        MainActivity.setDownloadId(activity, videoid);
        Global.VIDEOID = videoid;
        MainActivity.setDownloadTitle(activity, image);
        MainActivity.setCourseName(activity, title);
        MainActivity.setDownloadTime(activity, intro);
        MainActivity.setDownloadGrade(activity, grade);
        MainActivity.setDownloadImg(activity, img);
        MainActivity.setDownloadCourseId(activity, courseid);
        activity.handler.sendEmptyMessage(200);
    }

    @JavascriptInterface
    public void showInfoFromJsVip(String type) {//跳转到开通会员界面
        MainActivity.setVipState(activity, type);
        activity.handler.sendEmptyMessage(300);
    }

    @JavascriptInterface
    public void showInfoFromJsMessage(String message) {
        MainActivity.setJsMessage(activity, message);
        activity.handler.sendEmptyMessage(400);
    }

    @JavascriptInterface
    public void showInfoFromJsUserInfo(String state) {
        // The state argument is not read; only code 600 is posted.
        activity.handler.sendEmptyMessage(600);
    }

    @JavascriptInterface
    public void showInfoFromJsopenNewHeroic(String state) {
        activity.handler.sendEmptyMessage(123);
    }

    @JavascriptInterface
    public void downloadFile(final String url) {
        // The URL is stored through setDownloadFileUrl, which code 900 reads back.
        MainActivity.setDownloadFileUrl(activity, url);
        activity.handler.sendEmptyMessage(900);
    }
}
