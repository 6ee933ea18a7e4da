/*
 * Now-playing panel that mirrors the Service_Music singleton. When its view is created it binds
 * the widgets, then copies into the UI the current song, the play state, and the global shuffle
 * and repeat flags from PlayerSettings. Progress is kept by a Handler loop: syncPlaybackProgress
 * reads the duration and position from the service's mediaPlayer and posts ProgressUpdater, which
 * reposts itself every 100 ms. The transport buttons send PREVIOUS_SONG, PLAY_SONG and NEXT_SONG
 * broadcasts instead of calling the service, while shuffle and repeat flip the static flags. An
 * ACTION_CURRENT_INDEXT event refreshes the display for a new track.
 */
package org.gartanex.tubemusic.detail;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.models.EventModel;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.service.Service_Music;

public class PlaySongFragment extends Fragment implements View.OnClickListener {
    // View
    private View rootView;
    private RelativeLayout playSongLayout;
    private TextView elapsedText, durationText;
    private CircleImageView headerImage;
    public ImageView hideButton;
    private ImageView randomButton, repeatButton, playButton, previousButton, nextButton;
    /**
     * Package-private so ProgressUpdater and the two seek listeners can read and update it.
     */
    SeekBar seekBar;
    private TextView nameText, artistText;
    // Service
    Service_Music musicService;
    private SongsMusicStruct currentSong;
    private ArrayList<SongsMusicStruct> songs;
    // Playback progress
    double currentPosition = 0;
    /**
     * In milliseconds, read from mediaPlayer or from the song record, and also used as the seek
     * bar's max.
     */
    private double duration= 0;
    // Handler
    Handler handler = new Handler();
    /**
     * A single instance is both posted and removed, so removeCallbacks in syncPlaybackProgress and
     * onDestroy can cancel a pending update.
     */
    private Runnable progressRunnable = new ProgressUpdater(this);

    private Context context;

    private SlidingUpPanelLayout slidingPanel;
    /**
     * With this constructor slidingPanel stays null until collapsePanel looks it up in the activity.
     */
    public PlaySongFragment() {}

    /**
     * Android recreates fragments through the empty constructor, so this argument is lost on
     * recreation and collapsePanel has to fall back to a lookup.
     */
    @SuppressLint("ValidFragment")
    public PlaySongFragment(SlidingUpPanelLayout slidingPanel) {
        this.slidingPanel = slidingPanel;
    }

