/*
 * Presents a bottom-anchored picker for choosing a metro line and then a station on that line,
 * using the line list read from UCache when the dialog is constructed. Selecting a line refills
 * the station picker and resets the station to that line's first. Preset names, given through the
 * setters or the Builder before the first show, decide the initial selection in onCreate, which
 * falls back to the first line and its first station. Confirm dismisses the dialog and hands the
 * chosen Metro and MetroStation objects to the listener.
 */
package cn.ixmeren.welvavio.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.view.PickerView;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.Metro;
import cn.ixmeren.welvavio.models.MetroStation;

import com.welvavio.R;

import java.util.List;

public class MetroDialog extends Dialog {

    OnTimeSelectedListener onTimeSelectedListener;
    private Context mContext;
    private View btnCancel;
    private View btnConfirm;
    private PickerView pvMetroLine;
    private PickerView pvMetroStation;
    /**
     * An empty or null value means no preset; onCreate treats a line name that matches no line the
     * same way.
     */
    private String metroLine = "";
    private String metroStation = "";
    private List<Metro> metros;
    /**
     * These hold the current selection and are passed to the listener on confirm; onCreate always
     * fills them before the pickers appear.
     */
    private Metro metro = null;
    private MetroStation station = null;

    public MetroDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);

        mContext = context;
        // The list is read only once, so later cache changes do not reach a dialog that is already
        // built.
        metros = UCache.get().getMetros();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);
        getWindow().setGravity(Gravity.BOTTOM);
        // Stretches the window to the full screen width so the sheet spans the bottom edge.
        getWindow().getAttributes().width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setWindowAnimations(R.style.TimeDialog);

        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);

        pvMetroLine = (PickerView) findViewById(R.id.pv_week);
        pvMetroStation = (PickerView) findViewById(R.id.pv_day);

        btnCancel.setOnClickListener((v) -> dismiss());

        // The dialog is dismissed first, so the listener runs after it has closed.
        btnConfirm.setOnClickListener((v) -> {
            dismiss();
            if (onTimeSelectedListener != null) {
                onTimeSelectedListener.onTimeSelected(this, metro, station);
            }
        });

        // Matching is by display name; on a line change, the station picker restarts at index 0
        // and station becomes the first station of the new line.
        pvMetroLine.setOnSelectListener((selected) -> {
            metroLine = selected;

            metroStation = "";

            for (Metro item : metros) {
                if (item.getName().equals(selected)) {
                    metro = item;
                    List<String> stations = Metro.asStationStringList(item);
                    pvMetroStation.setData(stations);
                    pvMetroStation.setSelected(0);
                    station = item.getStations().get(0);
                    break;
                }
            }
        });

        pvMetroStation.setOnSelectListener((selected) -> {
            // This relies on metro already being set, which onCreate ensures before the dialog is
            // visible.
            List<MetroStation> stations = metro.getStations();
            metroStation = selected;

            for (MetroStation station : stations) {
                if (station.getName().equals(selected)) {
                    this.station = station;
                    break;
                }
            }
        });

        // metros.get(0) is safe here because show calls super.show, and so reaches onCreate, only
        // when the list is non-empty.
        pvMetroLine.setData(Metro.asStringList(metros));
        pvMetroStation.setData(Metro.asStationStringList(metros.get(0)));

        // 设置默认选中项
        if (!TextUtils.isEmpty(metroLine)) {
            for (Metro item : metros) {
                if (item.getName().equals(metroLine)) {

                    metro = item;

                    List<String> stations = Metro.asStationStringList(item);
                    pvMetroStation.setData(stations);

                    // With no preset station, the first station is used. A preset name that is not
                    // on the line also falls back to the first station, and metroStation is
                    // rewritten to the matched name so that the picker selection below finds it.
                    if (TextUtils.isEmpty(metroStation)) {
                        metroStation = stations.get(0);

                        station = item.getStations().get(0);
                    } else {
                        station = item.getStations().get(0);
                        for (MetroStation st : item.getStations()) {
                            if (metroStation.equals(st.getName())) {
                                station = st;
                                break;
                            }
                        }
                        metroStation = station.getName();
                    }

                    break;
                }
            }
        }
        if (metro == null) {
            // With no preset line, or one not among the metros, take the first line and its first
            // station.
            metro = metros.get(0);
            metroLine = metro.getName();

            station = metro.getStations().get(0);
            metroStation = station.getName();
        }

        // Selection is by name, so these strings must equal entries already given to the pickers
        // through setData.
        pvMetroLine.setSelected(metroLine);
        pvMetroStation.setSelected(metroStation);
    }

    public String getMetroLine() {
        return metroLine;
    }

    public void setMetroLine(String metroLine) {
        this.metroLine = metroLine;
    }

    public String getMetroStation() {
        return metroStation;
    }

    public void setMetroStation(String metroStation) {
        this.metroStation = metroStation;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener l) {
        onTimeSelectedListener = l;
    }

    @Override
    public void show() {
        // The check sits here rather than in onCreate, because onCreate reads metros.get(0) and
        // would fail on an empty list.
        if (metros == null || metros.isEmpty()) {
            Utils.showToast(mContext, "暂无地铁数据");
        } else {
            super.show();
        }
    }

    private void test() {

    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(MetroDialog dialog, Metro metro, MetroStation station);
    }

    public static class Builder {
        Context context;
        OnTimeSelectedListener onTimeSelectedListener;
        String metroLine;
        String metroStation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMetroLine(String metroLine) {
            this.metroLine = metroLine;
            return this;
        }

        public Builder setMetroStation(String metroStation) {
            this.metroStation = metroStation;
            return this;
        }

        public Builder setListener(OnTimeSelectedListener l) {
            onTimeSelectedListener = l;

            return this;
        }

        /**
         * Values left unset are passed as null, which onCreate handles like empty presets.
         */
        public MetroDialog build() {
            MetroDialog dlg = new MetroDialog(context);

            dlg.setMetroLine(metroLine);
            dlg.setMetroStation(metroStation);
            dlg.setOnTimeSelectedListener(onTimeSelectedListener);

            return dlg;
        }
    }

}
