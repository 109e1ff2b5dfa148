/*
 * Hosts a horizontal RecyclerView inside a frame and turns it into a paging, looping, auto-playing
 * image banner backed by BannerAdapter. setDataSource installs the list, jumps to a position far
 * into the endless item range and starts a Handler loop that posts one smooth scroll every
 * autoPlayInterval milliseconds. Scroll callbacks keep currentPosition in step with what is on
 * screen and report the page as currentPosition modulo itemCount to the adapter's PageListener.
 * Touches, window attach and detach, and visibility changes all go through setPlaying. It starts
 * or stops the loop only once data is loaded and auto play is enabled, and its playing flag keeps
 * repeated start requests from queuing extra ticks.
 */
package com.galsato.unitconverter.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LYRecyclerView extends FrameLayout {
    protected BannerAdapter adapter;
    protected int autoPlayInterval;
    /**
     * Message code for the auto play tick, used both to post pending ticks and to remove them.
     */
    protected int autoPlayWhat = 1000;
    protected boolean autoPlaying;
    /**
     * Raw adapter position of the current page, not a list index; the list index is this value
     * modulo itemCount.
     */
    protected int currentPosition;
    protected List<String> dataSource;
    protected boolean dataLoaded;
    // Advances one page per tick and re-arms itself while auto play is on
    protected Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            if (message.what == LYRecyclerView.this.autoPlayWhat) {
                LYRecyclerView.this.currentPosition++;
                LYRecyclerView.this.recyclerView.smoothScrollToPosition(LYRecyclerView.this.currentPosition);
                LYRecyclerView.this.handler.sendEmptyMessageDelayed(LYRecyclerView.this.autoPlayWhat, LYRecyclerView.this.autoPlayInterval);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
    protected LinearLayoutManager layoutManager;
    /**
     * Number of URLs in the current list; it starts at 1 so the modulo in page reports has a
     * non-zero divisor before data arrives.
     */
    protected int itemCount;
    protected RecyclerView recyclerView;
    protected boolean playing;

    public LYRecyclerView(Context context) {
        this(context, null);
    }

    public LYRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LYRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.itemCount = 1;
        this.dataSource = new ArrayList<>();
        init(context, attributeSet);
    }

    protected void init(Context context, AttributeSet attributeSet) {
        this.autoPlayInterval = 4000;
        this.autoPlaying = true;
        this.recyclerView = new RecyclerView(context);
        // PagerSnapHelper makes each fling or drag settle on a single page.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LYRecyclerView.this.handleScrollState(recyclerView, newState);
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LYRecyclerView.this.handleScrolled(recyclerView, dx, dy);
            }
        });
        // The list fills this frame.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.recyclerView, layoutParams);
    }

    protected void handleScrollState(RecyclerView recyclerView, int newState) {
        // Runs on every scroll state change. When the first and last visible positions match, a
        // single page fills the view, so that position becomes current and is reported if it
        // differs from the one already held.
        int firstPosition = this.layoutManager.findFirstVisibleItemPosition();
        int lastPosition = this.layoutManager.findLastVisibleItemPosition();
        if (this.itemCount > 0 && this.currentPosition != firstPosition && firstPosition == lastPosition) {
            this.currentPosition = firstPosition;
            if (this.adapter != null && this.adapter.getListener() != null) {
                this.adapter.getListener().onPageChanged(this.currentPosition % this.itemCount);
            }
        }
    }

    protected void handleScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fewer than two items cannot scroll, so position tracking is skipped.
        if (this.itemCount >= 2) {
            int firstPosition = this.layoutManager.findFirstVisibleItemPosition();
            View firstView = this.layoutManager.findViewByPosition(firstPosition);
            // The frame's own width serves as the page width, matching the MATCH_PARENT pages.
            float width = getWidth();
            if (width != 0.0f && firstView != null) {
                // Share of the first visible page still on screen decides which page is current
                double right = firstView.getRight() / width;
                // With a width of 1000 and the first page's right edge at 850, the ratio is 0.85,
                // so that page is current. At 150 the ratio is 0.15, so the next position is
                // current. Between 0.2 and 0.8 nothing changes, so a page is reported only once it
                // mostly covers the view.
                if (right > 0.8d) {
                    if (this.currentPosition != firstPosition) {
                        this.currentPosition = firstPosition;
                        // Without a listener the method returns early, after currentPosition has
                        // already been updated.
                        if (this.adapter == null || this.adapter.getListener() == null) {
                            return;
                        }
                        this.adapter.getListener().onPageChanged(this.currentPosition % this.itemCount);
                    }
                } else if (right < 0.2d) {
                    int nextPosition = firstPosition + 1;
                    if (this.currentPosition != nextPosition) {
                        this.currentPosition = nextPosition;
                        if (this.adapter == null || this.adapter.getListener() == null) {
                            return;
                        }
                        this.adapter.getListener().onPageChanged(this.currentPosition % this.itemCount);
                    }
                }
            }
        }
    }

    /**
     * newData is the incoming data and currentData the current data. Returns true if the current data is
     * null or empty, if the sizes differ, if any incoming entry is null or empty, or if any entry
     * differs. Only an equal non-empty list counts as unchanged.
     */
    protected boolean isDataChanged(List<String> newData, List<String> currentData) {
        if (currentData == null) {
            return true;
        }
        if (currentData.isEmpty()) {
            return true;
        }
        if (newData.size() != currentData.size()) {
            return true;
        }
        for (int i = 0; i < newData.size(); i++) {
            if (TextUtils.isEmpty(newData.get(i))) {
                return true;
            }
            if (!newData.get(i).equals(currentData.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * ACTION_DOWN pauses auto play; ACTION_UP and ACTION_CANCEL resume it. An
     * IllegalArgumentException from dispatch is printed, and the event is reported as not handled.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
                setPlaying(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPlaying(true);
                break;
        }
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Has an effect only once setDataSource has loaded data; before that setPlaying ignores
        // it, and setDataSource starts the loop itself.
        setPlaying(true);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any queued tick so the Handler stops scrolling a detached view.
        setPlaying(false);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // Same guard as in dispatchTouchEvent: an IllegalArgumentException during interception
            // is printed instead of thrown.
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any other visibility pauses.
        setPlaying(visibility == View.VISIBLE);
    }

    public void setAutoPlaying(boolean autoPlaying) {
        // A stop runs while auto play is still on, since setPlaying acts only then.
        if (!autoPlaying) setPlaying(false);
        this.autoPlaying = autoPlaying;
        setPlaying(this.autoPlaying);
    }

    public void setDataSource(List<String> list) {
        setDataSource(list, null);
    }

    public void setDataSource(List<String> list, PageListener pageListener) {
        // An unchanged non-empty list returns without touching the adapter, position or loop, so
        // repeated calls with the same URLs leave the banner where it is. The pageListener is
        // applied only when a new adapter is created.
        if (isDataChanged(list, this.dataSource)) {
            // The running loop is stopped while dataLoaded still lets setPlaying act.
            setPlaying(false);
            setVisibility(View.VISIBLE);
            if (this.adapter == null) {
                this.adapter = new BannerAdapter(getContext(), list, pageListener);
            } else {
                this.adapter.setData(list);
            }
            // Setting the adapter again makes the RecyclerView drop its old item views and bind
            // the new list.
            this.recyclerView.setAdapter(this.adapter);
            this.dataSource = list;
            this.itemCount = this.dataSource.size();
            // Loaded before the branches, so setPlaying(true) below restarts the loop.
            this.dataLoaded = true;
            if (this.itemCount > 1) {
                // Start far into the endless list so it can be scrolled both ways
                this.currentPosition = this.itemCount * 10000;
                // With 3 items this is position 30000, and 30000 % 3 = 0, so the first URL is
                // shown and reported as page 0. The jump is immediate, not animated.
                this.recyclerView.scrollToPosition(this.currentPosition);
                if (this.adapter != null && this.adapter.getListener() != null) {
                    this.adapter.getListener().onPageChanged(this.currentPosition % this.itemCount);
                }
                setPlaying(true);
            } else {
                if (this.adapter != null && this.adapter.getListener() != null) {
                    // For zero or one item the page is reported as -1, and the loop is not started
                    // here.
                    this.adapter.getListener().onPageChanged(-1);
                }
                this.currentPosition = 0;
            }
        }
    }

    public void setOrientation(int orientation) {
        // The scroll callbacks read this.layoutManager, so replacing the field keeps them querying
        // the manager that is actually attached.
        this.layoutManager = new LinearLayoutManager(getContext(), orientation, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    protected synchronized void setPlaying(boolean play) {
        if (this.autoPlaying && this.dataLoaded) {
            // getItemCount is Integer.MAX_VALUE for two or more items and at most 1 otherwise, so
            // only a list of two or more URLs auto plays. The playing flag stops a second tick
            // from being queued when play is requested twice.
            if (!this.playing && play && this.adapter != null && this.adapter.getItemCount() > 2) {
                this.handler.sendEmptyMessageDelayed(this.autoPlayWhat, this.autoPlayInterval);
                this.playing = true;
            } else if (this.playing && !play) {
                // Clears the pending tick; the handler re-posts only from a delivered tick, so the
                // loop ends here.
                this.handler.removeMessages(this.autoPlayWhat);
                this.playing = false;
            }
        }
    }

    public interface PageListener {
        void onItemClick(int position);

        void onPageChanged(int position);
    }
}
