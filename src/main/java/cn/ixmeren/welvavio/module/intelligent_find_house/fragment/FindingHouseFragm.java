/*
 * Runs a house search from the saved search data, animates a counter and progress bar up to the
 * result total, then replaces itself with `FindHouseListFragm` holding the results. `start`
 * restores `data`, registers with EventBus, builds the handler in `initView` and only then calls
 * `loadData`, because the callbacks use `handler` and `uLoadView`. On success a `MyThread` sends
 * timed progress messages (what 1 or 3) from a background thread to `MyHandler` on the main
 * thread. When the count completes, or at once when nothing was found, the handler gets what 2 and
 * performs the fragment replacement. An `onBack` event or `onDestroy` sets the thread's stop flag;
 * `onDestroy` also unregisters and clears the handler queue.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.FindHouseListDataService;
import cn.ixmeren.welvavio.models.FindHouseData;
import cn.ixmeren.welvavio.models.IntelligentFindHouse;
import cn.ixmeren.welvavio.models.IntelligentFindHouseEventBus;

import com.welvavio.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FindingHouseFragm extends BaseFragment {

    private ProgressBar progressBar;
    MyThread thread;
    MyHandler handler;
    /**
     * Accumulates results across pages and is cleared only when page one arrives; the handler is
     * given this same list to pass to the result screen.
     */
    List<FindHouseData> dataList = new ArrayList<>();
    ULoadView uLoadView;
    private IntelligentFindHouse data;
    /**
     * Holds the latest instance from newInstance; each call overwrites it, and it is cleared when
     * that instance is destroyed.
     */
    private static FindingHouseFragm fragment;


    public FindingHouseFragm(){
    }

    @SuppressLint("ValidFragment")
    public FindingHouseFragm(IntelligentFindHouse data){
        this.data = data;
    }

    public static FindingHouseFragm newInstance(IntelligentFindHouse data) {
        fragment = new FindingHouseFragm(data);
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_finding_house;
    }

    @Override
    protected void start(Bundle bundle) {
        if(data == null && getArguments() != null){
            data = getArguments().getParcelable("data");
        }
        EventBus.getDefault().register(this);
        initView();
        loadData();
    }

    /**
     * Builds the request from the search data plus the paging keys "Index" and "Size". A failure
     * shows an error view whose retry calls `loadData` again.
     */
    final void loadData(){
        HashMap<String,Object> map = data.toHashMap();
        map.put("Index",pageNum);
        map.put("Size",pageSize);
        FindHouseListDataService service = new FindHouseListDataService(getContext());
        service.getHouse(map, new DataService.OnDataServiceListener<List<FindHouseData>>() {
            @Override
            public void onSuccess(List<FindHouseData> t) {
                if(pageNum == 1)
                dataList.clear();
                dataList.addAll(t);
                if(dataList.size() != 0){
                    uq.id(R.id.content).text("已搜索房源（套）");
                    thread = new MyThread();
                    // The total is taken from the first result, and one hundredth of it is the
                    // step per percent: a total of 250 gives 2. Totals under 100 give 0, but that
                    // path sends per-item messages instead.
                    int total = dataList.get(0).getTotal();
                    thread.setNumber(total,total/100);
                    handler.setTotal(total);
                    handler.setDataList(dataList);
                    thread.start();
                } else{
                    // No results skip the animation and go straight to the list screen with
                    // message 2.
                    uq.id(R.id.content).text("未搜索到房源数据");
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(String message) {
                uLoadView.showError(message,v ->{
                    uLoadView.showLoading();
                    loadData();
                } );
            }
        });
    }

    private void initView(){
        progressBar = (ProgressBar)findView(R.id.progressBar);
        uLoadView = new ULoadView(findView(R.id.body));
        handler = new MyHandler(this, progressBar,uq.id(R.id.progress).getTextView(),data);
    }

    /**
     * Only acts once a count has started; it stops the thread and hides the body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IntelligentFindHouseEventBus data) {
        if(thread != null) {
            thread.setStop(true);
            uq.id(R.id.body).gone();
        }
    }

    /**
     * Unregisters to match the registration in `start`. The static reference is cleared only if it
     * still points to this instance, since a newer `newInstance` call may have replaced it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(thread != null){
            thread.setStop(true);
        }
        if(fragment == this){
            fragment = null;
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static and holding the fragment through a weak reference, so queued messages do not keep a
     * destroyed fragment alive; once it is collected, every message is ignored.
     */
    static class MyHandler extends Handler {

        private final WeakReference<FindingHouseFragm> mFragm;
        private ProgressBar progressBar;
        private TextView progressTv;
        IntelligentFindHouse data;
        private List<FindHouseData> dataList = new ArrayList<>();
        private int total;
        public void setDataList(List<FindHouseData> dataList) {
            this.dataList = dataList;
        }
        public void setTotal(int total){
            this.total = total;
        }
        /**
         * Starts at 1 and grows by `arg2` on each what-1 message: with an average of 2 the text
         * reads 3, 5, 7 and so on.
         */
        private int progressText = 1;

        public MyHandler(FindingHouseFragm fragment, ProgressBar progressBar, TextView progressTv, IntelligentFindHouse data){
            mFragm = new WeakReference<>(fragment);
            this.progressBar = progressBar;
            this.progressTv = progressTv;
            this.data = data;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FindingHouseFragm fragment = mFragm.get();
            if(fragment == null) return;
            // Message codes: 1 is a percentage step for totals of 100 or more, 3 is a per-item
            // step for smaller totals, and 2 switches to the list.
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(msg.arg1);
                    progressText = progressText + msg.arg2;
                    progressTv.setText(progressText + "");
                    // The text shows the exact total at step 99, because adding the rounded-down
                    // average would not reach it, and message 2 is queued behind any steps still
                    // pending.
                    if(msg.arg1 == 99){
                        progressTv.setText(total + "");
                        Message msg1 = obtainMessage();
                        msg1.what = 2;
                        sendMessage(msg1);
                    }
                    break;
                // The replacement is not added to the back stack. Clearing the queue afterwards
                // drops progress messages that are still waiting.
                case 2:
                    try {
                        // The commit is allowed after state is saved; any other exception is
                        // printed instead of crashing.
                        fragment.getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.act_alpha_in,R.anim.act_alpha_out)
                                .replace(R.id.fragment, FindHouseListFragm.newInstance(data,dataList), FindHouseListFragm.class.getName())
                                .commitAllowingStateLoss();
                        removeCallbacksAndMessages(null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Here the bar's maximum is the total itself, so each message advances it by
                    // one: a total of 40 takes 40 messages, and the fortieth triggers message 2.
                    progressBar.setMax(total);
                    progressBar.setProgress(msg.arg1);
                    progressTv.setText(msg.arg1 + "");
                    if(msg.arg1 == total){
                        progressTv.setText(total + "");
                        Message msg1 = obtainMessage();
                        msg1.what = 2;
                        sendMessage(msg1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An inner class so that it can post through the enclosing fragment's `handler`.
     */
    public class MyThread extends Thread{
        private int number;
        private int average;
        private boolean isStop;
        public void setNumber(int number,int average){
            this.number = number;
            this.average = average;
        }
        public void setStop(boolean isStop){
            this.isStop = isStop;
        }

        @Override
        public void run() {
            super.run();
            // Per-item steps with a delay chosen by size: under 10 waits 88 ms, 10 to 19 waits 68,
            // 20 to 29 waits 58, and 30 to 99 waits 48. For example, 25 results take 25 × 58 =
            // 1450 ms.
            if(number < 100){
                // fewer results count up with longer steps
                int time = 88;
                if(number >= 10 && number < 20){
                    time = 68;
                }else if(number >= 20 && number < 30){
                    time = 58;
                }else if(number >= 30){
                    time = 48;
                }
                for(int i=0;i<number;i++){
                    // The stop flag is checked before each sleep, so a stop request ends the loop
                    // within one step.
                    if(isStop == true)break;
                    SystemClock.sleep(time);
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.arg1 = i+1;
                    handler.sendMessage(msg);
                }
            }else{
                // Large totals always take 100 steps of 48 ms, about 4.8 s, whatever the total.
                for(int i=0;i<100;i++){
                    if(isStop == true)break;
                    SystemClock.sleep(48);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = i+1;
                    msg.arg2 = average;
                    handler.sendMessage(msg);
                }
            }

        }
    }
}
