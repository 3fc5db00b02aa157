/*
 * A TextureView that sizes itself and its buffer from the video dimensions in the shared
 * PlayerState.videoSize array, with index 0 as width and index 1 as height. onMeasure fits the
 * video's aspect ratio into the size offered by the parent. updateLayerSize copies the dimensions
 * into the SurfaceTexture buffer and tells the surface listener. refreshSize triggers both once
 * the size is non-zero. A zero in either dimension means the size is not yet known, and each step
 * then falls back to the offered size or returns early.
 */
package com.oblelio.mediaplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.oblelio.mediaplayer.PlayerState;
import com.oblelio.mediaplayer.util.MediaLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 自动根据视频大小改变尺寸
 *
 */
public class ChangeSizeTextureView extends TextureView{


    public ChangeSizeTextureView(Context context) {
        super(context);
        init();
    }

    public ChangeSizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChangeSizeTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {



    }
    private int videoWidth;
    private int videoHeight;
    private void applyBufferSize() {
        loadVideoSize();
        final SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
        }
        invalidate();

        MediaLog.warn("CcChangeSizeTextureView", "changeBufferSize" + System.currentTimeMillis());

    }

    private void loadVideoSize() {
        videoWidth = PlayerState.videoSize[0];
        videoHeight = PlayerState.videoSize[1];
    }
    /**
     * Returns before touching the buffer while either dimension is zero. The layer update goes
     * through reflection on TextureView's non-public updateLayer. If that lookup or call fails,
     * the stack trace is printed and the listener is still told the new size.
     */
    private void updateLayerSize(){
        boolean correct = PlayerState.videoSize[0] * PlayerState.videoSize[1] != 0;
        if(!correct){
            return;
        }
        loadVideoSize();
        final SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
            try {
                Method updateLayerMethod = TextureView.class.getDeclaredMethod("updateLayer");
                updateLayerMethod.setAccessible(true);
                updateLayerMethod.invoke(this);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            SurfaceTextureListener surfaceTextureListener = getSurfaceTextureListener();
            if(surfaceTextureListener!=null){
                surfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, videoWidth, videoHeight);
            }
        }

        MediaLog.debug("CcChangeSizeTextureView", " videoWidth:" +videoWidth+ "  videoHeight:" +videoHeight+ "changeBufferSize" + System.currentTimeMillis());

    }
    private boolean isVideoSizeEmpty() {
        return videoWidth * videoHeight == 0;
    }

    /**
     * requestLayout schedules a new measure with the current video ratio, while updateLayerSize
     * resizes the buffer right away.
     */
    public void refreshSize() {
        if (PlayerState.videoSize[0] * PlayerState.videoSize[1] == 0) {
            return;
        }
        requestLayout();
        updateLayerSize();
    }

    /**
     * Only the sizes in the measure specs are used, not their modes. Videos at least 16/9 wide
     * keep the offered width; others keep the offered height. Example: 1920x800 has ratio 2.4, so
     * a 1080-wide offer gives height round(1080/2.4)=450. A 720x1280 video has ratio 0.5625, so a
     * 600-high offer gives width round(337.5)=338.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        loadVideoSize();
        int width;
        int height;
        if (isVideoSizeEmpty()) {
            // video not prepared yet
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {

            height = MeasureSpec.getSize(heightMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            float videoSizeRatio = this.videoWidth * 1f / this.videoHeight;//视频的比例
            if (videoSizeRatio >= 16 / 9.0f) {
                height = Math.round(width / videoSizeRatio);

            } else {
                width = Math.round(height * videoSizeRatio);
            }

        }
        setMeasuredDimension(width, height);
        MediaLog.debug("CcChangeSizeTextureView", " width:" +width+ "  height:" +height+ "changeBufferSize" + System.currentTimeMillis());

    }

    /**
     * Every view size change reapplies the video dimensions to the buffer, so the buffer follows
     * the video rather than the view's new size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        updateLayerSize();

    }


    @Override
    public void requestLayout() {
        super.requestLayout();
    }
}
