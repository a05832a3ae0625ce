/*
 * Starts a search when Enter is pressed in the search field: it hides the soft keyboard, calls
 * save, then runs doSearch.
 */
package com.example.dezhiwkc;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    public SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN event is used, so one Enter press, which also sends ACTION_UP,
        // searches once.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is used for the window token; it must be non-null here.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.save();
            SearchActivity.doSearch(activity);
        }
        // Returning false leaves the key event unconsumed, so default handling still runs.
        return false;
    }
}
