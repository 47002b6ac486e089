/*
 * Displays a vertical timeline of process steps in a ListView, with a divider line above and
 * below. initWithView wires the list to ProcessAdapter, which keeps a reference to the activity's
 * resource list. initWithData then fills that same list with four fixed entries and notifies the
 * adapter. A row is drawn green with a green dot when its model is flagged last and gray
 * otherwise, and the connector line is hidden for the model flagged first.
 */
package com.welvavio;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvavio.models.ProcessModel;

import java.util.ArrayList;
import java.util.List;

public class ProcessActivity extends BaseActivity {
	
	private ListView listView;
	private ProcessAdapter listAdapter;
    /**
     * Shared with the adapter by reference, so entries added here appear after
     * notifyDataSetChanged without another setList call.
     */
    private List<ProcessModel> resource = new ArrayList<ProcessModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_process);
		initWithCommonTitle("订单流程", ButtonType.Back, ButtonType.None);
		initWithView();
		initWithData();
	}
	
	protected void initWithView(){
        LayoutInflater layout = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
        View headLine = layout.inflate(R.layout.view_line, listView,false);
        View footLine = layout.inflate(R.layout.view_line, listView,false);
        
        this.listView = (ListView)this.findViewById(R.id.listView);
        this.listAdapter = new ProcessAdapter(this);
        this.listAdapter.setList(resource);
        // Header and footer are added before setAdapter, because older Android versions only
        // accept ListView headers and footers in that order.
        this.listView.addHeaderView(headLine);
        this.listView.addFooterView(footLine);
        this.listView.setAdapter(listAdapter);
        
    }
	
	protected void initWithData(){
		
        
        // The flags run opposite to the list order. The first entry added is flagged last and
        // drawn green at the top. The fourth is flagged first, so the bottom row shows no
        // connector line.
        ProcessModel model = new ProcessModel(){};
        model.setContext("快递已经签收,签收人:张三");
        model.setTime("2015-01-01 12:33:22");
        model.setIsFirst(false);
        model.setIsLast(true);
        resource.add(model);
        
        ProcessModel model1 = new ProcessModel(){};
        model1.setContext("快递正在运送途中...");
        model1.setTime("2015-01-01 12:33:22");
        model1.setIsFirst(false);
        model1.setIsLast(false);
        resource.add(model1);
        
        ProcessModel model2 = new ProcessModel(){};
        model2.setContext("快递正在运送途中...");
        model2.setTime("2015-01-01 12:33:22");
        model2.setIsFirst(false);
        model2.setIsLast(false);
        resource.add(model2);
        
        ProcessModel model3 = new ProcessModel(){};
        model3.setContext("快递正在运送途中...");
        model3.setTime("2015-01-01 12:33:22");
        model3.setIsFirst(true);
        model3.setIsLast(false);
        resource.add(model3);
        
        
        // Tells the ListView that the shared list has grown from zero to four rows.
        listAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK  
                && event.getRepeatCount() == 0) {
			finish();
        }
		return false;
	}
	
	
	/**
	 * getCount and getItem read straight from the list given to setList, so setList must come
	 * before the adapter is attached; each row's id is its position.
	 */
	public class ProcessAdapter extends BaseAdapter{

	    private LayoutInflater inflater = null;
	    private List<ProcessModel> list = null;
	    
	    public ProcessAdapter(Context con){
	        inflater = LayoutInflater.from(con);
	    }
	    
	    public void setList(List<ProcessModel> list){
	        this.list = list;
	    }
	    @Override
	    public int getCount() {
	        return list.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return list.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Rows are recycled, and a reused convertView keeps its old text colour, dot and line
	        // state. That is why every one of them is set on each call below, not only after
	        // inflation.
	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.cell_process, null);
	        }
	        
	        ProcessModel model = list.get(position);
	        View line = (View)convertView.findViewById(R.id.view_line);
	        
	        ImageView image = (ImageView)convertView.findViewById(R.id.img_icon);
	        
	        TextView context = (TextView)convertView.findViewById(R.id.txt_context);
	        context.setText(model.getContext());
	        TextView time = (TextView)convertView.findViewById(R.id.txt_time);
	        time.setText(model.getTime());
	        
	        int green = Color.parseColor("#27B263");
	        int gray = Color.parseColor("#999999");
	        
	        if (model.getIsLast()) {
	        	context.setTextColor(green);
	        	time.setTextColor(green);
	        	image.setBackgroundResource(R.drawable.icon_dot_green);
			} else {
				context.setTextColor(gray);
				time.setTextColor(gray);
				image.setBackgroundResource(R.drawable.icon_dot_gray);
			}
	        
	        // Hides the connector for the model flagged first. The else branch shows it again on a
	        // recycled row that had it hidden.
	        if(model.getIsFirst())
	        	line.setVisibility(View.GONE);
	        else
	        	line.setVisibility(View.VISIBLE);
	        	

	        return convertView;
	    }
	}

}
