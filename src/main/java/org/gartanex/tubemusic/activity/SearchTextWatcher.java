package org.gartanex.tubemusic.activity;

import android.text.Editable;
import android.text.TextWatcher;

import org.greenrobot.eventbus.EventBus;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.models.EventModel;

/**
 * Sends the search field's text to the songs page on every change made while searching; the
 * clearing done when search opens comes before isSearching is set and is not sent.
 */
class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PlayerSettings.isSearching)
            EventBus.getDefault().post(new EventModel("EVENT_SEND_TEXT_SEARCH", s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
