/*
 * Runs a search screen: each edit to the input box sends the trimmed text to
 * FindHouseSearchDataService, and the returned rows (maps with "name" and "label") fill a list.
 * Tapping a row either adds its name to targetAreaList (type 1) or makes it the workArea (any
 * other type), then hands the choice back and closes. The choice goes back through setResult when
 * isModify is true, or else through a broadcast with action "findHouseStr". onCreate must inject
 * the extras before initData and initView, because both read type and the click handler reads
 * isModify.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.FindHouseSearchDataService;
import cn.ixmeren.welvavio.module.intelligent_find_house.adapter.FindHouseSearchAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/welvavio/findHouseSearch")
public class FindHouseSearchActivity extends ToolbarActivity {

    @Autowired
    int type;

    @Autowired
    String workArea;

    @Autowired
    ArrayList<String> targetAreaList;

    @Autowired
    boolean isModify;

    private RecyclerView mRecyclerView;
    private FindHouseSearchAdapter adapter;
    private ArrayList<HashMap<String,String>> data;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_find_house_search);
        ARouter.getInstance().inject(this);

        // Type 1 means picking target areas; every other value means picking a work location.
        if (type == 1) {
            setToolbarTitle("选择目标区域");
        } else {
            setToolbarTitle("选择工作地点");
        }

        initData();
        initView();
    }

    private void initData() {
        // For type 1 this replaces the injected value with the string-list extra, or with an empty
        // list when the extra is absent. That means the click handler can always call contains and
        // add on it; for other types the injected value is kept.
        if (type == 1) {
            if (getIntent().hasExtra("targetAreaList")) {
                targetAreaList = getIntent().getStringArrayListExtra("targetAreaList");
            } else {
                targetAreaList = new ArrayList<>();
            }
        }
    }

    private void initView() {
        mRecyclerView = findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // 输入框
        EditText inputText = findView(R.id.inputText);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Each change to the trimmed text sends a new request, and each successful response
            // replaces the whole list. Whitespace-only input clears the results instead of
            // searching. data is assigned further down, after the listener is registered, which
            // works because the watcher only fires on edits made after onCreate.
            @Override public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    new FindHouseSearchDataService(getActivity()).getData(editable.toString().trim(), new DataService.OnDataServiceListener<ArrayList<HashMap<String, String>>>() {
                        @Override public void onSuccess(ArrayList<HashMap<String, String>> condition) {
                            // The list is refilled in place rather than reassigned, because the
                            // adapter was built around this same list object.
                            data.clear();
                            data.addAll(condition);
                            adapter.notifyDataSetChanged();
                        }

                        @Override public void onFailure(String message) {
                            showToast(message);
                        }
                    });
                } else {
                    data.clear();
                    adapter.clear();
                }

            }
        });
        data = new ArrayList<>();
        adapter = new FindHouseSearchAdapter(this,data);
        adapter.setClick(new BaseRecycleAdapter.OnItemClick() {
            @Override public void onItemClick(View itemView, int position, int viewType, Object model) {
                HashMap<String, String> item = (HashMap<String, String>) model;
                Intent intent = new Intent();
                String name = item.get("name");
                // The type goes along with the result so the receiver can tell whether the target
                // areas or the work location changed.
                intent.putExtra("type", type);
                if (type == 1) {
                    // Picking an already chosen area shows a toast and returns before finish, so
                    // the screen stays open. For example, with ["A"] chosen, tapping "A" is
                    // refused, while tapping "B" sends ["A", "B"].
                    if (targetAreaList.contains(name)) {
                        showToast("您已经选过该区域了");
                        return;
                    }
                    targetAreaList.add(name);
                    intent.putStringArrayListExtra("targetAreaList", targetAreaList);
                } else {
                    workArea = name;
                    intent.putExtra("workArea", workArea);
                }

                // When isModify is true the caller is expected to have started this screen for a
                // result; otherwise the choice is announced to any receiver registered for
                // "findHouseStr".
                if (isModify) {
                    setResult(RESULT_OK, intent);
                } else {
                    intent.setAction("findHouseStr");
                    getActivity().sendBroadcast(intent);
                }

                finish();

            }
        });
        mRecyclerView.setAdapter(adapter);

    }
}
