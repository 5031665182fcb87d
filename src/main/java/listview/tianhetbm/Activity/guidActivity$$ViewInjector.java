/*
 * Binds the sixteen text views of the guidance screen onto the matching fields of a guidActivity,
 * and clears them again. inject looks up each view by resource id in whatever source the Finder is
 * given, casts it to TextView and assigns it. reset nulls the same fields so the screen holds no
 * view references afterwards. inject must run after the layout is set, because every lookup is
 * required.
 */
package listview.tianhetbm.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class guidActivity$$ViewInjector {
  /**
   * Lookups run in field order. findRequiredView fails with the quoted field name in its message
   * when an id is absent, so a layout missing any of these ids stops injection at that field and
   * later fields stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final guidActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fyjm, "field 'mFyjm'");
    target.mFyjm = (TextView) view;
    view = finder.findRequiredView(source, R.id.gdjm, "field 'mGdjm'");
    target.mGdjm = (TextView) view;
    view = finder.findRequiredView(source, R.id.spqk, "field 'mSpqk'");
    target.mSpqk = (TextView) view;
    view = finder.findRequiredView(source, R.id.spdw, "field 'mSpdw'");
    target.mSpdw = (TextView) view;
    view = finder.findRequiredView(source, R.id.czqk, "field 'mCzqk'");
    target.mCzqk = (TextView) view;
    view = finder.findRequiredView(source, R.id.czdw, "field 'mCzdw'");
    target.mCzdw = (TextView) view;
    view = finder.findRequiredView(source, R.id.jjjd, "field 'mJjjd'");
    target.mJjjd = (TextView) view;
    view = finder.findRequiredView(source, R.id.qklc, "field 'mQklc'");
    target.mQklc = (TextView) view;
    view = finder.findRequiredView(source, R.id.sdcd, "field 'mSdcd'");
    target.mSdcd = (TextView) view;
    view = finder.findRequiredView(source, R.id.realTime, "field 'mTime'");
    target.mTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.dx_zh, "field 'mZh'");
    target.mZh = (TextView) view;
    view = finder.findRequiredView(source, R.id.dx_dqh, "field 'mDqh'");
    target.mDqh = (TextView) view;
    view = finder.findRequiredView(source, R.id.dx_xmmc, "field 'mXmmc'");
    target.mXmmc = (TextView) view;
    view = finder.findRequiredView(source, R.id.dx_dgj, "field 'mDgj'");
    target.mDgj = (TextView) view;
    view = finder.findRequiredView(source, R.id.sspcx, "field 'mSpcx'");
    target.mSpcx = (TextView) view;
    view = finder.findRequiredView(source, R.id.czqx, "field 'mCzqx'");
    target.mCzqx = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject assigns; a field added to one method needs the same entry in
   * the other.
   */
  public static void reset(guidActivity target) {
    target.mFyjm = null;
    target.mGdjm = null;
    target.mSpqk = null;
    target.mSpdw = null;
    target.mCzqk = null;
    target.mCzdw = null;
    target.mJjjd = null;
    target.mQklc = null;
    target.mSdcd = null;
    target.mTime = null;
    target.mZh = null;
    target.mDqh = null;
    target.mXmmc = null;
    target.mDgj = null;
    target.mSpcx = null;
    target.mCzqx = null;
  }
}
