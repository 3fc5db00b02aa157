/*
 * Draws one numbered circle of an answer card and reports taps by index. setData supplies the
 * topic, whether answers are revealed and a doorbell object, and setOnTopicClickListener supplies
 * the receiver. refresh styles the circle from the topic's state, and a tap passes the topic's
 * index to the listener.
 */
package com.tellenix.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.callback.IndexListener;
import com.tellenix.util.TextUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TcardViewholder extends ContextRecyclerViewHolder {
    @Bind(R.id.textview)
    TextView mTextView;

    private IndexListener listener;
    private TopicEntity topic;
    private boolean showAnswer;
    private BaseTopicDoorBell doorBell;


    public TcardViewholder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void refresh() {
        if (topic != null) {
            // Styling is layered. The white circle with primary-colour text is the default, an
            // answered topic turns it blue with white text, and when answers are shown the
            // background is replaced by green or red.
            mTextView.setText("" + topic.getIndex());
            mTextView.setBackgroundResource(R.drawable.shape_circle_4_tcard_while);
            mTextView.setTextColor(mTextView.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
            if (!TextUtil.isNullText(topic.getUserAnswer())) {
                mTextView.setTextColor(mTextView.getResources().getColor(com.oblelio.ccvideo.R.color.white));
                mTextView.setBackgroundResource(R.drawable.shape_circle_4_tcard_blue);
            }
            if (showAnswer && !TextUtil.isNullText(topic.getUserAnswer())) {
                // Answers are compared as exact strings, and this branch is reached only when
                // isNullText rejects the user answer.
                if (TextUtils.equals(topic.getUserAnswer(), topic.getRightAnswer())) {
                    mTextView.setBackgroundResource(R.drawable.shape_circle_4_tcard_green);
                } else {
                    mTextView.setBackgroundResource(R.drawable.shape_circle_4_tcard_red);
                }
            }
        }
    }

    public void setData(TopicEntity topicEntity, boolean showAnswer, BaseTopicDoorBell doorBell) {
        this.topic = topicEntity;
        this.showAnswer = showAnswer;
        this.doorBell = doorBell;
    }

    public void setOnTopicClickListener(IndexListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.textview)
    public void onClick() {
        // Taps are ignored until a listener has been set.
        if (null != listener) {
            listener.onIndexChanged(topic.getIndex());
        }
    }
}
