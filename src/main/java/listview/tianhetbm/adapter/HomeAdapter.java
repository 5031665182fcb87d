/*
 * Shows a project's lines as text rows in a RecyclerView and highlights one of them. The owner
 * supplies the list and an OnItemListener, and it chooses the highlighted row through
 * setDefSelect, because a click by itself only reports the line and its current position and
 * changes no colours.
 */
package listview.tianhetbm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import listview.tianhetbm.Activity.dadyBean;
import listview.tianhetbm.R;

/**
 * RecyclerView adapter for the lines of a project: one row per line name, the selected line
 * highlighted. A click is passed to the OnItemListener.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    public interface OnItemListener {
        void onClick(View view, int position, dadyBean.Line line);
    }

    private Context mContext;
    private List<dadyBean.Line> lines;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setDefSelect is called.
     */
    private int defSelect = -1;
    private OnItemListener onItemListener;

    public HomeAdapter(Context context, List<dadyBean.Line> lines) {
        this.mContext = context;
        this.lines = lines;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /** Marks the line at position as selected and redraws the rows. */
    public void setDefSelect(int position) {
        defSelect = position;
        // Rebinds every row, so the old highlight is painted back to grey at the same time as the
        // new one is painted blue.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        dadyBean.Line line = lines.get(position);
        holder.lineName.setText(line.lineName);
        // Selected: white text on blue; otherwise dark text on light grey.
        if (position == defSelect) {
            holder.lineName.setBackgroundColor(Color.parseColor("#1E88E5"));
            holder.lineName.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.lineName.setBackgroundColor(Color.parseColor("#EEEEEE"));
            holder.lineName.setTextColor(Color.parseColor("#333333"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so a row that
                // has moved since binding reports its current line; NO_POSITION, during a pending
                // removal or layout, is ignored.
                int pos = holder.getAdapterPosition();
                if (onItemListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemListener.onClick(v, pos, lines.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list the adapter was given, so changes to that list show only after a notify
        // call.
        return lines.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lineName;

        ViewHolder(View itemView) {
            super(itemView);
            lineName = (TextView) itemView.findViewById(R.id.tv_line_name);
        }
    }
}
