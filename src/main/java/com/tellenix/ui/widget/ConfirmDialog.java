/*
 * Builds and shows the app's prompts as static helpers: a comment input sheet anchored to the
 * bottom of the screen, confirmation prompts with one or two buttons, and prompts for contact,
 * login and app updates, plus a share sheet. Most helpers follow the same order: configure an
 * AlertDialog.Builder, create and show the dialog, then look up the framework's positive, negative
 * and neutral buttons (button1, button2, button3) in its window to recolour them. That lookup only
 * works after show() has built the views. Several helpers take an optional Runnable that the
 * positive button runs after dismissing. requireLogin sends the user to the login prompt when no
 * one is logged in.
 */
package com.tellenix.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.tellenix.bean.VersionBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.tasks.UpdateHelper;
import com.tellenix.network.ApiUrls;
import com.tellenix.receiver.DownloadCompleteReceiver;
import com.tellenix.share.ShareListener;
import com.tellenix.share.ShareManager;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.util.SpUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * Holds only static methods and no state; each call builds a new dialog bound to the Activity or
 * Context passed in.
 */
public class ConfirmDialog {


    /**
     * Shows a full-width comment dialog at the bottom of the screen, prefilled with the draft
     * saved under the preference key comm_content. The caller's listener is attached to the send
     * button only; this method neither reads nor clears the text on send, and the caller can use
     * the returned dialog to close it.
     */
    public static AlertDialog createCommentDialog(final Activity activity, View.OnClickListener onClickListener) {

        //话题评论点击弹出框

        //加载对话框布局
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.alert_comment_dialog, null);
        //发送按钮
        final Button btn_send = (Button) contentView.findViewById(R.id.btn_send_comment);
        btn_send.setOnClickListener(onClickListener);
        //取消按钮
        final Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        //输入框
        final CommentEditText editText_comment = (CommentEditText) contentView.findViewById(R.id.cet_reply_comment);

        //获取上次缓存的内容
        String savedComment = SpUtil.getString("comm_content", "");
        // Restores the saved draft and puts the cursor after its last character, so typing
        // continues at the end.
        editText_comment.setText(savedComment);
        editText_comment.setSelection(editText_comment.getText().length());

        // show() comes before the window is configured because AlertDialog installs its own layout
        // when first shown, which would overwrite a content view set earlier.
        final AlertDialog commDialog = new AlertDialog.Builder(activity, R.style.app_dialog).create();
        commDialog.show();

