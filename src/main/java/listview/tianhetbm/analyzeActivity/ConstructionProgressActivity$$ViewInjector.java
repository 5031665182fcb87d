/*
 * Binds the views of a ConstructionProgressActivity to its fields and clears them again. inject
 * looks up each view by resource id and stores it in the matching field. reset sets the same
 * eleven fields back to null.
 */
package listview.tianhetbm.analyzeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import listview.tianhetbm.R;

/**
 * Holds static helpers only. They are meant to be used as a pair: inject after the layout is set,
 * and reset when the views should no longer be held.
 */
public class ConstructionProgressActivity$$ViewInjector {
    /**
     * source is the object whose view tree is searched, here the activity passed by
     * ButterKnife.inject. findRequiredView fails when an id is absent, and the quoted description
     * names the field in that failure. Each result is cast to the field's declared widget type, so
     * the layout must use matching widget classes. leftView and rightView stay plain View fields,
     * so their panels may be any view type.
     */
    public static void inject(ButterKnife.Finder finder, final ConstructionProgressActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.construction_progress_begin_riqi, "field 'construction_progress_begin_riqi'");
        target.construction_progress_begin_riqi = (TextView) view;
        view = finder.findRequiredView(source, R.id.construction_progress_spinnerxllist1, "field 'construction_progress_spinnerxllist1'");
        target.construction_progress_spinnerxllist1 = (Spinner) view;
        view = finder.findRequiredView(source, R.id.construction_progress_spinnerxllist2, "field 'construction_progress_spinnerxllist2'");
        target.construction_progress_spinnerxllist2 = (Spinner) view;
        view = finder.findRequiredView(source, R.id.construction_progress_tupiao_bar, "field 'construction_progress_tupiao_bar'");
        target.construction_progress_tupiao_bar = (TextView) view;
        view = finder.findRequiredView(source, R.id.construction_progress_biaoge_bar, "field 'construction_progress_biaoge_bar'");
        target.construction_progress_biaoge_bar = (TextView) view;
        view = finder.findRequiredView(source, R.id.construction_progress_left, "field 'leftView'");
        target.leftView = view;

        view = finder.findRequiredView(source, R.id.construction_progress_right, "field 'rightView'");
        target.rightView = view;
        view = finder.findRequiredView(source, R.id.construction_progress_chaxun_btn, "field 'construction_progress_chaxun_btn'");
        target.construction_progress_chaxun_btn = (Button) view;
        view = finder.findRequiredView(source, R.id.construction_progress_linechart_view, "field 'construction_progress_linechart_view'");
        target.construction_progress_linechart_view = (LineChartView) view;
        view = finder.findRequiredView(source, R.id.chart4, "field 'chart4'");
        target.chart4 = (ColumnChartView) view;
        view = finder.findRequiredView(source, R.id.construction_progress_right_list, "field 'construction_progress_right_list'");
        target.construction_progress_right_list = (ListView) view;
    }

    /**
     * Nulls exactly the fields that inject assigned, so later access to them after a reset gets
     * null instead of a stale view.
     */
    public static void reset(ConstructionProgressActivity target) {
        target.construction_progress_begin_riqi = null;
        target.construction_progress_spinnerxllist1 = null;
        target.construction_progress_spinnerxllist2 = null;
        target.construction_progress_tupiao_bar = null;
        target.construction_progress_biaoge_bar = null;
        target.leftView = null;
        target.rightView = null;
        target.construction_progress_chaxun_btn = null;
        target.construction_progress_linechart_view = null;
        target.chart4 = null;
        target.construction_progress_right_list = null;
    }
}
