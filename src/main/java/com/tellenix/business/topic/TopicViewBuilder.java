/*
 * Builds the answer area for one topic inside a given LinearLayout and keeps the topic's user
 * answer in step with the widgets. addTopicView picks one of three layouts from the topic type: a
 * single-choice radio group, a multiple-choice checkbox list or an analysis text box. It then
 * applies default styles. Later, applyStyles restyles the options either as submitted, with right
 * and wrong colours, or as unsubmitted, with default styles plus the user's picks. The
 * caller-supplied buttons list is shared state: the choice builders clear it and refill it with
 * one button per option, in option order, and every styling method looks buttons up by option
 * index.
 */
package com.tellenix.business.topic;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tellenix.bean.TopicEntity;
import com.tellenix.enumerate.Alphabet;
import com.tellenix.enumerate.SkinMode;
import com.tellenix.enumerate.TopicType;
import com.tellenix.ui.fragment.TopicCellFragment;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

/**
 * 构造一道题目的View
 *
 */
public class TopicViewBuilder {
    public static final String TAG = "TopicViewFactory";
    private SkinMode skinMode;

    /**
     * Shared with the caller and cleared on every choice build; entry i is the button for option
     * i, which every styling method relies on.
     */
    private List<CompoundButton> buttons;// checkboxs集合
    private TopicDrawableFactory drawables;// 选项图标与文字颜色

    /**
     * Entry i is the name of the i-th Alphabet constant, and option index i is stored in the user
     * answer as OPTION_NAMES[i]; a topic with more options than Alphabet has constants would index
     * past the end of this array.
     */
    public static String[] OPTION_NAMES = new String[Alphabet.values().length];// 选项
    static {
        for (int i = 0; i < Alphabet.values().length; i++) {
            OPTION_NAMES[i] = Alphabet.values()[i].name();
        }
    }

    /**
     * Choice buttons take this through setEnabled or setClickable, and the analysis text box
     * through setEnabled.
     */
    private boolean enabled;// 是否可以作答
    private boolean nightMode;// 是否为夜间模式
    private AnswerListener answerListener; // 当答案改变时.

    public TopicViewBuilder(SkinMode skinMode, List<CompoundButton> buttons,
                            TopicCellFragment fragment, boolean isDoTopic, AnswerListener answerListener) {
        super();
        this.skinMode = skinMode;
        this.buttons = buttons;
        this.drawables = new TopicDrawableFactory(fragment.getContext());
        this.enabled = isDoTopic;
        // A null skin mode counts as day mode.
        this.nightMode = this.skinMode != null
                && this.skinMode == SkinMode.Night;
        this.answerListener = answerListener;
    }

    /**
     * 添加单选题的选项
     *
     * @param v 载体
     * @param t 题目实体类
     */
    private void addSingleChoiceView(final LinearLayout v, final TopicEntity t) {
        // Drops the buttons of a previous topic so that index i again means option i.
        buttons.clear();

        final LinearLayout view = (LinearLayout) LinearLayout.inflate(v.getContext(), R.layout.single_choice_view, null);
        final RadioGroup group = (RadioGroup) view.findViewById(R.id.RadioGroup1);

        // With no options, nothing is added to v and buttons stays empty.
        if (!CollectionUtils.isEmpty(t.getOptions())) {
            final int count = t.options.size();
            for (int idx = 0; idx < count; idx++) {
                RadioButton button = (RadioButton) RadioButton.inflate(v.getContext(), R.layout.single_radiobuttons, null);
                button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The id equals the option index, so a checked id maps straight to OPTION_NAMES.
                button.setId(idx);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only this radio click path notifies answerListener in this class;
                        // multiple-choice and analysis edits update the topic without calling it.
                        answerListener.onAnswerChanged();
                    }
                });
                button.setEnabled(enabled);
                // Restores the saved answer before any change listener exists, so rebuilding
                // neither rewrites the answer nor marks it modified.
                button.setChecked(t.isUserAnswerIncludeOption(idx));
                TopicTextRenderer.setTextWithImages(button.getContext(), button, t.options.get(idx));
                group.addView(button);

