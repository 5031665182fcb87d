/*
 * Connects RoadWorkEffectActivity's view fields to their layout views and disconnects them again.
 * inject looks up each view by id through the ButterKnife Finder on source, casts it to the
 * field's declared widget type and stores it on target; reset sets the same fields back to null.
 * The activity's click handling, charts and table all read fields assigned here, so inject must
 * run before any of them is touched.
 */
package listview.tianhetbm.analyzeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import listview.tianhetbm.R;

public class RoadWorkEffectActivity$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a missing id throws and stops the injection; the
     * quoted text names the field in that error. Each cast must match the widget type in the
     * layout, while leftView and rightView are kept as plain View and need no cast. All thirteen
     * fields are assigned in this one pass.
     */
    public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.analyzeActivity.RoadWorkEffectActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.road_work_effect_tupiao_bar, "field 'road_work_effect_tupiao_bar'");
        target.road_work_effect_tupiao_bar = (TextView) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_biaoge_bar, "field 'road_work_effect_biaoge_bar'");
        target.road_work_effect_biaoge_bar = (TextView) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_begin_huanhao, "field 'road_work_effect_begin_huanhao'");
        target.road_work_effect_begin_huanhao = (EditText) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_stop_huanhao, "field 'road_work_effect_stop_huanhao'");
        target.road_work_effect_stop_huanhao = (EditText) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_chaxun_btn, "field 'road_work_effect_chaxun_btn'");
        target.road_work_effect_chaxun_btn = (Button) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_chartyuan, "field 'road_work_effect_chartyuan'");
        target.road_work_effect_chartyuan = (PieChartView) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_chart4, "field 'road_work_effect_chart4'");
        target.road_work_effect_chart4 = (ColumnChartView) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_right_list, "field 'road_work_effect_right_list'");
        target.road_work_effect_right_list = (ListView) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_left, "field 'leftView'");
        target.leftView = view;
        view = finder.findRequiredView(source, R.id.road_work_effect_right, "field 'rightView'");
        target.rightView = view;
        view = finder.findRequiredView(source, R.id.road_work_effect_tj_time, "field 'road_work_effect_tj_time'");
        target.road_work_effect_tj_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_juejing_time, "field 'road_work_effect_juejing_time'");
        target.road_work_effect_juejing_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.road_work_effect_pingzhuang_time, "field 'road_work_effect_pingzhuang_time'");
        target.road_work_effect_pingzhuang_time = (TextView) view;
    }

    /**
     * Nulls the same thirteen fields that inject sets, dropping the view references; using them
     * afterwards needs inject to run again.
     */
    public static void reset(listview.tianhetbm.analyzeActivity.RoadWorkEffectActivity target) {
        target.road_work_effect_tupiao_bar = null;
        target.road_work_effect_biaoge_bar = null;
        target.road_work_effect_begin_huanhao = null;
        target.road_work_effect_stop_huanhao = null;
        target.road_work_effect_chaxun_btn = null;
        target.road_work_effect_chartyuan = null;
        target.road_work_effect_chart4 = null;
        target.road_work_effect_right_list = null;
        target.leftView = null;
        target.rightView = null;
        target.road_work_effect_tj_time = null;
        target.road_work_effect_juejing_time = null;
        target.road_work_effect_pingzhuang_time = null;
    }
}
