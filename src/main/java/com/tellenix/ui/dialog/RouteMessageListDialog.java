/*
 * Shows an order's route messages as a bottom sheet list. newInstance stores the serialized order
 * in the arguments, and onCreateView inflates and binds the layout. onViewCreated then reads the
 * order back and hands its trace list to RouteMessageListAdapter over a vertical
 * LinearLayoutManager. The adapter creates one MyViewHolder row per message, showing its station
 * text and time.
 */
package com.tellenix.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.EbusinessOrderHandleBean;
import com.tellenix.ui.adapter.BaseRecyclerAdapter;
import com.tellenix.ui.view.BaseRecyclerView;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.ui.viewholder.base.DataViewHolder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class RouteMessageListDialog extends BottomSheetDialogFragment {
    public static final String TAG = "RouteMessageListDialog";
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.tv_datafrom)
    TextView mTvDatafrom;
    @Bind(R.id.recyclerview)
    BaseRecyclerView mRecyclerview;
    private EbusinessOrderHandleBean order;
    private RouteMessageListAdapter adapter;

    public static RouteMessageListDialog newInstance(EbusinessOrderHandleBean order) {

        Bundle args = new Bundle();
        // The key DATA1 must match the one read in onViewCreated, and the order must be
        // Serializable to go into the Bundle.
        args.putSerializable("DATA1", order);
        RouteMessageListDialog fragment = new RouteMessageListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_route_message_list, container);
        // All three bound ids must exist in this layout or binding fails.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the fields, so mRecyclerview is ready to receive the
        // adapter here.
        order = (EbusinessOrderHandleBean) getArguments().getSerializable("DATA1");
        adapter = new RouteMessageListAdapter(order.getTraces());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * Row holder for one route message; bindItem fills the description and timestamp views from a
     * message and logs the message at debug level.
     */
    public static class MyViewHolder extends DataViewHolder<EbusinessOrderHandleBean.RouteMessage> {

        @Bind(R.id.tv_desc)
        TextView mTvDesc;
        @Bind(R.id.tv_timestamp)
        TextView mTvTimestamp;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView adds the row itself; the
         * parent still supplies the layout params.
         */
        public static MyViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_routemessage, parent, false);
            return new MyViewHolder(view);
        }


        @Override
        protected void bindItem(EbusinessOrderHandleBean.RouteMessage message) {
            mTvDesc.setText(message.getAcceptStation());
            mTvTimestamp.setText(message.getAcceptTime());
            LogUtils.logDebug(this.getClass().getSimpleName(),message.toString());
        }
    }

    /**
     * Non-static inner adapter, so each instance keeps a reference to the enclosing dialog; it
     * keeps the list passed in rather than a copy of it.
     */
    public class RouteMessageListAdapter extends BaseRecyclerAdapter<MyViewHolder> {

        private List<EbusinessOrderHandleBean.RouteMessage> traces;

        public RouteMessageListAdapter(List<EbusinessOrderHandleBean.RouteMessage> traces) {
            this.traces = traces;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MyViewHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setItem(traces.get(position));
        }

        @Override
        public int getItemCount() {
            // When CollectionUtils.isEmpty reports the list empty the count is 0, so
            // onBindViewHolder never indexes into it; otherwise each trace becomes one row.
            return CollectionUtils.isEmpty(traces) ? 0 : traces.size();
        }
    }
}