                buttons.add(button);
            }

            group.setEnabled(enabled);
            // Registered after the loop so the restored checks above do not fire it. When a radio
            // is checked, the scan stores the name of the checked button as the answer; checking
            // the third button, for example, stores OPTION_NAMES[2].
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    for (int i = 0; i < buttons.size(); i++) {
                        // 实现答案更新
                        if (buttons.get(i).isChecked()) {
                            t.setUserAnswerAndMarkModify(OPTION_NAMES[i]);
                        }
                    }

                }
            });
            v.addView(view);
        }
    }

    /**
     * 添加选项
     *
     * @param v        载体
     * @param t        题目实体类
     */
    private void addMultipleChoiceView(LinearLayout v, final TopicEntity t) {
        // Same reset as the single-choice builder, for the same reason.
        buttons.clear();

        final LinearLayout view = (LinearLayout) LinearLayout.inflate(v.getContext(), R.layout.vtype_answer_view, null);
        if (!CollectionUtils.isEmpty(t.getOptions())) {
            for (int idx = 0; idx < t.options.size(); idx++) {
                LinearLayout linearLayout = (LinearLayout) LinearLayout.inflate(
                        v.getContext(), R.layout.vtype_checkboxs, null);
                CheckBox box = (CheckBox) linearLayout.findViewById(R.id.vTypecheckbox);
                // Restored before the listener is attached, so this does not trigger answer
                // updates.
                box.setChecked(t.isUserAnswerIncludeOption(idx));
                // Only stops taps; the box itself stays enabled.
                box.setClickable(enabled);
                box.setId(idx);
                // Inserting at idx keeps list order equal to option order because buttons was
                // cleared just above.
                buttons.add(idx, box);
                CompoundButton checkBox = buttons.get(idx);
                if (checkBox == null) {
                    return;
                }
                TopicTextRenderer.setTextWithImages(v.getContext(), checkBox, t.options.get(idx));
                // Each option row is inserted at its own index inside the inflated answer view.
                view.addView(linearLayout, idx);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Rebuilds the answer from every box, not just the one that changed. Each
                        // checked name is added and each unchecked name removed, so with box 0
                        // checked and box 1 unchecked, OPTION_NAMES[0] is added and
                        // OPTION_NAMES[1] removed whichever box fired.
                        int id = buttonView.getId();
                        buttons.get(id).setChecked(isChecked);
                        //设置答案状态
                        for (int i = 0; i < buttons.size(); i++) {
                            if (buttons.get(i).isChecked()) {
                                t.addUserAnswer(OPTION_NAMES[i]);
                            } else {//此时需要从答案中清除
                                t.removeUserAnswer(OPTION_NAMES[i]);
                            }
                        }
                    }
                });
            }

            v.addView(view);
        }
    }


    /**
     * 为已经提交过答案的题目添加样式
     *
     * @param t
     */
    private void applyAnswerStyles(TopicEntity t) {
        // Each option falls into one of four cases: right and picked (green), right but not picked
        // (green), wrong but picked (red), or neither (neutral states that depend on night mode).
        // Multiple choice uses round icons and other choice types use circle icons. Requires
        // buttons to hold at least options.size() entries, as a prior addTopicView for this topic
        // provides.
        if (t.type != TopicType.Analysis) {
            for (int index = 0; index < t.options.size(); index++) {
                CompoundButton check = buttons.get(index);
                if (check == null) {
                    continue;
                }
                // Right-answer membership is tested by option name, so index 1 is matched against
                // OPTION_NAMES[1].
                if (t.getRightAnswer().contains(OPTION_NAMES[index])
                        && t.isUserAnswerIncludeOption(index)) {//正确并选中
                    // 正确答案，并且选中 通用
                    if (t.type.equals(TopicType.MultipleChoices)) {
                        check.setCompoundDrawablesWithIntrinsicBounds(
                                drawables.createGreenRound(index), null, null, null);
                        check.setTextColor(TopicDrawableFactory.colorCool);
                    } else {
                        check.setCompoundDrawablesWithIntrinsicBounds(
                                drawables.createGreenCircle(index), null, null, null);
                        check.setTextColor(TopicDrawableFactory.colorCool);
                    }
                } else if (t.getRightAnswer()
                            .contains(OPTION_NAMES[index])) {//正确但未选中
                    // 通用
                    if (t.getType() == TopicType.MultipleChoices) {
                        // 多选正确答案，未选
                        check.setCompoundDrawablesWithIntrinsicBounds(
                                drawables.createGreenRound(index), null, null, null);
                        check.setTextColor(TopicDrawableFactory.colorCool);
                    } else {
                        // 单选正确答案，未选
                        check.setCompoundDrawablesWithIntrinsicBounds(
                                drawables.createGreenCircle(index), null, null, null);
                        check.setTextColor(TopicDrawableFactory.colorCool);
                    }

                } else if (t.isUserAnswerIncludeOption(index)) {//错误并选择的
                    // 通用
                    if (t.getType() == TopicType.MultipleChoices) {
                        // 多选错答案
                        check.setCompoundDrawablesWithIntrinsicBounds(
                                drawables.createRedRound(index), null, null, null);
                        check.setTextColor(TopicDrawableFactory.colorWarm);
                    } else {
                        // 单选错答案
                        check.setCompoundDrawablesWithIntrinsicBounds(
                                drawables.createRedCircle(index), null, null, null);
                        check.setTextColor(TopicDrawableFactory.colorWarm);
                    }
                } else {//既不是正确选项，也不是错误选项
                    // 设置默认样式
                    if (t.getType() == TopicType.MultipleChoices) {
                        // Neutral options here use the deep or dark round states for multiple
                        // choice, and the outline or dark circle states otherwise.
                        if (nightMode) {
                            check.setTextColor(drawables.createTextColorsMuted());
                            check.setCompoundDrawablesWithIntrinsicBounds(
                                    drawables.createDeepRoundStates(index), null, null, null);
                        } else {
                            check.setCompoundDrawablesWithIntrinsicBounds(
                                    drawables.createDarkRoundStates(index), null, null, null);
                            check.setTextColor(drawables.createTextColorsDark());
                        }
                    } else {
                        if (nightMode) {
                            check.setCompoundDrawablesWithIntrinsicBounds(
                                    drawables.createOutlineCircleStates(index), null, null, null);
                            check.setTextColor(drawables.createTextColorsMuted());
                        } else {
                            check.setCompoundDrawablesWithIntrinsicBounds(
                                    drawables.createDarkCircleStates(index), null, null, null);
                            check.setTextColor(drawables.createTextColorsDark());
                        }
                    }

                }
            }
        }
    }

    private void addAnalysisView(final LinearLayout v, final TopicEntity t) {
        // The text box shows the saved answer and, when enabled, writes every edit back to the
        // topic.
        final LinearLayout view = (LinearLayout) LinearLayout.inflate(
                v.getContext(), R.layout.analysis_view, null);
        EditText editText = (EditText) view.findViewById(R.id.analysis_fillin);
        // Set before the watcher is attached, so loading the saved text does not mark the answer
        // modified.
        editText.setText(t.getUserAnswer());
        editText.setEnabled(enabled);

        editText.addTextChangedListener(new TextWatcher() {

            // Each change stores the full current text; clearing the box stores an empty string.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 更新用户答案
                t.setUserAnswerAndMarkModify(TextUtils.isEmpty(s) ? "" : "" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        v.addView(view);
    }

    /**
     * 题目view布局，但是各种按钮还没有设置各种状态
     *
     * @param v 模板题目的模板view
     * @param t 要显示的题目
     */
    public void addTopicView(LinearLayout v, TopicEntity t) {
        LogUtils.logDebug("TopicEntity", "TopicEntity" + t);
        // A topic with no type adds no view and skips styling; types not listed in the switch add
        // no view.
        if (t.getType() != null) {
            switch (t.getType()) {
                case SingleChoice:
                    addSingleChoiceView(v, t);
                    break;
                case MultipleChoices:
                    addMultipleChoiceView(v, t);
                    break;
                case Analysis:
                    addAnalysisView(v, t);
                    break;
            }
            // 设置默认样式
            applyDefaultStyles(t);
        }
    }

    /**
     * 设置默认样式
     *
     * @param t
     */
    public void applyDefaultStyles(TopicEntity t) {
        // Gives every entry of buttons the neutral icon for its index: deep states at night and
        // grey states by day, round for multiple choice and circle for single choice. Analysis and
        // other types leave buttons untouched, which matters because an analysis build does not
        // clear buttons.
        if (nightMode) {
            if (t.getType() == TopicType.MultipleChoices) {
                // 多选默认样式
                for (int idx = 0; idx < buttons.size(); idx++) {
                    buttons.get(idx).setCompoundDrawablesWithIntrinsicBounds(
                            drawables.createDeepRoundStates(idx), null, null, null);
                    buttons.get(idx).setTextColor(drawables.createTextColorsMuted());
                }
            } else if (t.getType() == TopicType.SingleChoice) {
                // 单选默认样式
                for (int idx = 0; idx < buttons.size(); idx++) {
                    buttons.get(idx).setCompoundDrawablesWithIntrinsicBounds(
                            drawables.createDeepCircleStates(idx), null, null, null);
                    buttons.get(idx).setTextColor(drawables.createTextColorsMuted());
                }
            }
        } else {
            if (t.getType() == TopicType.MultipleChoices) {
                // 多选默认样式
                for (int idx = 0; idx < buttons.size(); idx++) {
                    buttons.get(idx).setCompoundDrawablesWithIntrinsicBounds(
                            drawables.createGreyRoundStates(idx), null, null, null);
                    buttons.get(idx).setTextColor(drawables.createTextColorsDark());
                }
            } else if (t.getType() == TopicType.SingleChoice) {
                // 单选默认样式
                for (int idx = 0; idx < buttons.size(); idx++) {
                    buttons.get(idx).setCompoundDrawablesWithIntrinsicBounds(
                            drawables.createGreyCircleStates(idx), null, null, null);
                    buttons.get(idx).setTextColor(drawables.createTextColorsDark());
                }
            }
        }
    }

    /**
     * 为各种checkbox加上各种状态
     *
     * @param t
     * @param hasSubmit 是否已经提交了
     */
    public void applyStyles(TopicEntity t, boolean hasSubmit) {
        // For unsubmitted topics the order matters: default styles reset every button first, then
        // the user-answer pass adjusts each option row.
        if (hasSubmit) {
            //对于已经提交的，显示正确与错误的样式
            applyAnswerStyles(t);
        } else {
            // 一.添加默认样式
            applyDefaultStyles(t);

            // 二.添加用户答案状态
            applyUserAnswerStyles(t);
        }
    }

    /**
     * 为用户已经选中的选项添加样式,题目尚未提交
     *
     * @param t
     */
    public void applyUserAnswerStyles(TopicEntity t) {
        // Iterates options rather than buttons, so buttons must hold at least that many entries. A
        // picked option keeps its default icon and only gets dark text; an unpicked one is reset
        // to the neutral icon and colour for the current mode.
        if (t.type != TopicType.Analysis) {
            for (int index = 0; index < t.options.size(); index++) {
                CompoundButton check = buttons.get(index);
                if (t.type == TopicType.MultipleChoices) {
                    if (t.isUserAnswerIncludeOption(index)) {
                        check.setTextColor(drawables.createTextColorsDark());
                    } else {
                        // 多选默认样式
                        if (nightMode) {
                            check.setCompoundDrawablesWithIntrinsicBounds(drawables.createDeepRoundStates(index), null, null, null);
                            check.setTextColor(drawables.createTextColorsMuted());
                        } else {
                            check.setCompoundDrawablesWithIntrinsicBounds(
                                    drawables.createGreyRoundStates(index), null, null, null);
                            check.setTextColor(drawables.createTextColorsDark());
                        }
                    }
                } else {
                    if (t.isUserAnswerIncludeOption(index)) {
                        check.setTextColor(drawables.createTextColorsDark());
                    } else {
                        // 单选默认样式
                        if (nightMode) {
                            check.setCompoundDrawablesWithIntrinsicBounds(
                                    drawables.createDeepCircleStates(index), null, null, null);
                            check.setTextColor(drawables.createTextColorsMuted());
                        } else {
                            check.setCompoundDrawablesWithIntrinsicBounds(
                                    drawables.createGreyCircleStates(index), null, null, null);
                            check.setTextColor(drawables.createTextColorsDark());
                        }

                    }
                }
            }
        }
    }

    //选择回调
    public interface AnswerListener {
        /**
         * Takes no arguments, so listeners must read the new answer from the topic themselves.
         */
        public void onAnswerChanged();
    }
}
