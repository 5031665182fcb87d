/*
 * Adapter that fills one row per history warning entry with its message text, then the
 * pretreatment person, opinion and time. Each of these three is a label followed by the value, or
 * by --- when the value is null.
 */
package listview.tianhetbm.Activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import listview.tianhetbm.R;
import listview.tianhetbm.domain.GyBean;
import listview.tianhetbm.utils.Utils;

public class listAdapter extends BaseAdapter {
    List<GyBean.List.HistoryWarningInfo> historyWarningInfo;
    Activity activity;

    /**
     * The activity is used only to inflate rows. The list is held as given and indexed directly by
     * position.
     */
    public listAdapter(Activity activity, List<GyBean.List.HistoryWarningInfo> historyWarningInfo) {
        this.historyWarningInfo = historyWarningInfo;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return historyWarningInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return historyWarningInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View views = View.inflate(activity, R.layout.parent_item_item_two, null);
        TextView tv_chils = (TextView) views.findViewById(R.id.tv_chils);
        tv_chils.setText(historyWarningInfo.get(i).MsgContent);

        TextView respone_person = (TextView) views.findViewById(R.id.respone_person);
        TextView respone_yijan = (TextView) views.findViewById(R.id.respone_yijan);
        TextView respone_time = (TextView) views.findViewById(R.id.respone_time);
        // Only the last row gets 220 px of bottom padding on its time line, which leaves space
        // below the final item.
        if (historyWarningInfo.size() - 1 == i) {
            respone_time.setPadding(0, 0, 0, 220);
        }
        if (historyWarningInfo.get(i).HanlderPerson != null) {
            respone_person.setText("预处理人：" + historyWarningInfo.get(i).HanlderPerson);
        } else {
            respone_person.setText("预处理人：---");
        }
        if (historyWarningInfo.get(i).PretreatmentContent != null) {
            respone_yijan.setText("预处理意见：" + historyWarningInfo.get(i).PretreatmentContent);
        } else {
            respone_yijan.setText("预处理意见：---");
        }
        if (historyWarningInfo.get(i).PretreatmentTime != null) {
            // Needs a value of at least 8 characters. It is cut from index 6 to two characters
            // before its end and passed to the formatter with an empty second argument; for the
            // 12-character value /Date(1234)/ this gives 1234.
            respone_time.setText("预处理时间：" + Utils.timeStamp2DateFormmter(
                    historyWarningInfo.get(i).PretreatmentTime.substring(6, historyWarningInfo.get(i).PretreatmentTime.length() - 2), ""));
        } else {
            respone_time.setText("预处理时间：---");
        }
        return views;
    }
}
