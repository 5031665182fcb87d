/*
 * Binds twelve views from the activity's layout to the matching fields of
 * MaterialsConsumeActivity, and reset clears the same twelve fields. inject looks up each view by
 * its resource ID and casts it to the field's widget type. The quoted field description passed
 * with each lookup names the field in the error raised when a required view is missing. inject has
 * to run after the content view is set, so that the IDs can be found, and before any field is
 * read.
 */
package listview.tianhetbm.analyzeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import lecho.lib.hellocharts.view.ColumnChartView;

import listview.tianhetbm.R;

public class MaterialsConsumeActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing view fails at this call rather than
   * leaving a field null. The cast on each line must match the field's declared type, or a
   * ClassCastException is thrown here.
   */
  public static void inject(ButterKnife.Finder finder, final MaterialsConsumeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.materials_consume_begin_riqi, "field 'materials_consume_begin_riqi'");
    target.materials_consume_begin_riqi = (EditText) view;
    view = finder.findRequiredView(source, R.id.materials_consume_stop_riqi, "field 'materials_consume_stop_riqi'");
    target.materials_consume_stop_riqi = (EditText) view;
    view = finder.findRequiredView(source, R.id.materials_consume_spinnerxllist, "field 'materials_consume_spinnerxllist'");
    target.materials_consume_spinnerxllist = (Spinner) view;
    view = finder.findRequiredView(source, R.id.materials_consume_tupiao_bar, "field 'materials_consume_tupiao_bar'");
    target.materials_consume_tupiao_bar = (TextView) view;
    view = finder.findRequiredView(source, R.id.materials_consume_biaoge_bar, "field 'materials_consume_biaoge_bar'");
    target.materials_consume_biaoge_bar = (TextView) view;
    // leftView and rightView are declared as plain View, so their results are stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.materials_consume_left, "field 'leftView'");
    target.leftView = view;
    view = finder.findRequiredView(source, R.id.materials_consume_right, "field 'rightView'");
    target.rightView = view;
    view = finder.findRequiredView(source, R.id.materials_consume_biaoti, "field 'materials_consume_biaoti'");
    target.materials_consume_biaoti = (TextView) view;
    view = finder.findRequiredView(source, R.id.materials_consume_linechart_view1, "field 'materials_consume_linechart_view1'");
    target.materials_consume_linechart_view1 = (ColumnChartView) view;
    view = finder.findRequiredView(source, R.id.materials_consume_right_list, "field 'materials_consume_right_list'");
    target.materials_consume_right_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.materials_consume_chaxun_btn, "field 'materials_consume_chaxun_btn'");
    target.materials_consume_chaxun_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.materials_consume_biaoti_two, "field 'materials_consume_biaoti_two'");
    target.materials_consume_biaoti_two = (TextView) view;
  }

  /**
   * Sets every field filled by inject back to null, in the same order, so the activity keeps no
   * references to the views of a torn-down layout.
   */
  public static void reset(MaterialsConsumeActivity target) {
    target.materials_consume_begin_riqi = null;
    target.materials_consume_stop_riqi = null;
    target.materials_consume_spinnerxllist = null;
    target.materials_consume_tupiao_bar = null;
    target.materials_consume_biaoge_bar = null;
    target.leftView = null;
    target.rightView = null;
    target.materials_consume_biaoti = null;
    target.materials_consume_linechart_view1 = null;
    target.materials_consume_right_list = null;
    target.materials_consume_chaxun_btn = null;
    target.materials_consume_biaoti_two = null;
  }
}
