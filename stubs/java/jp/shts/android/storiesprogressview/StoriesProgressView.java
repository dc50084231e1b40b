// Stand-in for the storiesprogressview library's StoriesProgressView: a row of bars, one per
// story, each filling over the story duration on the main looper's clock.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final int MAX = 1000;
    private static final long TICK_MS = 33;

    private final List<ProgressBar> bars = new ArrayList<ProgressBar>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StoriesListener listener;
    private long storyDuration = 2000;
    /** Bar now filling, or -1 before startStories and after the last bar is full. */
    private int current = -1;
    private long startedAt;
    private long pausedElapsed = -1;

    /**
     * The bars fill by reposting this runnable on the main looper every 33 ms rather than through
     * view animations as in the library, so tests advance them by running the looper's clock.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startedAt;
            if (elapsed >= storyDuration) {
                finishCurrent();
                return;
            }
            bars.get(current).setProgress((int) (elapsed * MAX / storyDuration));
            handler.postDelayed(this, Math.min(TICK_MS, storyDuration - elapsed));
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int storiesCount) {
        stop();
        current = -1;
        removeAllViews();
        bars.clear();
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < storiesCount; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(i == 0 ? 0 : gap, 0, 0, 0);
            addView(bar, params);
            bars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = Math.max(1, duration);
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        listener = storiesListener;
    }

    /** Fills the bars before {@code from} and starts filling bar {@code from}. */
    public void startStories(int from) {
        stop();
        current = -1;
        if (bars.isEmpty()) {
            return;
        }
        int start = Math.max(0, from);
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setProgress(i < start ? MAX : 0);
        }
        if (start < bars.size()) {
            startBar(start);
        }
    }

    /** Ends the current bar at once. */
    public void skip() {
        if (current < 0) {
            return;
        }
        stop();
        finishCurrent();
    }

    /** Empties the current bar and goes back one; on the first bar it restarts that bar. */
    public void reverse() {
        if (current < 0) {
            return;
        }
        stop();
        bars.get(current).setProgress(0);
        if (current == 0) {
            startBar(0);
            return;
        }
        startBar(current - 1);
        if (listener != null) {
            listener.onPrev();
        }
    }

    public void pause() {
        if (current < 0 || pausedElapsed >= 0) {
            return;
        }
        handler.removeCallbacks(tick);
        pausedElapsed = Math.min(SystemClock.uptimeMillis() - startedAt, storyDuration);
    }

    public void resume() {
        if (current < 0 || pausedElapsed < 0) {
            return;
        }
        startedAt = SystemClock.uptimeMillis() - pausedElapsed;
        pausedElapsed = -1;
        handler.post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        current = -1;
        super.onDetachedFromWindow();
    }

    private void startBar(int index) {
        current = index;
        pausedElapsed = -1;
        bars.get(index).setProgress(0);
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(tick, Math.min(TICK_MS, storyDuration));
    }

    private void finishCurrent() {
        bars.get(current).setProgress(MAX);
        if (current + 1 < bars.size()) {
            startBar(current + 1);
            if (listener != null) {
                listener.onNext();
            }
        } else {
            current = -1;
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private void stop() {
        handler.removeCallbacks(tick);
        pausedElapsed = -1;
    }
}
