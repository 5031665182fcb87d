/*
 * Shows pose-warning rows in a RecyclerView. onCreateViewHolder inflates one item layout, the
 * holder caches eight TextViews, and onBindViewHolder copies four name/code fields and four
 * deviation values from the row into them. The holder also remembers its bound position. Taps and
 * long presses on the item's root view are reported with that position to the optional listener
 * from setOnRecyclerViewListener. The list reference given to the constructor is the one read on
 * every bind and count.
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
import listview.tianhetbm.domain.PoseWarningBean;

public class PoseWarningDetailAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null: getItemCount calls size() on it directly, and an empty list shows no rows.
     */
    private List<PoseWarningBean.Rows> list;
    /**
     * Holders read the listener field at click time, so setting or replacing it later also affects
     * rows already on screen.
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public PoseWarningDetailAdapter(List<PoseWarningBean.Rows> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout's own root params, so the next lines give
        // the item full width and wrap-content height explicitly.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pose_warning, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new PoseWarningDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PoseWarningDetailViewHolder holder = (PoseWarningDetailViewHolder) viewHolder;
        // Stored so the click handlers can report which row was touched without asking the
        // adapter.
        holder.position = i;
        PoseWarningBean.Rows mode = list.get(i);
        holder.pose_th_circuit_state_detail_company.setText(mode.Pro_Name);
        holder.pose_th_circuit_state_detail_biaoduan.setText(mode.Section_Name);
        holder.pose_th_circuit_state_detail_xiangmu.setText(mode.Line_Name);
        holder.pose_th_circuit_state_detail_qujian.setText(mode.Tbm_Code);
        // Concatenating with "" turns each deviation value into its text form, so setText receives
        // a CharSequence rather than the raw field value.
        holder.pose_th_circuit_state_detail_sppc.setText("" + mode.NotchDeviationValue);
        holder.pose_th_circuit_state_detail_qkgp.setText(""+mode.NotchHDeviationValue);
        holder.pose_th_circuit_state_detail_dwsppc.setText(""+mode.TailDeviationValue);
        holder.pose_th_circuit_state_detail_dwgcpc.setText(""+mode.TailHDeviationValue);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callback for row taps; the value returned by onItemLongClick becomes the long-click result,
     * where true consumes the press.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }

    class PoseWarningDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView pose_th_circuit_state_detail_company;
        public TextView pose_th_circuit_state_detail_biaoduan;
        public TextView pose_th_circuit_state_detail_xiangmu;
        public TextView pose_th_circuit_state_detail_qujian;
        public TextView pose_th_circuit_state_detail_sppc;
        public TextView pose_th_circuit_state_detail_qkgp;
        public TextView pose_th_circuit_state_detail_dwsppc;
        public TextView pose_th_circuit_state_detail_dwgcpc;
        public int position;
        public View rootView;

        public PoseWarningDetailViewHolder(View itemView) {
            super(itemView);
            pose_th_circuit_state_detail_company = (TextView) itemView.findViewById(R.id.pose_warning_c_name);
            pose_th_circuit_state_detail_biaoduan = (TextView) itemView.findViewById(R.id.pose_warning_xl_qujian_name);
            pose_th_circuit_state_detail_xiangmu = (TextView) itemView.findViewById(R.id.pose_warning_dgjbh_xianl_name);
            pose_th_circuit_state_detail_qujian = (TextView) itemView.findViewById(R.id.pose_warning_dgjbh);
            pose_th_circuit_state_detail_sppc = (TextView) itemView.findViewById(R.id.pose_warning_qksp);
            pose_th_circuit_state_detail_qkgp = (TextView) itemView.findViewById(R.id.pose_warning_qkgc);
            pose_th_circuit_state_detail_dwsppc = (TextView) itemView.findViewById(R.id.pose_warning_dwsp);
            pose_th_circuit_state_detail_dwgcpc = (TextView) itemView.findViewById(R.id.pose_warning_dwgc);
            // The item layout must contain a view with this id, otherwise the next line throws
            // NullPointerException when the holder is built.
            rootView = itemView.findViewById(R.id.th_circuit_state_detail_root);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener it returns false, leaving the long press unconsumed.
            return onRecyclerViewListener != null ? onRecyclerViewListener.onItemLongClick(position) : false;
        }
    }
}
