/*
 * Hosts the game on an Android surface. It owns one offscreen bitmap at the design resolution,
 * lets GameDirector draw into it each frame, and then scales it onto the screen. A render thread,
 * started in surfaceCreated and stopped in surfaceDestroyed, repeats every FRAME_MS: lock the
 * canvas, clear the buffer, draw the director, blit with scaling, then drain queued touches.
 * onTouchEvent runs on the UI thread and queues a TouchEvent for the render thread, while the
 * gesture callbacks call the menu layer directly on the UI thread. Every coordinate is converted
 * from view pixels to design units.
 */
package com.game.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.c.draw.BitmapImage;
import com.c.draw.CanvasDrawer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GameView extends SurfaceView implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener, SurfaceHolder.Callback, Runnable {
    /**
     * Set in surfaceCreated and read by TouchEvent and the gesture callbacks to scale coordinates.
     * They are 0 until the surface has been created.
     */
    public static int viewWidth;
    public static int viewHeight;
    private GestureDetector gestureDetector = null;
    /**
     * Carries TouchEvents from the UI thread to the render thread. ConcurrentLinkedQueue lets both
     * threads use it without a lock.
     */
    private Queue queue = new ConcurrentLinkedQueue();
    private SurfaceHolder holder;
    /**
     * 当前帧
     */
    private Canvas canvas;
    /**
     * 图片缓存
     */
    private CanvasDrawer buffer;
    private BitmapImage background;
    private GameDirector director;
    private Thread thread;
    /**
     * Marked volatile so the render thread sees the false written by surfaceDestroyed and leaves
     * its loop.
     */
    private volatile boolean running;

    public GameView(Context context) {
        super(context);
        // 获取手势
        this.gestureDetector = new GestureDetector(this);
        // 获取holder
        this.holder = this.getHolder();
        // 加入回调
        this.holder.addCallback(this);

        this.setFocusable(true);
        // 创建画布
        background = BitmapImage.create(ScreenConfig.designWidth, ScreenConfig.designHeight);
        buffer = background.getCanvas();

        // The director is built on the UI thread, before any render thread exists.
        director = new GameDirector();
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // A double tap reaches the menu layer as a press.
        TouchEvent c = new TouchEvent(e);
        director.sceneLayer.onPress(c);
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent arg) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent arg0) {
        TouchEvent c = new TouchEvent(arg0);
        // The down event that starts each gesture reaches the menu layer through onMove.
        director.sceneLayer.onMove(c);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        TouchEvent c1 = new TouchEvent(arg0);
        TouchEvent c2 = new TouchEvent(arg1);
        // Velocity in view pixels is converted to design units by the same ratio as positions. On
        // a view 720 wide, 1440 px/s becomes 480 * 1440 / 720 = 960.
        float velocityX = ScreenConfig.designWidth * arg2 / viewWidth;
        float velocityY = ScreenConfig.designHeight * arg3 / viewHeight;
        director.sceneLayer.onFling(c1, c2, velocityX, velocityY);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent arg0) {
    }

    @Override
    public final boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        TouchEvent c1 = new TouchEvent(arg0);
        TouchEvent c2 = new TouchEvent(arg1);
        // Scroll distances get the same view-to-design conversion as fling velocities.
        float distanceX = ScreenConfig.designWidth * arg2 / viewWidth;
        float distanceY = ScreenConfig.designHeight * arg3 / viewHeight;
        director.sceneLayer.onDrag(c1, c2, distanceX, distanceY);
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent arg0) {
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        TouchEvent c = new TouchEvent(e);
        director.sceneLayer.onRelease(c);
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // 通过管道实现线程同步
        TouchEvent c = new TouchEvent(event);
        // The event is queued for processEvents, which passes it to the guide manager on the
        // render thread before the menu layer can see it.
        queue.add(c);
        // 管道堵塞20毫秒后，释放管道
        try {
            // The UI thread waits 20 ms after every raw event before the gesture detector runs. An
            // interrupt is only printed.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The detector's result tells Android whether the event was used.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public final void run() {
        while (running) {
            // The frame deadline is fixed before drawing, so drawing time counts toward the 70 ms
            // interval.
            long targetFrameTimeMillis = System.currentTimeMillis() + ScreenConfig.FRAME_MS;

            // 清空背景缓存区
            synchronized (holder) {
                // 获取当前帧
                if (canvas == null) {
                    // lockCanvas returns null while the surface is not ready. The frame is then
                    // skipped, but the wait below still runs.
                    canvas = holder.lockCanvas();
                }
                // 如果获取到了当前帧就进行接下来的操作
                if (canvas != null) {
                    // 判断holder是否为空
                    if (holder != null) {
                        try {
                            // 判断canvas是否为空
                            if (canvas != null) {
                                //--------------------- 正式绘图过程------------------------
                                // 填充，颜色为0填充成黑色
                                clearFrame(buffer);
                                // 绘画游戏的viewe
                                director.draw(buffer);

                                if (background != null) {
                                    Matrix matrix = new Matrix();
                                    matrix.reset();
                                    // The scale is not uniform. A 720x1280 view gives sx = 720/480
                                    // = 1.5 and sy = 1280/800 = 1.6, so the image fills the view
                                    // and can stretch.
                                    float sx = (float) viewWidth / (float) ScreenConfig.designWidth;
                                    float sy = (float) viewHeight / (float) ScreenConfig.designHeight;
                                    matrix.postScale(sx, sy);
                                    // 抗锯齿
                                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                                    canvas.drawColor(Color.BLACK);
                                    canvas.drawBitmap(background.getBitmap(), matrix, new Paint());
                                }
                                //---------------------以上为绘图过程------------------------
                                // 获取监听队列（如果产生了手势或事件，该队列就会抛出事件通知，让我们处理）
                                processEvents();
                            }
                        } catch (Exception e1) {
                            // An exception in one frame is printed and the loop continues. The
                            // finally block still posts the canvas.
                            e1.printStackTrace();
                        } finally {
                            if (canvas != null) {
                                // 解锁画布
                                holder.unlockCanvasAndPost(canvas);
                                canvas = null;
                            }
                        }
                    }
                }
            }
            // Yields until 70 ms after the frame began, which caps the loop near 14 frames per
            // second. A frame that overruns starts the next one at once.
            while (targetFrameTimeMillis > System.currentTimeMillis()) {
                Thread.yield();
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Clearing thread first means each surfaceCreated starts a new render thread.
        thread = null;
        // The shorter side becomes the width and the longer side the height, so the portrait
        // design maps the same way in either orientation.
        viewWidth = Math.min(this.getWidth(), this.getHeight());
        viewHeight = Math.max(this.getWidth(), this.getHeight());
        if (thread == null) {
            running = true;

            thread = new Thread(this);
            thread.start();
        }

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running ends the loop after the current frame. join then blocks the UI thread
        // until that happens.
        running = false;
        // 等待绘制线程结束，避免新旧两个线程同时绘制
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        thread = null;
    }

    /**
     * 绘制一帧并处理事件队列
     */
    private void drawFrame() {
        // Takes the same lock on holder as run, so this single frame cannot interleave with the
        // loop's frames.
        synchronized (holder) {
            if (canvas == null) {
                canvas = holder.lockCanvas();
            }
            if (canvas != null && holder != null) {
                try {
                    if (canvas != null) {
                        clearFrame(buffer);
                        director.draw(buffer);
                        if (background != null) {
                            Matrix matrix = new Matrix();
                            matrix.reset();
                            float sx = (float) viewWidth / (float) ScreenConfig.designWidth;
                            float sy = (float) viewHeight / (float) ScreenConfig.designHeight;
                            matrix.postScale(sx, sy);
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                            canvas.drawColor(Color.BLACK);
                            canvas.drawBitmap(background.getBitmap(), matrix, new Paint());
                        }
                        processEvents();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                        canvas = null;
                    }
                }
            }
        }
    }

    /**
     * 清除帧缓存
     *
     * @param c
     *            CanvasDrawer
     */
    private static void clearFrame(CanvasDrawer c) {
        // 填充背景色，黑色
        c.setColor(0);
        c.fillRect(0, 0, ScreenConfig.designWidth, ScreenConfig.designHeight);
    }

    /**
     * 在线程同步锁，管道被释放的时候执行，来处理是事件监听器Queue里的手势或者事件。
     */
    private void processEvents() {
        // Drains every queued event in arrival order. The guide manager sees each one first, and
        // only a result of 1 passes it to the menu layer.
        while (!queue.isEmpty()) {
            TouchEvent c = (TouchEvent) queue.poll();
            switch (director.inputHandler.handleTouch(c)) {
            case 1:
                director.sceneLayer.handleTouch(c);
                switch (c.getAction()) {
                case TouchEvent.ACTION_RELEASE:
                    // After a release, the menu layer's redraw flag is cleared if it was set.
                    if (director.sceneLayer.isRedrawNeeded()) {
                        director.sceneLayer.clearRedrawFlag();
                    }
                }
            }
        }
    }

    /**
     * 更改背景的缩放比
     */
    private void drawBackground() {
        // Uses the canvas field, so this only draws while a canvas is locked and not yet posted.
        if (background != null) {
            Matrix mx = new Matrix();
            mx.reset();
            float sx = (float) viewWidth / (float) ScreenConfig.designWidth;
            float sy = (float) viewHeight / (float) ScreenConfig.designHeight;
            mx.postScale(sx, sy);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawColor(Color.BLACK);

            canvas.drawBitmap(background.getBitmap(), mx, new Paint());
        }
    }
}