        // Back pressed inside the input closes the dialog and hides the keyboard; the dismiss
        // listener below then saves the draft.
        editText_comment.setBackListener(new CommentEditText.OnBackListener() {
            @Override
            public void onBack(TextView view) {
                commDialog.dismiss();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) editText_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText_comment.getWindowToken(), 0);
            }
        });
        //设置对话框属性
        final Window alertDialogWindow = commDialog.getWindow();
        // Swaps the alert layout for the comment layout; clearing FLAG_ALT_FOCUSABLE_IM lets the
        // soft keyboard come up for an input inside a dialog window.
        alertDialogWindow.setContentView(contentView);
        alertDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = alertDialogWindow.getAttributes();
        // MATCH_PARENT width together with bottom gravity stretches the dialog across the lower
        // edge of the screen.
        params.width = LayoutParams.MATCH_PARENT;
        alertDialogWindow.setGravity(Gravity.BOTTOM);
        alertDialogWindow.setAttributes(params);
        //延时200毫秒后再弹出软键盘
        editText_comment.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (editText_comment != null) {
                    editText_comment.setFocusable(true);
                    editText_comment.setFocusableInTouchMode(true);
                    editText_comment.requestFocus();
                    //弹出软键盘
                    InputMethodManager imm = (InputMethodManager) editText_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText_comment, 0);
                }
            }
        }, 200);

        //取消按钮的点击
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commDialog.dismiss();
            }
        });
        // Saves the draft on any dismissal, whether by cancel, back or the caller after sending,
        // but only when the text is non-empty. If the user clears the input and closes, the
        // earlier draft is kept and reappears next time.
        commDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!TextUtils.isEmpty(editText_comment.getText())) {
                    SpUtil.putString("comm_content", editText_comment.getText().toString());
                }
            }
        });

        return commDialog;
    }


    /**
     * Two-button confirmation: right labels the positive button, which dismisses and then runs
     * action (action may be null); left labels the negative button, which only dismisses.
     */
    public static AlertDialog showConfirmDialog(Activity activity, CharSequence title,
                                                CharSequence content, String right, String left, final Runnable action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(content).setPositiveButton(right,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                        if (action != null) {
                            action.run();
                        }

                    }

                }).setNegativeButton(left, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });


        AlertDialog dialog = builder.create();

        // Buttons are looked up only after show(), since the window has no button views before
        // then. button1 (positive) takes the primary colour and button2 (negative) takes gray.
        dialog.show();
        Window window = dialog.getWindow();
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(activity.getResources().getColor(R.color.gray));
        return dialog;

    }

    /**
     * 只有一个"确定"按钮的提示框，action 可为 null
     */
    public static AlertDialog show(Activity activity, CharSequence content, final Runnable action) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(content).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                        if (action != null) {
                            action.run();
                        }
                    }
                }).create();
        dialog.show();
        Button button1 = (Button) dialog.getWindow().findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        return dialog;
    }

    @Deprecated
    public static AlertDialog showNewVersionDialog(Activity activity, CharSequence title, final Integer version,
                                                   String right, String left, String neutral, final Runnable action, boolean showNeutral) {
        // The message is 发现了新版本 ("new version found") followed by version. The neutral button
        // stores version under new_ignore_version, and the negative button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage("发现了新版本:" + version).setPositiveButton(right,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {
                        dialog.dismiss();
                        if (action != null) {
                            action.run();
                        }

                    }

                }).setNeutralButton(showNeutral ? neutral : "",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {
                        SpUtil.putInt("new_ignore_version",
                                version);
                        dialog.dismiss();
                    }
                }).setNegativeButton(left,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {
                        dialog.dismiss();
                    }
                });


        AlertDialog dialog = builder.create();

        dialog.show();
        Window window = dialog.getWindow();
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(activity.getResources().getColor(R.color.gray));
        Button button3 = (Button) window.findViewById(android.R.id.button3);
        button3.setTextColor(activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        return dialog;
    }

    /**
     * Uses phone when TextUtil.isNullText rejects it as null text is not the case, and otherwise
     * falls back to the about_tip_mailbox string. The chosen text is appended to message and
     * coloured with the primary colour. The dialog is not cancelable, so only its two buttons
     * close it.
     */
    public static AlertDialog showContactDialog(Activity activity, CharSequence message, @Nullable String phone) {

        String text = phone;
        if (TextUtil.isNullText(text))
            text = activity.getString(R.string.about_tip_mailbox);

        // Copied into a final local so the anonymous listener can capture it.
        final String finalPhone = text;

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setCancelable(false)
                .setMessage(TextUtil.colorText(message + text, activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary)))
                .setPositiveButton(
                        TextUtil.colorText("", activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // ACTION_CALL places the call directly and needs the CALL_PHONE
                                // permission at run time.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + finalPhone));
                                activity.startActivity(intent);
                                dialog.dismiss();

                            }
                        })
                .setNegativeButton(activity.getString(R.string.cancle),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();
        dialog.setIcon(android.R.drawable.ic_menu_call);
        dialog.show();
        Window window = dialog.getWindow();
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(activity.getResources().getColor(R.color.gray));
        return dialog;

    }

    /**
     * A null or empty message falls back to pleaseLogin. The positive button dismisses and then
     * opens Login2Activity. Builder.show() creates and shows in one step, so the buttons exist for
     * the recolouring below.
     */
    public static AlertDialog showLoginDialog(final Activity activity, String message) {

        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.pleaseLogin);
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.remindLogin))
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.login),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ActivityUtils.startActivity(activity, Login2Activity.class);
                            }
                        })
                .setIcon(R.drawable.teacher_cool)
                .setNegativeButton(activity.getString(R.string.cancle),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        })
                .show();

        Window window = dialog.getWindow();
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(activity.getResources().getColor(R.color.gray));
        return dialog;
    }

    /**
     * Works like showConfirmDialog, but accepts any Context and takes an icon resource as well.
     */
    public static AlertDialog showIconDialog(Context context, @DrawableRes int icon,
                                             CharSequence title, CharSequence content, String right, String left, final Runnable action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (action != null) {
                            action.run();
                        }

                    }
                })
                .setNegativeButton(left, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        // -1 means no icon; real drawable resource ids are positive, so -1 cannot clash with one.
        if (icon != -1) {
            dialog.setIcon(icon);
        }

        dialog.show();
        Window window = dialog.getWindow();
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(context.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(context.getResources().getColor(R.color.gray));
        return dialog;
    }

    /**
     * Shares the app's own link from ApiUrls.shareUrl with the share_language title and the
     * launcher icon. Because no listener is passed, the More entry stays visible.
     */
    public static void showShareAppDialog(final Activity activity) {

        final String shareTitle = activity.getString(R.string.share_language);
        final String shareUrl = ApiUrls.shareUrl("");
        showShareDialog(activity, shareUrl, shareTitle, R.drawable.ic_launcher, 4, null);

    }

    public static void showUpdateDialog(final Activity activity, final VersionBean version) {

        // Returns without showing anything when version is null or has no apk name, because the
        // upgrade button needs that name to start the download.
        if (version == null || TextUtils.isEmpty(version.getApkName())) {
            return;
        }

        String message = version.getApkVersionDesc();
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.app_update_text);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("" + version.getApkVersion())
                .setMessage(message)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Registers the completion receiver before the download starts, so a fast
                        // download cannot finish before anything is listening.
                        DownloadCompleteReceiver.register(activity);
                        UpdateHelper.downloadApk(version.getApkName());

                        dialog.dismiss();
                    }
                });

        // "Don't remind again" is offered only for optional updates that have not been ignored and
        // are flagged for the main screen. It saves the ignore marker through the bean and relies
        // on AlertDialog closing itself after any button click.
        if (version.isVersionNotIgnored() && version.isShowInMain() && !version.updateTypeForce()) {
            builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    version.saveIgnoreVersion();
                }
            });
        }

        if (!version.updateTypeForce()) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog dialog = builder.create();


        // For a forced update there is no negative button and cancelling is disabled, so back and
        // outside touches cannot close the dialog and upgrading is the only way out.
        if (version.updateTypeForce()) {
            dialog.setCancelable(false);
        }

        dialog.show();

        Window window = dialog.getWindow();
        // The neutral and negative button views exist in the alert layout even when hidden, so
        // this recolouring works whichever buttons were added.
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(activity.getResources().getColor(R.color.textColorGray));
        Button button3 = (Button) window.findViewById(android.R.id.button3);
        button3.setTextColor(activity.getResources().getColor(R.color.textColorGray));

    }

    /**
     * Runs runnable at once when a user is logged in. Otherwise it shows the login prompt with its
     * default message, and runnable is neither kept nor rerun after login.
     */
    public static void requireLogin(Activity activity, Runnable runnable) {
        if (EverStarApplication.userInfo.hasLogin()) {
            runnable.run();
        } else {
            ConfirmDialog.showLoginDialog(activity, null);
        }
    }

    /**
     * @param url                需要分享的链接
     * @param title              需要分享的标题
     * @param image              需要分享的图像
     * @param shareToPlatformKey 传给微信分享的平台参数
     */
    public static void showShareDialog(final Activity activity,
                                       final String url,
                                       final String title,
                                       final int image,
                                       final int shareToPlatformKey,
                                       final ShareListener listener) {


        // Uses the framework android.app.AlertDialog with no title, message or buttons. It shows
        // the dialog before setContentView for the same reason as createCommentDialog: the first
        // show would replace an earlier layout.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity).show();

        dialog.setContentView(R.layout.dialog_share);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.PopupAnimation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The full display width plus bottom gravity makes the sheet span the screen along its
        // lower edge, with its height wrapping the share layout.
        int width = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

        TextView qq = (TextView) dialog.findViewById(R.id.ib_qq_share);
        TextView qzone = (TextView) dialog.findViewById(R.id.ib_qqzone_share);
        TextView wechat = (TextView) dialog.findViewById(R.id.ib_wechat);
        TextView friend = (TextView) dialog.findViewById(R.id.ib_wechat_friend);
        // Decodes the image resource once; the same Bitmap is passed to whichever target is
        // tapped.
        final Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), image);
        TextView moreView = (TextView) dialog.findViewById(R.id.tv_more);
        // When a listener is supplied the More entry is hidden, so the system chooser is offered
        // only to callers that pass no listener, such as showShareAppDialog.
        if (listener != null) {
            moreView.setVisibility(View.GONE);
        }


        // Each share target closes the sheet and passes title, url, bitmap and listener to
        // ShareManager; the two targets at ib_wechat and ib_wechat_friend also pass
        // shareToPlatformKey.
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareManager.getInstance(activity).shareQQ(title, url, bitmap, listener);
            }
        });

        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareManager.getInstance(activity).shareQZone(title, url, bitmap, listener);

            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareManager.getInstance(activity).shareWechat(title, url, bitmap, shareToPlatformKey, listener);
                dialog.dismiss();
            }
        });

        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareManager.getInstance(activity).shareWechatMoments(title, url, bitmap, shareToPlatformKey, listener);
            }
        });

        // More sends only url as plain text through the system chooser and leaves the sheet open.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, url);
                intent.setType("text/plain");
                activity.startActivity(Intent.createChooser(intent, ""));

            }
        });

    }
}
