/*
 * Lets the user pick a residential compound and returns its name and id to the activity that
 * started this one. Each change to the search box rebuilds the shared list from a fixed local set
 * keyed by the exact typed text. The adapter was built over that same list object, so it is only
 * told to redraw. Tapping a row puts that item's name and id in the result intent and closes the
 * screen. Tapping the area label opens a sub-district picker that only writes the chosen value
 * back into that label.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvavio.adapter.VillageAdapter;
import com.welvavio.common.SelectCallBack;
import com.welvavio.common.SelectSubDistrictView;
import com.welvavio.models.Village;

import java.util.ArrayList;
import java.util.List;

public class SelectVillageActivity extends BaseActivity {

    private EditText acVillageName;
    private TextView tvArea;
    /**
     * Shared with the adapter by reference: InitVillage clears and refills this same instance
     * rather than replacing it, which is why notifyDataSetChanged is enough for the adapter to
     * show the new rows.
     */
    private List<Village> list = new ArrayList<Village>();
    private VillageAdapter villageAdapter;
    private ListView lvVillage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_select);
        initWithCommonTitle("选择小区", ButtonType.Back, ButtonType.None);
        initWithUI();
    }
    private void initWithUI(){
        acVillageName=(EditText)findViewById(R.id.acVillageName);
        acVillageName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is rebuilt from the whole current text on every keystroke. Rows appear
                // only when the text exactly equals one of the three keywords; any other text,
                // including a partial one, leaves the list empty.
                InitVillage(s.toString());
                villageAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
         lvVillage=(ListView) findViewById(R.id.lvVillage);
        villageAdapter=new VillageAdapter(this,list);
        lvVillage.setAdapter(villageAdapter);
        lvVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes the same list the adapter displays, so the extras describe
                // the tapped row. The caller reads them under these two keys after RESULT_OK.
                intent.putExtra("UptownName", list.get(position).getName());
                intent.putExtra("UptownId", list.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        tvArea=(TextView)findViewById(R.id.tvArea);
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager wm = getWindowManager();
                // The display size in pixels is handed to the picker's show call.
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();

                SelectSubDistrictView selectSubDistrictView=new SelectSubDistrictView(SelectVillageActivity.this, tvArea, new SelectCallBack() {
                    @Override
                    public void done(String selectValue) {
                        // The picked value only changes the label text; it does not filter or
                        // reload the village list.
                        tvArea.setText(selectValue);
                    }
                });
                selectSubDistrictView.show(width,height);
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) finishes the screen. The method returns
        // false whether or not it acted.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    private void InitVillage(String s){
        // Clearing first means an unmatched text leaves an empty list rather than the previous
        // keyword's rows.
        list.clear();
        switch (s)
        {
            case "兴宁":
                // Example: i runs 6 to 9, giving four entries. Each gets i as the first argument
                // and the fixed digit string with i appended as the second, such as 201507136 for
                // i = 6. The third case yields five entries, for i from 0 to 4.
                for (int i=6;i<10;i++){
                    Village model=new Village();
                    model.setVillage(i,"20150713"+i,"兴宁区朝阳小区"+i,"民族朝阳路口"+i);
                    list.add(model);
                }
                break;
            case "江南":
                for (int i=11;i<15;i++){
                    Village model=new Village();
                    model.setVillage(i,"20150714"+i,"江南区朝阳小区"+i,"星光淡村路口"+i);
                    list.add(model);
                }
                break;
            case "青秀":
                for (int i=0;i<5;i++){
                    Village model=new Village();
                    model.setVillage(i,"20150712"+i,"青秀区南湖小区"+i,"双拥路19号"+i);
                    list.add(model);
                }
                break;
        }
    }
}
