/*
 * Shows one course's comment list, its tag labels and a highlighted QQ group hint, and lets a
 * logged-in user post a comment through a dialog. newInstance puts the course in the arguments and
 * splits its tags. onCreateView reads the arguments back and builds the views. onViewCreated sets
 * up bottom-swipe paging and starts two fetches: one for the feed's comments, which creates the
 * adapter over the comments list, and one for the feed item, whose commentCount drives the count
 * label. submitComment fills pendingComment, posts it, then refetches and puts the newest comment
 * at the top of the same list.
 */
package com.tellenix.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.tellenix.bean.VideoDetail;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.social.qq.QqGroupJoiner;
import com.tellenix.ui.adapter.VideoCommentAdapter;
import com.tellenix.ui.widget.CommentEditText;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.SpUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

/**
 * 评论界面
 */
public class CommentFragment extends Fragment implements View.OnFocusChangeListener {
	/**
	 * Null until the first comment fetch completes. Paging appends to this list and submitting
	 * inserts at index 0, each followed by notifyDataSetChanged on the adapter it was handed to.
	 */
	private List<Comment> comments; // 评论内容
	/**
	 * Set in onRefresh from the layout manager's item count and used to pick the last loaded
	 * comment; e.g. 20 rows read comments.get(19).nextPageUrl, and a 10-item page then raises it
	 * to 30.
	 */
	private int lastItemCount; // 上一次加载的总条目数
	private View rootView;
	/**
	 * The tags of this fragment's course, set by newInstance; none for a course with empty tags.
	 */
	private String[] tags;
	/**
	 * Restored from the arguments in readArguments; its feed id keys every fetch and the posted
	 * comment.
	 */
	private VideoDetail.CourseBean course;
	private SwipyRefreshLayout refreshLayout; // 刷新布局控件
	private RecyclerView commentList;
	/**
	 * A new dialog is created on every ACTION_DOWN on the reply box by a logged-in user, and
	 * submitComment reads its input from whichever dialog was created last.
	 */
	private AlertDialog replyDialog;// 评论dialog
	/**
	 * Created in onActivityCreated and reused for every post; submitComment overwrites its feedId,
	 * text and creator each time.
	 */
	private Comment pendingComment; // 正在编辑的评论
	private TextView commentCountView;
	/**
	 * Stays null until fetchFeedWithId completes; a successful post then increments its
	 * commentCount locally.
	 */
	private FeedItem feed;

	/**
	 * The argument key is the CourseBean simple class name, the same key readArguments uses. Tags
	 * are split on commas, so "a,b,c" gives three tags, and they are set on the instance directly
	 * rather than stored in the arguments.
	 */
	public static CommentFragment newInstance(VideoDetail.CourseBean courseBean) {

		Bundle args = new Bundle();
		args.putSerializable(VideoDetail.CourseBean.class.getSimpleName(), courseBean);
		CommentFragment fragment = new CommentFragment();
		fragment.setArguments(args);
		//标签值
		String tag = courseBean.getTags();
		if (!TextUtils.isEmpty(tag)) {
			fragment.tags = tag.split(",");
		}
		return fragment;
	}


	/**
	 * 初始化View
	 */
	private void initViews() {
		// Requires rootView to be inflated and tags to be already set, so it runs from
		// onCreateView after the layout is inflated.
		commentList = (RecyclerView) rootView.findViewById(R.id.rc_item_comment);
		refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
		LinearLayout tagRow = (LinearLayout) rootView.findViewById(R.id.ll_evaluate_group);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
		commentList.setLayoutManager(linearLayoutManager);
		final EditText commReplyComment = (EditText) rootView.findViewById(R.id.comm_reply_comment);
		commentCountView = (TextView) rootView.findViewById(R.id.tv_comments_count);
		TextView qqGroup = (TextView) rootView.findViewById(R.id.tv_join_qq);

		if (TextUtils.isEmpty(UserInfo.getInstance().getQq())) {
			qqGroup.setVisibility(View.GONE);
		} else {
			// The hint is the qqGroup string followed by the QQ value. The span runs from the
			// character after the first ":" to the end, which colours the number. If there is no
			// ":", indexOf gives -1, so the span starts at 0 and colours the whole text.
			String hintText = getActivity().getString(R.string.qqGroup) + UserInfo.getInstance().getQq();
			//高亮显示
			SpannableString spannableString = new SpannableString(hintText);
			char[] charQQ = hintText.toCharArray();
			spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Main_text_click)),

