/*
 * Shows the location chosen so far as removable rows and saves that choice into the search data
 * before moving on. There are two modes: a list of target areas (type 1) or a single work area
 * (type 2). `readIntent` takes the mode and values from the intent, either in the data constructor
 * or in `start` when a recreated instance has only its arguments; `start` then builds the rows in
 * `initData` and wires the buttons in `initView`. Removing the last target area, or deleting the
 * work-area row, sends a "findHouseLocation" broadcast. Submit writes the selection into the data
 * object and swaps in `FindingHouseFragm` on the back stack.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.models.IntelligentFindHouse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;

/**
 * Built with a data object and the launching intent, also kept in the arguments so a fragment the
 * system recreates still has them; the selection mode is fixed at construction.
 */
@SuppressLint("ValidFragment")
public class FindHouseSelectLocationFragm extends BaseFragment {
    /**
     * Search data shared with the next screens; submit writes the chosen location into it before
     * handing it on.
     */
    private IntelligentFindHouse data;
    /**
     * 1 means target-area list mode and any other value reads `workArea`, but `initData` builds
     * rows only for 1 or 2; `getIntExtra` gives 0 when the extra is absent.
     */
    private int type;
    private ArrayList<String> targetAreaList;
    private String workArea;

    /**
     * The system uses this constructor when it recreates the fragment, leaving `data` null so that
     * `start` reloads everything from the arguments.
     */
    public FindHouseSelectLocationFragm(){
    }

    @SuppressLint("ValidFragment")
    public FindHouseSelectLocationFragm(IntelligentFindHouse data, Intent intent){
        this.data = data;
        readIntent(intent);
    }

    private void readIntent(Intent intent){
        type = intent.getIntExtra("type",0);
        if(type == 1){
            targetAreaList = intent.getStringArrayListExtra("targetAreaList");
        }else{
            workArea = intent.getStringExtra("workArea");
        }
    }

    /**
     * Sets the fields directly and also stores both objects as parcelables, so a recreated
     * instance can rebuild the same state in `start`.
     */
    public static FindHouseSelectLocationFragm newInstance(IntelligentFindHouse data, Intent intent) {
        FindHouseSelectLocationFragm fragment = new FindHouseSelectLocationFragm(data,intent);
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        args.putParcelable("intent", intent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_find_house_select_location;
    }

    /**
     * A null `data` marks an instance built by the no-argument constructor, so the mode and values
     * are read again from the saved intent before the views are filled.
     */
    @Override
    protected void start(Bundle bundle) {
        if(data == null && getArguments() != null){
            data = getArguments().getParcelable("data");
            readIntent(getArguments().getParcelable("intent"));
        }
        initData();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        hideActionMenuView();
    }

    /**
     * The host activity must be a `ToolbarActivity`. The loop is posted to the toolbar rather than
     * run now, so it hides the action menu views present when the posted task runs.
     */
    private void hideActionMenuView() {
        Toolbar toolbar = ((ToolbarActivity)getActivity()).toolbar;
        toolbar.post(() -> {

            final int childCount = toolbar.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = toolbar.getChildAt(i);

                if (child instanceof ActionMenuView) {
                    child.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData(){
        // An empty list builds no rows. The add button shows only while fewer than three areas are
        // chosen: two areas keep it visible, three hide it.
        if(type == 1&&targetAreaList.size() != 0){
            if(targetAreaList.size() < 3){
                uq.id(R.id.added).visible();
            }else{
                uq.id(R.id.added).gone();
            }

            for(int i = 0;i< targetAreaList.size();i++){
                String text = targetAreaList.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_intention_area,null);
                TextView title_tv = (TextView)findView(view,R.id.title);
                // Removes both the row and the first string equal to its text, then re-shows the
                // add button because the list is now below three; once the list is empty the
                // broadcast is sent.
                findView(view,R.id.delete).setOnClickListener(v -> {
                    uq.id(R.id.linearLayout).getLinearLayout().removeView(view);
                    targetAreaList.remove(text);
                    uq.id(R.id.added).visible();
                    if(targetAreaList.size() == 0){
                        Intent intent = new Intent();
                        intent.setAction("findHouseLocation");
                        getActivity().sendBroadcast(intent);
                    }
                });
                title_tv.setText(text);
                uq.id(R.id.linearLayout).getLinearLayout().addView(view);
            }
        }else if (type == 2){
            uq.id(R.id.added).gone();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_intention_area,null);
            TextView title_tv = (TextView)findView(view,R.id.title);
            title_tv.setText(workArea);
            findView(view,R.id.delete).setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setAction("findHouseLocation");
                getActivity().sendBroadcast(intent);
            });
            uq.id(R.id.linearLayout).getLinearLayout().addView(view);
        }
    }

    private void initView(){
        // Work-area mode swaps in its own heading and hint; target-area mode keeps the texts from
        // the layout.
        if(type == 2){
            uq.id(R.id.title).text("工作地点");
            uq.id(R.id.content).text("你可以在这里选择你的工作地点");
        }

        // Always opens the search route in target-area mode and passes the current list so that
        // choice can continue from it.
        uq.id(R.id.added).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/findHouseSearch")
                    .withInt("type",1)
                    .withStringArrayList("targetAreaList",targetAreaList)
                    .navigation(getActivity());
        });

        // Writes only the field that matches the mode. `addToBackStack` lets back navigation
        // return to this selection.
        uq.id(R.id.submit).clicked(v -> {
            if(type == 1){
                data.setTargetArea(targetAreaList);
            }else{
                data.setWorkArea(workArea);
            }
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .setCustomAnimations(R.anim.act_alpha_in,R.anim.act_alpha_out)
                    .replace(R.id.fragment, FindingHouseFragm.newInstance(data), FindingHouseFragm.class.getName())
                    .commit();
        });
    }
}
