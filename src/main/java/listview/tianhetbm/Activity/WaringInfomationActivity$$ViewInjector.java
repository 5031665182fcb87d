/*
 * Binds the activity's view fields by resource id and clears them again. inject looks each view up
 * in source through the finder, casts it to the field's declared type and assigns it to the
 * target. reset sets the same fourteen fields back to null. inject has to run before the activity
 * touches any of these fields.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class WaringInfomationActivity$$ViewInjector {
  /**
   * Each lookup is required, and the string passed with each id names the field for the finder's
   * message when that view is missing. The casts assume each row id is a LinearLayout and each
   * count id is a TextView in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.Activity.WaringInfomationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fx_ll, "field 'fx_ll'");
    target.fx_ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fengxian_tv_num, "field 'fengxian_tv_num'");
    target.fengxian_tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tingji_ll, "field 'tingji_ll'");
    target.tingji_ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tingji_tv_num, "field 'tingji_tv_num'");
    target.tingji_tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.zitai_ll, "field 'zitai_ll'");
    target.zitai_ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.zitai_tv_num, "field 'zitai_tv_num'");
    target.zitai_tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.duanxian_ll, "field 'duanxian_ll'");
    target.duanxian_ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.duanxian_tv_num, "field 'duanxian_tv_num'");
    target.duanxian_tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.chenjiang_ll, "field 'chenjiang_ll'");
    target.chenjiang_ll = (LinearLayout) view;
    // The row uses chenjiang_ll and its count label uses chengjiang_tv_num, so the two ids are
    // spelled differently and both match their activity fields.
    view = finder.findRequiredView(source, R.id.chengjiang_tv_num, "field 'chengjiang_tv_num'");
    target.chengjiang_tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.nuju_ll, "field 'nuju_ll'");
    target.nuju_ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nuju_tv_num, "field 'nuju_tv_num'");
    target.nuju_tv_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.tl_ll, "field 'tl_ll'");
    target.tl_ll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tl_tv_num, "field 'tl_tv_num'");
    target.tl_tv_num = (TextView) view;
  }

  /**
   * Drops every reference that inject set, in the same order, so no bound view stays reachable
   * through the target.
   */
  public static void reset(listview.tianhetbm.Activity.WaringInfomationActivity target) {
    target.fx_ll = null;
    target.fengxian_tv_num = null;
    target.tingji_ll = null;
    target.tingji_tv_num = null;
    target.zitai_ll = null;
    target.zitai_tv_num = null;
    target.duanxian_ll = null;
    target.duanxian_tv_num = null;
    target.chenjiang_ll = null;
    target.chengjiang_tv_num = null;
    target.nuju_ll = null;
    target.nuju_tv_num = null;
    target.tl_ll = null;
    target.tl_tv_num = null;
  }
}
