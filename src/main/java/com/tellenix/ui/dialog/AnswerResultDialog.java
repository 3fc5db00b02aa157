/*
 * Builds the result view from the arguments given to newInstance. The topic list is counted into
 * the DoTopicInfo, then the title, score, counts and time are filled in. The dialog cannot be
 * cancelled, so the finish button is the way out; it dismisses first and then calls the listener
 * if one was set.
 */
package com.tellenix.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

/**
 * 交卷后的成绩：得分、答对题数、未答题数和用时；点“完成”后交给 OnFinishListener。
 */
public class AnswerResultDialog extends BaseDialogFragment {

    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener onFinishListener;

    /**
     * @param time 用时的显示文字
     */
    public static AnswerResultDialog newInstance(DoTopicInfo info, BaseTopicDoorBell doorBell,
                                                 ArrayList<TopicEntity> topics, String time) {
        // All values travel in the arguments, so they are present again when the fragment is
        // recreated; the listener is not among them and is set through setOnFinishListener.
        Bundle args = new Bundle();
        args.putSerializable("info", info);
        args.putSerializable("doorBell", doorBell);
        args.putSerializable("topics", topics);
        args.putString("time", time);
        AnswerResultDialog dialog = new AnswerResultDialog();
        dialog.setArguments(args);
        // Back presses and taps outside do not close the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_answer_result, container, false);
        DoTopicInfo info = (DoTopicInfo) getArguments().getSerializable("info");
        BaseTopicDoorBell doorBell = (BaseTopicDoorBell) getArguments().getSerializable("doorBell");
        ArrayList<TopicEntity> topics = (ArrayList<TopicEntity>) getArguments().getSerializable("topics");
        // The counts shown below are read only after this call, which receives the full topic
        // list.
        info.calclateTopicCountInfo(topics);

        // Only chapter-based doorbells replace the title; others keep the layout's text.
        if (doorBell instanceof HasChapterTopicDoorBell) {
            ((TextView) view.findViewById(R.id.tv_result_title)).setText(((HasChapterTopicDoorBell) doorBell).getChapterName());
        }
        // An exam shows its own score; any other session scores one point per correct answer, so 8
        // correct out of 10 shows "8分".
        int score = info instanceof ExamInfo ? ((ExamInfo) info).getScore() : info.getCorrectCount();
        ((TextView) view.findViewById(R.id.tv_result_score)).setText(score + "分");
        ((TextView) view.findViewById(R.id.tv_result_count)).setText("共" + info.getTopicCount() + "题，答对"
                + info.getCorrectCount() + "题，未答" + info.getNotAnswerCount() + "题");
        ((TextView) view.findViewById(R.id.tv_result_time)).setText("用时 " + getArguments().getString("time"));
        view.findViewById(R.id.btn_result_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and with a null listener the
                // button just closes it.
                dismiss();
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
        return view;
    }
}
