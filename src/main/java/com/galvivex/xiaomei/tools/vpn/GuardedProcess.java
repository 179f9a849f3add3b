/*
 * Keeps a command running. start spawns a guard thread that launches the process, calls the
 * callback, waits for the process to exit and relaunches it one second later for as long as
 * running is true. start blocks until the first launch attempt is over. destroy clears running,
 * interrupts the guard and kills the current process, which ends the loop. running and process are
 * volatile because the guard thread writes them while destroy reads them from another thread.
 */
package com.galvivex.xiaomei.tools.vpn;

import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 运行一个本地进程（tun2socks、代理），进程退出后自动重启，直到 destroy()。
 * 每次（重新）启动后调用 RestartCallback，首次启动也会调用。
 */
public class GuardedProcess {

    public interface RestartCallback {
        void onRestart();
    }

    private static final String TAG = "GuardedProcess";
    private final List<String> command;
    private volatile boolean running;
    private volatile Process process;
    private Thread guard;

    public GuardedProcess(List<String> command) {
        this.command = command;
    }

    public GuardedProcess start() throws InterruptedException {
        return start(null);
    }

    // 等到进程第一次启动（或启动失败）后返回
    public GuardedProcess start(RestartCallback callback) throws InterruptedException {
        running = true;
        // The latch is counted down in finally, so start returns after the first attempt whether
        // it succeeded or failed. Countdowns on later restarts leave the latch at zero and have no
        // effect.
        CountDownLatch started = new CountDownLatch(1);
        guard = new Thread(() -> {
            while (running) {
                try {
                    process = new ProcessBuilder(command).redirectErrorStream(true).start();
                } catch (IOException e) {
                    // A launch failure, such as a missing binary, stops the guard for good;
                    // nothing retries it.
                    Log.e(TAG, "start failed: " + command.get(0), e);
                    running = false;
                    break;
                } finally {
                    started.countDown();
                }
                // Runs on the guard thread after every successful launch, the first one included.
                if (callback != null) {
                    callback.onRestart();
                }
                try {
                    process.waitFor();
                    // After destroy, running is false, so the loop ends without sleeping. The
                    // one-second pause keeps a command that exits at once from restarting in a
                    // tight loop.
                    if (running) {
                        Log.w(TAG, command.get(0) + " exited, restarting");
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }
        });
        guard.start();
        // Throws InterruptedException if the calling thread is interrupted while waiting.
        started.await();
        return this;
    }

    public void destroy() {
        running = false;
        if (guard != null) {
            guard.interrupt();
        }
        if (process != null) {
            process.destroy();
        }
    }
}
