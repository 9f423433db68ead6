// Stand-in for myjzvdstd Jzvd: a video view (VideoView under a poster image, title and start button) that keeps its play state.
package com.ying.administrator.myjzvdstd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

public class Jzvd extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;

    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /** The player that last started playing. */
    public static Jzvd CURRENT_JZVD;

    public int state = STATE_NORMAL;
    public String url;
    public final VideoView videoView;
    public final ImageView posterImageView;
    public final TextView titleTextView;
    public final ImageView startButton;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        posterImageView = new ImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(v -> {
            if (state == STATE_PLAYING) pause();
            else play();
        });
        // A stream that cannot be played returns the player to its poster instead of showing a dialog.
        videoView.setOnErrorListener((mp, what, extra) -> {
            reset();
            return true;
        });
        videoView.setOnCompletionListener(mp -> reset());
        updateViews();
    }

    /** url: the video; title: shown over it; screen: the layout mode (only the normal one is drawn). */
    public void setUp(String url, String title, int screen) {
        reset();
        this.url = url;
        titleTextView.setText(title);
    }

    protected void play() {
        if (url == null || url.isEmpty()) return;
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) CURRENT_JZVD.reset();
        CURRENT_JZVD = this;
        if (state == STATE_NORMAL) videoView.setVideoPath(url);
        videoView.start();
        state = STATE_PLAYING;
        updateViews();
    }

    protected void pause() {
        videoView.pause();
        state = STATE_PAUSE;
        updateViews();
    }

    protected void reset() {
        videoView.stopPlayback();
        state = STATE_NORMAL;
        updateViews();
    }

    private void updateViews() {
        posterImageView.setVisibility(state == STATE_NORMAL ? VISIBLE : GONE);
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Without a fixed height the player takes 16:9 of its width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Pauses the playing video (the screen leaves the foreground). */
    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING) CURRENT_JZVD.pause();
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) CURRENT_JZVD.reset();
        CURRENT_JZVD = null;
    }

    /** True when Back was used by a player; there is no full-screen mode here, so Back is never used. */
    public static boolean backPress() {
        return false;
    }
}
