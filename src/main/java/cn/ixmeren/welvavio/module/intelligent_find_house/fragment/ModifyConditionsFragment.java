/*
 * Lets the user edit an IntelligentFindHouse search's conditions and hands the edited object back
 * to the list screen. The object comes from newInstance, either as a field or recovered from the
 * arguments in start. start wires the two bottom-sheet pickers, the two amount dialogs and the
 * area list, and each control writes straight into that shared object. Target areas (mode 1) and
 * work place (mode 2) share one RecyclerView and one "add" footer. The type field picks the mode
 * and is reused as the request code when the search screen is opened, so onActivityResult knows
 * which field to fill. btn_ok passes the object to FindHouseListFragm and closes this screen.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.models.IntelligentFindHouse;
import cn.ixmeren.welvavio.module.intelligent_find_house.adapter.ModifyConditionsAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class ModifyConditionsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Label maps handed to the two BottomSheetFragment pickers: "title" is the sheet heading and
     * "select" the currently chosen item. They are the same instances the sheets hold, so edits
     * made here show up in the sheets.
     */
    private HashMap<String, String> mapData1;
    private HashMap<String, String> mapData2;
    /**
     * This list instance is given to the adapter, so initData clears and refills it in place and
     * then notifies the adapter.
     */
    private ArrayList<String> adapterData = new ArrayList<>();
    private ModifyConditionsAdapter adapter;
    private RecyclerView mRecyclerView;
    private View addView;
    /**
     * 1 means the target-area list is shown, 2 means the work place is shown. The value is also
     * passed as the navigation request code that onActivityResult switches on.
     */
    private int type = 1;

    public ModifyConditionsFragment() {
    }

    @SuppressLint("ValidFragment")
    private ModifyConditionsFragment(IntelligentFindHouse data) {
        this.data = data;
    }

    private IntelligentFindHouse data;

    /**
     * Stores data both in the field and as a Parcelable argument, so it survives when the system
     * recreates the fragment.
     */
    public static ModifyConditionsFragment newInstance(IntelligentFindHouse data) {
        ModifyConditionsFragment fragment = new ModifyConditionsFragment(data);
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        // The order matters: each setup method dereferences data, and initView assigns
        // mRecyclerView and addView, which initData and onClick later use.
        if (data == null && getArguments() != null) {
            data = getArguments().getParcelable("data");
        }
        purposeOfPurchase();
        dwellSituation();
        downPayment();
        monthlyPayment();
        initView();
    }

    private void initView() {
        // The list opens in target-area mode (type 1), so only the target areas are loaded here.
        if (data.getTargetArea().size() != 0) {
            adapterData.addAll(data.getTargetArea());
        }
        mRecyclerView=findView(R.id.recyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        uq.id(R.id.targetArea).clicked(this);
        uq.id(R.id.workPlace).clicked(this);
        uq.id(R.id.allFindHouse).clicked(this);
        uq.id(R.id.btn_ok).clicked(this);
        adapter = new ModifyConditionsAdapter(getContext(), adapterData);
        mRecyclerView.setAdapter(adapter);
        // The footer holds the add button. Navigation carries the current mode, the existing areas
        // and the work area, and uses type as the request code.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.cell_modify_condition_footer_add, null);
        addView = v.findViewById(R.id.add);
        addView.setOnClickListener(view -> {
            ARouter.getInstance().build("/welvavio/findHouseSearch").withInt("type", type).withBoolean("isModify",true)
                    .withStringArrayList("targetAreaList", (ArrayList<String>) data.getTargetArea())
                    .withString("workArea", data.getWorkArea()).navigation(getActivity(),type);
        });
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // At most three target areas are allowed, so the add button shows only below that count: 2
        // areas shows it, 3 hides it.
        if (data.getTargetArea().size() < 3) {
            addView.setVisibility(View.VISIBLE);
        } else {
            addView.setVisibility(View.GONE);
        }
        // Keeps data in step when the adapter reports a deleted row. In mode 1 the row index is
        // removed from data's area list and the three-area limit is checked again. In mode 2 the
        // work area is cleared, which leaves the add button visible.
        adapter.setDeleteCall((item, index) -> {
            switch (type) {
                case 1:
                    List<String> list = data.getTargetArea();
                    list.remove(index);
                    if (list.size() < 3) {
                        addView.setVisibility(View.VISIBLE);
                    } else {
                        addView.setVisibility(View.GONE);
                    }
                    data.setTargetArea((ArrayList<String>) list);
                    break;
                case 2:
                    data.setWorkArea("");
                    if (TextUtils.isEmpty(data.getWorkArea())) {
                        addView.setVisibility(View.VISIBLE);
                    } else {
                        addView.setVisibility(View.GONE);
                    }
                    break;
            }
        });
        // An empty header view is set, so rows in the adapter sit behind it.
        adapter.setHeaderView(new View(getContext()));
        adapter.setFooterView(v);
    }

    /**
     * Switches the shared list to the given mode and rebuilds its rows from data. Work place is a
     * single entry, so the add button shows only when it is empty. Target areas follow the
     * three-item limit.
     */
    private void initData(int type) {
        this.type = type;
        mRecyclerView.setVisibility(View.VISIBLE);
        adapterData.clear();
        switch (type) {
            case 1:
                adapterData.addAll(data.getTargetArea());
                if (adapterData.size() < 3) {
                    addView.setVisibility(View.VISIBLE);
                } else {
                    addView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                break;
            case 2:
                String job = data.getWorkArea();
                if (!TextUtils.isEmpty(job)) {
                    adapterData.add(job);
                    addView.setVisibility(View.GONE);
                } else {
                    addView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Every click first shows the list again, and only allFindHouse hides it. The three option
     * buttons swap the background of R.id.linearLayout to mark which one is selected.
     */
    @Override
    public void onClick(View view) {
        mRecyclerView.setVisibility(View.VISIBLE);
        switch (view.getId()) {
            case R.id.targetArea:
                uq.id(R.id.linearLayout).backgroundRes(R.mipmap.btn_new_house);
                initData(1);
                break;
            case R.id.workPlace:
                uq.id(R.id.linearLayout).backgroundRes(R.mipmap.btn_old_house);
                initData(2);
                break;
            // Clears both the work area and the target areas, so the search is no longer limited
            // by place.
            case R.id.allFindHouse:
                uq.id(R.id.linearLayout).backgroundRes(R.mipmap.btn_rent_house);
                mRecyclerView.setVisibility(View.GONE);
                addView.setVisibility(View.GONE);
                data.setWorkArea("");
                data.setTargetArea(new ArrayList<String>());
                break;
            case R.id.btn_ok:
                // The list fragment is looked up by its class name as the tag. If it is not found,
                // the edits are dropped and the screen still closes.
                FindHouseListFragm ft= (FindHouseListFragm) getActivity().getSupportFragmentManager().findFragmentByTag(FindHouseListFragm.class.getName());
                if (ft!=null){
                    ft.afreshData(data);
                }
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * 购房目的
     */
    private void purposeOfPurchase() {
        ArrayList<String> list0 = new ArrayList<>();
        list0.add("自住 - 刚需");
        list0.add("自住 - 改善");
        list0.add("上学");
        list0.add("出租");
        mapData1 = new HashMap<>();
        mapData1.put("title", "购房目的");
        // houseType is 1-based: houseType 3 gives index 2, the third option. A value outside 1 to
        // 4 would make get throw.
        String temp=list0.get(data.getHouseType()-1);
        mapData1.put("select", temp);
        final BottomSheetFragment bottomSheetFragment = BottomSheetFragment.newInstance(list0, mapData1);
        uq.id(R.id.purposeOfPurchaseTv).text(temp);
        bottomSheetFragment.setSelectCall((item, index) -> {
            uq.id(R.id.purposeOfPurchaseTv).text(item);//硬性赋值
            uq.id(R.id.dwellSituationTv).text("请选择");//硬性赋值
            mapData1.put("select", item);//修改选中标签
            // Changing the purpose resets the dwelling choice. The label shows the prompt again,
            // the sheet's selection is removed, and buyFor goes to 0. mapData2 is only created in
            // dwellSituation, which start calls before any pick can happen.
            mapData2.remove("select");
            data.setHouseType(index+1);
            data.setBuyFor(0);
        });
        uq.id(R.id.purposeOfPurchase).clicked(view -> bottomSheetFragment.show(getFragmentManager(), BottomSheetFragment.class.getName()));
    }

    /**
     * 居住状况
     */
    private void dwellSituation() {
        ArrayList<String> list = new ArrayList<>();
        list.add("单身/夫妻");
        list.add("一家三口");
        list.add("三代同堂");
        list.add("父母");
        mapData2 = new HashMap<>();
        mapData2.put("title", "居住情况");
        uq.id(R.id.dwellSituationTv).text("请选择");
        // buyFor 0 means nothing is chosen and keeps the prompt text. Any other value is a 1-based
        // index, so picking index 0 stores 1.
        if(data.getBuyFor()!=0){
            String temp=list.get(data.getBuyFor()-1);
            mapData2.put("select", temp);//修改选中标签
            uq.id(R.id.dwellSituationTv).text(temp);
        }
        final BottomSheetFragment bottomSheetFragment = BottomSheetFragment.newInstance(list, mapData2);
        bottomSheetFragment.setSelectCall((item, index) -> {
            mapData2.put("select", item);//修改选中标签
            data.setBuyFor(index+1);
            uq.id(R.id.dwellSituationTv).text(item);
        });
        uq.id(R.id.dwellSituation).clicked(view -> bottomSheetFragment.show(getFragmentManager(), BottomSheetFragment.class.getName()));
    }

    /**
     * 首付
     */
    private void downPayment() {
        // The dialog and its view are built once and reused on every tap. The stored down payment
        // fills the summary text, and fills the input with the cursor at the end when it is not
        // empty.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.cell_modify_condition, null);
        ((TextView) v.findViewById(R.id.title)).setText("首付");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(v);
        AlertDialog dialog = builder.create();
        uq.id(R.id.downPaymentLayout).clicked(view -> dialog.show());
        String temp=data.getDownpayment();
        uq.id(R.id.downPaymentText).text(temp);
        if(!TextUtils.isEmpty(temp)){
            EditText et = findView(v, R.id.inputMoney);
            et.setText(temp);
            et.setSelection(temp.length());
        }
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());
        // A blank or whitespace-only entry keeps the dialog open with a toast. Otherwise the
        // trimmed text is saved as-is, without parsing it as a number.
        v.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            String s = ((TextView) findView(v, R.id.inputMoney)).getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                showToast("请输入金额");
            } else {
                uq.id(R.id.downPaymentText).text(s);
                data.setDownpayment(s);
                dialog.dismiss();
            }
        });
    }


    /**
     * 月供
     */
    private void monthlyPayment() {
        // Same flow as downPayment, but for the monthly payment field and its own layout ids.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.cell_modify_condition, null);
        ((TextView) v.findViewById(R.id.title)).setText("月供");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(v);
        AlertDialog dialog = builder.create();
        uq.id(R.id.monthlyPayment).clicked(view -> dialog.show());
        String temp=data.getMonthlyPayment();
        uq.id(R.id.monthlyPaymentText).text(temp);
        if(!TextUtils.isEmpty(temp)){
            EditText et = findView(v, R.id.inputMoney);
            et.setText(temp);
            et.setSelection(temp.length());
        }
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());
        v.findViewById(R.id.btn_ok).setOnClickListener(view -> {
            String s = ((TextView) findView(v, R.id.inputMoney)).getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                showToast("请输入金额");
            } else {
                uq.id(R.id.monthlyPaymentText).text(s);
                data.setMonthlyPayment(s);
                dialog.dismiss();
            }
        });
    }


    /**
     * The request code is the type used at navigation. Target areas and work place replace each
     * other: receiving one clears the other before the list is rebuilt in that mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    this.data.setTargetArea(data.getStringArrayListExtra("targetAreaList"));
                    this.data.setWorkArea("");
                    initData(1);
                    break;
                case 2:
                    this.data.setTargetArea(new ArrayList<String>());
                    this.data.setWorkArea(data.getStringExtra("workArea"));
                    initData(2);
                    break;
            }
        }
    }

    /**
     * Layout that holds every view id looked up through uq and findView in this class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragm_modify_condition;
    }
}
