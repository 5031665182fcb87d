/*
 * Copies the activity's nine bound views out of an inflated layout into its package-visible
 * fields, and clears them again. inject resolves each resource id through the ButterKnife finder
 * and casts the result to the field's declared type. reset nulls the same fields so the activity
 * no longer holds those views. Both methods touch the same nine fields, so a field added to one
 * belongs in the other as well.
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

public class ShieldSpaceActivity$$ViewInjector {
    /**
     * Each lookup is required: findRequiredView fails with the quoted field description if the id
     * is absent from source. Each cast must match the widget class used in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final listview.tianhetbm.analyzeActivity.ShieldSpaceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.shield_space_tupiao_bar, "field 'shield_space_tupiao_bar'");
        target.shield_space_tupiao_bar = (TextView) view;
        view = finder.findRequiredView(source, R.id.shield_space_biaoge_bar, "field 'shield_space_biaoge_bar'");
        target.shield_space_biaoge_bar = (TextView) view;
        view = finder.findRequiredView(source, R.id.shield_space_begin_huanhao, "field 'shield_space_begin_huanhao'");
        target.shield_space_begin_huanhao = (EditText) view;
        view = finder.findRequiredView(source, R.id.shield_space_stop_huanhao, "field 'shield_space_stop_huanhao'");
        target.shield_space_stop_huanhao = (EditText) view;
        view = finder.findRequiredView(source, R.id.shield_space_chaxun_btn, "field 'shield_space_chaxun_btn'");
        target.shield_space_chaxun_btn = (Button) view;
        view = finder.findRequiredView(source, R.id.shield_space_linechart_view, "field 'shield_space_linechart_view'");
        target.shield_space_linechart_view = (LineChartView) view;
        view = finder.findRequiredView(source, R.id.shield_space_right_list, "field 'shield_space_right_list'");
        target.shield_space_right_list = (ListView) view;
        // The two pane containers are kept as plain View because the activity only toggles their
        // visibility.
        view = finder.findRequiredView(source, R.id.left, "field 'leftView'");
        target.leftView = view;
        view = finder.findRequiredView(source, R.id.data_detail_right, "field 'rightView'");
        target.rightView = view;
    }

    public static void reset(listview.tianhetbm.analyzeActivity.ShieldSpaceActivity target) {
        target.shield_space_tupiao_bar = null;
        target.shield_space_biaoge_bar = null;
        target.shield_space_begin_huanhao = null;
        target.shield_space_stop_huanhao = null;
        target.shield_space_chaxun_btn = null;
        target.shield_space_linechart_view = null;
        target.shield_space_right_list = null;
        target.leftView = null;
        target.rightView = null;
    }
}
