/*
 * Funding-situation step of the house-finding flow: it reads down-payment and monthly-payment text
 * and writes both onto the IntelligentFindHouse it was given. It then replaces itself with
 * FindHouseLocationFragm. The data arrives through the constructor or, after recreation, from the
 * Parcelable argument. It registers on EventBus in start and unregisters in onDestroy, and an
 * IntelligentFindHouseEventBus event only hides the keyboard. Each onStart removes any
 * FindHouseSelectLocationFragm or FindHouseListFragm still held under its class-name tag.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.models.IntelligentFindHouse;
import cn.ixmeren.welvavio.models.IntelligentFindHouseEventBus;

import com.welvavio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 智能 - 找房 - 资金情况
 */

@SuppressLint("ValidFragment")
public class FindHouseFundingSituationFragm extends BaseFragment {

    private IntelligentFindHouse data;

    public FindHouseFundingSituationFragm(){
    }

    @SuppressLint("ValidFragment")
    private FindHouseFundingSituationFragm(IntelligentFindHouse data){
        this.data = data;
    }

    public static FindHouseFundingSituationFragm newInstance(IntelligentFindHouse data){
        FindHouseFundingSituationFragm fragment = new FindHouseFundingSituationFragm(data);
        Bundle args = new Bundle();
        // putParcelable needs IntelligentFindHouse to be Parcelable; this bundled copy is what
        // start falls back to when the field is empty.
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_find_house_funding_situation;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        // The field is null only when the fragment was built through the public constructor, as on
        // system recreation; then the Parcelable copy from the arguments is used instead.
        if(data == null && getArguments() != null){
            data = getArguments().getParcelable("data");
        }
        // Paired with the unregister in onDestroy; without it onBack would receive no events.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception, such as a null activity or an IllegalStateException from committing after
        // state was saved, is printed and ignored so that onStart still finishes.
        try{
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            // Found only if those fragments were added with their class name as the tag.
            if(supportFragmentManager.findFragmentByTag(FindHouseSelectLocationFragm.class.getName()) != null){
                Fragment fragment = supportFragmentManager.findFragmentByTag(FindHouseSelectLocationFragm.class.getName());
                supportFragmentManager.beginTransaction().remove(fragment).commit();
            }
            if(supportFragmentManager.findFragmentByTag(FindHouseListFragm.class.getName()) != null){
                Fragment fragment = supportFragmentManager.findFragmentByTag(FindHouseListFragm.class.getName());
                supportFragmentManager.beginTransaction().remove(fragment).commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        uq.id(R.id.submitBtn).clicked(view -> {
            hideSoftInput(view);
            submitData();
        });

        // Tapping the background container dismisses the keyboard without submitting.
        uq.id(R.id.linearLayout).clicked(view -> {
            hideSoftInput(view);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IntelligentFindHouseEventBus eventBus){
        hideSoftInput(uq.id(R.id.linearLayout).getLinearLayout());
    }

    /** 隐藏软键盘 */
    private void hideSoftInput(View view) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void submitData() {
        // Only empty fields are rejected and a toast is shown; any non-empty text is stored as
        // typed, with no numeric check.
        if(TextUtils.isEmpty(uq.id(R.id.downpayment).text())){
            showToast("请输入首付金额");
            return;
        }
        if(TextUtils.isEmpty(uq.id(R.id.monthlyPayment).text())){
            showToast("请输入月供金额");
            return;
        }
        // This changes the object passed in from the earlier step, so every holder of that
        // reference sees the amounts.
        data.setDownpayment(uq.id(R.id.downpayment).text());
        data.setMonthlyPayment(uq.id(R.id.monthlyPayment).text());
        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                .replace(R.id.fragment, FindHouseLocationFragm.newInstance(data))
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from holding this destroyed fragment and delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
