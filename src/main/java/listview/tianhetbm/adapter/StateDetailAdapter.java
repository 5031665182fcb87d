/*
 * Lists machine-detail rows for a single state code in a RecyclerView. The holder caches five
 * TextViews and its bound position. onBindViewHolder fills four name fields from the row, and the
 * fifth field gets one label chosen from the adapter-wide state string, so every row shows the
 * same label. Taps and long presses on the item's root view go, with that position, to the
 * optional listener.
 */
package listview.tianhetbm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.domain.StateStatisticDetailBean;

public class StateDetailAdapter extends RecyclerView.Adapter {
    /**
     * Read by reference on each bind and count; it must be non-null, and when it is empty no rows
     * are shown.
     */
    private List<StateStatisticDetailBean.Data> list;
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;
    /**
     * One code for the whole adapter, compared as text on every bind; a null value makes
     * onBindViewHolder throw at equals.
     */
    private String state;

    public StateDetailAdapter(List<StateStatisticDetailBean.Data> list, String state) {
        this.list = list;
        this.state = state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the layout's root params are lost, hence the explicit match-parent /
        // wrap-content params below.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_state_statis_detail, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new StateDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StateDetailViewHolder holder = (StateDetailViewHolder) viewHolder;
        // Kept on the holder so the click handlers can report the row index.
        holder.position = i;
        StateStatisticDetailBean.Data mode = list.get(i);
        holder.stateDetailCompany.setText(mode.CompanyName);
        holder.stateDetailXiangmu.setText(mode.ProName);
        holder.stateDetailQujian.setText(mode.SectionName);
        holder.stateDetailXianlu.setText(mode.LineName);
        // String.valueOf(1) is "1", so a state of "3" picks the third label, while any code
        // outside "1" to "4", such as "0" or "5", falls through to the last label.
        if (state.equals(String.valueOf(1))) {
            holder.stateDetailState.setText("掘进");
        } else if (state.equals(String.valueOf(2))) {
            holder.stateDetailState.setText("拼装");
        } else if (state.equals(String.valueOf(3))) {
            holder.stateDetailState.setText("停机");
        } else if (state.equals(String.valueOf(4))) {
            holder.stateDetailState.setText("断线");
        } else {
            holder.stateDetailState.setText("连接");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    class StateDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView stateDetailCompany;
        public TextView stateDetailXiangmu;
        public TextView stateDetailQujian;
        public TextView stateDetailXianlu;
        public TextView stateDetailState;
        public int position;
        public View rootView;

        public StateDetailViewHolder(View itemView) {
            super(itemView);
            stateDetailCompany = (TextView) itemView.findViewById(R.id.state_detail_company);
            stateDetailXiangmu = (TextView) itemView.findViewById(R.id.state_detail_xiangmu);
            stateDetailQujian = (TextView) itemView.findViewById(R.id.state_detail_qujian);
            stateDetailXianlu = (TextView) itemView.findViewById(R.id.state_detail_xianlu);
            stateDetailState = (TextView) itemView.findViewById(R.id.state_detail_state);
            // The item layout must contain this id, or the next line throws NullPointerException.
            rootView = itemView.findViewById(R.id.state_detail_root);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while no listener is set.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long press is not consumed.
            return onRecyclerViewListener != null ? onRecyclerViewListener.onItemLongClick(position) : false;
        }
    }
}
