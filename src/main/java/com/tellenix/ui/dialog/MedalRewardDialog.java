/*
 * Shows one prize as a full-width dialog with no title bar and a transparent background.
 * newInstance packs the prize and an image base URL into the arguments, and onCreateView unpacks
 * them after binding the views. populateViews then builds the congratulation text and loads the
 * prize picture. The share button opens a share dialog, and the close button spins before the
 * dialog dismisses itself.
 */
package com.tellenix.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.Md5Utils;
import com.tellenix.xiaoxuejiaoshizg.R;

public class MedalRewardDialog extends DialogFragment {
    @Bind(R.id.tv_share)
    TextView mTvShare;
    @Bind(R.id.ib_close_dialog)
    ImageButton mIbCloseDialog;
    @Bind(R.id.iv_reward)
    ImageView mIvReward;
    @Bind(R.id.tv_congratulate)
    TextView mTvCongratulate;
    /**
     * Read from the arguments in onCreateView, so it is null until then; populateViews
     * dereferences it without checking.
     */
    private DailyTrainingBean.PrizesBean prize;
    /**
     * This is a base prefix that the prize image path is appended to, not a complete image
     * address.
     */
    String url;

    /**
     * The prize is stored under the key "date" and the URL under "url", and onCreateView reads
     * them back with the same keys, so the two places must stay in step.
     */
    public static MedalRewardDialog newInstance(String url, DailyTrainingBean.PrizesBean prize) {
        Bundle args = new Bundle();
        args.putSerializable("date", prize);
        args.putString("url", url);
        MedalRewardDialog fragment = new MedalRewardDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void populateViews() {
        // getVipString is a format string filled with the requirement first and the prize
        // description second; a status sentence is then appended to it.
        String congratulationText = String.format(getString(R.string.getVipString), prize.getRequire(), prize.getPrizeDesc());
        int isGet = prize.getPrizeGet();
        // 0: not claimed yet; otherwise claimed.
        if (isGet == 0){
            congratulationText += getContext().getString(R.string.VipTopicNotGet);
        }else {
            congratulationText += getContext().getString(R.string.VipTopicGet);
        }
        // An empty image path falls back to the bundled gift box drawable, so Picasso is never
        // handed the bare base URL.
        if (TextUtils.isEmpty((String) prize.getPrizeImg())) {
            Picasso.with(getContext()).load(R.drawable.ic_medal_giftbox).into(mIvReward);
        } else {
            // Plain concatenation: a base of "base/" and an image path of "a.png" load
            // "base/a.png", so the separator has to come from one of the two parts.
            Picasso.with(getContext()).load(url + prize.getPrizeImg()).into(mIvReward);
        }
        mTvCongratulate.setText(congratulationText);
    }

    private Animation createDismissAnimation() {
        // Turns two full turns, 0 to 720 degrees, around the view's own centre (0.5, 0.5 relative
        // to self) over 600 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dialog closes only when the spin finishes, so it stays on screen for about
                // 600 ms after the close tap.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        return rotateAnimation;
    }

    @OnClick({R.id.ib_close_dialog, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // Guests share the bare page; the value is replaced just below when a user is
                // logged in.
                String shareUrl = "http://www.share-portal.example/webq/share/XIAOXUEJIAOSHIZG.html";
                if (EverStarApplication.userInfo.hasLogin()){
                    // An MD5 of the phone number goes into the ShareUserName query parameter, so
                    // the link identifies the sharer without carrying the raw number.
                    String token = Md5Utils.md5(EverStarApplication.userInfo.getPhoneNum());
                    shareUrl = "http://www.share-portal.example/webq/share/XIAOXUEJIAOSHIZG.html" + "?ShareUserName=" + token;
                }
                // The share text is the localized share phrase with the final link appended.
                String content = getActivity().getString(R.string.share_language) + shareUrl;
                ConfirmDialog.showShareDialog(getActivity(), shareUrl, content, R.drawable.ic_launcher, 4, null);
                break;
            case R.id.ib_close_dialog:
                // The close button starts the spin instead of dismissing directly; dismiss comes
                // from the animation listener.
                Animation rotateAnimation = createDismissAnimation();
                mIbCloseDialog.startAnimation(rotateAnimation);
                break;
            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.dialog_medal_reward, container, false);
        // FEATURE_SWIPE_TO_DISMISS exists only from API 20 (KITKAT_WATCH), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);

        ButterKnife.bind(this, v);

        // Views are bound before the arguments are read, because populateViews writes into the
        // bound text and image views.
        prize = (DailyTrainingBean.PrizesBean) getArguments().getSerializable("date");
        url = getArguments().getString("url");
        populateViews();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        // super.onStart() shows the dialog, so its window exists before the layout is changed.
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The width is set to the full display width in pixels, and the height is left at the
        // window's current value.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

}
