// Stand-in for myjzvdstd JzvdStd: a Jzvd with a mute button that reports the volume choice to its VolumeListner.
package com.ying.administrator.myjzvdstd;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

public class JzvdStd extends Jzvd {

    public interface VolumeListner {
        void oc_volume(Boolean open);
    }

    public final ImageView volumeButton;
    private VolumeListner volumeListner;
    private boolean openVolume = true;
    private MediaPlayer player;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        volumeButton = new ImageView(context);
        addView(volumeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        volumeButton.setOnClickListener(v -> {
            setOpenVolume(!openVolume);
            if (volumeListner != null) volumeListner.oc_volume(openVolume);
        });
        videoView.setOnPreparedListener(mp -> {
            player = mp;
            applyVolume();
        });
        setOpenVolume(true);
    }

    public void setVolumeListner(VolumeListner listner) {
        volumeListner = listner;
    }

    /** true: sound on; false: muted. */
    public void setOpenVolume(boolean open) {
        openVolume = open;
        volumeButton.setImageResource(open ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode);
        applyVolume();
    }

    @Override
    protected void reset() {
        player = null;
        super.reset();
    }

    private void applyVolume() {
        if (player != null) player.setVolume(openVolume ? 1f : 0f, openVolume ? 1f : 0f);
    }
}
