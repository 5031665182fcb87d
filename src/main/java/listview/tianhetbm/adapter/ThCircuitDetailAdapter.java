/*
 * Shows detail rows in a RecyclerView. Each item's holder caches five TextViews and its bound
 * position. onBindViewHolder copies four name fields, plus a combined machine name and code, from
 * the row into those views. Taps and long presses on the item root are reported with the stored
 * position to the optional listener from setOnRecyclerViewListener.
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
import listview.tianhetbm.domain.ThCircuitDetailBean;

public class ThCircuitDetailAdapter extends RecyclerView.Adapter {
    /**
     * Read on each bind and count; it must be non-null, and an empty list yields no rows.
     */
    private List<ThCircuitDetailBean.DetailList> list;
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        // The holders read this field when clicked, so a listener set later still applies to
        // existing rows.
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public ThCircuitDetailAdapter(List<ThCircuitDetailBean.DetailList> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent drops the layout's root params, so the item is given full width and
        // wrap-content height explicitly.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_th_circuit_detail, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ThCircuitDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThCircuitDetailViewHolder holder = (ThCircuitDetailViewHolder) viewHolder;
        // Remembered so the click handlers report the row that was bound here.
        holder.position = i;
        ThCircuitDetailBean.DetailList mode = list.get(i);
        holder.thCircuitStateDetailCompany.setText(mode.Pro_Name);
        holder.thCircuitStateDetailBiaoduan.setText(mode.BidSection);
        holder.thCircuitStateDetailXiangmu.setText(mode.Section_Name);
        holder.thCircuitStateDetailQujian.setText(mode.Line_Name);
        // Builds "name(code)": for example, name "A" and code "7" give "A(7)", and a null field
        // appears as "null".
        holder.thCircuitStateDetailXianlu.setText(mode.Tbm_Name + "(" + mode.Tbm_Code + ")");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    class ThCircuitDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView thCircuitStateDetailCompany;
        public TextView thCircuitStateDetailBiaoduan;
        public TextView thCircuitStateDetailXiangmu;
        public TextView thCircuitStateDetailQujian;
        public TextView thCircuitStateDetailXianlu;
        public int position;
        public View rootView;

        public ThCircuitDetailViewHolder(View itemView) {
            super(itemView);
            thCircuitStateDetailCompany = (TextView) itemView.findViewById(R.id.th_circuit_state_detail_company);
            thCircuitStateDetailBiaoduan = (TextView) itemView.findViewById(R.id.th_circuit_state_detail_biaoduan);
            thCircuitStateDetailXiangmu = (TextView) itemView.findViewById(R.id.th_circuit_state_detail_xiangmu);
            thCircuitStateDetailQujian = (TextView) itemView.findViewById(R.id.th_circuit_state_detail_qujian);
            thCircuitStateDetailXianlu = (TextView) itemView.findViewById(R.id.th_circuit_state_detail_xianlu);
            // The item layout must contain this id, or setting the listeners below throws
            // NullPointerException.
            rootView = itemView.findViewById(R.id.th_circuit_state_detail_root);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap with no listener registered is ignored.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Yields false without a listener, so the long press stays unconsumed.
            return onRecyclerViewListener != null ? onRecyclerViewListener.onItemLongClick(position) : false;
        }
    }
}
