/*
 * Binds the ten views of PushManagerActivity, five tappable LinearLayout rows and the TextView
 * count label paired with each, and clears those bindings again. inject fills every field from the
 * layout ids, and reset sets the same fields back to null.
 */
package listview.tianhetbm.Activity;

import android.view.View;

import butterknife.ButterKnife;

import listview.tianhetbm.R;

public class PushManagerActivity$$ViewInjector {
    /**
     * findRequiredView fails with an exception that quotes the description string if the id is not
     * in source, so a missing view stops injection at that field. Later fields stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.Activity.PushManagerActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.zt_ll_push, "field 'zt_ll_push'");
        target.zt_ll_push = (android.widget.LinearLayout) view;
        // The field name and the id differ here: the description names the field zt_tv_num_two,
        // but the lookup uses R.id.zt_tv_num_two_push.
        view = finder.findRequiredView(source, R.id.zt_tv_num_two_push, "field 'zt_tv_num_two'");
        target.zt_tv_num_two = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.z_tl_push, "field 'z_tl_push'");
        target.z_tl_push = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.z_tl_num_two_push, "field 'z_tl_num_two_push'");
        target.z_tl_num_two_push = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.nj_push, "field 'nj_push'");
        target.nj_push = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.nj_num_two_push, "field 'nj_num_two_push'");
        target.nj_num_two_push = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.cj_push, "field 'cj_push'");
        target.cj_push = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.cj_num_two_push, "field 'cj_num_two_push'");
        target.cj_num_two_push = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.cj_zidingyi, "field 'cj_zidingyi'");
        target.cj_zidingyi = (android.widget.LinearLayout) view;
        view = finder.findRequiredView(source, R.id.cj_zidingyi_two_push, "field 'cj_zidingyi_two_push'");
        target.cj_zidingyi_two_push = (android.widget.TextView) view;
    }

    /**
     * Nulls exactly the fields inject set, so the activity holds no views after this call and
     * needs inject again before using them.
     */
    public static void reset(listview.tianhetbm.Activity.PushManagerActivity target) {
        target.zt_ll_push = null;
        target.zt_tv_num_two = null;
        target.z_tl_push = null;
        target.z_tl_num_two_push = null;
        target.nj_push = null;
        target.nj_num_two_push = null;
        target.cj_push = null;
        target.cj_num_two_push = null;
        target.cj_zidingyi = null;
        target.cj_zidingyi_two_push = null;
    }
}
