/*
 * Shows a vertical list of teachers in a RecyclerView. newInstance packs a teacher list and a base
 * URL into the fragment's argument bundle. When the view is created, the fragment binds its views,
 * reads those two values back and hands both to a TeacherIntroAdapter. onDestroyView releases the
 * view binding again.
 */
package com.tellenix.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.VideoDetail;
import com.tellenix.ui.adapter.TeacherIntroAdapter;
import com.tellenix.ui.fragment.base.BaseFragment;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

public class TeacherIntroduceFragment extends BaseFragment {

	@Bind(R.id.rcv_bottom)
	RecyclerView mRcvBottom;

	private ArrayList<VideoDetail.Teacher> teachers;
	private TeacherIntroAdapter adapter;
	private String baseUrl;

	public TeacherIntroduceFragment() {
	}


	public static TeacherIntroduceFragment newInstance(String baseUrl, ArrayList<VideoDetail.Teacher> teachers) {
		Bundle args = new Bundle();
		// The key is the Teacher class's simple name, and loadArguments reads with the same key,
		// so the two must change together.
		args.putSerializable(VideoDetail.Teacher.class.getSimpleName(), teachers);
		args.putString("baseUrl", baseUrl);
		TeacherIntroduceFragment fragment = new TeacherIntroduceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * With no argument bundle, teachers and baseUrl stay null and are passed to the adapter as
	 * null.
	 */
	private void loadArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			teachers = (ArrayList<VideoDetail.Teacher>) bundle.getSerializable(VideoDetail.Teacher.class.getSimpleName());
			baseUrl = bundle.getString("baseUrl");
		}
	}

	private void setupRecycler() {
		adapter = new TeacherIntroAdapter(baseUrl, teachers);
		mRcvBottom.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		mRcvBottom.setAdapter(adapter);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		LogUtils.logInfo("onCreateView", "执行了" + TeacherIntroduceFragment.this.getClass().getName());
		View view = inflater.inflate(R.layout.fragment_teacher, null);
		// Binding has to come first because setupRecycler uses mRcvBottom.
		ButterKnife.bind(this, view);
		// The arguments must be read before setupRecycler, which builds the adapter from teachers
		// and baseUrl.
		loadArguments();
		setupRecycler();
		return view;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

}
