/*
 * Switches SearchActivity between its result view and its default view in response to message
 * codes. Code 100 copies the fetched results into the list the adapter shows and then refreshes
 * the adapter. Code 400 returns to the default page. Code 365 sends the user to login and closes
 * the search screen.
 */
package com.example.dezhiwkc;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.dezhiwkc.login.LoginActivity;

public class SearchResultHandler extends Handler {
    final SearchActivity activity;

    public SearchResultHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 搜索成功
        switch (msg.what) {
            case 100:
                // The display list is cleared first so a new search replaces the earlier results
                // instead of adding to them; with an empty result list, the result view is still
                // shown, but empty.
                SearchActivity.getDisplayList(activity).clear();
                for (int i = 0; i < SearchActivity.getResultList(activity).size(); i++) {
                    SearchActivity.getDisplayList(activity).add(SearchActivity.getResultList(activity).get(i));
                }
                SearchActivity.getResultView(activity).setVisibility(View.VISIBLE);
                SearchActivity.getResultHeaderView(activity).setVisibility(View.VISIBLE);
                SearchActivity.getDefaultView(activity).setVisibility(View.GONE);
                // The adapter is notified only after the list is complete and the views are
                // switched, so it redraws once with the full set.
                SearchActivity.getAdapter(activity).notifyDataSetChanged();
                break;
            case 400:
                // 搜索默认页面
                SearchActivity.getDefaultView(activity).setVisibility(View.VISIBLE);
                SearchActivity.getResultView(activity).setVisibility(View.GONE);
                SearchActivity.getResultHeaderView(activity).setVisibility(View.GONE);
                break;
            case 365:

                // The search activity is finished after login starts, so Back does not return to
                // it.
                Intent intent = new Intent(activity, LoginActivity.class);
                //要执行的是哪个Activity
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
