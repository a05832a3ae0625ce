/*
 * Covers the video side of the app: a download started through the main page's JavaScript bridge,
 * its offline playback and deletion from the downloads list, the player's controller overlay and
 * clock thread, and a page file download run by DownloadFileService. The bridge helper fetches the
 * object that the main WebView registered under SendToJs, so calls enter through the same methods
 * page scripts use. Files are checked under FileCache's cache directory, where both kinds of
 * download are saved.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.download.MyDownloadActivity;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.service.DownloadFileService;
import com.example.dezhiwkc.utils.FileCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;

public class PlayerDownloadTest extends AppTestBase {

	private static WebJsBridge bridge(MainActivity main) {
		return (WebJsBridge) shadowOf((WebView) main.findViewById(R.id.mainwebview)).getJavascriptInterface("SendToJs");
	}

	@Test
	public void downloadedVideoPlaysOfflineFromMyDownloadsAndIsDeleted() throws Exception {
		login("student", "123456");
		network(ConnectivityManager.TYPE_WIFI);
		bridge(start(MainActivity.class)).showInfoFromJsDownload("二次函数入门", "数学", "10:00", "101", "9", "1037", "t.png");
		// Both the queue toast and an empty Global.downloaders are awaited, so the files read
		// below are complete.
		waitFor(() -> ShadowToast.showedToast("加入下载队列,下载完成后请查看我的下载") && Global.downloaders.isEmpty());
		File dir = new File(new FileCache(context()).getCacheDir(), "101");
		String list = new String(Files.readAllBytes(new File(dir, "index.m3u8").toPath()), "UTF-8");
		// The saved playlist must name its segments by relative file name and hold no http
		// address, so it plays from the folder alone.
		assertTrue(list.contains("#EXTINF") && list.contains("\nseg2.ts\n") && !list.contains("http"));
		// A finished download leaves four entries in its folder and is no longer reported by
		// isDownloadListHas, which answers false for finished rows.
		assertEquals(4, dir.list().length);
		assertFalse(new Dao(context()).isDownloadListHas("101"));

		MyDownloadActivity downloads = start(MyDownloadActivity.class);
		ListView listView = (ListView) downloads.findViewById(R.id.download_list);
		assertEquals("二次函数入门  已完成", listView.getAdapter().getItem(0));
		// A tap plays the local index.m3u8 as a file Uri; the long press that follows removes the
		// list row, the folder and the database row.
		shadowOf(listView).performItemClick(0);
		Intent play = shadowOf(downloads).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(Uri.fromFile(new File(dir, "index.m3u8")), play.getData());
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
		assertEquals(0, listView.getAdapter().getCount());
		assertFalse(dir.exists());
		assertEquals(0, new Dao(context()).getAllDownNum());
	}

	@Test
	public void controllerShowsTitleAndClockTogglesAndCloses() {
		Global.VIDEONAME = "二次函数入门";
		// Threads alive before setup are recorded, so the ClockThread started by this activity can
		// be told apart and later checked to end on destroy.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<VideoViewPlayingActivity> screen = Robolectric.buildActivity(VideoViewPlayingActivity.class,
				new Intent(context(), VideoViewPlayingActivity.class).setData(Uri.parse("http://127.0.0.1/v.m3u8"))).setup();
		VideoViewPlayingActivity player = screen.get();
		// findFirst().get() throws NoSuchElementException, failing the test, if setup started no
		// new ClockThread.
		Thread clock = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof ClockThread && !before.contains(t)).findFirst().get();
		BVideoView video = (BVideoView) player.findViewById(R.id.video_view);
		assertTrue(video.isPlaying());
		assertEquals("http://127.0.0.1/v.m3u8", video.getVideoPath());
		long now = SystemClock.uptimeMillis();
		// A touch on the video shows the controller, with the title taken from Global.VIDEONAME
		// and a clock in two-digit:two-digit form.
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals("二次函数入门", ((TextView) player.findViewById(R.id.c_textview_title)).getText().toString());
		assertTrue(((TextView) player.findViewById(R.id.c_textview_curtime)).getText().toString().matches("\\d\\d:\\d\\d"));

		View parent = player.findViewById(R.id.video_parent);
		// The press shows video_parent and takes the button out of the view tree, so findViewById
		// then returns null; three seconds of main-looper time later the parent is hidden again.
		player.findViewById(R.id.controller_c_btn).performClick();
		assertEquals(View.VISIBLE, parent.getVisibility());
		assertEquals(null, player.findViewById(R.id.controller_c_btn));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, parent.getVisibility());
		video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		player.findViewById(R.id.c_imageview_close).performClick();
		assertTrue(player.isFinishing());
		// Destroying the activity must end the clock thread; waitFor polls until it is no longer
		// alive.
		screen.pause().stop().destroy();
		waitFor(() -> !clock.isAlive());
	}

	@Test
	public void pageFileDownloadShowsLoadingUntilTheFileIsSaved() throws Exception {
		MainActivity main = start(MainActivity.class);
		// The bridge only asks for the service. Robolectric does not run started services by
		// itself, so the test builds it from the recorded intent and runs startCommand with start
		// id 1.
		bridge(main).downloadFile("http://127.0.0.1:" + server.getPort() + "/files/notes.txt");
		shadowOf(Looper.getMainLooper()).idle();
		DownloadFileService service = Robolectric.buildService(DownloadFileService.class,
				shadowOf(main).getNextStartedService()).create().startCommand(0, 1).get();
		// stopSelf with start id 1 marks the end of the download.
		waitFor(() -> shadowOf(service).getStopSelfId() == 1);
		// The loading dialog was shown with its download text and is closed by now; the toast
		// names the absolute path of the saved file.
		Dialog loading = MainActivity.getLoadingDialog(main);
		assertEquals("下载中...", ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
		assertTrue(ShadowDialog.getShownDialogs().contains(loading));
		assertFalse(loading.isShowing());
		File file = new File(new FileCache(context()).getCacheDir(), "notes.txt");
		assertEquals("文件已下载到" + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("课程笔记"));
	}
}
