/*
 * Bottom dialog with two NumberPickers, for province and city, over a given province list. The
 * province picker's value indexes that list. setCities refills the city picker from the chosen
 * province's cities whenever the province changes. Confirming dismisses the dialog and passes the
 * selected entities to the subclass's onSelect, while cancel only dismisses. With an empty
 * province list the picker is empty and confirming calls nothing.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.entity.CityEntity;
import com.zalvarel.Job365.entity.ProvinceEntity;

import java.util.List;

/**
 * 省市选择框，从底部弹出。省份下没有城市时回调的城市为 null
 */
public abstract class AreaPickerDialog extends Dialog {

    private List<ProvinceEntity> mProvinces;
    private NumberPicker mNumberPickerProvince;
    private NumberPicker mNumberPickerCity;

    /**
     * @param provinceCode 默认选中的省份编码，可为空
     * @param cityCode     默认选中的城市编码，可为空
     */
    public AreaPickerDialog(Activity activity, String provinceCode, String cityCode, List<ProvinceEntity> provinces) {
        super(activity, R.style.action_sheet);
        mProvinces = provinces;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_area_picker, null);
        mNumberPickerProvince = (NumberPicker) view.findViewById(R.id.number_picker_province);
        mNumberPickerCity = (NumberPicker) view.findViewById(R.id.number_picker_city);
        // Blocking descendant focus keeps the pickers' inner text field from taking focus, so
        // values change by scrolling rather than typing.
        mNumberPickerProvince.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPickerCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Wrapping is off, so scrolling stops at the first and last entries.
        mNumberPickerProvince.setWrapSelectorWheel(false);
        mNumberPickerCity.setWrapSelectorWheel(false);

        String[] provinceNames = new String[provinces.size()];
        int provinceIndex = 0;
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames[i] = provinces.get(i).getName();
            // If several provinces share the code, the last one wins. With no match, or a null
            // provinceCode, index 0 is used.
            if (provinces.get(i).getCode() != null && provinces.get(i).getCode().equals(provinceCode)) {
                provinceIndex = i;
            }
        }
        mNumberPickerProvince.setMinValue(0);
        // For an empty list the range becomes 0..0 and no display names are set.
        mNumberPickerProvince.setMaxValue(Math.max(0, provinceNames.length - 1));
        if (provinceNames.length > 0) {
            mNumberPickerProvince.setDisplayedValues(provinceNames);
        }
        mNumberPickerProvince.setValue(provinceIndex);
        // This must come after setValue, because setCities reads the province picker's current
        // value to pick the city list.
        setCities(cityCode);
        mNumberPickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A null code selects the first city of the newly chosen province.
                setCities(null);
            }
        });

        view.findViewById(R.id.text_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.text_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Nothing is reported when there are no provinces.
                if (mProvinces.isEmpty()) {
                    return;
                }
                ProvinceEntity provinceEntity = mProvinces.get(mNumberPickerProvince.getValue());
                List<CityEntity> cities = provinceEntity.getCitys();
                CityEntity cityEntity = null;
                if (cities != null && !cities.isEmpty()) {
                    // The city picker's value indexes the same list setCities filled for the
                    // current province, so it stays in range.
                    cityEntity = cities.get(mNumberPickerCity.getValue());
                }
                onSelect(provinceEntity, cityEntity);
            }
        });

        setContentView(view, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 显示当前省份的城市，选中 cityCode 对应的城市（找不到时选第一个）
     */
    private void setCities(String cityCode) {
        // Without provinces there is no value to read, so the city picker is left untouched.
        if (mProvinces.isEmpty()) {
            return;
        }
        List<CityEntity> cities = mProvinces.get(mNumberPickerProvince.getValue()).getCitys();
        // 换数据前先清掉旧的显示值，否则最大值超过旧数组长度会越界
        mNumberPickerCity.setDisplayedValues(null);
        if (cities == null || cities.isEmpty()) {
            mNumberPickerCity.setMinValue(0);
            mNumberPickerCity.setMaxValue(0);
            // INVISIBLE hides the picker but keeps its space in the layout.
            mNumberPickerCity.setVisibility(View.INVISIBLE);
            return;
        }
        mNumberPickerCity.setVisibility(View.VISIBLE);
        String[] cityNames = new String[cities.size()];
        int cityIndex = 0;
        for (int i = 0; i < cities.size(); i++) {
            cityNames[i] = cities.get(i).getName();
            // Example: with three cities and cityCode matching the second, cityIndex is 1 and the
            // range is 0..2. An unmatched code leaves index 0.
            if (cities.get(i).getCode() != null && cities.get(i).getCode().equals(cityCode)) {
                cityIndex = i;
            }
        }
        mNumberPickerCity.setMinValue(0);
        mNumberPickerCity.setMaxValue(cityNames.length - 1);
        mNumberPickerCity.setDisplayedValues(cityNames);
        mNumberPickerCity.setValue(cityIndex);
    }

    /**
     * @param cityEntity 省份下没有城市时为 null
     */
    public abstract void onSelect(ProvinceEntity provinceEntity, CityEntity cityEntity);
}
