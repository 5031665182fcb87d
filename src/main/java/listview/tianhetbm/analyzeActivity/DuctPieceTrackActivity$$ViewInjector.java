/*
 * Binds the ten views of DuctPieceTrackActivity's layout to its fields, and clears them again.
 * inject looks up each view by resource id through the ButterKnife finder and casts it to the
 * field's type. reset nulls the same fields. inject must run after the layout is set and before
 * the activity touches any of these fields.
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

public class DuctPieceTrackActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description if an id is missing from source, so
   * each listed id must exist in the inflated layout. A cast fails if the view's class differs
   * from the field type.
   */
  public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.analyzeActivity.DuctPieceTrackActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.duct_piece_track_tupiao_bar, "field 'duct_piece_track_tupiao_bar'");
    target.duct_piece_track_tupiao_bar = (TextView) view;
    view = finder.findRequiredView(source, R.id.duct_piece_track_biaoge_bar, "field 'duct_piece_track_biaoge_bar'");
    target.duct_piece_track_biaoge_bar = (TextView) view;
    view = finder.findRequiredView(source, R.id.duct_piece_track_begin_huanhao, "field 'duct_piece_track_begin_huanhao'");
    target.duct_piece_track_begin_huanhao = (EditText) view;
    view = finder.findRequiredView(source, R.id.duct_piece_track_stop_huanhao, "field 'duct_piece_track_stop_huanhao'");
    target.duct_piece_track_stop_huanhao = (EditText) view;
    view = finder.findRequiredView(source, R.id.duct_piece_track_chaxun_btn, "field 'duct_piece_track_chaxun_btn'");
    target.duct_piece_track_chaxun_btn = (Button) view;
    view = finder.findRequiredView(source, R.id.duct_piece_track_linechart_view, "field 'duct_piece_track_linechart_view'");
    target.duct_piece_track_linechart_view = (LineChartView) view;
    view = finder.findRequiredView(source, R.id.duct_piece_track_linechart_view2, "field 'duct_piece_track_linechart_view2'");
    target.duct_piece_track_linechart_view2 = (LineChartView) view;
    view = finder.findRequiredView(source, R.id.duct_piece_track_right_list, "field 'duct_piece_track_right_list'");
    target.duct_piece_track_right_list = (ListView) view;
    // The two panel containers are stored as plain View with no cast, because the activity only
    // toggles their visibility.
    view = finder.findRequiredView(source, R.id.duct_piece_track_left, "field 'leftView'");
    target.leftView = view;
    view = finder.findRequiredView(source, R.id.duct_piece_track_right, "field 'rightView'");
    target.rightView = view;
  }

  /**
   * Drops every reference inject set, in the same field order, so the views can be released along
   * with the layout.
   */
  public static void reset(listview.tianhetbm.analyzeActivity.DuctPieceTrackActivity target) {
    target.duct_piece_track_tupiao_bar = null;
    target.duct_piece_track_biaoge_bar = null;
    target.duct_piece_track_begin_huanhao = null;
    target.duct_piece_track_stop_huanhao = null;
    target.duct_piece_track_chaxun_btn = null;
    target.duct_piece_track_linechart_view = null;
    target.duct_piece_track_linechart_view2 = null;
    target.duct_piece_track_right_list = null;
    target.leftView = null;
    target.rightView = null;
  }
}
