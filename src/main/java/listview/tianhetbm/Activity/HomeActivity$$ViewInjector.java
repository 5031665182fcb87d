/*
 * Binds seven views of HomeActivity's layout to its fields by id, and clears them again. inject
 * looks each id up through the Butter Knife finder and casts the view to the field's type; reset
 * sets the same seven fields back to null.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

// Generated code from Butter Knife. Do not modify!
public class HomeActivity$$ViewInjector {
  /**
   * The last argument to findRequiredView describes the field, and Butter Knife uses it in its
   * error when the id is not found in source.
   */
  public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.Activity.HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.callpeople, "field 'callButton'");
    target.callButton = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fxdCall, "field 'fXdCall'");
    target.fXdCall = (TextView) view;
    view = finder.findRequiredView(source, R.id.tbmCall, "field 'tBmCall'");
    target.tBmCall = (TextView) view;
    view = finder.findRequiredView(source, R.id.ts, "field 'ts'");
    target.ts = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ts_num, "field 'ts_num'");
    target.ts_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.gj, "field 'gj'");
    target.gj = (TextView) view;
    view = finder.findRequiredView(source, R.id.zs, "field 'zs'");
    target.zs = (TextView) view;
  }

  /**
   * This method clears exactly the fields that inject sets, so a newly bound field needs a line in
   * both methods.
   */
  public static void reset(listview.tianhetbm.Activity.HomeActivity target) {
    target.callButton = null;
    target.fXdCall = null;
    target.tBmCall = null;
    target.ts = null;
    target.ts_num = null;
    target.gj = null;
    target.zs = null;
  }
}