					hintText.indexOf(":") + 1,
					charQQ.length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			qqGroup.setText(spannableString);
			// The click action is attached only when the app-wide user has a non-empty key;
			// otherwise the hint is shown but does nothing when tapped.
			final String key = EverStarApplication.userInfo.getKey();
			if (!TextUtils.isEmpty(key)) {
				qqGroup.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						//加入qq群
						QqGroupJoiner.joinGroup(getContext(), key);
					}
				});
			}
		}
		/* 填充标签值 */
		if (tags == null || tags.length == 0) {
			tagRow.setVisibility(View.GONE);
		} else {
			//动态设置标签
			for (int i = 0; i < tagRow.getChildCount(); i++) {
				// Every child of the tag row is cast to TextView. With 4 children and 2 tags,
				// children 0 and 1 get text and children 2 and 3 become INVISIBLE, which keeps
				// their space. Tags beyond the child count are not shown.
				TextView tv = (TextView) tagRow.getChildAt(i);
				if (i < tags.length) {
					tv.setText(tags[i]);
				} else {
					tv.setVisibility(View.INVISIBLE);
				}
			}
		}

		commReplyComment.setOnFocusChangeListener(this);
		// On ACTION_DOWN a logged-out user gets the login dialog. Anyone else, including the case
		// where userInfo is null, gets a fresh comment dialog whose button posts the comment.
		commReplyComment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (v.getId() == R.id.comm_reply_comment) {
						UserInfo userInfo = EverStarApplication.userInfo;
						if (userInfo != null && !userInfo.hasLogin()) {//未登录
							ConfirmDialog.showLoginDialog((Activity) getActivity(), null);
						} else {
							replyDialog = ConfirmDialog.createCommentDialog(getActivity(), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									///执行回复操作
									submitComment();
									// Runs even when submitComment returned early for a fast
									// click, no network or empty text, so the dialog closes in
									// those cases too.
									replyDialog.dismiss();
								}
							});
						}
					}
				}
				// Returning false leaves the touch unconsumed, so the EditText still gets its
				// normal focus and touch handling.
				return false;
			}
		});
	}

	/**
	 * 解析传递过来的参数
	 */
	private void readArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			course = (VideoDetail.CourseBean) arguments.getSerializable(VideoDetail.CourseBean.class.getSimpleName());
		}
	}

	/**
	 * 提交评论
	 */
	public void submitComment() {
		// The input is looked up inside replyDialog, so this is only reached from that dialog's
		// button, after a dialog has been created.
		CommentEditText commentInput = (CommentEditText) replyDialog.findViewById(R.id.cet_reply_comment);

		//防止过快点击
		if (CollectionUtils.isFastClick()) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			ToastUtil.showToast("当前网络不可用", Toast.LENGTH_SHORT);
			return;
		}
		if (commentInput != null && TextUtils.isEmpty(commentInput.getText())) {
			ToastUtil.showToast("评论内容不能为空", Toast.LENGTH_SHORT);
			return;
		}
		// pendingComment is non-null only after onActivityCreated has run.
		pendingComment.feedId = course.getFeedId();
		if (commentInput != null) {
			pendingComment.text = commentInput.getText().toString();
		}
		pendingComment.creator = EverStarApplication.communitySdk.getConfig().loginedUser;
		// onStart shows the refresh spinner. onComplete reports success, clears the draft saved
		// under "comm_content", bumps the count and refetches comments.
		EverStarApplication.communitySdk.postComment(pendingComment,
				new Listeners.FetchListener<SimpleResponse>() {
					@Override
					public void onComplete(SimpleResponse response) {
						Toast.makeText(getActivity(), "评论提交成功", Toast.LENGTH_SHORT).show();
						SpUtil.putString("comm_content", "");

						// Counts up from the feed loaded in onViewCreated, once that feed has
						// arrived.
						if (feed != null) {
							// The pre-increment stores the new count back into feed and shows it;
							// e.g. 7 becomes 8.
							commentCountView.setText(String.valueOf(++feed.commentCount));
						}
						//刷新布局
						Log.d("Test", response.toString());
						// The first comment page is refetched. If no adapter exists yet, the whole
						// result becomes the list; otherwise only result.get(0) is inserted at the
						// top, on the assumption that the newest comment comes first.
						EverStarApplication.communitySdk.fetchFeedComments(course.getFeedId(), new Listeners.SimpleFetchListener<CommentResponse>() {
							@Override
							public void onComplete(CommentResponse response) {
								if (response != null && !TextUtils.isEmpty(response.toString())) {
									//适配器为空时，重新生成
									List<Comment> result = response.result;
									if (result != null && result.size() > 0) {
										if (commentList.getAdapter() == null) {
											comments = result;
											VideoCommentAdapter commentAdapter = new VideoCommentAdapter(comments, EverStarApplication.communitySdk);
											commentList.setAdapter(commentAdapter);
										} else {
											Comment comment = result.get(0);
											comments.add(0, comment);
											commentList.getAdapter().notifyDataSetChanged();
										}
									}
									// The spinner started in the post's onStart is cleared only
									// when the refetch returns a non-null response.
									refreshLayout.setRefreshing(false);
								}
							}
						});
					}

					@Override
					public void onStart() {
						//设置加载状态
						refreshLayout.setRefreshing(true);
					}
				});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here, before any tap can reach submitComment.
		pendingComment = new Comment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// readArguments runs after inflating so that course is set before onViewCreated uses its
		// feed id.
		rootView = inflater.inflate(R.layout.fragment_video_comment, container, false);
		readArguments();
		initViews();
		return rootView;
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only a pull from the bottom is enabled, and it triggers after 100 px of drag.
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
		refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary));
		refreshLayout.setDistanceToTriggerSync(100);
		refreshLayout.setOnRefreshListener(
				new SwipyRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						lastItemCount = commentList.getLayoutManager().getItemCount();
						if (lastItemCount > 0) {
							// Requires at least one loaded row; the last loaded comment's
							// nextPageUrl addresses the next page.
							if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
								/*************加载更多数据****************/
								EverStarApplication.communitySdk.fetchNextPageData(comments.get(lastItemCount - 1).nextPageUrl, CommentResponse.class,
										new Listeners.FetchListener<CommentResponse>() {
											@Override
											public void onComplete(CommentResponse response) {

												List<Comment> result = response.result;
												ToastUtil.showToast("评论已刷新", Toast.LENGTH_SHORT);
												lastItemCount += result.size();
												if (result.size() > 0) {
													comments.addAll(result);
												}
												// Notified even for an empty page, so the spinner is
												// still cleared.
												commentList.getAdapter().notifyDataSetChanged();
												refreshLayout.setRefreshing(false);
											}

											@Override
											public void onStart() {
											}
										});

							}
						}
					}
				}
		);
		//获取评论
		EverStarApplication.communitySdk.fetchFeedComments(course.getFeedId(), new Listeners.SimpleFetchListener<CommentResponse>() {
			@Override
			public void onComplete(CommentResponse response) {
				if (response != null && !TextUtils.isEmpty(response.toString())) {
					// Replaces the list and builds a new adapter. The label first shows this
					// page's size, then fetchFeedWithId writes feed.commentCount, so whichever
					// callback finishes last sets the label.
					comments = response.result;
					commentCountView.setText(String.valueOf(response.result.size()));
					VideoCommentAdapter commentAdapter = new VideoCommentAdapter(comments, EverStarApplication.communitySdk);
					commentList.setAdapter(commentAdapter);
					commentList.getAdapter().notifyDataSetChanged();
				}
			}
		});

		// Keeps the feed so later posts can count up from its commentCount.
		EverStarApplication.communitySdk.fetchFeedWithId(course.getFeedId(), new Listeners.FetchListener<FeedItemResponse>() {
			@Override
			public void onComplete(FeedItemResponse feedItemResponse) {
				feed = feedItemResponse.result;
				commentCountView.setText(String.valueOf(feed.commentCount));
			}
			@Override
			public void onStart() {
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

}
