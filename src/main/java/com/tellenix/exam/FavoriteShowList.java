/*
 * Shows one of three saved-question lists (collections, wrong topics or notes), chosen by the
 * entrance number in the FavoriteShow passed at launch. The user can filter the list by topic
 * source, open an entry, delete one entry or clear the filtered set. Loading and clearing run on
 * worker threads that fill the shared lists topicIds, wac_answer and wac_list. Those threads then
 * post to handler, which shows a loading dialog and, when work is done, redraws the list on the UI
 * thread. onCreate must read the extra and call initViews before the first loadFavorites, because
 * the worker clears and fills the lists initViews creates.
 */
package com.tellenix.exam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.bean.doorbell.FavoriteShow;
import com.tellenix.bean.doorbell.topic.SeekPstAndChSourceTDoorBell;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.enumerate.GatherTopicSource;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.tools.ActionDialog;
import com.tellenix.util.tools.MessageDialog;
import com.tellenix.util.tools.VisibilityListener;
import com.tellenix.util.tools.WrongQuestionAdapter;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class FavoriteShowList extends BaseActivity {
    private LinearLayout ll_right_button;
    private TextView sort;
    private PageSet pageSet;
    TextView paper_top_master;
    TextView paper_top_sub;
    TextView wacount_text;
    ListView walist;
    Button waset_clearall_btn;
    Button waset_return_btn;
    /**
     * List position of the last long-pressed row, read by deleteCurrent once the user confirms the
     * delete.
     */
    int itemindex;
    /**
     * Numbered subject lines, one per loaded entry; here only its size is read, as the shown count
     * and as the switch between list and empty state in refreshListView.
     */
    List<String> wac_answer;
    /**
     * Test ids as strings in display order, so index n holds the id of row n; deleteCurrent and
     * clearFavorites parse them back to int.
     */
    List<String> topicIds;

    private TextView all, subjects_pra, previousPapers;
    private TextView simulatePapers, guessPapers;
    private MessageDialog msgDlg;
    /**
     * Row data for WrongQuestionAdapter, replaced by a new list on each load; each map holds the
     * keys ItemTitle and ItemAnswer.
     */
    private ArrayList<HashMap<String, Object>> wac_list;
    private FavoriteShow favoriteShow;
    /**
     * Current source filter; its id is passed to every query and clear, and All is the start
     * value, matching the subtitle set in onCreate.
     */
    private GatherTopicSource topicSource = GatherTopicSource.All;

    private static final int MSG_SHOW_LOADING = 1;
    private static final int MSG_LOAD_DONE = 2;
    /**
     * First visible row taken from the saved state; refreshListView applies it only when
     * savedSourceId equals the current filter's id.
     */
    private int savedPosition;
    private int savedSourceId;
    private ImageButton iv_back;
    /**
     * Created on the UI thread without a Looper argument, so it binds to the main looper and lets
     * the worker threads hand UI work back to it; workers send MSG_SHOW_LOADING before their work
     * and MSG_LOAD_DONE after it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    msgDlg.showDialog("正在加载中...");
                    break;
                case MSG_LOAD_DONE:
                    // Dismisses only when showing, so a done message that arrives with no visible
                    // dialog still just refreshes the list.
                    if (msgDlg.isShowing())
                        msgDlg.dismiss();
                    refreshListView();
                    break;
            }
        }
    };

    /**
     * Removes one test from the table of the current entrance, using type code 3 for collections,
     * 1 for wrong topics and 2 for notes; any other entrance removes nothing, and the result is
     * always 0.
     */
    private int deleteFavorite(int testID) {
        if (favoriteShow.getEntranceNum() == PageSet.MyCollection.getValue()) {
            DatabaseAdapter.removeTopicByType(getBaseContext(), testID, 3);
        } else if (favoriteShow.getEntranceNum() == PageSet.MyWrongTopic.getValue()) {
            DatabaseAdapter.removeTopicByType(getBaseContext(), testID, 1);
        } else if (favoriteShow.getEntranceNum() == PageSet.MyNote.getValue()) {
            DatabaseAdapter.removeTopicByType(getBaseContext(), testID, 2);
        }
        return 0;
    }

    /**
     * The extra is stored under FavoriteShow's simple class name, the same key onCreate reads with
     * getSerializableExtra, so both sides must change together.
     */
    public static void launch(Context content, FavoriteShow favoriteShow) {
        Intent intent = new Intent(content, FavoriteShowList.class);
        intent.putExtra(FavoriteShow.class.getSimpleName(), favoriteShow);
        content.startActivity(intent);
    }
    /**
     * Clears the entrance's rows for one source (0 when the filter is All) and then queues one
     * UploadUserInfo per id still held in topicIds. Because the ids are read after the clear, this
     * must run before topicIds is emptied.
     */
    private int clearFavorites(int sourceType) {

        if (favoriteShow.getEntranceNum() == PageSet.MyCollection.getValue()) {
            DatabaseAdapter.clearTopicTableByType(getBaseContext(), sourceType, 3);
            ArrayList<UploadUserInfo> infos = new ArrayList<UploadUserInfo>();
            // Each remaining id becomes one DELETE record stamped with the current time in
            // milliseconds; Integer.valueOf throws on a non-numeric id, and ClearFavoritesThread
            // catches that.
            for (String item : topicIds) {
                UploadUserInfo info = new UploadUserInfo(Integer.valueOf(item), UploadUserInfo.Table_Collection, UploadUserInfo.DELETE, "", System.currentTimeMillis());
                infos.add(info);
            }
            DatabaseAdapter.insertUploadInfos(this,infos);
        } else if (favoriteShow.getEntranceNum() == PageSet.MyWrongTopic.getValue()) {
            DatabaseAdapter.clearTopicTableByType(getBaseContext(), sourceType, 1);
            ArrayList<UploadUserInfo> infos = new ArrayList<UploadUserInfo>();
            for (String item : topicIds) {
                UploadUserInfo info = new UploadUserInfo(Integer.valueOf(item), UploadUserInfo.Table_WrongSet, UploadUserInfo.DELETE, "", System.currentTimeMillis());
                infos.add(info);
            }
            DatabaseAdapter.insertUploadInfos(this,infos);
        } else if (favoriteShow.getEntranceNum() == PageSet.MyNote.getValue()) {
            DatabaseAdapter.clearTopicTableByType(getBaseContext(), sourceType, 2);
            ArrayList<UploadUserInfo> infos = new ArrayList<UploadUserInfo>();
            for (String item : topicIds) {
                UploadUserInfo info = new UploadUserInfo(Integer.valueOf(item), UploadUserInfo.Table_Note, UploadUserInfo.DELETE, "", System.currentTimeMillis());
                infos.add(info);
            }
            DatabaseAdapter.insertUploadInfos(this,infos);
        }

        return 0;
    }

    public static String getCallerLocation() {

        StackTraceElement[] trace = (new Throwable()).getStackTrace();
        String str = trace[1].getFileName() + ": Line " + trace[1].getLineNumber() + "    ";
        return str;

    }

    /**
     * Must run before loadFavorites, because it creates the wac_answer and topicIds lists that the
     * worker thread clears and fills; refreshListView overwrites the placeholder label once the
     * load finishes.
     */
    private void initViews() {
        wacount_text = (TextView) findViewById(R.id.wacount_text);
        walist = (ListView) findViewById(R.id.walist);
        waset_clearall_btn = (Button) findViewById(R.id.waset_clearall_btn);
        waset_return_btn = (Button) findViewById(R.id.waset_return_btn);

        if (favoriteShow.getEntranceNum() == PageSet.MyCollection.getValue()) {
            wacount_text.setText("无收藏记录");
        } else if (favoriteShow.getEntranceNum() == PageSet.MyWrongTopic.getValue()) {
            wacount_text.setText("无错题记录");
        } else if (favoriteShow.getEntranceNum() == PageSet.MyNote.getValue()) {
            wacount_text.setText("无笔记记录");
        }

        wac_answer = new ArrayList<String>();
        topicIds = new ArrayList<String>();
        iv_back = (ImageButton) findViewById(R.id.back_btn);
        // The back arrow only finishes the activity, the same as waset_return_btn.
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

    }

    /**
     * Builds a full-screen filter menu below v; each of its five entries sets topicSource, updates
     * the subtitle, starts a reload and closes the popup.
     */
    protected void showSortPopup(View v) {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_sort, null);
        // Focusable through the constructor's last argument, so Back closes the popup; a tap on
        // the popup's own background dismisses it too.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        int xPos, yPos;
        int arr[] = new int[2];

        v.getLocationOnScreen(arr);

        // Zero offsets place the popup's top-left corner at the anchor's bottom-left.
        xPos = 0;
        yPos = 0;

        // 一切就绪后我们就showAsDropDown()就可以了^_^
        popupWindow.showAsDropDown(v, xPos, yPos);
        all = (TextView) contentView.findViewById(R.id.all);
        subjects_pra = (TextView) contentView.findViewById(R.id.subjects_pra);
        // The four source labels come from the matching PageSet strings, so they read the same as
        // the subtitle set on click; All uses a fixed label.
        subjects_pra.setText(PageSet.FreeTopic.getStr(this));
        previousPapers = (TextView) contentView.findViewById(R.id.previousPapers);
        previousPapers.setText(PageSet.MockExam.getStr(this));
        simulatePapers = (TextView) contentView.findViewById(R.id.simulatePapers);
        simulatePapers.setText(PageSet.HistoryTopic.getStr(this));
        guessPapers = (TextView) contentView.findViewById(R.id.guessPapers);
        guessPapers.setText(PageSet.ForecastTopic.getStr(this));
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.All;
                paper_top_sub.setText("全部");
                try {
                    // loadFavorites returns at once and the list redraws only when the worker
                    // posts MSG_LOAD_DONE, so the popup closes before the new data arrives.
                    loadFavorites();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        subjects_pra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.FreeTopic;
                paper_top_sub.setText(PageSet.FreeTopic.getStr(FavoriteShowList.this));
                try {
                    loadFavorites();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        previousPapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.MockExam;
                paper_top_sub.setText(PageSet.MockExam.getStr(FavoriteShowList.this));
                try {
                    loadFavorites();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        simulatePapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.HistoryTopic;
                paper_top_sub.setText(PageSet.HistoryTopic.getStr(FavoriteShowList.this));
                try {
                    loadFavorites();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        guessPapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource = GatherTopicSource.ForecastTopic;
                paper_top_sub.setText(PageSet.ForecastTopic.getStr(FavoriteShowList.this));
                try {
                    loadFavorites();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 更新Activity列表
     */
    public void refreshListView() {
        // Picks list or empty state by entry count; for example, three loaded entries show the
        // count 3 with the list and both buttons visible, while zero entries hide all three.
        if (wac_answer.size() != 0) {
            wacount_text.setTextColor(Color.parseColor("#ad8328"));

            if (favoriteShow.getEntranceNum() == PageSet.MyCollection.getValue()) {
                wacount_text.setText("当前收藏数量为：" + wac_answer.size());
            } else if (favoriteShow.getEntranceNum() == PageSet.MyWrongTopic.getValue()) {
                wacount_text.setText("当前错题数量为：" + wac_answer.size());
            } else if (favoriteShow.getEntranceNum() == PageSet.MyNote.getValue()) {
                wacount_text.setText("当前笔记数量为：" + wac_answer.size());
            }
            walist.setVisibility(View.VISIBLE);
            // A new adapter on each refresh binds ItemTitle and ItemAnswer of each wac_list map,
            // in that order, to the title and answer views of a row.
            WrongQuestionAdapter listitemAdapter = new WrongQuestionAdapter(this, wac_list, new String[]{"ItemTitle", "ItemAnswer"}, new int[]{R.id.item_favorwrong_title, R.id.item_favorwrong_answer});
            walist.setAdapter(listitemAdapter);
            waset_clearall_btn.setVisibility(View.VISIBLE);
            waset_return_btn.setVisibility(View.VISIBLE);
            // The saved scroll position is restored only when the list on screen comes from the
            // source that position was saved for.
            if (savedSourceId == topicSource.getId()) {
                walist.setSelection(savedPosition);
            }
        } else {
            if (favoriteShow.getEntranceNum() == PageSet.MyCollection.getValue()) {
                wacount_text.setText("您还没有收藏问题！");
            } else if (favoriteShow.getEntranceNum() == PageSet.MyWrongTopic.getValue()) {
                wacount_text.setText("无错题记录");
            } else if (favoriteShow.getEntranceNum() == PageSet.MyNote.getValue()) {
                wacount_text.setText("暂无笔记");
            }
            walist.setVisibility(View.GONE);
            // Centers the message both ways; the gravity stays set after later loads, since the
            // non-empty branch never changes it.
            wacount_text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            waset_clearall_btn.setVisibility(View.GONE);
            waset_return_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a new worker on each call and returns immediately; results reach the screen only
     * through MSG_LOAD_DONE.
     */
    public void loadFavorites() throws IllegalBlockSizeException, BadPaddingException {
        new LoadFavoritesThread().start();
    }

    public void showDeleteConfirm() {
        final ActionDialog AD = new ActionDialog(this);
        // The first button only closes the dialog, and the second deletes the row chosen by the
        // last long press.
        AD.showTwoButtons("确认删除这道题吗？", "取消", "确定", new VisibilityListener() {
            @Override
            public void onFirstButtonClick() {
            }

            @Override
            public void onSecondButtonClick() {
                // The delete runs from onSecondButtonClick, the confirm dialog's second button.
                deleteCurrent();
            }
        });
    }

    /**
     * Deletes on the UI thread, then reloads in the background so the count and the numbering are
     * rebuilt from the database.
     */
    public void deleteCurrent() {
        // itemindex is a list position from the long click. It indexes topicIds, which matches the
        // displayed order until the next load replaces the list.
        deleteFavorite(Integer.parseInt(topicIds.get(itemindex)));
        try {
            loadFavorites();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the clear on a worker, and the list is then emptied in memory instead of being queried
     * again.
     */
    public void clearAll() {
        new ClearFavoritesThread().start();
    }

    /**
     * Clearing covers only the current filter, because the worker passes topicSource's id to
     * clearFavorites.
     */
    protected void showClearConfirm() {
        final ActionDialog AD = new ActionDialog(this);
        AD.showTwoButtons("确认清空题库吗？", "取消", "确定", new VisibilityListener() {
            @Override
            public void onFirstButtonClick() {
            }

            @Override
            public void onSecondButtonClick() {
                clearAll();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code only, so any child that returns RESULT_OK triggers a reload
        // whatever the request code; other results leave the list as it is.
        switch (resultCode) {
            case RESULT_OK:
                try {
                    loadFavorites();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, because every later branch on the entrance number dereferences favoriteShow.
        favoriteShow = (FavoriteShow) getIntent().getSerializableExtra(FavoriteShow.class.getSimpleName());
        setContentView(R.layout.papersetlayout);
        paper_top_master = (TextView) findViewById(R.id.paper_top_master);
        paper_top_sub = (TextView) findViewById(R.id.paper_top_sub);
        paper_top_sub.setText("全部");
        // The key matches the one written in onSaveInstanceState; on a fresh start savedPosition
        // stays 0.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("position");
        }
        msgDlg = new MessageDialog(this);
        // An entrance number other than the three known ones keeps the layout but returns before
        // any listener is attached or any load starts.
        if (favoriteShow.getEntranceNum() == PageSet.MyCollection.getValue()) {
            pageSet = PageSet.MyCollection;
        } else if (favoriteShow.getEntranceNum() == PageSet.MyWrongTopic.getValue()) {
            pageSet = PageSet.MyWrongTopic;
        } else if (favoriteShow.getEntranceNum() == PageSet.MyNote.getValue()) {
            pageSet = PageSet.MyNote;
        } else {
            return;
        }

        if (pageSet != null) {
            paper_top_master.setText(pageSet.getStringId());
        }
        sort = (TextView) findViewById(R.id.sort);
        ll_right_button = (LinearLayout) findViewById(R.id.ll_right_button);
        ll_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup(v);
            }
        });
        // initViews must come before loadFavorites and the listeners below, since it creates the
        // lists the worker fills and looks up walist and both buttons.
        initViews();
        try {
            loadFavorites();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        waset_return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        waset_clearall_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearConfirm();
            }
        });
        walist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Maps the entrance to a topic mode and passes the clicked position with the
                // current source, so the topic screen can find the same entry in the same filtered
                // list.
                TopicMode mode = null;
                switch (pageSet) {
                    case MyWrongTopic:
                        mode = TopicMode.RedoWrong;
                        break;
                    case MyCollection:
                        mode = TopicMode.ReviewCollection;
                        break;
                    case MyNote:
                        mode = TopicMode.LookUpNotes;
                        break;
                }
                Topic3Activity.startTopic(context,new SeekPstAndChSourceTDoorBell(arg2, topicSource, mode));

            }
        });
        walist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                itemindex = position;
                showDeleteConfirm();
                // Returning true consumes the long press, so the item click does not also open the
                // topic.
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Saves the first visible row so onCreate can restore it into savedPosition.
        outState.putInt("position", walist.getFirstVisiblePosition());
    }

    // 查询收藏记录
    private class LoadFavoritesThread extends Thread {
        // 按当前入口查询题目
        private List<FavoriteTopicInfo> queryFavorites(int sourceType) {
            List<FavoriteTopicInfo> result = new ArrayList<FavoriteTopicInfo>();

            // With a source filter the query uses that source's id, otherwise All's id; both paths
            // yield one list for the current entrance, and an unknown entrance yields an empty
            // list.
            if (sourceType != GatherTopicSource.All.getId()) {
                if (favoriteShow.getEntranceNum() == PageSet.MyCollection.getValue()) {
                    result = queryCollections(sourceType);
                } else if (favoriteShow.getEntranceNum() == PageSet.MyWrongTopic.getValue()) {
                    result = queryWrongTopics(sourceType);
                } else if (favoriteShow.getEntranceNum() == PageSet.MyNote.getValue()) {
                    result = queryNotes(sourceType);
                }
            } else {
                if (favoriteShow.getEntranceNum() == PageSet.MyCollection.getValue()) {
                    result.addAll(queryCollections(GatherTopicSource.All.getId()));
                } else if (favoriteShow.getEntranceNum() == PageSet.MyWrongTopic.getValue()) {
                    result.addAll(queryWrongTopics(GatherTopicSource.All.getId()));
                } else if (favoriteShow.getEntranceNum() == PageSet.MyNote.getValue()) {
                    result.addAll(queryNotes(GatherTopicSource.All.getId()));
                }
            }
            return result;
        }

        // 查询笔记
        private List<FavoriteTopicInfo> queryNotes(int sourceType) {
            // Notes are queried with type code 5, while deleteFavorite and clearFavorites use 2
            // for them.
            return DatabaseAdapter.queryTopicList(getBaseContext(), sourceType, 5);
        }

        // 查询收藏
        private List<FavoriteTopicInfo> queryCollections(int sourceType) {
            // Collections are queried with 1, while deleteFavorite and clearFavorites use 3 for
            // them.
            return DatabaseAdapter.queryTopicList(getBaseContext(), sourceType, 1);
        }

        // 查询错题
        private List<FavoriteTopicInfo> queryWrongTopics(int sourceType) {
            // Wrong topics are queried with 2, while deleteFavorite and clearFavorites use 1 for
            // them.
            return DatabaseAdapter.queryTopicList(getBaseContext(), sourceType, 2);
        }

        @Override
        public void run() {
            try {
                // The loading message is posted before the lists are cleared, so the dialog shows
                // while the data is rebuilt.
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                // topicIds and wac_answer are cleared and refilled in place, while wac_list is
                // replaced by a new list below.
                wac_answer.clear();
                topicIds.clear();
                List<FavoriteTopicInfo> result = new ArrayList<FavoriteTopicInfo>();
                result.addAll(queryFavorites(topicSource.getId()));
                wac_list = new ArrayList<HashMap<String, Object>>();
                // One pass fills all three lists in the same order, keeping index n of topicIds
                // aligned with row n on screen.
                for (int i = 0; i < result.size(); i++) {
                    topicIds.add(String.valueOf(result.get(i).getTestID()));
                    wac_answer.add(i + 1 + "." + result.get(i).getTestSubject());
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    String itemtitle = "";
                    // The common subject heads the title only when it is non-null, non-empty and
                    // not "none"; for example, common "A" and subject "B" at i = 0 give "1.A\nB",
                    // otherwise the title is "1.B".
                    if (result.get(i).getCommonSubject() != null && result.get(i).getCommonSubject().compareTo("") != 0 && result.get(i).getCommonSubject().compareTo("none") != 0) {
                        itemtitle = result.get(i).getCommonSubject() + "\n";
                    }
                    itemtitle = itemtitle + result.get(i).getTestSubject();
                    // i + 1 is added as integers before the concatenation, so numbering starts at
                    // 1; i = 0 gives "1.".
                    itemtitle = i + 1 + "." + itemtitle;
                    map.put("ItemTitle", itemtitle);
                    map.put("ItemAnswer", "答案：" + result.get(i).getTestAnswer());
                    wac_list.add(map);
                }
                result.clear();
                // Sent only after all three lists are filled, so refreshListView reads a complete
                // set of rows.
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 清空收藏记录
    private class ClearFavoritesThread extends Thread {

        @Override
        public void run() {
            try {
                handler.sendEmptyMessage(MSG_SHOW_LOADING);
                // Both branches pass topicSource's id, so the clear covers exactly the current
                // filter; with All that is All's id.
                if (topicSource != GatherTopicSource.All) {
                    clearFavorites(topicSource.getId());
                } else {
                    clearFavorites(GatherTopicSource.All.getId());
                }
                // The in-memory lists are cleared after the database work, so the next refresh
                // shows the empty state without another query.
                wac_answer.clear();
                topicIds.clear();
                wac_list.clear();
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            } catch (Exception e) {
                // MSG_LOAD_DONE is sent on failure too, so the loading dialog still closes and the
                // list redraws from whatever the lists hold.
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            }
        }
    }
}
