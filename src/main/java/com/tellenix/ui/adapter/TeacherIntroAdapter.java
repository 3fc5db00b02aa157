/*
 * Lists the teachers of a video detail, binding each with the shared base path and then refreshing
 * its holder.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.VideoDetail;
import com.tellenix.ui.viewholder.TeacherIntroduceViewHolder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class TeacherIntroAdapter extends BaseRecyclerAdapter {

    private String basePath;
    private List<VideoDetail.Teacher> teachers;

    public TeacherIntroAdapter(String basePath, List<VideoDetail.Teacher> teachers) {
        this.basePath = basePath;
        this.teachers = teachers;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeacherIntroduceViewHolder teacherIntroduceViewHolder = (TeacherIntroduceViewHolder) holder;
        teacherIntroduceViewHolder.setData(basePath,teachers.get(position));
        teacherIntroduceViewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root layout parameters are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_teacher_info,null);
        return new TeacherIntroduceViewHolder(view);
    }

}
