/*
 * Shows a bottom sheet of string options with the current choice in the theme color. newInstance
 * stores the list and the current choice both in fields and in the arguments bundle. onCreateView
 * reads them back from the bundle when the fields are empty, as after the framework recreates the
 * fragment through the empty constructor. Tapping a row records it as the choice, notifies the
 * registered SelectCallBack and redraws the list, which recolors rows by selectStr.
 */
package cn.ixmeren.welvavio.common.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.extension.UBaseAdapter;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SortingBottomSheetFragm extends BottomSheetDialogFragment {
    private UQuery uq;
    private String selectStr;
    private ArrayList<String> data;
    private SortingAdapter adapter;
    private SelectCallBack selectCallBack;

    /**
     * The empty constructor lets the framework recreate the fragment; its values then come from
     * the arguments.
     */
    public SortingBottomSheetFragm() {
    }

    @SuppressLint("ValidFragment")
    private SortingBottomSheetFragm(ArrayList<String> data,String selectStr) {
        this.data = data;
        this.selectStr = selectStr;
    }


    public static SortingBottomSheetFragm newInstance(ArrayList<String> data,String selectStr) {

        // Fields are set directly and also copied to the bundle, so the values survive recreation.
        SortingBottomSheetFragm fragm = new SortingBottomSheetFragm(data,selectStr);
        Bundle args = new Bundle();
        args.putStringArrayList("data", data);
        args.putString("selectStr", selectStr);
        fragm.setArguments(args);
        return fragm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read only when data is null, so an instance built by newInstance keeps its
        // fields.
        if (data == null && getArguments() != null) {
            data = getArguments().getStringArrayList("data");
            selectStr = getArguments().getString("selectStr");
        }
        final View view = inflater.inflate(R.layout.fragm_sorting_bottom_sheet, container);
        uq = new UQuery(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set uq, so initView can find the list.
        initView();

    }

    private void initView() {
        ListView listView = uq.id(R.id.list_view).getListView();
        adapter = new SortingAdapter(getContext(), data);
        listView.setAdapter(adapter);
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    /**
     * Receives the text of the tapped row; the sheet does not dismiss itself here.
     */
    public interface SelectCallBack{
        void onSelectCallBack(String selectedStr);
    }


    public class SortingAdapter extends UBaseAdapter<String> {
        private int themeColor;
        private int textColor;

        public SortingAdapter(final Context context, final List<String> list) {
            super(context, list);
            themeColor = ContextCompat.getColor(context, R.color.theme);
            textColor = ContextCompat.getColor(context,R.color.text);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.cell_sorting;
        }

        @Override
        protected void bindHolder(final int index, final View view, final ViewGroup viewGroup, final String s) {
            // The plain color is set first and the theme color only for the row equal to
            // selectStr, so a reused row cannot keep an old highlight.
            TextView tv_msg = (TextView) view.findViewById(R.id.sortingText);
            tv_msg.setText(s);
            tv_msg.setTextColor(textColor);

            // selectStr is the fragment's field, so the choice persists across rebinds;
            // notifyDataSetChanged then rebinds every row and moves the highlight to the new
            // choice. The callback fires on every tap, even on the row already chosen.
            tv_msg.setOnClickListener(v -> {
                selectStr = tv_msg.getText().toString();
                tv_msg.setTextColor(themeColor);
                if (selectCallBack != null) {
                    selectCallBack.onSelectCallBack(selectStr);
                }
                notifyDataSetChanged();
            });
            // Rows are matched to the choice by exact text, so two rows with equal text are
            // highlighted together.
            if (!TextUtils.isEmpty(selectStr) && selectStr.equals(s)) {
                tv_msg.setTextColor(themeColor);
            }
        }
    }
}
