/*
 * Streams a chat response to a listener in tag-sized chunks on one background thread. enqueue
 * appends text to a synchronized queue and starts the worker on its first non-empty call. The
 * worker takes pieces in arrival order, splitAndDispatch cuts each at every *#..-..#* tag, and
 * dispatch hands each piece to the listener, pausing before closely spaced end tags.
 */
package com.bridevan.score.ai;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.Logger;

/**
 * 按 *#xxx-xxx#* 标签拆分响应片段，并在后台线程中依次分发
 * 结束标签与上次分发间隔过短时稍作延迟
 */
public class ResponseStreamer {

    public interface OnChunkListener {
        void onChunk(String chunk);
    }

    public OnChunkListener listener = null;

    public final List<String> queue = Collections.synchronizedList(new ArrayList<String>());
    public Runnable worker;
    /**
     * Cleared by stop; the worker checks it once per loop, so it may first finish the current
     * piece or its sleep.
     */
    public volatile boolean running = true;

    // 上一次分发的时间
    public long lastWriteTime;

    public ResponseStreamer(OnChunkListener listener) {
        this.listener = listener;
        this.lastWriteTime = 0;
    }

    public final void dispatch(String segment) {
        // 结束标签与上次分发间隔过短时稍作延迟
        long time = System.currentTimeMillis();
        try {
            if (segment.endsWith("-end#*")) {
                // Example: an end tag arriving 100 ms after the previous chunk waits 200 ms on the
                // worker thread; lastWriteTime still records the time taken before the sleep.
                if (time - this.lastWriteTime < 250) {
                    Thread.sleep(200);
                }
            }
        } catch (Exception error) {
            Logger.log(error);
        }
        this.lastWriteTime = time;

        if (listener != null) {
            listener.onChunk(segment);
        }
    }

    public void enqueue(String text) {
        if (!TextUtils.isEmpty(text)) {
            queue.add(text);
            // Only the first call starts a thread; after stop the worker stays set, so later text
            // is queued but never dispatched.
            if (worker == null) {
                startWorker();
            }
        }
    }

    public void stop() {
        running = false;
        listener = null;
    }

    public final void splitAndDispatch(String segment) {
        if (segment == null) {
            return;
        }
        // Up to 8 characters on each side of a dash, so "Hi*#text-end#*Bye" gives "Hi",
        // "*#text-end#*", then "Bye"; recursion depth grows with the number of tags.
        Pattern pattern = Pattern.compile("\\*#.{0,8}-.{0,8}#\\*");
        Matcher matcher = pattern.matcher(segment);
        if (matcher.find()) {
            String str = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            // text
            if (start > 0) {
                dispatch(segment.substring(0, start));
            }
            // tag
            dispatch(str);
            segment = segment.substring(end);
            if (!segment.isEmpty()) {
                splitAndDispatch(segment);
            }
        } else {
            dispatch(segment);
        }
    }

    public final void startWorker() {
        worker = () -> {
            while (running) {
                if (!queue.isEmpty()) {
                    String segment = queue.remove(0);
                    splitAndDispatch(segment);
                } else {
                    try {
                        // Polls every 500 ms while the queue is empty.
                        Thread.sleep(500);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }
        };
        new Thread(worker, "chatResponse").start();
    }
}
