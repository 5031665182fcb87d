/*
 * Inflates the page layout, sizes two RelativeLayout containers and adds one custom map view to
 * each. onCreate must look up both containers before initView runs, because initView reads and
 * edits their layout params and adds the views to them.
 */
package listview.tianhetbm.UiMachineActivity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import listview.tianhetbm.R;
import listview.tianhetbm.base.BaseActivity;
import listview.tianhetbm.textmap.Testmap;
import listview.tianhetbm.textmap.Testmap2;

/**
 * Shows two custom views in the root and root2 containers, both sized from rootSize.
 */
public class NewMachinePagesActivity  extends BaseActivity {

    Testmap2 view;
    RelativeLayout layout;
    RelativeLayout layout1;

    Testmap view1;
    /**
     * Side length in pixels of the root container; root2 and both custom views use rootSize-100, so with
     * 700 they get 600.
     */
    private   int rootSize =700;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_machine_page);
        ButterKnife.inject(this);
        layout = (RelativeLayout)findViewById(R.id.root);
        layout1 = (RelativeLayout)findViewById(R.id.root2);
        // Runs only after both findViewById calls, since initView dereferences layout and layout1.
        initView();
    }

    private void initView() {
        view = new Testmap2(this,rootSize-100);
        view1 = new Testmap(this,rootSize-100);
        // The root's existing params object is edited in place rather than replaced, so the view
        // keeps whatever parent-specific settings it had; with rootSize 700 it becomes 700 x 700
        // px.
        ViewGroup.LayoutParams rootParams=layout.getLayoutParams();
        rootParams.height=rootSize;
        rootParams.width=rootSize;
        ViewGroup.LayoutParams root2Params=layout1.getLayoutParams();
        root2Params.height=rootSize-100;
        root2Params.width=rootSize-100;
        // These fresh params replace root2's params object, so root2 is laid out match-parent in
        // both directions with a 100 px top margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 100, 0, 0);
        layout1.setLayoutParams(lp);

        // The Testmap2 view goes into root and the Testmap view into root2, each built with side
        // rootSize-100.
        layout.addView(view);
        layout1.addView(view1);

    }

}
