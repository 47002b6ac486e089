/*
 * Shows a bottom-sheet dialog that lists string choices, one row per entry, with an optional
 * header title and the currently selected entry highlighted. newInstance keeps the list and the
 * option map both in fields and in the arguments Bundle. onViewCreated then reloads them from the
 * arguments, sets up the header and cancel button, and inflates one row per entry. Tapping a row
 * recolors it, passes the entry text and its index in the list to the registered SelectCall if
 * there is one, and closes the dialog.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class BottomSheetFragment extends BottomSheetDialogFragment {

    private LinearLayout linearLayout;
    private HashMap<String, String> map;
    private ArrayList<String> data;
    private SelectCall selectCall;
    private int selectTextColor, textColor;
    private TextView oldView;

    public BottomSheetFragment(){
    }

    @SuppressLint("ValidFragment")
    private BottomSheetFragment(ArrayList<String> data, HashMap<String, String> map){
        // These fields only cover the first showing; after the system recreates the fragment
        // through the public constructor, restoreArguments refills them from the Bundle.
        this.data = data;
        this.map = map;
    }

    public static BottomSheetFragment newInstance(ArrayList<String> data, HashMap<String, String> map){
        BottomSheetFragment fragment = new BottomSheetFragment(data, map);
        Bundle args = new Bundle();
        args.putStringArrayList("data", data);
        args.putSerializable("map", map);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragm_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView and loadUiData, since both read map and data, and after
        // recreation only the arguments still hold them.
        restoreArguments();
        initView();
        loadUiData();
    }

    @SuppressWarnings("unchecked")
    private void restoreArguments() {
        Bundle args = getArguments();
        if(args != null){
            data = args.getStringArrayList("data");
            map = (HashMap<String, String>) args.getSerializable("map");
        }
    }

    private void initView() {
        TextView title = (TextView) getView().findViewById(R.id.title);
        if(map != null && !TextUtils.isEmpty(map.get("title"))){
            title.setText(map.get("title"));
        }

        getView().findViewById(R.id.cancel).setOnClickListener(v -> {
            getDialog().cancel();
        });

        linearLayout = (LinearLayout) getView().findViewById(R.id.linearLayout);
        linearLayout.removeAllViews();

        // Both colors must be set here before loadUiData, because rows and click handlers use
        // them.
        selectTextColor = getResources().getColor(R.color.theme);
        textColor = getResources().getColor(R.color.text);
    }

    private void loadUiData() {
        if(data != null){
            for(int i = 0; i < data.size(); i++){
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cell_bottom_sheet, linearLayout, false);
                final TextView text = (TextView) view.findViewById(R.id.text);
                View line = view.findViewById(R.id.line);
                final int index = i;
                final String s = data.get(i);
                text.setText(s);
                // no divider below the last item
                if(i == data.size() - 1){
                    line.setVisibility(View.GONE);
                }
                // Rows are matched to the map's "select" value by text; if several rows hold the
                // same text, oldView ends as the last of them, and if none match it stays null.
                if(map != null && s.equals(map.get("select"))){
                    oldView = text;
                    text.setTextColor(selectTextColor);
                }
                view.setOnClickListener(v -> {
                    // The tapped row is colored first, then the earlier selection is reset, so
                    // tapping a row other than the highlighted one leaves just the tapped row in
                    // the theme color.
                    text.setTextColor(selectTextColor);
                    if(oldView != null){
                        oldView.setTextColor(textColor);
                    }
                    if(selectCall != null){
                        selectCall.call(s, index);
                    }
                    getDialog().cancel();
                });
                linearLayout.addView(view);
            }
        }
    }

    public void setSelectCall(SelectCall selectCall){
        this.selectCall = selectCall;
    }

    /**
     * Package-private, so only classes in this package can supply a callback through
     * setSelectCall.
     */
    interface SelectCall{
        void call(String item, int index);
    }
}
