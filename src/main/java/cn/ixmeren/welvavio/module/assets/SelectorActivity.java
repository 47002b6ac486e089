/*
 * Shows a single-choice list of SelectorData items supplied by the caller and returns the picked
 * item as the activity result. onCreate inflates the layout, injects the routed title, puts it on
 * the toolbar, then builds the list. A row click asks SelectorAdapter.checkPosition to leave only
 * that row checked and remembers its item. The submit button returns that item under SELECTED_DATA
 * with RESULT_OK and closes the screen.
 */
package cn.ixmeren.welvavio.module.assets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.models.SelectorData;
import cn.ixmeren.welvavio.module.assets.adapter.SelectorAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/selector")
public class SelectorActivity extends ToolbarActivity {

    /**
     * Intent extra key under which the chosen item goes back to the caller.
     */
    public static final String SELECTED_DATA = "selectedData";
    /**
     * Intent extra key the caller uses to pass in the list of SelectorData to choose from.
     */
    public static final String NORMAL_DATA = "data";
    private RecyclerView mRecyclerView;

    @Autowired String title;
    private List<SelectorData> data = new ArrayList<>();
    private SelectorAdapter adapter;
    /**
     * Starts as an empty SelectorData, so pressing submit before tapping any row returns this
     * empty object rather than null.
     */
    private SelectorData selectorData = new SelectorData();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_selector);
        // Injection has to run before setToolbarTitle, otherwise title is still null when the
        // toolbar is set.
        ARouter.getInstance().inject(this);
        setToolbarTitle(title);
        initWithUI();
    }

    private void initWithUI() {
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // Without this extra the list stays the empty ArrayList and no rows are shown; with it,
        // the unchecked cast expects a serializable List whose elements are SelectorData.
        if (getIntent().hasExtra(NORMAL_DATA)) {
            List list = (List) getIntent().getSerializableExtra(NORMAL_DATA);
            data = list;
        }

        adapter = new SelectorAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.setClick((view, index, position, item) -> {
            // Checking the tapped position also clears every other row, so at most one row shows
            // as checked.
            adapter.checkPosition(position, true);
            this.selectorData = (SelectorData) item;
        });

        uq.id(R.id.btn_submit).clicked(view -> {
            Intent intent = new Intent();
            intent.putExtra(SELECTED_DATA, selectorData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }
}
