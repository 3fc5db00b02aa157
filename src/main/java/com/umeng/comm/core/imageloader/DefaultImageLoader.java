/*
 * Singleton loader that shows images from memory, disk, network or local storage in ImageViews.
 * displayImage sets a placeholder and tags the view with the URI, then tries the memory cache. On
 * a miss the request joins mPreLoadList, or mWaitLoadList if that URI is already queued, and the
 * load policy is asked to run requests unless loading is paused. A pooled ImageRunnable resolves
 * the bitmap and posts it to an ImageHandler, which calls every listener waiting on that URI and
 * dispatches again. The queues, the isScroll flag and the caches are shared by the UI-side
 * methods, the handler and the worker threads.
 */
package com.umeng.comm.core.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.cache.DiskLruCache;
import com.umeng.comm.core.imageloader.cache.ImageCache;
import com.umeng.comm.core.imageloader.policy.LoadPolicy;
import com.umeng.comm.core.imageloader.policy.ReverseLoadPolicy;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

/**
 * <p>
 * DefaultImageLoader loads images from the Internet or local storage into
 * ImageViews, using a memory cache and a disk cache.
 * </p>
 * 
 * <p>
 * How we display a image(code snippet):
 * </p>
 * 
 * <PRE>
 * DefaultImageLoader.getInstance().displayImage(imageUrl, mImageView, option);
 * </PRE>
 */
public class DefaultImageLoader implements UMImageLoader {

    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static DefaultImageLoader mInstance;// 单例

    // 默认显示图片的选项
    private static ImgDisplayOption DEFAULT_OPTION = null;
    
