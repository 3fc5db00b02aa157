/*
 * Shows an answer card for a list of topics: a five-column grid of topic cells, plus totals for
 * all, answered, unanswered and correct topics. newInstance serializes the topics, the
 * show-answers flag and a door bell object into the arguments. onCreateView configures the window
 * and loads them back, and onViewCreated builds a TcardAdapter from them and computes the totals.
 * Picking a cell asks the hosting Topic3Activity to show that topic and closes the dialog, and
 * onStart widens the window to the display width.
 */
package com.tellenix.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.callback.ChapterListener;
import com.tellenix.callback.IndexListener;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.ui.adapter.TcardAdapter;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

public class TopicCardDialog extends DialogFragment {
    private List<TopicEntity> topicEntities;
    private TextView answeredNum, notAnsweredNum, correctNum, paperNum;
    private boolean showAnswers;
    private BaseTopicDoorBell doorBell;

    public static TopicCardDialog newInstance(ArrayList<TopicEntity> topicEntities, boolean showAnswers, BaseTopicDoorBell topicDoorBell) {

        Bundle args = new Bundle();
        TopicCardDialog fragment = new TopicCardDialog();
        args.putSerializable("data", topicEntities);
        args.putBoolean("DATA2", showAnswers);
        args.putSerializable("topicDoorBell", topicDoorBell);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        // Unchecked cast; the value is the ArrayList that newInstance stored under this key.
        topicEntities = (List<TopicEntity>) getArguments().getSerializable("data");
        // Defaults to true when the DATA2 flag is absent.
        showAnswers = getArguments().getBoolean("DATA2", true);
        doorBell = (BaseTopicDoorBell) getArguments().getSerializable("topicDoorBell");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tcard, null);
        // The window features are requested in onCreateView, before the returned view is placed in
        // the dialog, because features must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        getDialog().getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setWindowAnimations(R.style.PopupAnimation);
        // Arguments are read here, so the topics, the flag and the door bell are ready in
        // onViewCreated, which runs after this returns.
        loadArguments();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvTcard = (RecyclerView) getView().findViewById(R.id.recyclerview);
        // With five columns, 12 topics fill two full rows plus two cells of a third.
        rvTcard.setLayoutManager(new GridLayoutManager(getContext(), 5));
        TcardAdapter adapter = new TcardAdapter(topicEntities, showAnswers, doorBell);
        rvTcard.setAdapter(adapter);
        adapter.setListener(new IndexListener() {
            @Override
            public void onIndexChanged(int index) {
                Topic3Activity topic3Activity = (Topic3Activity) getActivity();
                // getActivity returns null once the fragment is detached, so a late tap does
                // nothing; the cast expects the host to be a Topic3Activity.
                if (topic3Activity != null && topic3Activity instanceof ChapterListener) {
                    // The adapter index is treated as one-based, so index 1 selects topic
                    // position 0.
                    topic3Activity.showTopic(index - 1, true);
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        answeredNum = (TextView) view.findViewById(R.id.answeredNum);
        notAnsweredNum = (TextView) view.findViewById(R.id.notansweredNum);
        correctNum = (TextView) view.findViewById(R.id.correctNum);
        paperNum = (TextView) view.findViewById(R.id.paperNum);
        // Concatenating with an empty string turns the count into text; passing the int alone
        // would select the setText overload that treats it as a string resource id.
        paperNum.setText("" + topicEntities.size());
        // One pass counts the totals: a topic is answered when its user answer is non-empty, and
        // correct only when that answer also equals the right answer as text.
        int answeredCount = 0, correctCount = 0;
        for (TopicEntity entity : topicEntities) {
            if (!TextUtils.isEmpty(entity.getUserAnswer())) {
                answeredCount++;
                if (TextUtils.equals(entity.getUserAnswer(), entity.getRightAnswer())) {
                    correctCount++;
                }
            }
        }
        answeredNum.setText("" + answeredCount);
        // Unanswered is the remainder: for example, 20 topics with 14 answered shows 6.
        notAnsweredNum.setText("" + (topicEntities.size() - answeredCount));
        correctNum.setText("" + correctCount);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
