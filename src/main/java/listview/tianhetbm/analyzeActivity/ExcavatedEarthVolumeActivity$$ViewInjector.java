/*
 * Binds nine views of the excavated-earth-volume screen into the activity's fields, and clears
 * them again. `inject` looks up each view by ID in `source` through the finder, casts it to the
 * field's declared type and assigns it to `target`. `reset` sets all nine fields back to null.
 */
package listview.tianhetbm.analyzeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import lecho.lib.hellocharts.view.LineChartView;

import listview.tianhetbm.R;

public class ExcavatedEarthVolumeActivity$$ViewInjector {
  /**
   * Every lookup uses `findRequiredView`, so each ID must be present in `source`; the quoted field
   * name is the label the finder gives a view it cannot find. The casts assume the layout declares
   * each ID with the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final ExcavatedEarthVolumeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_tupiao_bar, "field 'excavated_earth_volume_tupiao_bar'");
    target.excavated_earth_volume_tupiao_bar = (TextView) view;
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_biaoge_bar, "field 'excavated_earth_volume_biaoge_bar'");
    target.excavated_earth_volume_biaoge_bar = (TextView) view;
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_begin_huanhao, "field 'excavated_earth_volume_begin_huanhao'");
    target.excavated_earth_volume_begin_huanhao = (EditText) view;
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_stop_huanhao, "field 'excavated_earth_volume_stop_huanhao'");
    target.excavated_earth_volume_stop_huanhao = (EditText) view;
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_chaxun_btn, "field 'excavated_earth_volume_chaxun_btn'");
    target.excavated_earth_volume_chaxun_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_linechart_view, "field 'excavated_earth_volume_linechart_view'");
    target.excavated_earth_volume_linechart_view = (LineChartView) view;
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_right_list, "field 'excavated_earth_volume_right_list'");
    target.excavated_earth_volume_right_list = (ListView) view;
    // The two pane containers are bound as plain `View`s because the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_left, "field 'leftView'");
    target.leftView = view;
    view = finder.findRequiredView(source, R.id.excavated_earth_volume_right, "field 'rightView'");
    target.rightView = view;
  }

  /**
   * Nulls the same nine fields that `inject` fills, so none of the activity's view references
   * outlive its layout.
   */
  public static void reset(final ExcavatedEarthVolumeActivity target) {
    target.excavated_earth_volume_tupiao_bar = null;
    target.excavated_earth_volume_biaoge_bar = null;
    target.excavated_earth_volume_begin_huanhao = null;
    target.excavated_earth_volume_stop_huanhao = null;
    target.excavated_earth_volume_chaxun_btn = null;
    target.excavated_earth_volume_linechart_view = null;
    target.excavated_earth_volume_right_list = null;
    target.leftView = null;
    target.rightView = null;
  }
}
