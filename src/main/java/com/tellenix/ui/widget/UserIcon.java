/*
 * A circular avatar view that shows the current user's image and lets a logged-in user replace it.
 * It registers a user-state listener in its constructor, and that listener reloads the image on
 * login, logout and user change. Once bindActivity has been called, a tap opens a
 * camera-or-gallery chooser, or the login screen if no user is logged in. The host activity must
 * forward onActivityResult here. That chains a capture or a pick into a 300x300 square crop, and
 * the cropped bitmap is Base64-encoded and posted as a form on a new thread. On success the
 * returned URL is stored as the user's image.
 */
package com.tellenix.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tellenix.callback.base.AbstractUserStateListener;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.ImageLoaderOptions;
import com.tellenix.global.UserInfo;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.view.CircleImageView;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 自定义用户头像
 */
public class UserIcon extends CircleImageView {

    /**
     * These codes tell the three results apart in onActivityResult, so they must not clash with
     * other request codes the host activity uses.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 7991;
    private static final int REQUEST_PICK_IMAGE = 8001;
    private static final int REQUEST_CROP_IMAGE = 2343;
    /**
     * Stored in the external storage root. The camera writes here, and the file is deleted before
     * each choice.
     */
    private static final String AVATAR_FILE_NAME = "EsUserIcon.png";


    public UserIcon(Context context) {
        this(context, null);
    }

    public UserIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // removeUserListener is the only place this listener is removed again.
        EverStarApplication.userInfo.addListener(userInfoListener);
        loadAvatar();

    }
    private static final String TAG = "UserIcon";
    /**
     * 上传新头像
     *
     * @param userIcon
     */
    private void uploadAvatar(final Bitmap userIcon) {
        // 上传成功后，把返回的URL设为用户图像URL
        // bitmap转字符串
        String inputResult = bitmapToBase64(userIcon);

        // A network failure, a JSON parse error and a missing "url" field all land in the catch
        // and show the retry toast.
        try {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("username", EverStarApplication.userInfo.getPhoneNum())
                    .add("phoneId", EverStarApplication.userInfo.getTmDevice())
                    .add("imageStr", inputResult)
                    .add("filename", "a.png");
            // setPicToView calls this method on a new thread, so this request runs off the UI
            // thread.
            String result = NetUtil.obtain(getContext().getApplicationContext())
                    .postForm("http://www.edu-portal.example/member/uploadAvatar.do", builder);

            JSONObject jsonObject = new JSONObject(result);
            String imageUrl = jsonObject.getString("url");
            LogUtils.logDebug(TAG, jsonObject.toString());
            EverStarApplication.userInfo.setImg(imageUrl);
            LogUtils.logInfo("头像上传成功", "userIcon url:" + imageUrl);
            ToastUtil.showToast("上传成功");
        } catch (Exception e) {
            LogUtils.exceptionFor(UserIcon.class, e);
            ToastUtil.showToast("上传错误，请稍后重试");
        }
    }

    private void cropImage(Uri uri) {
        // 裁剪图片意图
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        //允许裁剪
        cropIntent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);

        // Asks the crop app to return the bitmap in the result extras under "data", which
        // setPicToView reads.
        cropIntent.putExtra("return-data", true);

        // activity comes from bindActivity, so this requires bindActivity to have been called.
        activity.startActivityForResult(cropIntent, REQUEST_CROP_IMAGE);
    }

    private String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting. Base64.DEFAULT also inserts line breaks
                // into the encoded text.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // toByteArray still works after close, because closing a ByteArrayOutputStream has
                // no effect.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the bitmap is null or an IOException occurred.
        return result;
    }

    //----------------------------------UserIcon avatar update logic---------------------------------------------

    private AbstractUserStateListener userInfoListener = new AbstractUserStateListener() {

        @Override
        public void onLogout() {
            super.onLogout();

            loadAvatar();
        }

        @Override
        public void onLogin(UserInfo userInfo) {

            loadAvatar();
        }

        @Override
        public void onUserChanged(UserInfo newUser) {
            super.onUserChanged(newUser);
            loadAvatar();
        }
    };

    private void loadAvatar() {


        // Posting defers the load until the view's message queue runs it, which also holds for a
        // view that is not attached yet.
        post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().displayImage(
                        EverStarApplication.userInfo.getImg(),
                        UserIcon.this,
                        ImageLoaderOptions.avatarOptions());
            }
        });

    }

    //------------------------------------------弹出头像框-------------------------------------------------
    // 弹出框
    private void showPickDialog() {
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.user_head_icon)
                .setTitle("头像上传")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Removing any earlier capture means the capture branch of
                        // onActivityResult only crops a file written by this camera request.
                        File imageFile = new File(Environment.getExternalStorageDirectory(), AVATAR_FILE_NAME);
                        if (imageFile != null && imageFile.exists()) {
                            imageFile.delete();
                        }
                        switch (which) {
                            // 拍照
                            case 0:
                                Intent getImageByCamera = new
                                        Intent("android.media.action.IMAGE_CAPTURE");
                                // With EXTRA_OUTPUT, the camera writes the full image to the file
                                // instead of returning a thumbnail.
                                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(imageFile));

                                activity.startActivityForResult(getImageByCamera, REQUEST_CAPTURE_IMAGE);

                                break;
                            case 1:
                                // Picks from the image collection on external storage; the
                                // result's data Uri is then cropped.
                                Intent getImage = new Intent("android.intent.action.PICK", null);
                                getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                activity.startActivityForResult(getImage, REQUEST_PICK_IMAGE);
                                break;
                        }
                    }
                }).show();
    }

    private void setPicToView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {

            // The crop app puts the bitmap here because of return-data.
            final Bitmap userIcon = extras.getParcelable("data");
            // 上传到服务器
            ThreadUtil.runOnNewThread(new Runnable() {
                @Override
                public void run() {
                    uploadAvatar(userIcon);
                }
            });
        }
    }

    //---------------------------------------activity生命周期 回调------------------------------------------------
    public void removeUserListener() {
        // The null check makes repeated calls harmless. Afterwards the view no longer reloads on
        // login changes.
        if (userInfoListener != null) {
            EverStarApplication.userInfo.removeListener(userInfoListener);
            userInfoListener = null;
        }
    }

    /**
     * 使用方法：
     * 重写actvity ->onActivityResult(int, int, Intent)，添加
     * <pre>
     * &#064;Override
     * protected void onActivityResult(int requestCode, int resultCode, Intent data) {
     *     super.onActivityResult(requestCode, resultCode, data);
     *     if (mUserIcon != null){
     *         mUserIcon.onActivityResult(requestCode, resultCode, data);
     *     }
     * }
     * </pre>
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A capture that writes no file starts no crop, and a crop or
        // pick with no data does nothing.
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                File temp = new File(Environment.getExternalStorageDirectory(), AVATAR_FILE_NAME);
                if (temp != null && temp.exists()) {
                    cropImage(Uri.fromFile(temp));
                }

                break;

            case REQUEST_CROP_IMAGE:
                // 取得裁剪后的图片
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (data != null) {
                    // The picked image's content Uri is passed straight to the crop.
                    cropImage(data.getData());
                }
                break;

            default:
                break;
        }
    }

    private Activity activity;

    public void bindActivity(Activity activity) {
        this.activity = activity;

        // Replaces any earlier click listener. Login is checked on every tap, so logging out later
        // brings back the login path.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EverStarApplication.userInfo.hasLogin()) {
                    showPickDialog();
                } else {
                    Login2Activity.start(UserIcon.this.activity);
                }
            }
        });
    }
}
