/*
 * Runs one background job per instance on a shared cached thread pool and hands the outcome to the
 * main thread through a Handler. A task moves from PENDING to RUNNING in execute, and to FINISHED
 * only inside the main-thread callback, so each instance can be executed once. Cancellation is a
 * flag: set before the job starts, it skips doInBackground; it suppresses later progress posts and
 * turns the final callback into onCancelled. doInBackground must poll isCancelled itself to stop
 * early.
 */
package com.gartetro.core.jdk;

import android.os.Handler;
import android.os.Looper;

import com.gartetro.core.log.GartetroLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * android.os.AsyncTask的同名接口：doInBackground在后台线程中执行，
 * onPreExecute在调用execute的线程中执行，onProgressUpdate、onPostExecute、onCancelled在主线程中执行。
 * doInBackground可以抛出异常，异常被记录后按取消处理(回调onCancelled)。
 */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final String TAG = "AsyncTask";

    /**
     * A cached pool creates threads on demand and reuses idle ones, so tasks do not queue behind
     * each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private volatile Status status = Status.PENDING;

    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    protected abstract Result doInBackground(Params... params) throws Exception;

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Returns true only for the first call that sets the flag before the task finishes; a second
     * call, or any call after FINISHED, returns false.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        if (status == Status.FINISHED) {
            return false;
        }
        return cancelled.compareAndSet(false, true);
    }

    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        // Checked before any state change, so a second call throws without running onPreExecute
        // again.
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                boolean failed = false;
                try {
                    // A task cancelled between execute and the pool picking it up skips the work
                    // entirely and leaves result null.
                    if (!isCancelled()) {
                        result = doInBackground(params);
                    }
                } catch (Exception e) {
                    GartetroLogger.e(TAG, e);
                    failed = true;
                }
                // Copied into finals so the anonymous main-thread Runnable can capture them.
                final Result finalResult = result;
                final boolean finalFailed = failed;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Set on the main thread just before the callback, so onPostExecute and
                        // onCancelled already see FINISHED and later cancel calls return false.
                        status = Status.FINISHED;
                        // isCancelled is read again here, so a cancel arriving after
                        // doInBackground returns still discards the result.
                        if (finalFailed || isCancelled()) {
                            onCancelled();
                        } else {
                            onPostExecute(finalResult);
                        }
                    }
                });
            }
        });
        return this;
    }

    protected final void publishProgress(final Progress... values) {
        // Progress is dropped once the task is cancelled, but posts queued before the cancel still
        // run.
        if (isCancelled()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }
}
