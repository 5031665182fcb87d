/*
 * Binds the twelve view fields of ChenJiangDataActivity to the views in its inflated layout, and
 * clears them again. inject looks up each view by resource id through the ButterKnife Finder,
 * casts it to the field's declared type and stores it on the target. reset sets each of those
 * fields back to null. The activity calls ButterKnife.inject right after setContentView, so each
 * id must already exist in that layout.
 */
package listview.tianhetbm.analyzeActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import lecho.lib.hellocharts.view.LineChartView;

import listview.tianhetbm.R;

public class ChenJiangDataActivity$$ViewInjector
{
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent, so every id
   * here must be in the layout. Each cast must also match the view class the layout declares, or a
   * ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, ChenJiangDataActivity target, Object source)
  {
    View beginDateView = finder.findRequiredView(source, R.id.chen_jiang_begin_riqi, "field 'chen_jiang_begin_riqi'");
    target.chen_jiang_begin_riqi = ((TextView)beginDateView);
    View stopDateView = finder.findRequiredView(source, R.id.chen_jiang_stop_riqi, "field 'chen_jiang_stop_riqi'");
    target.chen_jiang_stop_riqi = ((TextView)stopDateView);
    View loadView = finder.findRequiredView(source, R.id.chen_jiang_jiazai, "field 'chen_jiang_jiazai'");
    target.chen_jiang_jiazai = ((TextView)loadView);
    View pointNameView = finder.findRequiredView(source, R.id.chen_jiang_qitv_namecj, "field 'chen_jiang_qitv_namecj'");
    target.chen_jiang_qitv_namecj = ((TextView)pointNameView);
    View queryView = finder.findRequiredView(source, R.id.chen_jiang_cha_xun, "field 'chen_jiang_cha_xun'");
    target.chen_jiang_cha_xun = ((Button)queryView);
    View chartBarView = finder.findRequiredView(source, R.id.chen_jiang_tupiao_bar, "field 'chen_jiang_tupiao_bar'");
    target.chen_jiang_tupiao_bar = ((TextView)chartBarView);
    View tableBarView = finder.findRequiredView(source, R.id.chen_jiang_biaoge_bar, "field 'chen_jiang_biaoge_bar'");
    target.chen_jiang_biaoge_bar = ((TextView)tableBarView);
    // leftView and rightView stay plain View, so the layout may use any container type for the
    // chart and table panes.
    View leftView = finder.findRequiredView(source, R.id.chen_jiang_left, "field 'leftView'");
    target.leftView = leftView;
    View rightView = finder.findRequiredView(source, R.id.chen_jiang_right, "field 'rightView'");
    target.rightView = rightView;
    View rightListView = finder.findRequiredView(source, R.id.chen_jiang_right_list, "field 'chen_jiang_right_list'");
    target.chen_jiang_right_list = ((ListView)rightListView);
    View chartView1 = finder.findRequiredView(source, R.id.chen_jiang_linechart_view1, "field 'chen_jiang_linechart_view1'");
    target.chen_jiang_linechart_view1 = ((LineChartView)chartView1);
    View chartView2 = finder.findRequiredView(source, R.id.chen_jiang_linechart_view2, "field 'chen_jiang_linechart_view2'");
    target.chen_jiang_linechart_view2 = ((LineChartView)chartView2);
  }

  /**
   * Clears the same twelve fields that inject set, dropping the activity's references to the
   * views. After this, any access to them through the activity meets null.
   */
  public static void reset(ChenJiangDataActivity target)
  {
    target.chen_jiang_begin_riqi = null;
    target.chen_jiang_stop_riqi = null;
    target.chen_jiang_jiazai = null;
    target.chen_jiang_qitv_namecj = null;
    target.chen_jiang_cha_xun = null;
    target.chen_jiang_tupiao_bar = null;
    target.chen_jiang_biaoge_bar = null;
    target.leftView = null;
    target.rightView = null;
    target.chen_jiang_right_list = null;
    target.chen_jiang_linechart_view1 = null;
    target.chen_jiang_linechart_view2 = null;
  }
}
