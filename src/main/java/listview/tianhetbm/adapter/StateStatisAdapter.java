/*
 * Feeds a ListView with one row per entry of company state counts, keeping a ViewHolder in each
 * row's tag so recycled rows skip the findViewById calls. A row whose company name equals the
 * total label is drawn bold, 20 sp and black. Every other row has its style reset, because a
 * recycled view may still carry the total styling. Rows before the last register the adapter as
 * click listener on their four count cells and tag each cell with the row position. onClick hands
 * the tapped cell to the InnerItemOnclickListener, which can read the row index from its tag.
 */
package listview.tianhetbm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.domain.StateStatisBean;

public class StateStatisAdapter extends BaseAdapter implements  View.OnClickListener {
    /**
     * Backs getCount, getItem and getView; it must be non-null.
     */
    private List<StateStatisBean.Data> stateLists;

    /**
     * Used only to inflate row layouts.
     */
    private Context mContext;

    public StateStatisAdapter(List<StateStatisBean.Data> stateLists, Context mContext) {
        this.stateLists = stateLists;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return stateLists.size();
    }

    @Override
    public StateStatisBean.Data getItem(int position) {
        return stateLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Writes one error-level log line for every row drawn, including rows redrawn while
        // scrolling.
        Log.e("+++++",""+position);
        ViewHolder viewHolder;
        // A new holder is built only for a fresh view; recycled views return the holder saved in
        // their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout's root params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_state_statistic, null);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.company_name);
            viewHolder.jjNum = (TextView) convertView.findViewById(R.id.jj_num);
            viewHolder.pingzhuangNum = (TextView) convertView.findViewById(R.id.pinzhuan_num);
            viewHolder.tingjiNum = (TextView) convertView.findViewById(R.id.tj_num);
            viewHolder.duankaiNum = (TextView) convertView.findViewById(R.id.dukai_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StateStatisBean.Data modell = stateLists.get(position);

        // For a null entry the views keep whatever text and style they already had.
        if (modell != null) {
             // CompanyName must be non-null on every entry, or equals throws; only an exact match
             // to the total label gets the bold style.
             if(modell.CompanyName.equals("合计")){
                 viewHolder.companyName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                 viewHolder.companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                 viewHolder.companyName.setTextColor(Color.parseColor("#000000"));
                 viewHolder.jjNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                 viewHolder.jjNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                 viewHolder.jjNum.setTextColor(Color.parseColor("#000000"));
                 viewHolder.pingzhuangNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                 viewHolder.pingzhuangNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                 viewHolder.pingzhuangNum.setTextColor(Color.parseColor("#000000"));
                 viewHolder.tingjiNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                 viewHolder.tingjiNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                 viewHolder.tingjiNum.setTextColor(Color.parseColor("#000000"));

                 viewHolder.duankaiNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                 viewHolder.duankaiNum.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                 viewHolder.duankaiNum.setTextColor(Color.parseColor("#000000"));


             } else {
                 // A recycled total row gets back the layout's style.
                 for (TextView tv : new TextView[]{viewHolder.companyName, viewHolder.jjNum, viewHolder.pingzhuangNum, viewHolder.tingjiNum, viewHolder.duankaiNum}) {
                     tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                     tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                     // The company cell returns to #222222, and the count cells return to #1565C0.
                     tv.setTextColor(Color.parseColor(tv == viewHolder.companyName ? "#222222" : "#1565C0"));
                 }
             }

            viewHolder.companyName.setText(modell.CompanyName);
            // The counts are concatenated with "" so that setText gets their text form.
            viewHolder.jjNum.setText(""+modell.TunnelCount);
            viewHolder.pingzhuangNum.setText(""+modell.SegmentCount);
            viewHolder.tingjiNum.setText(""+modell.StopCount);
            viewHolder.duankaiNum.setText(""+modell.DisConnectCount);
            // The last row gets no click listeners (a recycled row's are removed), so taps on its
            // counts are ignored.
            if (position != getCount()-1) {
                // With five entries, positions 0 to 3 get this adapter as listener and position 4
                // does not.
                viewHolder.jjNum.setOnClickListener(this);
                viewHolder.pingzhuangNum.setOnClickListener(this);
                viewHolder.tingjiNum.setOnClickListener(this);
                viewHolder.duankaiNum.setOnClickListener(this);

                // Each count cell's tag holds the boxed row position, which is how the outer
                // listener tells rows apart.
                viewHolder.jjNum.setTag(position);
                viewHolder.pingzhuangNum.setTag(position);
                viewHolder.tingjiNum.setTag(position);
                viewHolder.duankaiNum.setTag(position);
            } else {
                // Clearing the listeners matters for recycled views that previously showed a
                // clickable row.
                viewHolder.jjNum.setOnClickListener(null);
                viewHolder.pingzhuangNum.setOnClickListener(null);
                viewHolder.tingjiNum.setOnClickListener(null);
                viewHolder.duankaiNum.setOnClickListener(null);
            }

        }
        return convertView;
    }


    /**
     * Caches the five TextViews of one row, and is stored as the row view's tag.
     */
    class ViewHolder {
        TextView companyName;
        TextView jjNum;
        TextView pingzhuangNum;
        TextView tingjiNum;
        TextView duankaiNum;

    }


    /**
     * 设置按钮监听接口
     */
    public interface InnerItemOnclickListener {
        void itemClick(View v);
    }

    /**
     * Must be set before any count cell is tapped, since onClick calls it without a null check and
     * would throw NullPointerException.
     */
    private InnerItemOnclickListener mListener;

    /**
     * 设置按钮监听
     */
    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped TextView itself, so the receiver can tell which count was tapped from
        // the view and which row from getTag().
        mListener.itemClick(v);
    }
}