    /**
     * Can be null when the cache was not set up yet, so each use is preceded by
     * checkImageCacheIsNull.
     */
    private ImageCache mImageCache = ImageCache.getInstance(); // 缓存
    /**
     * Fixed pool sized to the core count plus one; with 4 cores, 5 images can load at once.
     */
    public ThreadPoolExecutor mThreadPool = (ThreadPoolExecutor)Executors
            .newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);// 创建核数+1大小的线程池

    /**
     * Static so that the static ImageHandler can reach it. enqueueRequest adds a URI here only
     * when it is not already present, so a URI is loaded once however many views ask for it.
     */
    public static List<ImageRequest> mPreLoadList = new ArrayList<ImageRequest>();// 预加载队列
    /**
     * Repeat requests for a URI that is already in mPreLoadList. They never load on their own and
     * only receive that URI's bitmap when it completes.
     */
    public List<ImageRequest> mWaitLoadList = new ArrayList<ImageRequest>();// 待加载队列
       
    /**
     * Taken from the first view passed to displayImage and used to decode the load-failure
     * drawable.
     */
    Resources mResources;// 根据id加载图片需要
    
    /**
     * The pause flag: while true, new requests are queued but not dispatched.
     */
    private volatile boolean isScroll = false; // 是否是滑动状态
    private ImgDisplayOption mImgDisplayOption = new ImgDisplayOption(); // 显示图片的配置
    /**
     * Decides which queued requests run and how many are dropped when the queue is full.
     */
    LoadPolicy mLoadPolicy = new ReverseLoadPolicy(this) ;
    
    /**
     * handler用于将图片显示到界面上
     * 
     */
    private static class ImageHandler extends Handler {

        /**
         * The request whose load produced the bitmap; its own listener is called first.
         */
        private final ImageRequest mRequest;
        /**
         * Weak so that a pending message does not keep the loader reachable.
         */
        private Reference<DefaultImageLoader> mImageLoaderRef;

        public ImageHandler(DefaultImageLoader loader, ImageRequest request) {
            mImageLoaderRef = new WeakReference<DefaultImageLoader>(loader);
            mRequest = request;
        }

        @Override
        public void handleMessage(Message msg) {
            // Non-null unless decoding the failure drawable also failed, because the runnable
            // replaces a missing bitmap with that drawable.
            Bitmap bitmap = (Bitmap)msg.obj;
            mRequest.getImageListener().onLoadingComplete(mRequest.getImageUri(),
                    mRequest.mImageRef.get(), bitmap);

            DefaultImageLoader loader = mImageLoaderRef.get();
            if (loader != null) {
                // remove(Object) matches by URI and drops only the first equal entry.
                // executeRequestListCallback then serves any remaining entries for that URI.
                mPreLoadList.remove(mRequest);// 从预加载队列移除
                // 执行等待队列中的回调
                loader.executeRequestListCallback(mRequest, bitmap);
                // Each finished load starts the next round, so the queue keeps draining while not
                // paused.
                loader.dispatchIfTheQueueNotEmpty();
            }
        }
    }

    /**
     * 实现的一些初始化化工作
     */
    private DefaultImageLoader() {
        initResource();
    }
    
    /**
     * 检查缓存是否为空
     */
    private void checkImageCacheIsNull() {
        // Repairs the shared cache lazily; if no context was ever set, it only logs and the field
        // stays null.
        if (mImageCache == null) {
            if (ImageCache.mContext == null) {
                // 缓存和上下文都为空，则输出错误日志
                Log.e("", "###Application Context is null...");
            } else {
                // 缓存为空而上下文不为空，初始化缓存
                ImageCache.initCache(ImageCache.mContext);
                mImageCache = ImageCache.getInstance();
            }
        }
    }
    
    /**
     * 分发请求，由加载策略执行队列中的请求
     */
    private void dispatch(){
        // An empty queue is never passed to the policy.
        if(mPreLoadList.size() == 0){
            return;
        }
        mLoadPolicy.executeRequests();
    }
    
    /**
     * 当还有待执行的请求，并且不是滑动状态时，就执行派发
     */
    private void dispatchIfTheQueueNotEmpty(){
        if (mPreLoadList.size() > 0 && !isScroll) {
            dispatch();
        }
    }

    /**
     * 下载图片并写入磁盘缓存
     * 
     * @param request
     */
    private void downloadAndCacheImageToDisk(ImageRequest request) {
        // Downloads straight into a disk-cache entry, so the runnable can read the file back
        // through the cache afterwards.
        DiskLruCache.Editor editor = null;
        try {
            checkImageCacheIsNull();

            DiskLruCache cache = mImageCache.getDiskLruCache();
            // The cache key is the MD5 of the URI. A null editor skips the download, and the
            // runnable then finds no disk entry.
            editor = cache.edit(request.mCacheFileName);

            if (editor != null) {
                /**
                 * 将图片文件下载到本地
                 */
                OutputStream imageStream = editor.newOutputStream(0);
                // Slot 0 is the entry's single value stream.
                if (fetchImageToStream(
                        request.getImageUri(), imageStream)) {
                    // The entry becomes visible only after commit, and abort discards a partial
                    // download so a broken file is never cached.
                    editor.commit();
                    cache.flush();
                } else {
                    editor.abort();
                }
                CommonUtils.closeSilently(imageStream);
            }
        } catch (Exception e) {
            // Failures are swallowed here; the caller sees them only as a later disk-cache miss.
            e.printStackTrace();
        }
    }

    /**
     * 将一个图片下载请求放入队列，如果已满，删除几个。
     * @param request
     */
    private synchronized void enqueueRequest(ImageRequest request) {
        // When the queue reaches the policy's limit, the oldest requests are dropped before
        // adding. For example, with a limit of 20 and a remove count of 5, the 21st request first
        // drops the first five, and those never get a callback.
        if (mPreLoadList.size() >= mLoadPolicy.getMaxCount()) {
            removeHeaderRequest();
        }
        // Equality is by URI only, so a second view asking for a queued URI waits in mWaitLoadList
        // instead of starting another download.
        if (mPreLoadList.contains(request)) {
            mWaitLoadList.add(request);
        } else {
            mPreLoadList.add(request);
        }
        if (!isScroll) {
            dispatch();
        }
    }
    
    /**
     * 图片加载完成，执行所有队列中匹配图片请求的回调
     * 
     * @param request
     * @param bitmap
     */
    private synchronized void executeRequestListCallback(final ImageRequest request,
            final Bitmap bitmap) {
        // Synchronized on the same lock as enqueueRequest, so requests are not added while
        // matching ones are being removed.
        if (mPreLoadList.contains(request)) {
            removeRequestAndCallback(request, mPreLoadList, bitmap);
        }
        if (mWaitLoadList.contains(request)) {
            removeRequestAndCallback(request, mWaitLoadList, bitmap);
        }
    }
    
    /**
     * Returns true only when the whole response body was copied and flushed; an IOException at any
     * step returns false.
     */
    private boolean fetchImageToStream(String url, OutputStream oStream) {
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            URL imageUrl = new URL(url);

            //判断https协议，调用httpsUrlConnection
            if(url.matches("^https://.*")){
                conn = (HttpsURLConnection)imageUrl.openConnection();
                Log.d("http type", "using https connection");
            } else {
            	conn = (HttpURLConnection)imageUrl.openConnection();
                Log.d("http type", "using http connection");
            }

            bis = new BufferedInputStream(
                    conn.getInputStream(), 8192);
            // Closing this buffered stream in the finally block also closes the cache editor's
            // stream it wraps.
            bos = new BufferedOutputStream(oStream, 8192);

            byte[] byteArr = new byte[4096];
            int length = -1;

            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while ((length = bis.read(byteArr)) != -1) {
                bos.write(byteArr, 0, length);
            }
            bos.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            CommonUtils.closeSilently(bos);
            CommonUtils.closeSilently(bis);
        }
    }

    /**
     * Double-checked locking, so the class lock is taken only until the instance exists.
     */
    public static DefaultImageLoader getInstance() {
        if (mInstance == null) {
            synchronized (DefaultImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new DefaultImageLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取加载失败时显示的图片，优先从内存缓存中获取
     * 
     * @param resId -- resource ID
     * @return The failed image
     */
    private Bitmap getLoadFailedBitmap(int resId) {
        // drawable resource
        String key = String.valueOf(resId);
        // The failure drawable is keyed by its resource id as a decimal string, for example "17".
        // It is decoded once and then shared from memory by every failed request using it.
        checkImageCacheIsNull();

        Bitmap bitmap = mImageCache.getFromMemory(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mResources, resId);
            // 加入内存缓存中
            checkImageCacheIsNull();
            mImageCache.cacheInMemory(key, bitmap);
        }
        return bitmap;
    }
 
    private void initResource() {
        DEFAULT_OPTION = ImgDisplayOption.getCommonDisplayOption();
    }

    /**
     * view中的tag值是否与取图的key相同
     * 
     * @param viewTag view的tag
     * @param imageUri 取图的key
     * @return
     */
    private boolean isUriEqualsWithImageViewTag(Object viewTag, String imageUri) {
        // False when the view has no tag or the URI is empty. The tag set by displayImage lets a
        // reused view ignore a bitmap that arrives for a URI it no longer shows.
        if (viewTag == null || TextUtils.isEmpty(imageUri) || !viewTag.equals(imageUri)) {
            return false;
        }
        return true;
    }
    
    /**
     * 移除头部的请求
     */
    private void removeHeaderRequest() {
        // Removes getRemoveCount() entries, one at a time, from index 0.
        for(int i = 0; i < mLoadPolicy.getRemoveCount(); i++) {
           mPreLoadList.remove(0);
        }
    }
    
    /**
     * 从请求队列中移除传入的请求
     * 
     * @param request 任务请求
     * @param list 队列
     * @param bitmap 执行完毕拿到的Bitmap
     */
    private void removeRequestAndCallback(ImageRequest request, List<ImageRequest> list,
            Bitmap bitmap) {
        // Every entry with the same URI gets the bitmap. Removal goes through the iterator so the
        // list can change while it is being walked.
        if (list.contains(request)) {
            Iterator<ImageRequest> it = list.iterator();
            while (it.hasNext()) {
                ImageRequest r = it.next();
                if (r.equals(request)) {
                    // The view comes from a weak reference and may be null by now.
                    r.getImageListener().onLoadingComplete(
                            r.getImageUri(), r.mImageRef.get(), bitmap);
                    it.remove();
                }
            }
        }
    }
    
    @Override
    public void displayImage(String imgUri, ImageView imageView) {
        // Uses the loader's own non-null option instance.
        displayImage(imgUri, imageView, mImgDisplayOption);
    }

    @Override
    public void displayImage(final String imgUri, final ImageView imageView, ImgDisplayOption option) {
        // Ensures ImageRequest, which reads the option's fields, always gets an option.
        final ImgDisplayOption notNullOption = option == null ? DEFAULT_OPTION : option;
        ImageLoadingListener listener = new ImageLoadingListener() {
            
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            
            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }
            
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The listener closes over the view passed in, not the weakly held one it is
                // called with.
                if(imageView == null){
                    Log.d("", "### image view 为空");
                    return;
                }
                
                // The bitmap is shown only if the view still shows this URI. A null bitmap shows
                // the failure image without that check.
                if (isUriEqualsWithImageViewTag(imageView.getTag(), imgUri) && loadedImage != null) {
                    imageView.setImageBitmap(loadedImage);
                } else if (loadedImage == null) {
                    // LoadFailed -- set the failed resource
                    Bitmap bitmap = getLoadFailedBitmap(notNullOption.mLoadFailedResId);
                    imageView.setImageBitmap(bitmap);
                }
            
            }
        };
        displayImage(imgUri, imageView, notNullOption, listener);
    }
    
    @Override
    public void displayImage(String imageUri, ImageView imageView, ImgDisplayOption option,
            ImageLoadingListener listener) {
        // Without a listener nothing happens: no placeholder, no tag, no load.
        if (listener == null) {
            return;
        }

        if (mResources == null) {
            mResources = imageView.getResources();
        }

        if (option != null) {
            // The loading placeholder is preferred; the failure image is shown meanwhile only when
            // no loading image is set.
            if (option.mLoadingResId != 0) {
                imageView.setImageResource(option.mLoadingResId);
            } else if (option.mLoadFailedResId != 0) {
                imageView.setImageResource(option.mLoadFailedResId);
            }
        }
        // The tag must be set before any load starts, because completion compares against it.
        imageView.setTag(imageUri);
        listener.onLoadingStarted(imageUri, imageView);

        // An empty URI or the literal text "null" fails at once without queuing. The default
        // listener's onLoadingFailed does nothing, so the placeholder stays.
        if(TextUtils.isEmpty(imageUri) || imageUri.equals("null")){
            listener.onLoadingFailed(imageUri, imageView);
            return;
        }
        ImageRequest request = new ImageRequest(imageUri, imageView, option);
        
        // 首先尝试从内存缓存中获取，如果有直接显示，如果没有就执行一次加载
        checkImageCacheIsNull();

        // Memory cache lookup uses the same MD5 key that the runnable stores under.
        Bitmap bitmap = mImageCache.getFromMemory(request.mCacheFileName);
        if (bitmap == null) {
            // A listener is attached only on a miss; only queued requests are ever called back.
            request.setLoadListener(listener);
            enqueueRequest(request);
        } else if (bitmap != null && !bitmap.isRecycled()) {
            // 如果在内存缓存中命中，那么直接显示
            listener.onLoadingComplete(imageUri, imageView, bitmap);
            // A memory hit also satisfies any queued requests for the same URI and removes them
            // from both lists.
            executeRequestListCallback(request, bitmap);
        }
    }

    /**
     * 具体执行一个请求，ImageHandler是消息处理器，ImageRequest是请求
     * 
     * @param request
     */
    public void execute(ImageRequest request) {
        // Handler's default constructor binds to the calling thread's Looper, so execute must run
        // on a Looper thread (normally the main thread) for results to reach views there.
        mThreadPool.execute(new ImageRunnable(new ImageHandler(this, request), request));
    }

    class ImageRunnable implements Runnable {
        ImageRequest mRequest;
        ImageHandler mImageHandler;

        public ImageRunnable(ImageHandler handler, ImageRequest request) {
            mRequest = request;
            mImageHandler = handler;
        }

        /**
         * 发送消息给handler处理，返回显示到view上
         * 
         * @param bitmap
         */
        private void sendBitmapToUIThread(Handler handler, Bitmap bitmap) {
            Message msg = handler.obtainMessage();
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }

        @Override
        public void run() {
            /**
             * 首先从本地磁盘缓存里面取
             */
            checkImageCacheIsNull();
            // Lookup order: disk cache, then download-and-reread for network URIs, then the local
            // loader at the request's size.
            Bitmap bitmap = mImageCache.getFromDisk(mRequest);

            if (bitmap == null) {
                String imageUri = mRequest.getImageUri();
                /**
                 * 如果是网络地址，需要先下载写到本地磁盘
                 */
                if (NetworkUtils.isUrl(imageUri)) {
                    downloadAndCacheImageToDisk(mRequest);
                    /**
                     * 从本地磁盘取图片
                     */
                    checkImageCacheIsNull();
                    // Reading back through the cache means downloaded images are decoded the same
                    // way as disk hits.
                    bitmap = mImageCache.getFromDisk(mRequest);
                } else
                    /**
                     * 从本地取图片
                     */
                    bitmap = LocalImageLoader.getInstance()
                            .loadBitmap(imageUri,
                                    mRequest.getSize());

            }

            /**
             * 如果最终加载不到图片，则最终返回失败图片
             */
            boolean loaded = bitmap != null;
            if (bitmap == null) {
                int resId = mRequest.mDisplayOption.mLoadFailedResId;
                // The failure image is not cached under this request's key, so later requests for
                // this URI try loading again.
                bitmap = getLoadFailedBitmap(resId);
            }

            /**
             * 将bitmap放到缓存中
             */
            checkImageCacheIsNull();

            if (loaded) {
                mImageCache.cacheInMemory(mRequest.mCacheFileName, bitmap);
            }
            // Always posts, even with the failure image, so the handler runs and the queue keeps
            // moving.
            sendBitmapToUIThread(mImageHandler, bitmap);
        }
    }
    
    /**
     * 获取空闲的线程资源
     * @return
     */
    public int getSpareThreadCount(){
        // With a core size of 5 and 2 tasks running, this gives 3.
        return mThreadPool.getCorePoolSize() - mThreadPool.getActiveCount();
    }

    @Override
    public void pause() {
        // Called while scrolling; loads already running still finish and post results.
        isScroll = true;
    }

    @Override
    public void reset() {
        // Queued and waiting requests are dropped without callbacks; loads already running still
        // deliver to their own listener.
        mPreLoadList.clear();
        mWaitLoadList.clear();
        mLoadPolicy.reset();
    }

    @Override
    public void resume() {
        isScroll = false;
        // Dispatches anything queued while paused.
        dispatch();
    }
    
    public void setLoadPolicy(LoadPolicy loadPolicy){
        // Queued requests stay in the shared lists and are run by the new policy on the next
        // dispatch.
        mLoadPolicy = loadPolicy ;
    }
}
