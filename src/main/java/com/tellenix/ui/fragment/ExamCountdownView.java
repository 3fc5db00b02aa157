/*
 * Custom LinearLayout that inflates an exam info panel. It shows how many whole days remain until
 * a fixed exam date, shows that date's weekday, and makes four rows open ExamGuideListActivity.
 * Construction calls init, which inflates the layout, lets bindViews fill the countdown and
 * weekday texts through daysUntil and switchStringWeek, and then adds the inflated view as its
 * only child. Each row's click passes that row's own label text to the activity under the extra
 * key "ItemtextView".
 */
package com.tellenix.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.ui.activity.ExamGuideListActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class ExamCountdownView extends LinearLayout {

    private RelativeLayout experienceLayout;
    /**
     * Reassigned on every daysUntil call; it only holds the current wall-clock date in the GMT+8
     * zone used to build today's date string.
     */
    private Time now;
    private RelativeLayout outlineLayout;
    private RelativeLayout keyPointsLayout;
    private RelativeLayout studyPlanLayout;
    /**
     * Target date in yyyyMMdd form; daysUntil and switchStringWeek both parse this same layout.
     */
    private final String examDate = "20160316";

    public ExamCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExamCountdownView(Context context) {
        this(context, null);
    }

    /**
     * Returns whole days from today (GMT+8) to the given yyyyMMdd date, negative once the date has
     * passed. Both dates are parsed from yyyyMMdd strings, so each falls at midnight, and the
     * millisecond difference divided by 86,400,000 counts calendar days; for example, today
     * 20160310 and target 20160316 give 6.
     */
    private double daysUntil(String date) {

        Date today = null;
        Date targetDate = null;
        this.now = new Time("GMT+8");
        this.now.setToNow();
        GregorianCalendar calender1 = new GregorianCalendar();
        GregorianCalendar calender2 = new GregorianCalendar();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        String str = null;
        String str1 = String.valueOf(this.now.year);
        // Time.month is zero-based, so March reads as 2 and is shifted to 3 here.
        String str2 = String.valueOf(1 + this.now.month);
        String str3 = String.valueOf(this.now.monthDay);
        // Each branch zero-pads whichever of month and day has one digit, so the string always has
        // eight digits; for example, March 5 in 2016 becomes 20160305.
        if ((1 + this.now.month <= 9) && (this.now.monthDay <= 9)) {
            str = str1 + "0" + str2 + "0" + str3;
        } else if ((1 + this.now.month > 9) && (this.now.monthDay > 9)) {
            str = str1 + str2 + str3;
        } else if ((1 + this.now.month <= 9) && (this.now.monthDay > 9)) {
            str = str1 + "0" + str2 + str3;
        } else if ((1 + this.now.month > 9) && (this.now.monthDay <= 9)) {
            str = str1 + str2 + "0" + str3;
        }

        // A parse failure is only printed, not rethrown, and leaves the Date null.
        try {
            today = f.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            targetDate = f.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calender1.setTime(today);
        calender2.setTime(targetDate);
        long diff = calender2.getTimeInMillis() - calender1.getTimeInMillis();

        // The long division truncates toward zero before the result is widened to double, so no
        // fractional days are returned.
        return diff / (1000 * 60 * 60 * 24);
    }

    /**
     * Inflated with no parent, then added as this layout's child after its views are bound.
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.exam_collection_back, null);
        bindViews(view);
        addView(view);
    }

    private void bindViews(View view) {
        // The countdown target is the fixed examDate, and the weekday label is computed from the
        // same date.
        int remain = (int) daysUntil(examDate);
        // remain was narrowed from the double returned by daysUntil; the label shows it as a plain
        // integer, negative after the exam date.
        TextView countTV = (TextView) view.findViewById(R.id.remain);
        countTV.setText(String.valueOf(remain));
        TextView weekTV = (TextView) view.findViewById(R.id.week);
        weekTV.setText("星期" + switchStringWeek(examDate));

        outlineLayout = (RelativeLayout) view.findViewById(R.id.kaoshidagang);
        outlineLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The label is read at click time from the row itself, so whatever text the layout
                // shows is what the guide list receives.
                String ItemString = ((TextView) outlineLayout.findViewById(R.id.text1)).getText().toString();
                Intent intent = new Intent(getContext(), ExamGuideListActivity.class);
                intent.putExtra("ItemtextView", ItemString);
                getContext().startActivity(intent);

            }
        });

        keyPointsLayout = (RelativeLayout) view.findViewById(R.id.kaodiansuji);
        keyPointsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String ItemString = ((TextView) keyPointsLayout.findViewById(com.oblelio.ccvideo.R.id.text2)).getText().toString();
                Intent intent = new Intent(getContext(), ExamGuideListActivity.class);
                intent.putExtra("ItemtextView", ItemString);
                getContext().startActivity(intent);

            }
        });

        experienceLayout = (RelativeLayout) view.findViewById(R.id.kaoshijingyan);
        experienceLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String ItemString = ((TextView) experienceLayout.findViewById(R.id.text3)).getText().toString();
                Intent intent = new Intent(getContext(), ExamGuideListActivity.class);
                intent.putExtra("ItemtextView", ItemString);
                getContext().startActivity(intent);

            }
        });

        studyPlanLayout = (RelativeLayout) view.findViewById(R.id.kaoqianbidu);
        studyPlanLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String ItemString = ((TextView) studyPlanLayout.findViewById(R.id.text4)).getText().toString();
                Intent intent = new Intent(getContext(), ExamGuideListActivity.class);
                intent.putExtra("ItemtextView", ItemString);
                getContext().startActivity(intent);

            }
        });

    }

    /**
     * 通过日期确定是周一到周日
     */

    private String switchStringWeek(String CalendarTime) {
        // Null is returned if the computed index falls outside 0 to 6, since no case assigns Week
        // then.
        String Week = null;

        // The yyyyMMdd string is read as one integer so year, month and day can be split off by
        // division and remainder.
        int CalendarData =  Integer.parseInt(CalendarTime);
        int year = CalendarData / 10000;// 算出年份
        int month = CalendarData % 10000 / 100; // 算出月份
        int day = CalendarData % 10000 % 100; // 算出日期
        int c = 20; // 世纪数，固定为20
        int y = year % 100; // 取分后两位
        // Zeller-style weekday formula with 0 meaning Sunday. For 20160316: 16 + 4 + 5 - 40 +
        // 26*4/10 (10) + 16 - 1 = 10, and 10 % 7 = 3, giving Wednesday.
        int week = y + (y / 4) + (c / 4) - 2 * c + (26 * (month + 1) / 10) + day - 1;
        week = week % 7;
        // Maps index 0 to 6 to the Chinese weekday character, Sunday first; the caller prefixes it
        // with the word for week.
        switch (week) {
        case 0:
            Week = "日";
            break;
        case 1:
            Week = "一";
            break;
        case 2:
            Week = "二";
            break;
        case 3:
            Week = "三";
            break;
        case 4:
            Week = "四";
            break;
        case 5:
            Week = "五";
            break;
        case 6:
            Week = "六";
            break;

        }

        return Week;

    }

}