    /**
     * Splits currentPosition (in ms) into whole minutes and leftover seconds, and pads seconds
     * below 10 with a literal 0. For 125000 ms: 125 s total, 2 min = 120 s, remainder 5, shown as
     * "2:05"; 75000 ms gives "1:15". Package-private so ProgressUpdater and the seek listeners can
     * refresh the label.
     */
    final void updateElapsedText(){
        int elapsedSecond = (int)TimeUnit.MILLISECONDS.toSeconds((long)currentPosition);
        int elapsed = (int)TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)currentPosition));
        if (elapsedSecond - elapsed < 10) {
            elapsedText.setText(String.format("%d:0%d", TimeUnit.MILLISECONDS.toMinutes((long) currentPosition), elapsedSecond - elapsed));
        } else {
            elapsedText.setText(String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) currentPosition), elapsedSecond - elapsed));
        }
    }

    /**
     * Does nothing while no service instance exists, leaving the layout defaults. Otherwise it
     * expects getCurrentSong to return a song, because its fields are read directly.
     */
    private void syncWithService() {
        if (Service_Music.getInstance() != null) {
            musicService = Service_Music.getInstance();
            currentSong = musicService.getCurrentSong();
            nameText.setText(currentSong.getNameSong());
            artistText.setText(currentSong.getNameArtist());
            Picasso.with(getActivity()).load(SongQuery.getAlbumArtUri(getActivity(), currentSong.getIdAbum())).placeholder(R.drawable.img_000).into(headerImage);
            // Only switches to the playing icon; when paused the icon keeps whatever level the
            // layout set.
            if (musicService.isPlaying()){
                playButton.setImageLevel(1);
            }
            // When the player is prepared, the live position is used and the progress loop starts.
            // Otherwise progress drops to zero, using the duration stored in the song record.
            if (PlayerSettings.isPrepared) {
                syncPlaybackProgress();
            } else {
                resetProgress();
            }
            // Levels 6 and 9 are where the toggle loops in onClick end when turning a mode on, and
            // 1 is where they end when turning it off, so these icons match the flags.
            if (PlayerSettings.shuffleEnabled) {
                randomButton.setImageLevel(6);
            } else {
                randomButton.setImageLevel(1);
            }
            if (PlayerSettings.repeatEnabled) {
                repeatButton.setImageLevel(9);
            } else {
                repeatButton.setImageLevel(1);
            }

        }
    }

    /**
     * Must run after rootView is inflated and before syncWithService, which writes into these
     * views. The album art starts its rotation as soon as it is bound.
     */
    private void bindViews() {
        randomButton = (ImageView) rootView.findViewById(R.id.iv_play_song__random);
        hideButton = (ImageView) rootView.findViewById(R.id.img_hide);
        repeatButton = (ImageView) rootView.findViewById(R.id.iv_play_song__repeat);
        playButton = (ImageView) rootView.findViewById(R.id.iv_play_song__play);
        previousButton = (ImageView) rootView.findViewById(R.id.iv_play_song__previous);
        nextButton = (ImageView) rootView.findViewById(R.id.iv_play_song__next);
        headerImage = (CircleImageView) rootView.findViewById(R.id.iv_play_song__header);
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate_around_center_point);
        headerImage.startAnimation(rotation);

        playSongLayout = (RelativeLayout) rootView.findViewById(R.id.main__play_song);

        repeatButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playSongLayout.setOnClickListener(this);
        hideButton.setOnClickListener(this);

        artistText = (TextView) rootView.findViewById(R.id.tv_play_song__artist);
        nameText = (TextView) rootView.findViewById(R.id.tv_play_song__name);
        nameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nameText.setSelected(true);
        elapsedText = (TextView) rootView.findViewById(R.id.tv_play_song__1);
        durationText = (TextView) rootView.findViewById(R.id.tv_play_song__2);
        seekBar = (SeekBar) rootView.findViewById(R.id.iv_play_song__seekbar);
        // A tap and a drag release both seek the player to the bar's progress. That value is in
        // milliseconds because max is set to the track duration.
        seekBar.setOnClickListener(new SeekClickListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    /**
     * Same minute:second formatting as updateElapsedText, applied to duration. The local int named
     * duration shadows the field, so the field is read as this.duration.
     */
    private void updateDurationText(){
        int durationSecond = (int)TimeUnit.MILLISECONDS.toSeconds((long)duration);
        int duration = (int)TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)this.duration));
        if (durationSecond - duration < 10) {
            durationText.setText(String.format("%d:0%d", TimeUnit.MILLISECONDS.toMinutes((long) this.duration), durationSecond - duration));
        } else {
            durationText.setText(String.format("%d:%d", TimeUnit.MILLISECONDS.toMinutes((long) this.duration), durationSecond - duration));
        }
    }

    /**
     * Refreshes title, artist, art and progress for the new track, from the service that posted
     * it.
     */
    @Subscribe
    public void OnEventReceiver(EventModel event) {
        // Any event name other than ACTION_CURRENT_INDEXT is ignored.
        switch (event.getEvent()) {
            case "ACTION_CURRENT_INDEXT":
                // Reads the song from the singleton, not from the event, so whatever the service
                // holds now is shown.
                musicService = Service_Music.getInstance();
                // Level 1 is the same icon that syncWithService shows while the service is
                // playing.
                playButton.setImageLevel(1);
                currentSong = musicService.getCurrentSong();
                nameText.setText(currentSong.getNameSong());
                artistText.setText(currentSong.getNameArtist());
                Picasso.with(getActivity()).load(SongQuery.getAlbumArtUri(context, currentSong.getIdAbum())).placeholder(R.drawable.img_000).into(headerImage);
                // Restarts the progress loop with the new track's live duration and position,
                // replacing any pending update.
                syncPlaybackProgress();
                updateElapsedText();
                break;
        }
    }

    /**
     * Takes the duration from the song record instead of the player, so it works before the player
     * is prepared. Requires currentSong to be set.
     */
    public void resetProgress() {
        duration = currentSong.getDurationSong();
        currentPosition = 0;
        seekBar.setMax((int) duration);
        updateElapsedText();
        seekBar.setProgress(0);
        updateDurationText();
    }

    /**
     * Skipped while musicService is null. Removing pending callbacks before posting keeps a single
     * loop running even when this is called on every track change.
     */
    public void syncPlaybackProgress() {
        if (musicService != null) {
            duration = musicService.mediaPlayer.getDuration();
            currentPosition = musicService.mediaPlayer.getCurrentPosition();
            seekBar.setMax((int) duration);
            updateElapsedText();
            seekBar.setProgress((int) currentPosition);
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 100);
            updateDurationText();
        }
    }

    /**
     * When no panel was passed in, it is resolved by id from the hosting activity on first use and
     * then kept.
     */
    public void collapsePanel() {
        if (slidingPanel == null)
            slidingPanel = (SlidingUpPanelLayout) getActivity().findViewById(R.id.sliding_layout);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_hide:
                collapsePanel();
                break;
            case R.id.iv_play_song__random:
                if (PlayerSettings.shuffleEnabled) {
                    // Steps through levels 6 down to 1 in one call, so the button ends on level 1,
                    // the off icon used by syncWithService.
                    for (int i = 6; i >= 1; i--) {
                        randomButton.setImageLevel(i);
                    }
                    PlayerSettings.shuffleEnabled = false;
                } else {
                    for (int i = 1; i <= 6; i++) {
                        randomButton.setImageLevel(i);
                    }
                    PlayerSettings.shuffleEnabled = true;
                }
                break;
            case R.id.iv_play_song__previous:
                // Playback commands go out as system broadcasts; this fragment does not wait for
                // or check the result.
                Intent previousIntent = new Intent();
                previousIntent.setAction("PREVIOUS_SONG");
                getActivity().sendBroadcast(previousIntent);
                break;
            case R.id.iv_play_song__play:
                {
                    // The broadcast is handled later, so the icon shows the state that it toggles
                    // to: level 0 when the service reports playing, level 1 otherwise.
                    if (musicService != null) {
                        Intent playIntent = new Intent();
                        playIntent.setAction("PLAY_SONG");
                        getActivity().sendBroadcast(playIntent);
                        if (musicService.isPlaying()) {
                            playButton.setImageLevel(0);
                        } else {
                            playButton.setImageLevel(1);
                        }
                    } else {
                        Intent playIntent = new Intent();
                        playIntent.setAction("PLAY_SONG");
                        getActivity().sendBroadcast(playIntent);
                        // With no service known yet, the icon is set to level 0 without checking
                        // any play state.
                        playButton.setImageLevel(0);
                    }
                }
                break;
            case R.id.iv_play_song__next:
                Intent nextIntent = new Intent();
                nextIntent.setAction("NEXT_SONG");
                getActivity().sendBroadcast(nextIntent);
                break;
            case R.id.iv_play_song__repeat:
                if (PlayerSettings.repeatEnabled) {
                    // Same toggle as shuffle over levels 9 to 1, ending on 9 when turning on and
                    // on 1 when turning off.
                    for (int i = 9; i >= 1; i--) {
                        repeatButton.setImageLevel(i);
                    }
                    PlayerSettings.repeatEnabled = false;
                } else {
                    for (int i = 1; i <= 9; i++) {
                        repeatButton.setImageLevel(i);
                    }
                    PlayerSettings.repeatEnabled = true;
                }
                break;
        }
    }

    /**
     * Registers with EventBus here. onHiddenChanged(true) and onDestroy unregister.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Kept for loading the rotation animation and album art.
        context = getActivity();
        songs = SongQuery.getAllSongs(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_play_song, container, false);
        // Views must be bound before syncWithService writes into them.
        bindViews();
        syncWithService();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the progress loop so the handler no longer posts ProgressUpdater, which holds this
        // fragment.
        handler.removeCallbacks(progressRunnable);
        // Checked first because onHiddenChanged may already have unregistered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            EventBus.getDefault().unregister(this);
        }
    }
}
