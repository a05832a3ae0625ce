/*
 * Checks rules shared across screens, without a UI: request signing against the test server,
 * download bookkeeping in Dao, JSON reply decoding, and Alipay result parsing. The post helper
 * calls PostManager.doInBackground directly with a callback that records either the reply text or
 * the failure code, then waits for and returns the first entry.
 */
package com.example.dezhiwkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.dezhiwkc.alipay.Result;
import com.example.dezhiwkc.db.Dao;
import com.example.dezhiwkc.entity.DownloadInfo;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForLogin;
import com.example.dezhiwkc.jsonfor.JsonForVideoPlayer;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SharedRulesTest extends AppTestBase {

	private static String post(String body) {
		final List<String> reply = new ArrayList<String>();
		new PostManager().doInBackground(body, new PostManager.ICallBack() {
			public void onFailed(Integer error) {
				reply.add("failed " + error);
			}

			public void onSuccess(String text) {
				reply.add(text);
			}
		});
		waitFor(() -> !reply.isEmpty());
		return reply.get(0);
	}

	@Test
	public void serverAcceptsTheSignedRequestAndRefusesAChangedOne() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("commandid", Global.METHOD_LOGIN);
		params.put("username", "student");
		params.put("password", "123456");
		// The params sit in a TreeMap, whose keys iterate in sorted order when addSigned builds
		// the body; changing a value after signing, as with username below, gets the signature
		// error.
		String body = MyUtil.addSigned(params);
		JsonForLogin login = new JsonForLogin();
		assertTrue(login.decodeVido(post(body)));
		assertEquals("1001", login.getUserid());
		assertFalse(login.decodeVido(post(body.replace("username=student", "username=teacher"))));
		assertEquals("签名错误", login.getmMessage());
		// Pointing Global.URL at a path the server does not serve makes onFailed report the HTTP
		// status 404.
		Global.URL = "http://127.0.0.1:" + server.getPort() + "/none";
		assertEquals("failed 404", post(body));
	}

	private static DownloadInfo row(String id, String state) {
		// Only the id, path, title, state and last field are set; rows with state 1 are reported
		// by isDownloadListHas until setDownloadDone is called.
		return new DownloadInfo(id, "/v/" + id, "", "", "t" + id, "", state, "", "", "", "", "", "", "", "u");
	}

	@Test
	public void daoCountsDownloadsReplacesByIdAndRefusesFinishedOnes() {
		Dao dao = new Dao(context());
		dao.insertInfos(row("1", "1"));
		// Inserting the same id twice keeps one row, so two inserts of id 1 and one of id 2 count
		// as 2.
		dao.insertInfos(row("1", "1"));
		dao.insertInfos(row("2", "1"));
		assertEquals(2, dao.getAllDownNum());
		assertTrue(dao.isDownloadListHas("1"));
		dao.setDownloadDone("1");
		assertFalse(dao.isDownloadListHas("1"));
		assertTrue(dao.isDownloadListHas("2"));
		dao.deleteDownload("1");
		assertEquals(1, dao.getAllDownNum());
		assertTrue(dao.isDownloadListHas("1"));
	}

	@Test
	public void jsonReaderGivesTheRefusalOrAParseMessage() {
		JsonForVideoPlayer json = new JsonForVideoPlayer();
		// Code 0 gives false with the server's msg, a non-JSON body gives false with the fixed
		// parse message, and code 1 with an empty data object still gives false.
		assertFalse(json.decodeVido("{\"code\":0,\"msg\":\"视频不存在\"}"));
		assertEquals("视频不存在", json.getmMessage());
		assertFalse(json.decodeVido("<html>502</html>"));
		assertEquals("数据解析失败", json.getmMessage());
		assertFalse(json.decodeVido("{\"code\":1,\"msg\":\"ok\",\"data\":{}}"));
	}

	@Test
	public void alipayResultReadsStatusAndMemo() {
		// Values are read from the braces after each key; text with no such parts gives an empty
		// status instead of an exception.
		Result result = new Result("resultStatus={9000};memo={支付成功};result={a=\"1\";b={2}}");
		assertEquals("9000", result.getResultStatus());
		assertEquals("支付成功", result.getResult());
		assertEquals("", new Result("garbled").getResultStatus());
	}
}
